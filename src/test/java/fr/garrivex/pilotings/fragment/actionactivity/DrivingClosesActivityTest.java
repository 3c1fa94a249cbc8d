package fr.garrivex.pilotings.fragment.actionactivity;

import static org.junit.Assert.assertTrue;

import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.actionactivity.waiting.ManageWaitingFragment;
import fr.garrivex.pilotings.manager.ParametersManager;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An activity is closed on its own once the K3's chrono stays at 0 (driving) longer than delayRestartDriving. */
@RunWith(RobolectricTestRunner.class)
public class DrivingClosesActivityTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void aWaitingIsClosedAfterTheDelay() throws Exception {
        MainActivity home = chain.toHome();
        ParametersManager.getInstance().saveParam("delayRestartDriving", "0"); // minutes
        home.onModuleSelected(new Module(17, "Attente", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof ManageWaitingFragment);
        chain.sendInfo(); // the chrono at 0
        chain.sendInfo(); // still at 0, past the delay
        // its end (110) is sent, closed by the app (-1)
        assertTrue(chain.awaitSent(10, "Code=\"110\"", "Nud3=\"-1\""));
    }
}
