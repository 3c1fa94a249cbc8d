package fr.garrivex.pilotings.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.DeviceConfigManager;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.config.device.DeviceConfigParams;
import fr.garrivex.pilotings.object.Module;

import interfaceserver.InterfaceServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home modules come from the "modules" key of the device configuration, at each start. */
@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File config;

    private void serverSends(String modules) throws Exception {
        Files.write(config.toPath(), ("<Retour><DeviceConfigurations id=\"1\" ver=\"1\" md5=\"m\">"
                + "<DeviceConfiguration key=\"idenvironment\" type=\"integer\" value=\"6\"/>"
                + "<DeviceConfiguration key=\"surcharge_url_interface_to_use\" type=\"string\" value=\"${url}\"/>"
                + "<DeviceConfiguration key=\"modules\" type=\"json\" value=\"" + modules.replace("\"", "&quot;") + "\"/>"
                + "</DeviceConfigurations></Retour>").getBytes(StandardCharsets.UTF_8));
    }

    /** As a start does: the module manager is set up, then the configuration is fetched. */
    private static List<Integer> start() {
        UrlAndPathManager.getInstance().configureManager("");
        ModuleManager.getInstance().configureManager(UrlAndPathManager.getInstance().getPathToFolder());
        DeviceConfigHelper.getInstance().configure(new DeviceConfigParams(), false).blockingGet();
        List<Integer> ids = new ArrayList<>();
        for (Module module : ModuleManager.getInstance().getAllModule()) ids.add(module.getID());
        return ids;
    }

    @Test
    public void modulesOfTheConfigurationMakeTheHomeAndANewListReplacesThem() throws Exception {
        File data = tmp.newFolder();
        config = new File(data, "mob_config.xml");
        serverSends("[{\"c\":\"16\",\"n\":\"\",\"p\":\"\"},{\"c\":\"0\",\"n\":\"\",\"p\":\"\"},{\"c\":\"6\",\"n\":\"Messages\",\"p\":\"\"}]");
        InterfaceServer server = new InterfaceServer(data, tmp.newFolder());
        server.start(0);
        try {
            Context app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences("urlManagerPref", Context.MODE_PRIVATE).edit()
                    .putInt("idEnvironment", UrlAndPathManager.ID_SURCHARGE_URL_INTERFACE).putString("URL_SURCHARGE_INTERFACE", server.getUrl()).commit();
            UrlAndPathManager.getInstance().changeContext(app);
            UrlAndPathManager.getInstance().configureManager("");
            DeviceConfigManager.getInstance().configureManager(UrlAndPathManager.getInstance().getPathToFolder());
            Global.sImei = "356000000000001";

            assertEquals(Arrays.asList(16, 0, 6), start());
            ModuleManager modules = ModuleManager.getInstance();
            // the activities module, sent with no name nor sub-modules, gets its title and its three activities
            Module activities = modules.getModuleOfId(16);
            assertEquals("Activités", activities.getName());
            assertEquals(3, activities.getLstSSModule().size());
            assertTrue(modules.haveModuleOfId(ModuleManager.ID_MODULE_ACTIVITY_DELIVERY));
            // module 0 is a spacer of the grid
            assertFalse(modules.getModuleOfId(0).isEnable());

            // the next start shows the server's new list only
            serverSends("[{\"c\":\"15\",\"n\":\"Tournées\",\"p\":\"\"}]");
            assertEquals(Arrays.asList(15), start());
        } finally {
            server.stop();
        }
    }
}
