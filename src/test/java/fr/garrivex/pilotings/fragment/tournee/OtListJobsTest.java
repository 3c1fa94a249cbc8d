package fr.garrivex.pilotings.fragment.tournee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The OT list of the Tournées module (15) on the stand-in's mission 1001 (OTs 2001 and 2002), in its own class: TourJobsTest ends that tour. */
@RunWith(RobolectricTestRunner.class)
public class OtListJobsTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void theOtOnSiteFirstInTheListIsSelected() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        // the first OT is on site, the second still to do: back home and the tour resumed, its list selects the first
        MissionController.getManager().getCurrentMission().getOTById(2001).setState(4);
        for (int i = 0; i < 2; i++) {
            home.onModuleSelected(new Module(15, "Tournées", new ArrayList<>(), new ArrayList<>()));
            ShadowLooper.idleMainLooper();
        }
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof SelectOtFragment);
        assertEquals(0, SelectOtFragment.mPositionOtSelected);
    }
}
