package fr.garrivex.pilotings.fragment.tourneeModele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.tournee.TourJobsTest;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A tour started from a tour model (module 28), model 301 of the stand-in: containers 401 and 402. */
@RunWith(RobolectricTestRunner.class)
public class TourModelJobsTest {

    @Rule
    public StartChain chain = new StartChain("mob_config_pav.xml");

    @Test
    public void startsATourOfTheModelsContainers() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(28, "Modèles de tournée", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof SelectTourneeModeleFragment);
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        chain.waitForNextActivity(3);
        Mission tour = MissionBavManager.getInstance().getCurrentMission();
        assertEquals("301", tour.getIDMissionModele());
        assertEquals(2, tour.getListOT().size());
        assertEquals(402, tour.getListOT().get(1).getBavId());
        assertEquals(1, TourJobsTest.commands(chain, "ADD_INFO_BAV"));
        assertTrue(home.getCurrentFragment() instanceof UniversalCartoNavigationFragment);
    }

    @Test
    public void numbersTheModelsContainersInTheirOrder() throws Exception {
        MainActivity home = chain.toHome();
        home.onModuleSelected(new Module(28, "Modèles de tournée", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        home.getCurrentFragment().getView().findViewById(R.id.buttonStart).performClick();
        chain.waitForNextActivity(3);
        Mission tour = MissionBavManager.getInstance().getCurrentMission();
        assertEquals(1, tour.getListOT().get(0).getOrdre());
        assertEquals(2, tour.getListOT().get(1).getOrdre());
    }
}
