package fr.garrivex.libdroid_geotransdial.object;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import fr.garrivex.libdroid_geotransdial.ValidationCircuit;
import fr.garrivex.libdroid_geotransdial.flux.FluxTroncon;

import java.util.ArrayList;
import java.util.Arrays;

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

    /** Off the corridor on a short section whose next section is the last one: the truck left the circuit, no section is finished. */
    @Test
    public void leavingBesideAShortSectionBeforeTheLastFinishesNone() {
        Circuit circuit = new Circuit();
        circuit.setLstTroncons(new ArrayList<>(Arrays.asList(section(1, "(2.3522,48.8566):(2.3524,48.8566)"),
                section(2, "(2.3524,48.8566):(2.3601,48.8610)"))));
        ValidationCircuit validation = ValidationCircuit.getInstance();
        validation.configure(30, 60, 20, circuit);
        try {
            validation.setActiveTroncon(1);
            validation.setWorkMode(ValidationCircuit.MODE_WORK);
            validation.traiteAlgoV3(48.8400, 2.3000);

            assertFalse(circuit.getTronconByOrder(1).isFinRealise());
            assertFalse(circuit.getTronconByOrder(2).isFinRealise());
        } finally {
            validation.stopValidationCircuit();
        }
    }

    private static Troncon section(int id, String geometry) {
        FluxTroncon flux = new FluxTroncon();
        flux.setId(id);
        flux.setIdCommande("");
        flux.setGeometry(geometry);
        return new Troncon(flux, null);
    }
}
