package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.Map;

import fr.garrivex.pilotings.StartChain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FDR sector round (module 35): the circuit is drawn, but no guidance before collection starts. */
@RunWith(RobolectricTestRunner.class)
public class FdrSecteurCartoTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void circuitIsDrawnWithoutGuidanceBeforeCollection() throws Exception {
        Map map = CircuitRound.map(CircuitRound.open(chain, 35));
        assertEquals(UniversalNavigationManager.CONTROLLER_FDR_SECTEUR, UniversalNavigationManager.getInstance().getSelectedController());
        assertEquals(2, CircuitRound.sections(map).size());
        assertNotEquals(NavigationManager.NavigationMode.NAVIGATION, NavigationManager.getInstance().getNavigationMode());
    }
}
