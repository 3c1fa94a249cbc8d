package fr.garrivex.libdroid_geotransdial.object;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import fr.garrivex.libdroid_geotransdial.flux.FluxPositionTempsReel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simpleframework.xml.core.Persister;

/** A vehicle of the real-time list, built from one position of the flux. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VehiculeTempsReelTest {

    @Test
    public void theVehicleKeepsItsIdFromThePosition() throws Exception {
        FluxPositionTempsReel position = new Persister().read(FluxPositionTempsReel.class,
                "<Tempsreel vehicule_ID=\"972\" Nom=\"100825\" Lat=\"44.0789\" Lon=\"5.3603\" VITESSE=\"36\" cap=\"234\"/>");

        VehiculeTempsReel vehicle = new VehiculeTempsReel(position);

        assertEquals(972, vehicle.getID());
        assertEquals("100825", vehicle.getName());
    }
}
