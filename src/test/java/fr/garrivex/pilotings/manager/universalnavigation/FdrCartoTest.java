package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;

import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The FDR round (module 8): the chosen circuit is drawn on the in-app map, guidance leads from the
 * truck to its first section, which is matched as started once driven.
 */
@RunWith(RobolectricTestRunner.class)
public class FdrCartoTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void circuitIsDrawnGuidedToAndMatchedAlongTheWay() throws Exception {
        Map map = CircuitRound.map(CircuitRound.open(chain, 8));
        List<MapObject> sections = CircuitRound.sections(map);
        assertEquals(2, sections.size());
        assertTrue(sections.get(1) instanceof MapPolyline);

        // guided from the truck to the start of the first section
        assertEquals(NavigationManager.NavigationMode.NAVIGATION, NavigationManager.getInstance().getNavigationMode());
        MapRoute route = null;
        for (MapObject o : map.getMapObjects()) if (o instanceof MapRoute) route = (MapRoute) o;
        assertEquals(48.8566, route.getRoute().getDestination().getLatitude(), 1e-4);
        assertEquals(2.3522, route.getRoute().getDestination().getLongitude(), 1e-4);

        // driven along section 1: guidance ends there and the section is matched as started
        for (int i = 0; i <= 4; i++) CircuitRound.drive(chain, 48.8566 + 0.0000667 * i, 2.3522 + 0.0003 * i);
        Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.CONTROLLER_FDR).getActualCircuit();
        assertEquals(NavigationManager.NavigationMode.TRACKING, NavigationManager.getInstance().getNavigationMode());
        assertTrue(circuit.getTronconByOrder(1).isDebutRealise());
        assertFalse(circuit.getTronconByOrder(2).isDebutRealise());
    }

    /** Guided to an address with no circuit under way: the arrival ends the guidance, the map stays. */
    @Test
    public void plainGuidanceWithNoCircuitEndsAtItsDestination() throws Exception {
        MainActivity home = chain.toHome();
        CircuitRound.drive(chain, 48.8560, 2.3500);
        home.onModuleSelected(new Module(8, "Circuits", new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        Zone address = new Zone();
        address.setName("12 rue de Rivoli");
        address.setLat(48.8566);
        address.setLon(2.3522);
        Global.tmpValues.put("LOCATION_FOR_GUIDANCE", address);
        home.createNewFragment(UniversalCartoNavigationFragment.class, new Bundle());
        for (int i = 0; i < 3; i++) CircuitRound.drive(chain, 48.8560, 2.3500);
        assertEquals(NavigationManager.NavigationMode.NAVIGATION, NavigationManager.getInstance().getNavigationMode());

        for (int i = 0; i <= 4; i++) CircuitRound.drive(chain, 48.8560 + 0.00015 * i, 2.3500 + 0.00055 * i);
        assertEquals(NavigationManager.NavigationMode.TRACKING, NavigationManager.getInstance().getNavigationMode());
        assertTrue(home.getCurrentFragment() instanceof UniversalCartoNavigationFragment);
        // the map left and the engine's positioning stopped, so the next test starts from a fresh map
        home.createNewFragment(ModuleFragment.class);
        ShadowLooper.idleMainLooper();
        PositioningManager.getInstance().stop();
    }
}
