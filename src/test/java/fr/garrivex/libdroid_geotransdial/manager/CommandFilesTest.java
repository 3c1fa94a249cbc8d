package fr.garrivex.libdroid_geotransdial.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.TrameInfo;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.LocalInterfaceServer;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.Message;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The business events become command files in the outbox (UrlAndPathManager's interface folder),
 * as the upload service expects them: anomaly with its photo, message read, collected container,
 * route-sheet checklist and kilometres.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandFilesTest {

    static final String IMEI = "356000000000001";
    private LocalInterfaceServer server;
    private String folder;
    private File outbox;

    @Before
    public void setUp() throws Exception {
        server = new LocalInterfaceServer();
        folder = UrlAndPathManager.getInstance().getPathToFolder();
        outbox = new File(UrlAndPathManager.getInstance().getPathToInterfaceFolder());
        outbox.mkdirs();
        KelinaManager.getInstance().trameinfo = new TrameInfo();
        InterfaceCreator.getInstance().configure(IMEI, "808", "7", "121", "46", outbox.getPath() + "/", folder, false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String command(String name) throws Exception {
        File[] files = outbox.listFiles((dir, file) -> file.contains(name) && file.endsWith(".xml"));
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
    }

    @Test
    public void anAnomalyAndItsPhotoGoToTheOutbox() throws Exception {
        AnomalieManager manager = AnomalieManager.getInstance();
        manager.configureManager(folder, AnomalieManager.MODE_INTERFACE_HTTP);
        Anomalie anomalie = manager.createNewAnomalie(IMEI, "808");
        new File(anomalie.getPathToFolder()).mkdirs();
        Files.write(new File(anomalie.getPathToFolder() + "photo1.jpg").toPath(), new byte[]{1, 2, 3});
        anomalie.getLstPicturesNames().add("photo1.jpg");
        anomalie.setCodeAnoClient("41");
        anomalie.setType("0");
        anomalie.setCommentUser("Accident");

        assertTrue(manager.saveAnomalie(anomalie));

        String command = command("MOB_ADD_EVENEMENT");
        assertTrue(command.contains("41") && command.contains("photo1.jpg;"));
        assertTrue(new File(outbox, "photo1.jpg").exists());
        assertFalse(new File(anomalie.getPathToFolder() + "photo1.jpg").exists());
    }

    @Test
    public void aReadMessageIsConfirmed() throws Exception {
        server.answers.put("mob_get_messages_exp.php", "<Retour><Messages Version=\"1\" Fichier=\"Messages.xml\">"
                + "<Message Id=\"5\" CodeMessage=\"268_45\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Vigilance\" DateHeureEnvoi=\"2015-10-11 14:53:13\" AckAttendu=\"1\"/>"
                + "</Messages></Retour>");
        MessageManager manager = MessageManager.getInstance();
        manager.configureManager(folder);
        manager.getMessageFromNet(IMEI, "808", "7");
        Message message = manager.getAllMessage().get(0);

        message.markAsRead();
        InterfaceCreator.getInstance().createMessageRead(message, "");

        String command = command("MOB_CONFIRM_MSG");
        assertTrue(command.contains("268_45"));
        assertTrue(message.isRead());
    }

    @Test
    public void aCollectedContainerIsSent() throws Exception {
        server.answers.put("mob_bav.php", "<Retour><LesBAV ver=\"3\" md5=\"m\">"
                + "<bav id=\"31\" oid=\"310\" lib=\"Verre place du marche\" tcid=\"2\" mid=\"1\" la=\"4393288\" lo=\"478101\" cap=\"\" cid=\"5\" actif=\"1\"/>"
                + "<bav id=\"32\" oid=\"320\" lib=\"Papier gare\" tcid=\"2\" mid=\"2\" la=\"4393044\" lo=\"478142\" cap=\"\" cid=\"5\" actif=\"0\"/>"
                + "</LesBAV></Retour>");
        TypeOTManager.getInstance().configureManager(folder);
        BavManager bavManager = BavManager.getInstance();
        bavManager.configureManager(folder);
        assertTrue(bavManager.getBavFromNet(IMEI, 808));
        ArrayList<Bav> bavs = bavManager.getAllBav();
        assertEquals(2, bavs.size());
        assertEquals(43.93288, bavs.get(0).getLat(), 1e-9);
        assertEquals(1, bavManager.getAllBavActif().size());
        Mission mission = new Mission();
        mission.setIDMission("954348");
        ArrayList<OT> ots = BavManager.generatelistOfOTwithBavByMatiere(mission, bavs, new ArrayList<Matiere>());
        OT collected = ots.get(0);

        InterfaceCreator.getInstance().createInfoCollecteBAV(mission, collected, new Date(), 80, 1);

        String command = command("ADD_INFO_BAV");
        assertTrue(command.contains("bavid=\"" + collected.getBavId() + "\""));
    }

    @Test
    public void theOtsOfABavTourCreatedOnTheTabletKeepTheirIdentityWhenRefreshed() throws Exception {
        server.answers.put("mob_bav.php", "<Retour><LesBAV ver=\"3\" md5=\"m\">"
                + "<bav id=\"31\" oid=\"310\" lib=\"Verre place du marche\" tcid=\"2\" mid=\"1\" la=\"4393288\" lo=\"478101\" cap=\"\" cid=\"5\" actif=\"1\"/>"
                + "</LesBAV></Retour>");
        TypeOTManager.getInstance().configureManager(folder);
        BavManager bavManager = BavManager.getInstance();
        bavManager.configureManager(folder);
        assertTrue(bavManager.getBavFromNet(IMEI, 808));
        Mission mission = new Mission();
        mission.setIDMission("954348");
        mission.setListOT(BavManager.generatelistOfOTwithBavByMatiere(mission, bavManager.getAllBav(), new ArrayList<Matiere>()));
        OT ot = mission.getListOT().get(0);
        int id = ot.getId();
        String localRef = ot.getLocalRef();

        bavManager.generatelistOfOTwithBavInformations(mission);

        assertEquals(id, ot.getId());
        assertEquals(localRef, ot.getLocalRef());
    }

    @Test
    public void aCircuitIsDownloadedAndItsChecklistAndKilometresAreSent() throws Exception {
        server.answers.put("mob_circuit.php", "<Retour><ci id=\"14520\" ver=\"1\" nc=\"COURTAVI.RDP\" nl=\"circuit courtine\" mt=\"6\" ct=\"Standart\" dtt=\"1868\" dtu=\"23/12/2015\" vth=\"0\">"
                + "<tr id=\"1\" nr=\"Rue du Grand Gigognan\" ce=\"Avignon\" la=\"43.93288\" lo=\"4.78101\" idAct=\"1\" tr=\"hlp\" cm=\"10\" dt=\"272\" er=\"0\" gy=\"(4.78098,43.93288):(4.78102,43.93265)\" mt=\"6\" sa=\"\" hc=\"\"/>"
                + "<tr id=\"2\" nr=\"Rue Sainte-Genevieve\" ce=\"Avignon\" la=\"43.93044\" lo=\"4.78142\" idAct=\"1\" tr=\"Laterale Droit\" cm=\"3\" dt=\"272\" er=\"0\" gy=\"(4.78144,43.93044):(4.78147,43.93033)\" mt=\"6\" sa=\"\" hc=\"-1\"/>"
                + "</ci></Retour>");
        CircuitManager manager = CircuitManager.getInstance(0);
        manager.configureManager(folder);
        assertTrue(manager.getCircuitFromNet(IMEI, 808, 14520, "COURTAVI.RDP", 0, ""));
        Circuit circuit = manager.getCircuitOfRef("COURTAVI.RDP");
        assertEquals(1, circuit.getLstTroncons().size());
        server.answers.put("mob_checklist.php", "<Retour><CheckList ver=\"1\"><Depart>"
                + "<cl Id=\"1\" Nom=\"Verification cabine\" St=\"0\" Bl=\"1\"><cl Id=\"15\" Nom=\"Ceintures\" St=\"0\" Bl=\"1\"/></cl>"
                + "</Depart></CheckList></Retour>");
        CheckListFdrManager checkListManager = CheckListFdrManager.getInstance();
        checkListManager.configureManager(folder);
        checkListManager.getCheckListFDRFromNet(IMEI, 808, 0);
        ArrayList<CheckListElement> checklist = checkListManager.getAllCheckListElementDepart();

        InterfaceCreator.getInstance().createInfoFdrKilometreDepart(circuit, "12345", KelinaManager.getInstance());
        String kilometres = command("ADD_INFO_EXEC_FDR");
        assertTrue(kilometres.contains("<KmDep ") && kilometres.contains("km=\"12345\""));
        outbox.listFiles((dir, file) -> file.contains("ADD_INFO_EXEC_FDR"))[0].delete();

        InterfaceCreator.getInstance().createInfoFdrChecklist(circuit, checklist, KelinaManager.getInstance());
        assertEquals(2, command("ADD_INFO_EXEC_FDR").split("<Chk ").length - 1);
    }
}
