package fr.garrivex.pilotings.config.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.DeviceConfigManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.manager.MissionController;

import interfaceserver.InterfaceServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device configuration of the interface server stand-in, applied by DeviceConfigHelper through
 * the resolvers of DeviceConfigParams; the user's overrides are kept across fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConfigHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File config;

    private void serverSends(int version, String pesee) throws Exception {
        Files.write(config.toPath(), ("<Retour><DeviceConfigurations id=\"1\" ver=\"" + version + "\" md5=\"m" + version + "\">"
                + "<DeviceConfiguration key=\"idenvironment\" type=\"integer\" value=\"6\"/>"
                + "<DeviceConfiguration key=\"surcharge_url_interface_to_use\" type=\"string\" value=\"${url}\"/>"
                + "<DeviceConfiguration key=\"loglevel\" type=\"string\" value=\"info\"/>"
                + "<DeviceConfiguration key=\"missnbdaybeforetoday\" type=\"integer\" value=\"-5\"/>"
                + "<DeviceConfiguration key=\"peseetype\" type=\"string\" value=\"" + pesee + "\"/>"
                + "</DeviceConfigurations></Retour>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Fetches and applies the configuration, then lets its files be written; the URLs are then set
     * again from the settings, as ManagerManager does once the configuration is applied.
     */
    private static void configure() {
        DeviceConfigHelper.getInstance().configure(new DeviceConfigParams(), false).blockingGet();
        shadowOf(Looper.getMainLooper()).idle();
        UrlAndPathManager.getInstance().configureManager("");
    }

    @Test
    public void appliesTheConfigurationAndKeepsTheOverrides() throws Exception {
        File data = tmp.newFolder();
        config = new File(data, "mob_config.xml");
        serverSends(1, "PESEE_VITE");
        InterfaceServer server = new InterfaceServer(data, tmp.newFolder());
        server.start(0);
        try {
            Context app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences("urlManagerPref", Context.MODE_PRIVATE).edit()
                    .putInt("idEnvironment", UrlAndPathManager.ID_SURCHARGE_URL_INTERFACE).putString("URL_SURCHARGE_INTERFACE", server.getUrl()).commit();
            UrlAndPathManager urls = UrlAndPathManager.getInstance();
            urls.changeContext(app);
            urls.configureManager("");
            DeviceConfigManager.getInstance().configureManager(urls.getPathToFolder());
            Global.sImei = "356000000000001";
            DeviceConfigHelper helper = DeviceConfigHelper.getInstance();

            configure();

            // each value went through its resolver
            assertEquals("info", LoggerFactory.getInstance().getLogFactoLevel());
            assertEquals(-5, MissionController.getManager().getNbOfDayBeforeToday4RecupMiss());
            assertEquals(6, urls.getIdEnvironment());
            assertEquals(server.getUrl(), urls.getUrlSurcharge());

            // the weighing type chosen on the device is kept over the next fetches; a passing change is not
            helper.setPeseeType("PESEE_LENTE");
            helper.setLogLevel("debug");
            shadowOf(Looper.getMainLooper()).idle();
            configure();
            assertEquals("PESEE_LENTE", helper.getPeseeType());
            assertEquals("info", helper.getLogLevel());

            // until the server changes that value: its own then wins
            serverSends(2, "PESEE_STATIQUE");
            configure();
            assertEquals("PESEE_STATIQUE", helper.getPeseeType());
        } finally {
            server.stop();
        }
    }
}
