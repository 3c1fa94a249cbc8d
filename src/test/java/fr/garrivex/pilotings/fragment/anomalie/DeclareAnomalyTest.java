package fr.garrivex.pilotings.fragment.anomalie;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ScreensC;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job E1: the anomaly module (10). The driver picks a type, fills the simple screen and validates:
 * the anomaly goes to the outbox with its comment.
 */
@RunWith(RobolectricTestRunner.class)
public class DeclareAnomalyTest {

    @Rule
    public StartChain chain = new StartChain();

    static void pickFirstType(MainActivity home) {
        ListView types = home.getCurrentFragment().getView().findViewById(R.id.frameLayoutListTypeAno1).findViewById(R.id.listViewTypeAno);
        ScreensC.click(types, 0);
    }

    @Test
    public void declaresASimpleAnomaly() throws Exception {
        MainActivity home = chain.toHome();
        Fragment choice = ScreensC.module(home, 10);
        assertTrue(choice instanceof SelectTypeAnomalieFragment);
        assertTrue(StartChain.texts(home.getWindow().getDecorView()), StartChain.texts(home.getWindow().getDecorView()).contains("Bac non sorti"));

        pickFirstType(home);
        assertTrue(ScreensC.waitFor(() -> home.getCurrentFragment() instanceof DeclareAnomalieSimpleFragment, 5));
        View simple = home.getCurrentFragment().getView();
        ((EditText) simple.findViewById(R.id.editViewAnoComment)).setText("Bac renverse");
        simple.findViewById(R.id.buttonValidCreateAno).performClick();
        ScreensC.answer(home, DialogInterface.BUTTON_POSITIVE);
        boolean sent = ScreensC.waitFor(() -> ScreensC.commands(chain).contains("Bac renverse"), 10);
        assertTrue(ScreensC.shown(home), sent);
    }
}
