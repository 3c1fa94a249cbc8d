package fr.garrivex.pilotings.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import fr.garrivex.libdroid_geotransdial.dao.bdd.DAOTrame;
import fr.garrivex.libdroid_geotransdial.manager.LoggerPosition;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The GPS tracking service, started as MainActivity starts it, writes the positions into the outbox. */
@RunWith(RobolectricTestRunner.class)
public class GeoPositionServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tracksThePositionsIntoTheOutboxUntilStopped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File outbox = tmp.newFolder("FileToInterfaceToGeoTrans");
        Intent intent = new Intent("fr.garrivex.pilotings.GeoPositionService").setPackage("fr.garrivex.pilotings")
                .putExtra("time_to_take_pos", 100).putExtra("time_to_send_pos", 400)
                .putExtra("imei", "356000000000001").putExtra("path_to_interface", outbox.getAbsolutePath())
                .putExtra("vehicule_id", "34").putExtra("take_pos_by_date", true).putExtra("client_id", 12L);
        ServiceController<GeoPositionService> service = Robolectric.buildService(GeoPositionService.class, intent).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(43.61);
        fix.setLongitude(3.87);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        File[] files = {};
        for (int i = 0; i < 200 && files.length == 0; i++) {
            Thread.sleep(50);
            files = outbox.listFiles((dir, name) -> name.contains("ADD_TRACKING") && name.endsWith(".pos"));
        }
        assertTrue(files.length > 0);
        String tracks = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(tracks, tracks.contains("lat=\"43.61\"") && tracks.contains("lon=\"3.87\"") && tracks.contains("v_id=\"34\""));

        // once stopped, nothing more is sent: a position logged afterwards waits in the table
        service.destroy();
        Thread.sleep(500);
        for (File file : outbox.listFiles()) file.delete();
        DAOTrame table = new DAOTrame(app);
        int waiting = table.getNbTrameNonEnvoye();
        LoggerPosition.getInstance().LogTrame();
        Thread.sleep(1000);
        assertEquals(waiting + 1, table.getNbTrameNonEnvoye());
        assertEquals(0, outbox.listFiles().length);
    }
}
