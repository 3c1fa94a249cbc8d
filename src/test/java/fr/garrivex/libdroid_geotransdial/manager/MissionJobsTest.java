package fr.garrivex.libdroid_geotransdial.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.TrameInfo;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.LocalInterfaceServer;
import fr.garrivex.libdroid_geotransdial.dao.DAOMission;
import fr.garrivex.libdroid_geotransdial.flux.FluxMission;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.simpleframework.xml.core.Persister;

/**
 * Missions and their OTs come from mob_missions.php; each OT state change is checked against the
 * state order and sent as a MOB_ADD_ETAT_OT command file in the outbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MissionJobsTest {

    static final String IMEI = "356000000000001";
    private LocalInterfaceServer server;
    private File outbox;

    @Before
    public void setUp() throws Exception {
        server = new LocalInterfaceServer();
        outbox = Files.createTempDirectory("outbox").toFile();
        // the vehicle state as KelinaManager.configure leaves it before the unit sends a frame
        KelinaManager.getInstance().trameinfo = new TrameInfo();
        InterfaceCreator.getInstance().configure(IMEI, "808", "7", "121", "46", outbox.getPath() + "/", outbox.getPath() + "/", false);
        server.answers.put("mob_missions.php", "<Retour><Missions Fichier=\"Mission.xml\" Version=\"1\">"
                + "<Mission Id=\"954348\" Nom=\"SAINT-BRIEUC\" ReferenceMission=\"M1\" Etat=\"0\" IdClient=\"808\" DD=\"27/03/2018\" HD=\"19:33:00\" DA=\"28/03/2018\" HA=\"06:23:00\" IdTypeMission=\"0\" ASupprimer=\"0\">"
                + "<OT Id=\"773585\" IdClient=\"808\" IdMission=\"954348\" Nom=\"Chargement\" ReferenceOt=\"\" Etat=\"0\" ASupprimer=\"0\" IdTypeOt=\"5\" Ordre=\"1\" Idobj=\"0\" DC=\"25/04/2019\" HC=\"14:52:28\" AddrDest=\"84000\" VilleDest=\"\"/>"
                + "<OT Id=\"773587\" IdClient=\"808\" IdMission=\"954348\" Nom=\"AVIGNON\" ReferenceOt=\"\" Etat=\"0\" ASupprimer=\"0\" IdTypeOt=\"1\" Ordre=\"2\" Idobj=\"0\" DC=\"28/03/2018\" HC=\"01:00:00\" AddrDest=\"GRAND GIGOGNAN 84000 AVIGNON\" VilleDest=\"AVIGNON\"/>"
                + "</Mission></Missions></Retour>");
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Mission downloadMissions(MissionManager manager) {
        manager.configureManager(UrlAndPathManager.getInstance().getPathToFolder());
        manager.setValue("808", IMEI);
        assertTrue(manager.checkAvailaibilityOfMission());
        assertTrue(server.lastQuery("mob_missions.php").contains("idclient=808&imei=" + IMEI));
        assertEquals(1, manager.getAllMission().size());
        Mission mission = manager.getAllMission().get(0);
        manager.setCurrentMission(mission);
        return mission;
    }

    @Test
    public void missionsAreDownloadedAndAnOtStateChangeIsSent() throws Exception {
        MissionManager manager = MissionManager.getInstance();
        Mission mission = downloadMissions(manager);
        assertEquals(2, mission.getListOT().size());
        OT ot = mission.getListOT().get(1);

        assertTrue(manager.changeOTStatus(ot, mission, 1));

        assertEquals(1, ot.getState());
        File[] files = outbox.listFiles((dir, name) -> name.contains("MOB_ADD_ETAT_OT"));
        assertEquals(1, files.length);
        String command = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(command.contains("773587"));

        // an OT neither goes back to an earlier state nor takes the same one twice
        assertFalse(manager.changeOTStatus(ot, mission, 0));
        assertFalse(manager.changeOTStatus(ot, mission, 1));
        assertEquals(1, ot.getState());
        assertEquals(1, outbox.listFiles((dir, name) -> name.contains("MOB_ADD_ETAT_OT")).length);
    }

    @Test
    public void theSavedMissionContextIsRestored() throws Exception {
        String answer = server.answers.get("mob_missions.php");
        Mission mission = new Mission(new Persister().read(FluxMission.class, answer.substring(answer.indexOf("<Mission "), answer.indexOf("</Missions>"))));
        MissionBavManager manager = MissionBavManager.getInstance();
        manager.configureManager(UrlAndPathManager.getInstance().getPathToFolder());
        DAOMission dao = new DAOMission();
        dao.configure(RuntimeEnvironment.getApplication(), UrlAndPathManager.getInstance().getPathToFolder() + "mission/");
        assertTrue(dao.saveContexte(mission));
        manager.setCurrentMission(null);

        assertTrue(manager.hasMissionContext());
        manager.getMissionContext();

        assertEquals("954348", manager.getCurrentMission().getIDMission());
    }

    @Test
    public void anOtThatCannotBeReadIsSkippedAndTheMissionStillLoads() throws Exception {
        String answer = server.answers.get("mob_missions.php");
        String xml = answer.substring(answer.indexOf("<Mission "), answer.indexOf("</Missions>")).replace("</Mission>",
                "<OT Id=\"A1\" IdClient=\"808\" IdMission=\"954348\" Nom=\"BREST\" ReferenceOt=\"\" Etat=\"0\" ASupprimer=\"0\" IdTypeOt=\"1\" Ordre=\"3\" Idobj=\"0\""
                        + " DC=\"28/03/2018\" HC=\"02:00:00\" AddrDest=\"29200 BREST\" VilleDest=\"BREST\"/></Mission>");
        Mission mission = new Mission(new Persister().read(FluxMission.class, xml));
        assertEquals(2, mission.getListOT().size());
    }
}
