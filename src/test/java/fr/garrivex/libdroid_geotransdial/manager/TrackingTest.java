package fr.garrivex.libdroid_geotransdial.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.bdd.DAOTrame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * GPS tracking: each logged position waits in the SQLite trame table until it is written, as an
 * ADD_TRACKING command, into the outbox; the rows written are then removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingTest {

    @Test
    public void loggedPositionsGoFromTheTrameTableToATrackingFile() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        UrlAndPathManager.getInstance().changeContext(context);
        UrlAndPathManager.getInstance().configureManager("");
        File outbox = Files.createTempDirectory("outbox").toFile();
        LoggerPosition logger = LoggerPosition.getInstance();
        logger.configure(context, 1000, 1000, "356000000000001", outbox.getPath(), LoggerPosition.MODE_INTERFACE, "7");
        logger.setIMEI("356000000000001");

        logger.LogTrame();
        logger.LogTrame();
        DAOTrame table = new DAOTrame(context);
        assertEquals(2, table.getNbTrameNonEnvoye());

        logger.sendTrame();

        assertEquals(0, table.getNbTrameNonEnvoye());
        File[] files = outbox.listFiles((dir, name) -> name.contains("ADD_TRACKING") && name.endsWith(".pos"));
        assertEquals(1, files.length);
        String command = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(command.contains("v_id=\"7\""));
        assertEquals(2, command.split("<track ").length - 1);
    }
}
