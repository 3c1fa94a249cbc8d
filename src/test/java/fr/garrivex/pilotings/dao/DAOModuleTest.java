package fr.garrivex.pilotings.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import fr.garrivex.android.util.Json;
import fr.garrivex.pilotings.flux.FluxModule;
import fr.garrivex.pilotings.flux.FluxModules;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DAOModuleTest {

    private static DAOModule dao(File folder) {
        DAOModule dao = new DAOModule();
        dao.configure(RuntimeEnvironment.getApplication(), folder.getAbsolutePath());
        return dao;
    }

    /**
     * The module list of the device configuration key "modules" (JSON c/n/p), stored as the app stores
     * it, is read back as the home modules with their parameters and sub-modules.
     */
    @Test
    public void modulesKeyIsStoredAndReadBack() throws Exception {
        File folder = Files.createTempDirectory("modules").toFile();
        FluxModule[] fmods = Json.deserialize("[{\"c\":15,\"n\":\"Tournées\",\"p\":\"\"},"
                + "{\"c\":10,\"n\":\"Anomalies\",\"p\":\"boolVersionSimple=1;boolPhoto=0\"},"
                + "{\"c\":16,\"n\":\"Activités\",\"mod\":[{\"c\":18,\"n\":\"Pause\"}]}]", FluxModule[].class);
        FluxModules fmodules = new FluxModules();
        fmodules.setlModules(new ArrayList<>(Arrays.asList(fmods)));
        DAOModule writer = dao(folder);
        writer.loadData();
        assertTrue(writer.saveData(fmodules));

        List<Module> modules = dao(folder).getAllModule();

        assertEquals(3, modules.size());
        assertEquals(10, modules.get(1).getID());
        assertEquals("Anomalies", modules.get(1).getName());
        assertEquals(Arrays.asList("boolVersionSimple=1", "boolPhoto=0"), modules.get(1).getLstParams());
        assertEquals(18, modules.get(2).getLstSSModule().get(0).getID());
    }

    /** The server's XML list keeps its version, and a module listed twice is shown once. */
    @Test
    public void serverListKeepsVersionAndDropsDuplicates() throws Exception {
        File folder = Files.createTempDirectory("modules").toFile();
        DAOModule dao = dao(folder);
        dao.loadData();

        assertTrue(dao.parseServerResponse("<LstModule ver=\"7\"><mod c=\"2\" n=\"Guidage\" p=\"boolAdress=1\"></mod>"
                + "<mod c=\"6\" n=\"Messages\" p=\"\"></mod><mod c=\"2\" n=\"Guidage\" p=\"\"></mod></LstModule>"));

        assertEquals(7, dao.getVersionNumber());
        assertEquals(2, dao.getAllModule().size());
    }
}
