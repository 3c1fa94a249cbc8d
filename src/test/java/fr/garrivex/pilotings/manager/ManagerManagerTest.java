package fr.garrivex.pilotings.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import interfaceserver.InterfaceServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ManagerManager.configure as the configuration screen runs it, against the interface server stand-in
 * that the app's own settings point at.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private InterfaceServer server;

    /** What the configuration screen is told. */
    private static class Screen implements ManagerManager.Callback {
        final List<Integer> progress = new ArrayList<>();
        volatile String error;
        volatile boolean finished;

        @Override public void onConfigurationProgress(int progress, String message) { this.progress.add(progress); }
        @Override public void onConfigurationError(String message) { error = message; }
        @Override public void onConfigurationFinish() { finished = true; }
    }

    /** Starts the stand-in on the data folder and points the app at it, as a device set up for it. */
    private void serve(File data) throws Exception {
        server = new InterfaceServer(data, tmp.newFolder());
        server.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("urlManagerPref", Context.MODE_PRIVATE).edit()
                .putInt("idEnvironment", UrlAndPathManager.ID_SURCHARGE_URL_INTERFACE).putString("URL_SURCHARGE_INTERFACE", server.getUrl()).commit();
        Global.sImei = "356000000000001";
    }

    /** A data folder with these replies (endpoint, XML) for the stand-in. */
    private File data(String... replies) throws Exception {
        File data = tmp.newFolder();
        for (int i = 0; i < replies.length; i += 2) {
            Files.write(new File(data, replies[i] + ".xml").toPath(), replies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return data;
    }

    private Screen configure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Screen screen = new Screen();
        ManagerManager.getInstance().configure(activity, screen, false, true);
        for (int i = 0; i < 600 && screen.error == null && !screen.finished; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle(); // the finish comes from the configuration thread, the progress from the UI thread
        return screen;
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The client and the device configuration are fetched, then the managers are configured. */
    @Test
    public void fetchesClientAndConfigurationThenConfiguresTheManagers() throws Exception {
        serve(new File(InterfaceServer.DEFAULT_DATA_FOLDER));

        Screen screen = configure();

        assertTrue(screen.error, screen.finished);
        assertEquals(Arrays.asList(0, 1, 2), screen.progress);
        assertEquals(12, Global.sClient.getClientID());
        assertEquals(34, Global.sVehicleID);
        assertEquals(6, DeviceConfigHelper.getInstance().getEnvId());
        assertTrue(MissionManager.getInstance().isConfigured());
    }

    /** A device the server no longer knows (-1) loses its stored client and the start stops on the error. */
    @Test
    public void unknownDeviceLosesItsClientAndStops() throws Exception {
        File data = data("mob_clientinfo", new String(Files.readAllBytes(
                new File(InterfaceServer.DEFAULT_DATA_FOLDER, "mob_clientinfo.xml").toPath()), StandardCharsets.UTF_8));
        serve(data);
        UrlAndPathManager.getInstance().changeContext(RuntimeEnvironment.getApplication());
        UrlAndPathManager.getInstance().configureManager("");
        ClientManager clients = ClientManager.getInstance();
        clients.configureManager(UrlAndPathManager.getInstance().getPathToFolder());
        clients.getClientFromNet(Global.sImei);
        assertNotNull(clients.getClientFromDAO());
        Files.write(new File(data, "mob_clientinfo.xml").toPath(), "-1".getBytes(StandardCharsets.UTF_8));

        Screen screen = configure();

        assertEquals("Impossible de charger les informations client", screen.error);
        assertFalse(screen.finished);
        assertNull(clients.getClientFromDAO());
    }

    /** A configuration the server refuses to give (-1) stops the start with the loading error. */
    @Test
    public void refusedConfigurationStops() throws Exception {
        serve(data("mob_clientinfo", new String(Files.readAllBytes(new File(InterfaceServer.DEFAULT_DATA_FOLDER, "mob_clientinfo.xml").toPath()),
                StandardCharsets.UTF_8), "mob_config", "-1"));

        Screen screen = configure();

        assertEquals("Impossible de charger les configurations", screen.error);
        assertFalse(screen.finished);
    }

    /** A configuration whose environment never matches the app's is fetched three times, then refused. */
    @Test
    public void invalidEnvironmentIsRetriedThreeTimesThenRefused() throws Exception {
        File standIn = new File(InterfaceServer.DEFAULT_DATA_FOLDER);
        serve(data("mob_clientinfo", new String(Files.readAllBytes(new File(standIn, "mob_clientinfo.xml").toPath()), StandardCharsets.UTF_8),
                "mob_config", "<Retour><DeviceConfigurations id=\"1\" ver=\"1\" md5=\"x\">"
                        + "<DeviceConfiguration key=\"idenvironment\" type=\"integer\" value=\"7\"/>"
                        + "<DeviceConfiguration key=\"surcharge_url_interface_to_use\" type=\"string\" value=\"${url}\"/>"
                        + "</DeviceConfigurations></Retour>"));

        Screen screen = configure();

        assertEquals("Configurations incorrectes", screen.error);
        assertFalse(screen.finished);
        assertEquals(Arrays.asList(0, 1, 0, 1, 0, 1), screen.progress);
        assertEquals(6, UrlAndPathManager.getInstance().getIdEnvironment());
    }

    /** A new override URL configured without its trailing slash leads to the server: the start finishes. */
    @Test
    public void overrideUrlWithoutTrailingSlashFinishesTheStart() throws Exception {
        File standIn = new File(InterfaceServer.DEFAULT_DATA_FOLDER);
        File data = data("mob_clientinfo", new String(Files.readAllBytes(new File(standIn, "mob_clientinfo.xml").toPath()), StandardCharsets.UTF_8));
        serve(data);
        String url = "http://localhost:" + server.getPort();
        Files.write(new File(data, "mob_config.xml").toPath(), ("<Retour><DeviceConfigurations id=\"1\" ver=\"1\" md5=\"x\">"
                + "<DeviceConfiguration key=\"idenvironment\" type=\"integer\" value=\"6\"/>"
                + "<DeviceConfiguration key=\"surcharge_url_interface_to_use\" type=\"string\" value=\"" + url + "\"/>"
                + "</DeviceConfigurations></Retour>").getBytes(StandardCharsets.UTF_8));

        Screen screen = configure();

        assertTrue(screen.error, screen.finished);
        assertEquals(url + "/commandes.php", UrlAndPathManager.getInstance().getUrlFor(UrlAndPathManager.URL_INTERFACE_COMMAND));
    }
}
