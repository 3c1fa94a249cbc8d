package fr.garrivex.pilotings.activity;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.location.LocationManager;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/** With use_kelina_gps, the position of the K3's info frames is the device's location (a test provider). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = K3LocationTest.TestProviders.class)
public class K3LocationTest {

    /** The host's test providers: a location set on one goes to its listeners, as Android does. */
    @Implements(LocationManager.class)
    public static class TestProviders extends ShadowLocationManager {
        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            simulateLocation(location);
        }
    }

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void theK3PositionIsTheDeviceLocation() throws Exception {
        chain.toHome();
        DeviceConfigHelper.getInstance().setUseKelinaGPS(true);
        chain.k3.vehicle.latitude = 14.69;
        chain.k3.vehicle.longitude = -17.44;
        chain.k3.vehicle.satellites = 6;
        chain.k3.vehicle.kmh = 36;
        chain.sendInfo(); // installs the test provider
        chain.sendInfo();
        assertEquals(14.69, Gps.getInstance().getLatDbl(), 1e-4);
        assertEquals(-17.44, Gps.getInstance().getLonDbl(), 1e-4);
        assertEquals(36, Gps.getInstance().getVitInKmPerHour(), 0.1);
    }
}
