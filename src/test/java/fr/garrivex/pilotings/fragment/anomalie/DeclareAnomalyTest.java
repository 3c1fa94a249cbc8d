package fr.garrivex.pilotings.fragment.anomalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The anomaly module (10). The driver picks a type, fills the simple screen and validates:
 * the anomaly goes to the outbox with its comment.
 */
@RunWith(RobolectricTestRunner.class)
public class DeclareAnomalyTest {

    @Rule
    public StartChain chain = new StartChain();

    static void pickFirstType(MainActivity home) {
        ListView types = home.getCurrentFragment().getView().findViewById(R.id.frameLayoutListTypeAno1).findViewById(R.id.listViewTypeAno);
        Screens.click(types, 0);
    }

    @Test
    public void declaresASimpleAnomaly() throws Exception {
        MainActivity home = chain.toHome();
        Fragment choice = Screens.module(home, 10);
        assertTrue(choice instanceof SelectTypeAnomalieFragment);
        assertTrue(StartChain.texts(home.getWindow().getDecorView()), StartChain.texts(home.getWindow().getDecorView()).contains("Bac non sorti"));

        pickFirstType(home);
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof DeclareAnomalieSimpleFragment, 5));
        View simple = home.getCurrentFragment().getView();
        ((EditText) simple.findViewById(R.id.editViewAnoComment)).setText("Bac renverse");
        simple.findViewById(R.id.buttonValidCreateAno).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        boolean sent = Screens.waitFor(() -> Screens.commands(chain).contains("Bac renverse"), 10);
        assertTrue(Screens.shown(home), sent);
    }

    @Test
    public void aSubTypePickedForAContainerKeepsItsTag() throws Exception {
        MainActivity home = chain.toHome();
        // the second type gets a sub-type, so the leaf is picked in the right pane
        Evenement sub = new Evenement();
        sub.setLibelle("Couvercle cassé");
        EvenementManager.getInstance().getListEvenement().get(1).getLstSSEvenement().add(sub);
        Bundle args = new Bundle();
        args.putString("tagContenant", "BAC-12");
        args.putString("coteContenant", "2");
        args.putInt("FromWhere", SelectTypeAnomalieFragment.FROM_CIRCUIT);
        Screens.module(home, 19); // a module's screen, from which the container's anomaly is declared
        home.createNewFragment(SelectTypeAnomalieFragment.class, args);
        Screens.run(2);
        View panes = home.getCurrentFragment().getView();
        Screens.click(panes.findViewById(R.id.frameLayoutListTypeAno1).findViewById(R.id.listViewTypeAno), 1);
        Screens.click(panes.findViewById(R.id.frameLayoutListTypeAno2).findViewById(R.id.listViewTypeAno), 0);
        Anomalie ano = (Anomalie) Global.tmpValues.get(SelectTypeAnomalieFragment.TMP_ANO);
        assertEquals("Couvercle cassé", ano.getLstSubType().get(ano.getLstSubType().size() - 1).getLibelle());
        assertEquals("BAC-12", ano.getTagContenant());
        assertEquals("2", ano.getCoteContenant());
    }
}
