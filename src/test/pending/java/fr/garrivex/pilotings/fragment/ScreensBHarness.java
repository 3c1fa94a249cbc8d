package fr.garrivex.pilotings.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.TrameInfo;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.LocalInterfaceServer;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.Robolectric;

/**
 * Opens the screens of part B the way the app does: MainActivity started, a mission downloaded
 * from a local interface server, then MainActivity.createNewFragment.
 */
public class ScreensBHarness {

    public static final String IMEI = "356000000000001";
    public final LocalInterfaceServer server;
    public final File outbox;
    public MainActivity activity;

    public ScreensBHarness() throws Exception {
        server = new LocalInterfaceServer();
        outbox = Files.createTempDirectory("outbox").toFile();
        KelinaManager.getInstance().trameinfo = new TrameInfo();
        InterfaceCreator.getInstance().configure(IMEI, "808", "7", "121", "46", outbox.getPath() + "/", outbox.getPath() + "/", false);
        server.answers.put("mob_missions.php", "<Retour><Missions Fichier=\"Mission.xml\" Version=\"1\">"
                + "<Mission Id=\"954348\" Nom=\"SAINT-BRIEUC\" ReferenceMission=\"M1\" Etat=\"0\" IdClient=\"808\" DD=\"27/03/2018\" HD=\"19:33:00\" DA=\"28/03/2018\" HA=\"06:23:00\" IdTypeMission=\"0\" ASupprimer=\"0\">"
                + "<OT Id=\"773585\" IdClient=\"808\" IdMission=\"954348\" Nom=\"Chargement\" ReferenceOt=\"\" Etat=\"0\" ASupprimer=\"0\" IdTypeOt=\"5\" Ordre=\"1\" Idobj=\"0\" DC=\"25/04/2019\" HC=\"14:52:28\" AddrDest=\"84000\" VilleDest=\"\"/>"
                + "<OT Id=\"773587\" IdClient=\"808\" IdMission=\"954348\" Nom=\"AVIGNON\" ReferenceOt=\"\" Etat=\"0\" ASupprimer=\"0\" IdTypeOt=\"1\" Ordre=\"2\" Idobj=\"0\" DC=\"28/03/2018\" HC=\"01:00:00\" AddrDest=\"GRAND GIGOGNAN 84000 AVIGNON\" VilleDest=\"AVIGNON\"/>"
                + "</Mission></Missions></Retour>");
    }

    public Mission downloadMission() {
        MissionManager manager = MissionManager.getInstance();
        manager.configureManager(UrlAndPathManager.getInstance().getPathToFolder());
        manager.setValue("808", IMEI);
        assertTrue(manager.checkAvailaibilityOfMission());
        Mission mission = manager.getAllMission().get(0);
        manager.setCurrentMission(mission);
        return mission;
    }

    public MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /** Opens the screen through MainActivity and returns it once its view is built. */
    @SuppressWarnings("unchecked")
    public <T extends FragmentAdapter> T open(Class<T> screen, Bundle args) {
        if (activity == null) start();
        activity.createNewFragment(screen, args);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentAdapter current = activity.getCurrentFragment();
        assertTrue("current screen is " + current, screen.isInstance(current));
        assertNotNull(current.getView());
        return (T) current;
    }

    public void close() {
        server.close();
    }
}
