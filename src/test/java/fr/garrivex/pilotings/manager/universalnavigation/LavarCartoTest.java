package fr.garrivex.pilotings.manager.universalnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Lavar round (module 31): the circuit is drawn with the Lavar cabin panel on the map. */
@RunWith(RobolectricTestRunner.class)
public class LavarCartoTest {

    @Rule public StartChain chain = new StartChain();

    @Test
    public void circuitIsDrawnWithTheCabinPanel() throws Exception {
        MainActivity home = CircuitRound.open(chain, 31);
        assertEquals(UniversalNavigationManager.CONTROLLER_LAVAR, UniversalNavigationManager.getInstance().getSelectedController());
        assertEquals(2, CircuitRound.sections(CircuitRound.map(home)).size());
        assertTrue(((ViewGroup) home.findViewById(R.id.inMapCabinPreviewContainer)).getChildCount() > 0);
    }
}
