package fr.garrivex.libdroid_geotransdial.object;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sections of a route sheet circuit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircuitTest {

    @Test
    public void everySectionIsMarkedInactive() {
        Troncon active = new Troncon();
        active.setIsActive(true);
        ArrayList<Troncon> troncons = new ArrayList<>();
        troncons.add(active);
        Circuit circuit = new Circuit();
        circuit.setLstTroncons(troncons);

        circuit.setTronconsInactifs();

        assertFalse(active.isActive());
    }
}
