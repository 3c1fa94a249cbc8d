package fr.garrivex.android.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GpsTest {

    private static Location fix(double lat, double lon, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 6);
        location.setExtras(extras);
        return location;
    }

    /** Each GPS fix updates the position, speed and distance and tells the listeners. */
    @Test
    public void fixesUpdateThePositionAndTellTheListeners() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Gps gps = Gps.getInstance();
        AtomicInteger calls = new AtomicInteger();
        Gps.GPSChangeCallback listener = calls::incrementAndGet;
        gps.addNewParent(listener);
        gps.configure(context, 0, 0);

        shadowOf(manager).simulateLocation(fix(45.0, 1.5, 10f));
        shadowOf(Looper.getMainLooper()).idle();
        float before = gps.getDistanceParcourue();
        shadowOf(manager).simulateLocation(fix(45.001, 1.5, 12f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.get());
        assertEquals(45.001, gps.getX(), 1e-9);
        assertEquals(1.5, gps.getY(), 1e-9);
        assertEquals(12f * 3.6f, gps.getVitInKmPerHour(), 0.01f);
        assertEquals(111f, gps.getDistanceParcourue() - before, 1f);
        assertEquals("6", gps.getNbSatellite());
        gps.stop();
    }
}
