package fr.garrivex.libdroid_geotransdial.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.LocalInterfaceServer;
import fr.garrivex.libdroid_geotransdial.dao.switchDAO.DAOCheckListFDR;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriClientManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriCustomerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.libdroid_geotransdial.object.Contact;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.Round;
import fr.garrivex.libdroid_geotransdial.object.RoundPOI;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Message;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    public void operatorMessagesAreReceivedAndKept() throws Exception {
        server.answers.put("mob_get_messages_exp.php", "<Retour><Messages Version=\"1\" Fichier=\"Messages.xml\">"
                + "<Message Id=\"1\" CodeMessage=\"268_41\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Rappel ASAP !\" DateHeureEnvoi=\"2015-10-11 14:53:05\" AckAttendu=\"1\"/>"
                + "</Messages></Retour>");
        MessageManager manager = MessageManager.getInstance();
        manager.configureManager(folder);

        manager.getMessageFromNet("356000000000001", "12", "7");

        assertTrue(server.lastQuery("mob_get_messages_exp.php").contains("idvehicule=7"));
        ArrayList<Message> messages = manager.getAllMessage();
        assertEquals(1, messages.size());
        assertEquals("Rappel ASAP !", messages.get(0).getMessage());
        assertFalse(messages.get(0).isRead());

        // The next request asks from one second after the last message, seconds kept on two digits.
        manager.getMessageFromNet("356000000000001", "12", "7");
        assertTrue(URLDecoder.decode(server.lastQuery("mob_get_messages_exp.php"), "UTF-8").contains("dhlastmodif=2015-10-11 14:53:06"));
    }

    @Test
    public void deletedMessagesAreGoneAndComeBackOnceFromTheNextPoll() {
        server.answers.put("mob_get_messages_exp.php", "<Retour><Messages Version=\"1\" Fichier=\"Messages.xml\">"
                + "<Message Id=\"1\" CodeMessage=\"268_41\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Rappel ASAP !\" DateHeureEnvoi=\"2015-10-11 14:53:05\" AckAttendu=\"1\"/>"
                + "</Messages></Retour>");
        MessageManager manager = MessageManager.getInstance();
        manager.configureManager(folder);
        manager.getMessageFromNet("356000000000001", "12", "7");

        manager.deleteData();
        assertEquals(0, manager.getAllMessage().size());
        // the date went back to the epoch: the server sends the message again
        manager.getMessageFromNet("356000000000001", "12", "7");
        assertEquals(1, manager.getAllMessage().size());
    }

    @Test
    public void aMessageReceivedWhileTheListIsReadLeavesTheListBeingRead() {
        server.answers.put("mob_get_messages_exp.php", "<Retour><Messages Version=\"1\" Fichier=\"Messages.xml\">"
                + "<Message Id=\"1\" CodeMessage=\"268_41\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Rappel ASAP !\" DateHeureEnvoi=\"2015-10-11 14:53:05\" AckAttendu=\"1\"/>"
                + "</Messages></Retour>");
        MessageManager manager = MessageManager.getInstance();
        manager.configureManager(folder);
        manager.getMessageFromNet("356000000000001", "12", "7");
        server.answers.put("mob_get_messages_exp.php", "<Retour><Messages Version=\"1\" Fichier=\"Messages.xml\">"
                + "<Message Id=\"2\" CodeMessage=\"268_42\" IdBoitier=\"121\" IdServeur=\"46\" Expediteur=\"Bureau\" MessageTexte=\"Pense au plein\" DateHeureEnvoi=\"2015-10-11 15:00:00\" AckAttendu=\"0\"/>"
                + "</Messages></Retour>");

        // the polling thread receives the second message while the screen goes through the list
        int read = 0;
        for (Message message : manager.getAllMessage()) {
            manager.getMessageFromNet("356000000000001", "12", "7");
            read++;
        }

        assertEquals(1, read);
        assertEquals(2, manager.getAllMessage().size());
        assertEquals("Pense au plein", manager.getAllMessage().get(0).getMessage());
    }

    @Test
    public void crewIsDownloadedAndOffered() {
        server.answers.put("mob_chauffeurs.php", "<Retour><Chauffeurs ver=\"1543336441\" md5=\"7032\">"
                + "<Chauffeur Id=\"1\" Nom=\"Chauffeur demo\" Site=\"Avignon\" Matricule=\"1\" NumeroCarte=\"1000\" Reference=\"\" Badge=\"1\"/>"
                + "<Chauffeur Id=\"253\" Nom=\"Autre chauffeur\" Site=\"Avignon\" Matricule=\"13\" NumeroCarte=\"4567812\" Reference=\"\" Badge=\"200\"/>"
                + "</Chauffeurs></Retour>");
        EquipageManager manager = EquipageManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getEquipiersFromNet("356000000000001", 12, 0, 7, false));

        ArrayList<Equipier> drivers = manager.getListConducteurs();
        assertEquals(2, drivers.size());
        assertEquals("Autre chauffeur", drivers.get(0).getNom());
    }

    @Test
    public void activitiesAreDownloadedWithTheirAnnounceDistances() {
        server.answers.put("mob_annonceByActivites.php", "<Retour><Activites ver=\"2\">"
                + "<Activite id=\"1\" idAct=\"2\" libAct=\"Laterale Droit\" dst1=\"180\" dst2=\"80\"/></Activites></Retour>");
        ActiviteManager manager = ActiviteManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getActiviteFromNet("356000000000001", 12));

        assertEquals(180, manager.getActiviteOfID(2).getDistanceAlerte1());
    }

    @Test
    public void aClientChangedOnTheServerReplacesTheCachedOne() {
        BavClientManager manager = BavClientManager.getInstance();
        manager.configureManager(folder);
        server.answers.put("mob_bav_clients.php", "<Retour><BavClients ver=\"1\"><clt id=\"1\" nom=\"Avignon\" entreprise=\"\" tel=\"\" email=\"\"/></BavClients></Retour>");
        assertTrue(manager.getBavClientFromNet("356000000000001", 12));
        server.answers.put("mob_bav_clients.php", "<Retour><BavClients ver=\"2\"><clt id=\"1\" nom=\"Avignon Nord\" entreprise=\"\" tel=\"\" email=\"\"/></BavClients></Retour>");

        assertTrue(manager.getBavClientFromNet("356000000000001", 12));

        assertEquals("Avignon Nord", manager.getPavClientById(1).getClientName());
        assertEquals(1, manager.getAllPavClient().size());
    }

    @Test
    public void aVehicleChangedOnTheServerReplacesTheCachedClient() {
        ClientManager manager = ClientManager.getInstance();
        manager.configureManager(folder);
        String client = "<Retour><Clients Version=\"1\" Fichier=\"Clients.xml\"><Client Id=\"12\" Nom=\"Exemplor\" IdBoitier=\"123\" IdServeur=\"25\" IdVehicule=\"625\" IdCatVehicule=\"35\" NomVehicule=\"NAME\" Immatriculation=\"AA-999-AA\" PoidsMax=\"10000\"/></Clients></Retour>";
        server.answers.put("mob_clientinfo.php", client.replace("NAME", "Benne 1"));
        assertTrue(manager.getClientFromNet("356000000000001"));
        assertEquals("Benne 1", manager.getClient().getmVehiculeName());
        server.answers.put("mob_clientinfo.php", client.replace("NAME", "Benne 2"));

        assertTrue(manager.getClientFromNet("356000000000001"));

        assertEquals("Benne 2", manager.getClient().getmVehiculeName());
    }

    @Test
    public void aNewVersionOfAComplementConfigurationReplacesTheOldOne() {
        ComplementManager manager = ComplementManager.getInstance();
        manager.configureManager(folder);
        String complement = "<Retour><ConfigurationComplements><ConfigurationComplement CodeApplication=\"GESTION_MISSION\" Id=\"%s\" IdClient=\"12\" CodeApplicationConfig=\"Piloting\">"
                + "<Ecrans><Ecran Id=\"21\" Code=\"PILOTING_SIGNATAIRE\" CodeType=\"LIBRE\" Titre=\"\" CodeEcranSuivant=\"\" CodeEcranRetour=\"\" UrlBouton=\"\"/></Ecrans></ConfigurationComplement></ConfigurationComplements></Retour>";
        server.answers.put("mob_get_complements.php", String.format(complement, "4"));
        assertTrue(manager.getComplementFromNet("356000000000001", 12, "1", true));
        server.answers.put("mob_get_complements.php", String.format(complement, "5"));

        assertTrue(manager.getComplementFromNet("356000000000001", 12, "1", true));

        assertEquals("5", manager.getConfigComplementByCodeAppConfig(ComplementManager.CONFIG_COMP_CODE_APP_PILOTING).getId());
    }

    private static final String TEMPLATE = "<Retour><Templates Fichier=\"Templates.xml\">"
            + "<Template Id=\"395\" Nom=\"NAME\" Version=\"1\" IdType=\"2\" NomType=\"Collecte de bulles\" IdCategorie=\"1\" Remarques=\"\"><TemplatesOt>"
            + "<TemplateOt Id=\"395\" Ordre=\"1\" Nom=\"31016\" IdTypeOt=\"33\" IdContact=\"0\" IdZone=\"0\" Heure=\"00:00\" Remarques=\"\" IdLocalite=\"53850\" AdresseLocalite=\"3 Rue Exemple\""
            + " VilleLocalite=\"AVIGNON\" CodePostalLocalite=\"84000\" LonMapmatch=\"4.87788\" LatMapmatch=\"43.9387\" IdObjet=\"16515\" NomObjet=\"31016\" DescriptionObjet=\"\"/>"
            + "</TemplatesOt></Template></Templates></Retour>";

    @Test
    public void missionTemplatesAreDownloadedAndRead() {
        server.answers.put("mob_tpl_mission.php", TEMPLATE.replace("NAME", "C2T1"));
        TemplateMissionManager manager = TemplateMissionManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getTemplateMissionFromNet("356000000000001", 12));

        assertEquals("C2T1", manager.getAllTemplateMission().get(0).getName());
    }

    @Test
    public void aMissionTemplateChangedOnTheServerReplacesTheKnownOne() {
        TemplateMissionManager manager = TemplateMissionManager.getInstance();
        manager.configureManager(folder);
        server.answers.put("mob_tpl_mission.php", TEMPLATE.replace("NAME", "C2T1"));
        assertTrue(manager.getTemplateMissionFromNet("356000000000001", 12));
        assertEquals("C2T1", manager.getAllTemplateMission().get(0).getName());
        server.answers.put("mob_tpl_mission.php", TEMPLATE.replace("NAME", "C2T2"));

        assertTrue(manager.getTemplateMissionFromNet("356000000000001", 12));

        assertEquals("C2T2", manager.getAllTemplateMission().get(0).getName());
    }

    @Test
    public void routeSheetChecklistIsDownloaded() {
        server.answers.put("mob_checklist.php", "<Retour><CheckList ver=\"1377271645\">"
                + "<Arrivee><cl Id=\"10\" Nom=\"Tenue de travail conforme\" St=\"0\" Bl=\"1\"/></Arrivee>"
                + "<Depart><cl Id=\"1\" Nom=\"Verification cabine\" St=\"0\" Bl=\"1\"><cl Id=\"15\" Nom=\"Ceintures\" St=\"0\" Bl=\"1\"/></cl>"
                + "<cl Id=\"2\" Nom=\"Exterieur\" St=\"0\" Bl=\"0\"/></Depart></CheckList></Retour>");
        CheckListFdrManager manager = CheckListFdrManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getCheckListFDRFromNet("356000000000001", 12, 0));

        ArrayList<CheckListElement> depart = manager.getAllCheckListElementDepart();
        assertEquals(2, depart.size());
        assertEquals(1, manager.getAllCheckListElementArrive().size());
    }

    @Test
    public void routeSheetChecklistVersionIsSentWithTheNextRequest() {
        server.answers.put("mob_checklist.php", "<Retour><CheckList ver=\"1377271645\" md5=\"c0ffee\">"
                + "<Depart><cl Id=\"2\" Nom=\"Exterieur\" St=\"0\" Bl=\"0\"/></Depart></CheckList></Retour>");
        CheckListFdrManager manager = CheckListFdrManager.getInstance();
        manager.configureManager(folder);
        assertTrue(manager.getCheckListFDRFromNet("356000000000001", 12, 0));

        assertTrue(manager.getCheckListFDRFromNet("356000000000001", 12, 0));

        assertTrue(server.lastQuery("mob_checklist.php").contains("versionliste=1377271645&md5=c0ffee"));
    }

    @Test
    public void theSwitchRouteSheetChecklistKeepsTheMd5OfTheServer() {
        DAOCheckListFDR dao = new DAOCheckListFDR();
        dao.configure(RuntimeEnvironment.getApplication(), folder);

        dao.parseServerResponse("<Retour><CheckList ver=\"1377271645\" md5=\"c0ffee\">"
                + "<Depart><cl Id=\"2\" Nom=\"Exterieur\" St=\"0\" Bl=\"0\"/></Depart></CheckList></Retour>");

        assertEquals("c0ffee", dao.getActualMd5());
    }

    @Test
    public void dasriRoundsAreDownloadedWithTheirStops() {
        server.answers.put("mob_dasri_tournees.php", "<Retour><DasriTournees ver=\"1229814\" md5=\"09dc\">"
                + "<tournee id=\"1\" lib=\"Tournee hopitaux\" dhdt=\"2018-07-02 09:30:00\" dhft=\"2018-07-02 17:30:00\" nb=\"0\" durt=\"28800\" distt=\"15000\" mc=\"6\" chfid=\"2\" zdid=\"0\" zaid=\"0\">"
                + "<poi tpid=\"4\" id=\"21\" ord=\"2\" zid=\"2\"><cmd id=\"4\" ref=\"Jetables\" srv=\"Pharmacie\" hd=\"07:00:00\" hf=\"07:00:00\" ds=\"2018-06-06\" js=\"Wed\" cr=\"3\" cnr=\"2\">"
                + "<cont_type id=\"12\" nb=\"5\" act=\"REPRISE\"/></cmd></poi>"
                + "<poi tpid=\"5\" id=\"20\" ord=\"1\" zid=\"1\"/></tournee></DasriTournees></Retour>");
        DasriRoundManager manager = DasriRoundManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getRoundFromNet("356000000000001", 12));

        Round round = manager.getAllRounds().get(0);
        assertEquals(2, round.getListRoundPOI().size());
        manager.organizeRoundPOIByCollectOrder(round);
        assertEquals(20, round.getListRoundPOI().get(0).getId());
        assertEquals(1, round.getListRoundPOI().get(1).getListOfOrders().size());
        assertEquals(round.getListRoundPOI().get(0), manager.getNextRoundPoiExpectedInRound(round));
    }

    @Test
    public void aDasriRoundKeepsTheStopsAfterAGapInPositionsAndThoseWithoutOne() {
        server.answers.put("mob_dasri_tournees.php", "<Retour><DasriTournees ver=\"1229816\" md5=\"09de\">"
                + "<tournee id=\"1\" lib=\"Tournee hopitaux\" dhdt=\"2018-07-02 09:30:00\" dhft=\"2018-07-02 17:30:00\" nb=\"0\" durt=\"28800\" distt=\"15000\" mc=\"6\" chfid=\"2\" zdid=\"0\" zaid=\"0\">"
                + "<poi tpid=\"4\" id=\"21\" ord=\"4\" zid=\"2\"/><poi tpid=\"5\" id=\"20\" ord=\"1\" zid=\"1\"/>"
                + "</tournee></DasriTournees></Retour>");
        DasriRoundManager manager = DasriRoundManager.getInstance();
        manager.configureManager(folder);
        manager.getRoundFromNet("356000000000001", 12);
        Round round = manager.getAllRounds().get(0);
        RoundPOI added = new RoundPOI(); // a stop the crew adds, as the POI selection screen does
        added.setId(22);
        round.getListRoundPOI().add(added);

        manager.organizeRoundPOIByCollectOrder(round);

        assertEquals(3, round.getListRoundPOI().size());
        assertEquals(20, round.getListRoundPOI().get(0).getId());
        assertEquals(21, round.getListRoundPOI().get(1).getId());
        assertEquals(22, round.getListRoundPOI().get(2).getId());
    }

    @Test
    public void anEmptyDasriRoundListIsStoredWithItsVersion() {
        server.answers.put("mob_dasri_tournees.php", "<Retour><DasriTournees ver=\"1229815\" md5=\"09dd\"></DasriTournees></Retour>");
        DasriRoundManager manager = DasriRoundManager.getInstance();
        manager.configureManager(folder);

        manager.getRoundFromNet("356000000000001", 12);
        manager.getRoundFromNet("356000000000001", 12);

        assertTrue(server.lastQuery("mob_dasri_tournees.php").contains("versionliste=1229815"));
    }

    @Test
    public void dasriPoisWithoutZonesAreDownloaded() {
        server.answers.put("mob_dasri_poi.php", "<Retour><DasriPOIs ver=\"1536883\" md5=\"6012\">"
                + "<poi id=\"20\" cbcode=\"20\" lib=\"Hopital public\" pid=\"1\" uid=\"1\" zid=\"1\"/></DasriPOIs></Retour>");
        DasriPOIManager manager = DasriPOIManager.getInstance();
        manager.configureManager(folder);
        DasriPOIZonesManager.getInstance().configureManager(folder);

        assertTrue(manager.getDasriPOIFromNet("356000000000001", 12));

        assertEquals("Hopital public", manager.getDasriPOIsById(20).getLabel());
    }

    @Test
    public void aDasriPoiChangedOnTheServerIsUpdated() {
        DasriPOIManager manager = DasriPOIManager.getInstance();
        manager.configureManager(folder);
        DasriPOIZonesManager.getInstance().configureManager(folder);
        server.answers.put("mob_dasri_poi.php", "<Retour><DasriPOIs ver=\"1\" md5=\"6012\">"
                + "<poi id=\"20\" cbcode=\"20\" lib=\"Hopital public\" pid=\"1\" uid=\"1\" zid=\"1\"/></DasriPOIs></Retour>");
        manager.getDasriPOIFromNet("356000000000001", 12);
        server.answers.put("mob_dasri_poi.php", "<Retour><DasriPOIs ver=\"2\" md5=\"6013\">"
                + "<poi id=\"20\" cbcode=\"20\" lib=\"Hopital nord\" pid=\"1\" uid=\"1\" zid=\"1\"/></DasriPOIs></Retour>");

        assertTrue(manager.getDasriPOIFromNet("356000000000001", 12));

        assertEquals("Hopital nord", manager.getDasriPOIsById(20).getLabel());
    }

    @Test
    public void aDasriClientWhoseScanModeChangedIsApplied() {
        DasriClientManager manager = DasriClientManager.getInstance();
        manager.configureManager(folder);
        server.answers.put("mob_dasri_clientinfo.php", "<Retour><DasriClients ver=\"1\" md5=\"6012\">"
                + "<DasriClient precb=\"VS\" chfident=\"1\" uicvr=\"1\" uicvnr=\"1\"/></DasriClients></Retour>");
        manager.getDasriCustomerFromNet("356000000000001", 12);
        server.answers.put("mob_dasri_clientinfo.php", "<Retour><DasriClients ver=\"2\" md5=\"6013\">"
                + "<DasriClient precb=\"VS\" chfident=\"1\" uicvr=\"0\" uicvnr=\"1\"/></DasriClients></Retour>");

        assertTrue(manager.getDasriCustomerFromNet("356000000000001", 12));

        assertFalse(manager.isContainerCategoryToScan(true));
    }

    @Test
    public void aContainerCategoryIsToScanWhileNoDasriClientIsKnown() {
        DasriClientManager manager = DasriClientManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.isContainerCategoryToScan(true));
    }

    @Test
    public void zonesAreDownloadedAndLocateAPoint() {
        server.answers.put("mob_zones.php", "<Retour><Zones Version=\"1\" Fichier=\"zones.xml\" ID=\"1\" Nom=\"ListeZones01\" dv=\"2015-09-30 10:50:15\" upt=\"1\">"
                + "<Zone Id=\"1\" IdType=\"25186\" Interne=\"1\" Nom=\"Site Alpha\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.78136\" Y=\"43.93053\" AccesRRX=\"4.78136\" AccesRRY=\"43.93053\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"1 Rue Exemple\"/>"
                + "<Zone Id=\"2\" IdType=\"25186\" Interne=\"1\" Nom=\"Site Beta\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.78576\" Y=\"43.92832\" AccesRRX=\"4.78576\" AccesRRY=\"43.92832\" TypeZone=\"P\" Classe=\"10090\" Polygone=\"(4.806926, 43.928382):(4.808385, 43.929023):(4.810499, 43.929626):(4.812087, 43.929209):(4.810971, 43.928073)\" AdresseAcces=\"2 Rue Exemple\"/>"
                + "</Zones></Retour>");
        ZoneManager manager = ZoneManager.getInstance();
        manager.configureManager(folder, false);

        assertTrue(manager.getZoneFromNet("356000000000001", 12, 3, true));

        assertTrue(server.lastQuery("mob_zones.php").contains("idcategorievehicule=3"));
        assertEquals(2, manager.getAllZone().size());
        Zone polygon = manager.getZoneOfID(2);
        assertEquals("Site Beta", polygon.getName());
        assertEquals(5, polygon.getListOfPolygonPoint().size());
    }

    @Test
    public void aZoneChangedOnTheServerReplacesTheOneKnown() {
        String zone = "<Retour><Zones Version=\"1\" Fichier=\"zones.xml\" ID=\"1\" Nom=\"ListeZones01\" upt=\"1\">"
                + "<Zone Id=\"1\" IdType=\"25186\" Interne=\"1\" Nom=\"NAME\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.78136\" Y=\"43.93053\" AccesRRX=\"4.78136\" AccesRRY=\"43.93053\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"1 Rue Exemple\"/></Zones></Retour>";
        server.answers.put("mob_zones.php", zone.replace("NAME", "Site Alpha"));
        ZoneManager manager = ZoneManager.getInstance();
        manager.configureManager(folder, false);
        assertTrue(manager.getZoneFromNet("356000000000001", 12, 3, true));

        server.answers.put("mob_zones.php", zone.replace("NAME", "Site Alpha Nord"));
        assertTrue(manager.getZoneFromNet("356000000000001", 12, 3, true));

        assertEquals("Site Alpha Nord", manager.getZoneNameOfID(1));
        assertEquals(1, manager.getAllZone().size());
    }

    @Test
    public void aZoneWithoutXAndYDoesNotLoseTheZoneList() {
        server.answers.put("mob_zones.php", "<Retour><Zones Version=\"1\" Fichier=\"zones.xml\" ID=\"1\" Nom=\"ListeZones01\" upt=\"1\">"
                + "<Zone Id=\"1\" IdType=\"25186\" Nom=\"Site Alpha\" X=\"4.78136\" Y=\"43.93053\" AccesRRX=\"4.78136\" AccesRRY=\"43.93053\" TypeZone=\"R\" Rayon=\"50\"/>"
                + "<Zone Id=\"2\" IdType=\"25186\" Nom=\"Site Beta\" AccesRRX=\"4.78576\" AccesRRY=\"43.92832\" TypeZone=\"R\" Rayon=\"50\"/>"
                + "</Zones></Retour>");
        ZoneManager manager = ZoneManager.getInstance();
        manager.configureManager(folder, false);

        assertTrue(manager.getZoneFromNet("356000000000001", 12, 3, true));

        assertEquals(2, manager.getAllZone().size());
        assertEquals("Site Beta", manager.getZoneOfID(2).getName());
    }

    @Test
    public void theRowOfADasriCustomerGivesThatCustomerBack() {
        server.answers.put("mob_dasri_usagers.php", "<Retour><DasriUsagers ver=\"1\" md5=\"6012\">"
                + "<usager id=\"1\" soc=\"Victor Hugo\" siret=\"1\"/><usager id=\"2\" soc=\"Bernard Robert\" siret=\"2\"/>"
                + "</DasriUsagers></Retour>");
        DasriCustomerManager manager = DasriCustomerManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getDasriCustomerFromNet("356000000000001", 12));

        assertEquals(1, manager.getDasriCustomerByPosition(manager.getPositionInListById(1)).getId());
    }

    @Test
    public void matieresAreDownloadedForTheDumpScreens() {
        server.answers.put("mob_matieres.php", "<Retour><Matieres Ver=\"2\">"
                + "<Matiere Id=\"3\" Libelle=\"Verre\" Code=\"VERRE\"/><Matiere Id=\"7\" Libelle=\"Papier\" Code=\"PAPIER\" MasseVolumique=\"0.3\"/>"
                + "</Matieres></Retour>");
        MatiereManager manager = MatiereManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getMatiereFromNet("356000000000001", 12));

        assertEquals(2, manager.getAllMatieres().size());
        assertEquals("Papier", manager.getMatieresById(7).getMatiereLibelle());
        assertEquals(1, manager.getPositionInListById(7));
        assertEquals(-1, manager.getPositionInListById(9));
    }

    @Test
    public void anEmptyMatiereListFromTheServerIsStored() {
        server.answers.put("mob_matieres.php", "<Retour><Matieres Ver=\"3\"/></Retour>");
        MatiereManager manager = MatiereManager.getInstance();
        manager.configureManager(folder);

        assertTrue(manager.getMatiereFromNet("356000000000001", 12));

        assertEquals(0, manager.getAllMatieres().size());
        assertTrue(new File(folder + "Matieres.xml").exists());
    }

    @Test
    public void startingTheMessageThreadTwiceTogetherPollsOnce() throws Exception {
        server.answers.put("mob_get_messages_exp.php", "<Retour><Messages Version=\"1\" Fichier=\"Messages.xml\"/></Retour>");
        MessageManager manager = MessageManager.getInstance();
        manager.configureManager(folder);
        manager.setTimeToWait(10 * 60 * 1000);
        try {
            manager.canRunThread(true);
            manager.canRunThread(true);
            Thread.sleep(2000);
        } finally {
            manager.canRunThread(false);
            manager.stopAllToExit();
        }

        assertEquals(1, server.queries.stream().filter(q -> q.startsWith("mob_get_messages_exp.php")).count());
    }
}
