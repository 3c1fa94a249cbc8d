package fr.garrivex.pilotings.fragment.tournee._2_delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The complement-driven mission screens: the device's complement configuration (DELTA) has a start-of-mission
 * screen, so starting the tour opens it; its fields and buttons are the stand-in's complements (ids as view ids).
 */
@RunWith(RobolectricTestRunner.class)
public class MissionScreensJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_free.xml");

    @Test
    public void theStartScreensAreFilledAndEndTheMission() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        home.getCurrentFragment().getView().findViewById(fr.garrivex.pilotings.R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof TourneeFreeFragment);
        int mission = MissionController.getManager().getCurrentMission().getIDOnDevice();
        // first screen: a name typed, "Suivant" opens the next screen
        ((EditText) home.getCurrentFragment().getView().findViewById(24)).setText("Mme Martin");
        home.getCurrentFragment().getView().findViewById(13).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof TourneeFreeFragment2);
        // second screen: its end button sends the values and ends the mission
        home.getCurrentFragment().getView().findViewById(34).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, MissionController.getManager().getMissionOfIdLocal(mission).getIDStatus());
        assertTrue(chain.awaitSent(20, "NOM_ACC", "Mme Martin", "BOUTON_FIN"));
    }
}
