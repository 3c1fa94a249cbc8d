package fr.garrivex.pilotings.fragment.anomalie;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.widget.Toolbar;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.DeliveryInProgressFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On the OT being delivered (usedectacheot), the crew adds a task from the operating
 * messages the server sent; it goes to the server with the OT's state.
 */
@RunWith(RobolectricTestRunner.class)
public class OperatingMessageTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void aTaskAddedToTheOtGoesWithItsState() throws Exception {
        MainActivity home = chain.toHome();
        Screens.module(home, 15).getView().findViewById(R.id.buttonStart).performClick();
        Screens.run(1);
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.getCurrentFragment() instanceof DeliveryInProgressFragment);

        Toolbar tasks = home.getCurrentFragment().getView().findViewById(R.id.toolbarTacheOt);
        tasks.getMenu().performIdentifierAction(R.id.action_add, 0);
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof SelectTypeMsgExploitationFragment, 5));
        assertTrue(Screens.shown(home), Screens.shown(home).contains("Bac remplacé"));
        DeclareAnomalyTest.pickFirstType(home);
        assertTrue(Screens.waitFor(() -> home.getCurrentFragment() instanceof DeclareAnomalieSimpleFragment, 5));
        home.getCurrentFragment().getView().findViewById(R.id.buttonValidCreateAno).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screens.shown(home), Screens.waitFor(() -> home.getCurrentFragment() instanceof DeliveryInProgressFragment, 5));

        home.getCurrentFragment().getView().findViewById(R.id.buttonTerminerOT).performClick();
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertTrue(chain.awaitSent(10, "MOB_ADD_ETAT_OT", "Code=\"BRE\""));
    }
}
