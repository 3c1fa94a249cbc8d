package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;

import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.pilotings.StartChain;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
