package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;

import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Round;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The DASRI round (module 29): the round's client is placed on the in-app map and guided to. */
@RunWith(RobolectricTestRunner.class)
public class DasriCartoTest {

    @Rule public StartChain chain = new StartChain("mob_config_dasri.xml");

    @Test
    public void roundClientIsOnTheMapAndGuidedTo() throws Exception {
        MainActivity home = chain.toHome();
        CircuitRound.drive(chain, 48.8600, 2.3522);
        home.onModuleSelected(new Module(29, "DASRI", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        // the round screen's start: the round in collect order made current, then the map
        Round round = DasriRoundManager.getInstance().getAllRounds().get(0);
        DasriRoundManager.getInstance().organizeRoundPOIByCollectOrder(round);
        DasriRoundManager.getInstance().setCurrentRound(round);
        home.createNewFragment(UniversalCartoNavigationFragment.class);
        for (int i = 0; i < 5; i++) CircuitRound.drive(chain, 48.8600, 2.3522); // a fix on the map: the guidance waited for it; the markers come 4 s after the map
        assertEquals(UniversalNavigationManager.CONTROLLER_DASRI, UniversalNavigationManager.getInstance().getSelectedController());

        Map map = CircuitRound.map(home);
        List<String> titles = new ArrayList<>();
        MapRoute route = null;
        for (MapObject o : map.getMapObjects()) {
            if (o instanceof MapMarker) titles.add(((MapMarker) o).getTitle());
            if (o instanceof MapRoute) route = (MapRoute) o;
        }
        assertTrue(titles.toString(), titles.contains("Clinique du Parc"));
        assertEquals(NavigationManager.NavigationMode.NAVIGATION, NavigationManager.getInstance().getNavigationMode());
        assertEquals(48.8566, route.getRoute().getDestination().getLatitude(), 1e-4);
        assertEquals(2.3522, route.getRoute().getDestination().getLongitude(), 1e-4);
    }
}
