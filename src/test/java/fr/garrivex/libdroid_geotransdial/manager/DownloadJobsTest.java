package fr.garrivex.libdroid_geotransdial.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.LocalInterfaceServer;
import fr.garrivex.libdroid_geotransdial.object.Contact;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Message;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The managers download their lists from the interface server (a local one here), keep the answer
 * in their DAO file and hand back the objects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadJobsTest {

    private LocalInterfaceServer server;
    private String folder;

    @Before
    public void setUp() throws Exception {
        server = new LocalInterfaceServer();
        folder = UrlAndPathManager.getInstance().getPathToFolder();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void referenceListOfAnomaliesIsDownloadedStoredAndRead() {
        server.answers.put("mob_listeano.php", "<Retour><ListeAnomalies DateVersion=\"2024-01-01 10:00:00\" Update=\"1\" Nom=\"Ano\" Id=\"618\" Diff=\"0\" Md5=\"abc\">"
                + "<Anomalie Id=\"1\" Nom=\"Anomalie chargement\" Code=\"1\"><Anomalie Id=\"11\" Nom=\"BL non fait\" Code=\"11\"/></Anomalie>"
                + "<Anomalie Id=\"2\" Nom=\"Anomalie livraison\" Code=\"2\"/></ListeAnomalies></Retour>");
        EvenementManager manager = EvenementManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getEvenementFromNet("356000000000001", 12, 0));

        assertTrue(server.lastQuery("mob_listeano.php").contains("imei=356000000000001&idclient=12&vehiculeonly=1"));
        ArrayList<Evenement> list = manager.getListEvenement();
        assertEquals(2, list.size());
        assertEquals("BL non fait", manager.getListEvenementOfType(1).get(0).getLibelle());
        assertTrue(new File(folder + "refEvenement.xml").exists());
    }

    @Test
    public void contactsAreDownloadedAndReadBack() {
        server.answers.put("mob_contacts.php", "<Retour><Contacts Id=\"188\" Diff=\"0\" Ver=\"2018-02-08 17:16:13\">"
                + "<Contact Id=\"1596\" Entreprise=\"\" RefContact=\"100\" TypeContact=\"CLIENT\" Adresse=\"1 CHEMIN\" CP=\"71350\" Ville=\"SAINT-LOUP\" Tel=\"0100000001\" Nom=\"GAEC ALPHA\" X=\"4.91\" Y=\"46.95\" Email=\"\"/>"
                + "<Contact Id=\"1606\" Entreprise=\"\" RefContact=\"100\" TypeContact=\"FOURNISSEUR\" Adresse=\"2 ROUTE\" CP=\"71350\" Ville=\"ALLEREY\" Tel=\"0100000002\" Nom=\"GAEC BRAVO\" X=\"4.98\" Y=\"46.91\" Email=\"\"/>"
                + "</Contacts></Retour>");
        ContactManager manager = ContactManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getContactFromNet("356000000000001", 12, 5));

        assertTrue(server.lastQuery("mob_contacts.php").contains("idcategorievehicule=5"));
        ArrayList<Contact> contacts = manager.getAllContact();
        assertEquals(2, contacts.size());
        assertEquals("0100000002", manager.getContactOfID(1606).getTel());
    }

    @Test
    public void operatorMessagesAreReceivedAndKept() {
        server.answers.put("mob_get_messages_exp.php", "<Retour><Messages Version=\"1\" Fichier=\"Messages.xml\">"
                + "<Message Id=\"1\" CodeMessage=\"268_41\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Rappel ASAP !\" DateHeureEnvoi=\"2015-10-11 14:53:12\" AckAttendu=\"1\"/>"
                + "</Messages></Retour>");
        MessageManager manager = MessageManager.getInstance();
        manager.configureManager(folder);

        manager.getMessageFromNet("356000000000001", "12", "7");

        assertTrue(server.lastQuery("mob_get_messages_exp.php").contains("idvehicule=7"));
        ArrayList<Message> messages = manager.getAllMessage();
        assertEquals(1, messages.size());
        assertEquals("Rappel ASAP !", messages.get(0).getMessage());
        assertFalse(messages.get(0).isRead());
    }
}
