package fr.garrivex.libdroid_geotransdial.manager.Dasri;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriRound;
import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;
import fr.garrivex.libdroid_geotransdial.manager.RoundZonesManager;
import fr.garrivex.libdroid_geotransdial.object.ClosedRound;
import fr.garrivex.libdroid_geotransdial.object.ContainerType;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriSave;
import fr.garrivex.libdroid_geotransdial.object.Factory;
import fr.garrivex.libdroid_geotransdial.object.Order;
import fr.garrivex.libdroid_geotransdial.object.POI;
import fr.garrivex.libdroid_geotransdial.object.Round;
import fr.garrivex.libdroid_geotransdial.object.RoundPOI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

// manager DASRI pour le suivi des tournées
public class DasriRoundManager extends Manager {

    private static final String DASRI_POI_MANAGER_PREF = "DASRI_POI_MANAGER_PREF";
    private static final String FLOW_REQUEST = "mob_dasri_tournees";
    private static final String MISSION_RECEIVED = "";
    /**
     * The current environment id is appended on each use, so each environment keeps its own
     * last-modification date.
     */
    private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
    public static final int STATE_NO_STATE = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_CLOSED = 2;

    private ArrayList<Round> listRound = null;
    private HashMap<Integer, Round> hashMapDasriRound = null;
    private ClosedRound closedRound;
    private Round currentRound = null; // tournée sélectionnée
    private RoundPOI currentRoundPOI = null; // point de collecte courant de la tournée
    private POI selectedPOI = null; // sert à la création d'une nouvelle POI
    private DAODasriRound daoDasriRound;
    private volatile Thread mThreadGetRounds;
    private volatile boolean mOnFonction;
    private RoundState currentRoundState = null; // indication sur l'état de l'appli afin de lancer la bonne vue lorsque l'application est fermée/réouverte en urgence
    private RoundState previousRoundState = null; // précédent état de l'appli, utilisé lorsqu'on met l'appli en pause
    private int time2Sleep = 50000; // temps entre chaque requête de tournée au serveur

    /**
     * The value is stored with the instance state so the matching screen can be reopened after the
     * app was closed. pause is the value used while previousRoundState holds the state to return
     * to.
     */
    public enum RoundState {authentication, roundSelection, loadingUnloadingFactory, navigationToClient, loadingUnloadingClient, navigationToFactory, pause}

    /**
     * One instance per class in the shared INSTANCES_MAP. Creation is synchronized on the class so
     * that concurrent callers get the same object.
     */
    public static DasriRoundManager getInstance() {
        synchronized (DasriRoundManager.class) {
            if (!INSTANCES_MAP.containsKey(DasriRoundManager.class)) {
                INSTANCES_MAP.put(DasriRoundManager.class, new DasriRoundManager());
            }
            return (DasriRoundManager) INSTANCES_MAP.get(DasriRoundManager.class);
        }
    }

    /**
     * Rebuilds the list by walking positions 1 to the highest one, and keeping each RoundPOI whose
     * position matches. For example, positions [3, 1, 2] become [1, 2, 3] and [5, 1] become
     * [1, 5]. A RoundPOI without a position (below 1, as a stop added during the round) goes
     * last, in its original order. Entries sharing a position are all kept, in their original
     * order.
     */
    public void organizeRoundPOIByCollectOrder(Round round) {
        ArrayList<RoundPOI> listRoundPOITemp = new ArrayList<>(); // liste temporaire des RoundPOI
        int maxPosition = 0;
        for (RoundPOI roundPOI : round.getListRoundPOI()) {
            maxPosition = Math.max(maxPosition, roundPOI.getPosition());
        }
        for (int i = 0; i < maxPosition; i++) {
            for (RoundPOI roundPOI : round.getListRoundPOI()) {
                if (roundPOI.getPosition() == i + 1) {
                    listRoundPOITemp.add(roundPOI);
                }
            }
        }
        for (RoundPOI roundPOI : round.getListRoundPOI()) {
            if (roundPOI.getPosition() < 1) {
                listRoundPOITemp.add(roundPOI);
            }
        }
        round.setListRoundPOI(listRoundPOITemp);
    }

    /**
     * The RoundPOI id is used as the POI id in DasriPOIManager. When the POI or its customer is
     * unknown, the function falls back to "Inconnu".
     */
    public String getCustomerNameForRoundPOI(RoundPOI roundPOI) {
        String name = "Inconnu";

        // on récupère le POI associé au RoundPOI afin d'avoir l'id customer
        if (DasriPOIManager.getInstance().getDasriPOIsById(roundPOI.getId()) != null) {
            int idCustomer = DasriPOIManager.getInstance().getDasriPOIsById(roundPOI.getId()).getCustomerId();
            if (DasriCustomerManager.getInstance().getDasriCustomersById(idCustomer) != null) {
                name = DasriCustomerManager.getInstance().getDasriCustomersById(idCustomer).getCompanyName();
            }
        }

        return name;
    }

    public String getPOILabelForRoundPOI(RoundPOI roundPOI) {
        if (DasriPOIManager.getInstance().getDasriPOIsById(roundPOI.getId()) != null) {
            return DasriPOIManager.getInstance().getDasriPOIsById(roundPOI.getId()).getLabel();
        }
        return "Point de collecte inconnu";
    }

    public String getZoneNameForRoundPOI(RoundPOI roundPOI) {
        if (RoundZonesManager.getInstance().getRoundZoneById(roundPOI.getZoneId()) != null) {
            return RoundZonesManager.getInstance().getRoundZoneById(roundPOI.getZoneId()).getName();
        }
        return "Zone inconnue";
    }

    //-- permet de récupérer le POI attendu suivant -----------------------------------------------------------
    public RoundPOI getNextRoundPoiExpectedInRound(Round round) {
        // Relies on the list already being in collect order, as produced by
        // organizeRoundPOIByCollectOrder. Returns null when every RoundPOI is closed or the list
        // is empty.
        for (RoundPOI roundPOI : round.getListRoundPOI()) {
            if (roundPOI.getState() != STATE_CLOSED)
                return roundPOI;
        }

        return null;
    }

    public RoundPOI getNextRoundPoiExpectedInCurrentRound() {
        return getNextRoundPoiExpectedInRound(getCurrentRound());
    }

    /**
     * Requires a current round. A round with no RoundPOI, or with no orders, counts as all closed.
     */
    public boolean checkIfAllOrdersOfCurrentRoundAreClosed() {
        Round round = getCurrentRound();

        for (RoundPOI roundPOI : round.getListRoundPOI()) {
            for (Order order : roundPOI.getListOfOrders()) {
                if (!order.isClosed())
                    return false;
            }
        }
        return true;
    }

    /**
     * Matches on RoundPOI id only and stops at the first hit.
     */
    public boolean checkPresenceOfRoundPOIInRoundById(Round round, int idRoundPOI) {
        for (RoundPOI roundPOI : round.getListRoundPOI()) {
            if (idRoundPOI == roundPOI.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires a current round. An empty round counts as all closed.
     */
    public boolean checkIfAllPOIAreClosedForCurrentRound() {
        Round round = getCurrentRound();
        for (RoundPOI roundPOI : round.getListRoundPOI()) {
            if (roundPOI.getState() != STATE_CLOSED) { // if a POI is not closed
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the round's list order.
     */
    public List<RoundPOI> getAllNotClosedRoundPOIOfCurrentRound() {
        Round round = getCurrentRound();
        List<RoundPOI> listRoundPOI = new ArrayList<>();
        for (RoundPOI roundPOI : round.getListRoundPOI()) {
            if (roundPOI.getState() != STATE_CLOSED) { // if a POI is not completely closed (and all Orders are closed)
                listRoundPOI.add(roundPOI);
            }
        }
        return listRoundPOI;
    }

    /**
     * Keeps the order of RoundPOI first, then the order of orders within each RoundPOI.
     */
    public List<Order> getAllOpenedOrdersOfCurrentRound() {
        List<Order> listOrders = new ArrayList<>();
        Round round = getCurrentRound();
        for (RoundPOI roundPOI : round.getListRoundPOI()) {
            for (Order order : roundPOI.getListOfOrders()) {
                if (!order.isClosed())
                    listOrders.add(order);
            }
        }
        return listOrders;
    }

    /**
     * Adds the container counts whose action matches exactly (case-sensitive) and whose type is
     * reusable when forGiveReusable is true, or single-use when it is false. The type lookup
     * result is dereferenced directly, so every typeId must be known to DasriContainerTypeManager.
     * For example, an order with 3 reusable REPRISE and 2 single-use DEPOSE counts 3 toward
     * reusable-to-recover and 2 toward single-use-to-give.
     */
    private int calculateTheTotalOfContainerWithAction(Round round, String action, boolean forGiveReusable) {
        int total = 0;
        for (RoundPOI roundPOI : round.getListRoundPOI()) {
            for (Order order : roundPOI.getListOfOrders()) {
                for (ContainerType containerType : order.getListContainerTypes()) {
                    // ajout si le type de container correspond au bon type (don => reusable ou single-usage) et si l'action correspond
                    if (containerType.getActionToDo().equals(action)) {
                        if (forGiveReusable) {
                            if (DasriContainerTypeManager.getInstance().getDasriContainerTypeById(containerType.getTypeId()).isReusable())
                                total += containerType.getNumberOfContainers();
                        } else {
                            if (!DasriContainerTypeManager.getInstance().getDasriContainerTypeById(containerType.getTypeId()).isReusable())
                                total += containerType.getNumberOfContainers();
                        }
                    }
                }
            }
        }
        return total;
    }

    public int calculateTheTotalOfReusableToGive(Round round) {
        return calculateTheTotalOfContainerWithAction(round, "DEPOSE", true);
    }

    public int calculateTheTotalOfSingleUsageToGive(Round round) {
        return calculateTheTotalOfContainerWithAction(round, "DEPOSE", false);
    }

    public int calculateTheTotalOfReusableToRecover(Round round) {
        return calculateTheTotalOfContainerWithAction(round, "REPRISE", true);
    }

    public int calculateTheTotalOfSingleUsageToRecover(Round round) {
        return calculateTheTotalOfContainerWithAction(round, "REPRISE", false);
    }


    /**
     * Same rule as calculateTheTotalOfContainerWithAction, limited to the orders of one RoundPOI.
     */
    private int getNumberOfContainerToGiveWithAction(RoundPOI roundPOI, String action, boolean forGiveReusable) {
        int nb = 0;
        // parcours des commandes du POI (des ses POI (Round POI))
        for (Order order : roundPOI.getListOfOrders()) {
            // parcours des types de containers de la commande
            for (ContainerType containerType : order.getListContainerTypes()) {
                // ajout si le type de container correspond au bon type (don => reusable ou single-usage) et si l'action correspond
                if (containerType.getActionToDo().equals(action)) {
                    if (forGiveReusable) {
                        if (DasriContainerTypeManager.getInstance().getDasriContainerTypeById(containerType.getTypeId()).isReusable())
                            nb += containerType.getNumberOfContainers();
                    } else {
                        if (!DasriContainerTypeManager.getInstance().getDasriContainerTypeById(containerType.getTypeId()).isReusable())
                            nb += containerType.getNumberOfContainers();
                    }
                }
            }
        }

        return nb;
    }

    public int getNumberOfReusableContainerToGive(RoundPOI roundPOI) {
        return getNumberOfContainerToGiveWithAction(roundPOI, "DEPOSE", true);
    }

    public int getNumberOfReusableContainerToRecover(RoundPOI roundPOI) {
        return getNumberOfContainerToGiveWithAction(roundPOI, "REPRISE", true);
    }

    public int getNumberOfSingleUsageContainerToGive(RoundPOI roundPOI) {
        return getNumberOfContainerToGiveWithAction(roundPOI, "DEPOSE", false);
    }

    public int getNumberOfSingleUsageContainerToRecover(RoundPOI roundPOI) {
        return getNumberOfContainerToGiveWithAction(roundPOI, "REPRISE", false);
    }

    // configuration du manager
    @Override
    public void configureManager(String flowFileType) {
        LOG.debug("configure " + getClass().getSimpleName());
        super.configureManager(flowFileType); // utile pour mém. load instance

        // on vide les listes existante au cas où certaines données aurait été descendue du net avant la configuration (trigger du worker pour récup. un nouveau manager)
        listRound = null;
        hashMapDasriRound = null;

        // initialisation du DAO
        daoDasriRound = new DAODasriRound();
        // The DAO must be configured before getClosedRoundDataFromFile, which reads through it.
        daoDasriRound.configure(mContext, flowFileType);

        // récupération du fichier des tournées fermées pour le client (batch mode)
        getClosedRoundDataFromFile();
    }

    // arrêt du service
    @Override
    public void stopAllToExit() {
        // Clearing the flag lets the loop end. The interrupt cuts short a pending sleep.
        synchronized (this) {
            changeOnFonction(false);
            if (mThreadGetRounds != null) {
                mThreadGetRounds.interrupt();
                mThreadGetRounds = null;
            }
        }
    }

    // évènement déclenché à la sauvegarde du manager
    @Override
    public void saveInstanceState(Bundle state) {
        // Every key written here must match the key read in restoreInstanceState.
        Log.d("DLOG", getClass().getSimpleName() + ": Saving instance");

        // All puts share one try block, so the first failing put skips every value after it. Only
        // a single error line is logged.
        try {
            // liste des paramètres à sauvegarder
            // les barcodes préfixes et les listes de contenants sont dans le ctn manager mais y sont gettés et settés via le dasri round manager => même élement
            state.putSerializable("current_round", getCurrentRound());
            state.putSerializable("current_round_poi", getCurrentRoundPOI());
            state.putSerializable("selected_poi", getSelectedPOI());
            state.putSerializable("round_state", currentRoundState);
            state.putSerializable("previous_round_state", previousRoundState);
            state.putString("dasri_barcode_prefix", DasriManagement.getDasriBarCodePrefix()); // contient le préfixe barcodes et le compteur
            state.putSerializable("vehicle_inventory", ContainerManager.getInstance().getVehicleInventory());
            state.putSerializable("list_containers_to_load", ContainerManager.getInstance().containersToLoad); // liste temporaire des contenants chargés (factory)
            state.putSerializable("list_containers_to_unload", ContainerManager.getInstance().containersToUnload); // liste temporaire des contenants déchargés (client)
            // sauvegarde de l'activation du mode action du ctn manager ; en cas d'erreur, l'exception catch se déclenche
            state.putBoolean("action_mode_activated", ContainerManager.getInstance().actionModeActivated);
            state.putSerializable("current_factory", DasriFactoryManager.getInstance().getCurrentFactory());

        } catch (Exception ex) {
            LOG.error(getClass().getSimpleName() + ": Error saving instance");
        }
    }

    // évènement déclenché à la restauration du manager
    @SuppressWarnings("unchecked")
    @Override
    public void restoreInstanceState(Bundle state) {
        Log.d("DLOG", getClass().getSimpleName() + ": Restoring instance");

        // A failure on any key skips the remaining restores and the UrlAndPathManager
        // configuration at the end.
        try {
            // récup des objets sauvegardés
            setCurrentRound((Round) state.getSerializable("current_round"));
            setCurrentRoundPOI((RoundPOI) state.getSerializable("current_round_poi"));
            setSelectedPOI((POI) state.getSerializable("selected_poi"));
            // Assigned directly, unlike setCurrentRoundState, so previousRoundState is restored
            // from its own key.
            currentRoundState = (RoundState) state.getSerializable("round_state");
            previousRoundState = (RoundState) state.getSerializable("previous_round_state");
            DasriManagement.setDasriBarCodePrefix(state.getString("dasri_barcode_prefix"));
            ContainerManager.getInstance().setVehicleInventory((ArrayList) state.getSerializable("vehicle_inventory"));
            // The lists are assigned back into ContainerManager's fields. Their contents are
            // whatever the Bundle returns.
            ContainerManager.getInstance().containersToLoad = (ArrayList) state.getSerializable("list_containers_to_load");
            ContainerManager.getInstance().containersToUnload = (ArrayList) state.getSerializable("list_containers_to_unload");
            ContainerManager.getInstance().setActionModeActivated(state.getBoolean("action_mode_activated"));
            DasriFactoryManager.getInstance().setCurrentFactory((Factory) state.getSerializable("current_factory"));

            // appel config manager afin de charger la bonne url dans le cadre du mode démo
            UrlAndPathManager.getInstance().configureManager("");

        } catch (Exception ex) {
            LOG.error(getClass().getSimpleName() + ": Error restoring instance");
        }
    }

    //-------------------------------------------------------------------------------------
    public boolean getRoundFromNet(String _IMEI, long idClient) {
        // Called first so that listRound and hashMapDasriRound are loaded before new rounds are
        // merged into them.
        getAllRounds(); // check si la liste de tournées est chargée ou non
        ArrayList<Round> listReceivedRound = new ArrayList<>();
        boolean newDone = false; // indique s'il y a de nouvelles Round
        String responseFromServer = "";

        // date afin de rechercher les nouveautés seulement
        String dateLastModificationOfData = getLastDateModif();

        // construction de l'url pour le service mob_dasri_tournees et encodage de l'url en UTF8
        String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + FLOW_REQUEST + ".php?imei=" + _IMEI + "&idclient=" + idClient + "&dhlastmodif=" + dateLastModificationOfData + "&dtype=2" + "&versionliste=" + daoDasriRound.getActualVersion() + "&compression=zip");
        LOG.debug("URL " + daoDasriRound.getFileNameWithoutExtension() + ": " + url);

        // récupération de la requête serveur (ou flux)
        try {
            // en mode démo, on utilise l'exemple en dur disponible ici
            if (isDemo) {
                Log.d("DLOG", getClass().getSimpleName() + ": use demo example");
                // This hard-coded response goes through the same parser as the downloaded file, so
                // it must keep the structure parseServerResponse expects.
                responseFromServer = "<Retour>\n" + "<DasriTournees ver=\"1229814\" md5=\"09dc3ae1ff8b5bacadc31b063aaaa638\">\n" + "<tournee id=\"1\" lib=\"Tournée hôpitaux 1\" dhdt=\"2018-07-02 09:30:00\" dhft=\"2018-07-02 17:30:00\" nb=\"0\" durt=\"28800\" distt=\"15000\" mc=\"6\" chfid=\"2\" zdid=\"0\" zaid=\"0\">\n" + "<poi tpid=\"4\" id=\"20\" ord=\"1\" zid=\"1\">\n" + "<cmd id=\"2\" ref=\"Dasri contenants mixtes 1\" srv=\"Geriatrie\" hd=\"07:00:00\" hf=\"07:00:00\" ds=\"2018-07-02\" js=\"Wed\" cr=\"3\" cnr=\"2\">\n" + "<cont_type id=\"12\" nb=\"3\" act=\"REPRISE\"/>\n" + "<cont_type id=\"11\" nb=\"2\" act=\"DEPOSE\"/>\n" + "<cont_type id=\"1\" nb=\"2\" act=\"DEPOSE\"/>\n" + "</cmd>\n" + "<cmd id=\"3\" ref=\"Dasri contenants mixtes 2\" srv=\"Cardiovasculaire\" hd=\"07:15:00\" hf=\"07:15:00\" ds=\"2018-06-06\" js=\"Mon\" cr=\"2\" cnr=\"2\">\n" + "<cont_type id=\"11\" nb=\"2\" act=\"DEPOSE\"/>\n" + "<cont_type id=\"12\" nb=\"2\" act=\"DEPOSE\"/>\n" + "<cont_type id=\"1\" nb=\"2\" act=\"REPRISE\"/>\n" + "</cmd>\n" + "</poi>\n" + "</tournee>\n" + "<tournee id=\"2\" lib=\"Tournée des pharmacies 1\" dhdt=\"2018-06-03 09:30:00\" dhft=\"2018-07-03 16:30:00\" nb=\"0\" durt=\"25200\" distt=\"37000\" mc=\"6\" chfid=\"2\" zdid=\"0\" zaid=\"0\">\n" + // essai POI par défaut debut
                        "<poi tpid=\"4\" id=\"21\" ord=\"2\" zid=\"2\">\n" + "<cmd id=\"4\" ref=\"Dasri contenants jetables 1\" srv=\"Pharmacie\" hd=\"07:00:00\" hf=\"07:00:00\" ds=\"2018-06-06\" js=\"Wed\" cr=\"3\" cnr=\"2\">\n" + "<cont_type id=\"12\" nb=\"5\" act=\"REPRISE\"/>\n" + "<cont_type id=\"11\" nb=\"4\" act=\"DEPOSE\"/>\n" + "</cmd>\n" + "</poi>\n" + // essai POI par défaut fin
                        "<poi tpid=\"4\" id=\"22\" ord=\"1\" zid=\"3\">\n" + "<cmd id=\"6\" ref=\"Dasri contenants jetables 2\" srv=\"Pharmacie\" hd=\"07:00:00\" hf=\"07:00:00\" ds=\"2018-06-06\" js=\"Wed\" cr=\"3\" cnr=\"2\">\n" + "<cont_type id=\"12\" nb=\"3\" act=\"REPRISE\"/>\n" + "</cmd>\n" + "</poi>\n" + "<poi tpid=\"4\" id=\"23\" ord=\"3\" zid=\"4\">\n" + "<cmd id=\"8\" ref=\"Dasri contenants jetables 3\" srv=\"Pharmacie\" hd=\"07:00:00\" hf=\"07:00:00\" ds=\"2018-06-06\" js=\"Wed\" cr=\"3\" cnr=\"2\">\n" + "<cont_type id=\"12\" nb=\"4\" act=\"REPRISE\"/>\n" + "<cont_type id=\"12\" nb=\"2\" act=\"DEPOSE\"/>\n" + "</cmd>\n" + "</poi>\n" + "</tournee>\n" + "<tournee id=\"3\" lib=\"Tournée des centres\" dhdt=\"2018-07-01 08:20:00\" dhft=\"2018-07-03 19:30:00\" nb=\"0\" durt=\"18500\" distt=\"56300\" mc=\"6\" chfid=\"2\" zdid=\"0\" zaid=\"0\">\n" + "<poi tpid=\"4\" id=\"24\" ord=\"1\" zid=\"5\">\n" + "<cmd id=\"10\" ref=\"Dasri contenants mixtes 1\" srv=\"Hemodialyse\" hd=\"07:00:00\" hf=\"07:00:00\" ds=\"2018-06-06\" js=\"Wed\" cr=\"3\" cnr=\"2\">\n" + "<cont_type id=\"12\" nb=\"2\" act=\"REPRISE\"/>\n" + "<cont_type id=\"12\" nb=\"1\" act=\"DEPOSE\"/>\n" + "<cont_type id=\"1\" nb=\"2\" act=\"DEPOSE\"/>\n" + "<cont_type id=\"1\" nb=\"1\" act=\"REPRISE\"/>\n" + "</cmd>\n" + "</poi>\n" + "<poi tpid=\"4\" id=\"25\" ord=\"2\" zid=\"6\">\n" + "<cmd id=\"10\" ref=\"Dasri contenants jetables 1\" srv=\"Santé\" hd=\"07:00:00\" hf=\"07:00:00\" ds=\"2018-06-06\" js=\"Wed\" cr=\"3\" cnr=\"2\">\n" + "<cont_type id=\"12\" nb=\"1\" act=\"REPRISE\"/>\n" + "<cont_type id=\"12\" nb=\"2\" act=\"DEPOSE\"/>\n" + "<cont_type id=\"11\" nb=\"1\" act=\"DEPOSE\"/>\n" + "</cmd>\n" + "</poi>\n" + "</tournee>\n" + // POI de test tournée
                        "<tournee id=\"4\" lib=\"Tournée de Test\" dhdt=\"2018-07-01 09:30:00\" dhft=\"2018-07-03 19:30:00\" nb=\"0\" durt=\"18500\" distt=\"56300\" mc=\"6\" chfid=\"2\" zdid=\"0\" zaid=\"0\">\n" + "<poi tpid=\"4\" id=\"24\" ord=\"1\" zid=\"5\">\n" + "<cmd id=\"10\" ref=\"Dasri contenants mixtes 1\" srv=\"Hemodialyse\" hd=\"07:00:00\" hf=\"07:00:00\" ds=\"2018-06-06\" js=\"Wed\" cr=\"3\" cnr=\"2\">\n" + "<cont_type id=\"11\" nb=\"4\" act=\"REPRISE\"/>\n" + "<cont_type id=\"11\" nb=\"2\" act=\"DEPOSE\"/>\n" + "</cmd>\n" + "</poi>\n" + "<poi tpid=\"4\" id=\"25\" ord=\"2\" zid=\"6\">\n" + "<cmd id=\"10\" ref=\"Dasri contenants jetables 1\" srv=\"Santé\" hd=\"07:00:00\" hf=\"07:00:00\" ds=\"2018-06-06\" js=\"Wed\" cr=\"3\" cnr=\"2\">\n" + "<cont_type id=\"11\" nb=\"4\" act=\"REPRISE\"/>\n" + "<cont_type id=\"11\" nb=\"2\" act=\"DEPOSE\"/>\n" + "</cmd>\n" + "</poi>\n" + "</tournee>\n" +
                        "<tournee id=\"5\" lib=\"Tournée incomplete\" dhdt=\"2018-08-01 09:30:00\" dhft=\"2018-08-03 19:30:00\" nb=\"0\" durt=\"18500\" distt=\"56300\" mc=\"6\" chfid=\"2\" zdid=\"0\" zaid=\"0\">\n" + "</tournee>\n" + "<TourneesZones>\n" + "<Zone Id=\"0\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Centre de traitement\" Y=\"33.884280\" X=\"-6.821732\" Rayon=\"50\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n" + "<Zone Id=\"1\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Hopital public Hay Said HAJJI, SALE\" Y=\"34.074553\" X=\"-6.786069\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n" + "<Zone Id=\"2\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Avenue Al Kifah, RABAT\" Y=\"33.990707\" X=\"-6.871719\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n" + "<Zone Id=\"3\" IdCategorie=\"1524\" IdType=\"1695\" Nom=\"Place Beni Yznasen, RABAT\" Y=\"33.986542\" X=\"-6.850331\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"382992\" AccesRRY=\"4425335\" Interne=\"0\"/>\n" + "<Zone Id=\"4\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Avenue Michlifen, RABAT\" Y=\"33.993482\" X=\"-6.847875\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n" + "<Zone Id=\"5\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Route de RABAT, SALE\" Y=\"33.989559\" X=\"-6.853340\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n" + "<Zone Id=\"6\" IdCategorie=\"478\" IdType=\"21293\" Nom=\"Route de RABAT, BOUKNADEL\" Y=\"33.987514\" X=\"-6.855359\" Rayon=\"20\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n" + "</TourneesZones>\n" + "</DasriTournees>\n" + "</Retour>";

            } else { // mode normal
                Log.d("DLOG", getClass().getSimpleName() + ": use file");
                responseFromServer = FileTools.getFileOrExecute(url, daoDasriRound.getPathToFolder(), daoDasriRound.getFileNameWithoutExtension());
            }
        } catch (Exception e) {
            LOG.error(getClass().getSimpleName() + " error in getFromNet in part \"get response server\" : " + e.getMessage());
        }

        //-- parse du buffer renvoyé par le serveur
        try {
            // parsing de la réponse serveur en récupérant la liste des nouveaux POI
            listReceivedRound = daoDasriRound.parseServerResponse(responseFromServer);

            //-- ajout des Round reçues à la liste en cours ----------------------
            if (listReceivedRound.size() > 0) {
                synchronized (this) {
                    if (listRound == null)
                        listRound = new ArrayList<>();
                    for (Round round : listReceivedRound) {
                        // si l'id de la Round n'est pas déjà dans la liste :
                        if (!hashMapDasriRound.containsKey(round.getId())) {
                            listRound.add(round);
                            hashMapDasriRound.put(round.getId(), round);
                            newDone = true;
                        }
                    }
                }
                // The date is saved whenever the response held at least one round, even if every
                // id was already known. A response with no rounds leaves the date unchanged, so
                // the next request asks again from the same point.
                saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss")); // mis à jour de la MAJ
            }

            // initialisation du singleton Zone sur les données obtenues des Tournée (zones DASRI particulieres)
            Log.d("DLOG", "Instanciate RoundZones manager !");
            // Zones are loaded only after a parse that did not throw. A parse exception skips this
            // call.
            RoundZonesManager.getInstance().getRoundZonesFromFile(); // -> le get nous configure le manager qui va nous permettre, en offline (ou non), de charger les Zones associées aux POI/Tournée DASRI

        } catch (Exception ex) {
            LOG.error(getClass().getSimpleName() + " error in getFromNet in part \"parse response server\" : " + ex.getMessage());
            StackTraceElement[] temp = ex.getStackTrace();
            for (StackTraceElement ste : temp) {
                LOG.error("-> " + ste.toString());
            }
        }

        return newDone;
    }

    private static String getDateLastModifPref() {
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    //-- retourne la date dernière modification-------------
    private String getLastDateModif() {
        // The default is the epoch formatted in UTC, "1970-01-01 00:00:00", so a first request
        // asks for all data.
        String lastDateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

        try {
            SharedPreferences prefPoiManager = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);

            // On the first call the default is written to the preferences, so later calls take the
            // else branch.
            if (!prefPoiManager.contains(getDateLastModifPref())) {
                // si l'info n'est pas encore sauvée, on la sauve
                saveDateLastModif(lastDateModif);

            } else { // sinon on récupère l'info sauvée
                lastDateModif = prefPoiManager.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
                // compatibilité avec anciennes versions (date par défaut à 0 et non au format original : 1970-01-01...)
                if (lastDateModif.equals("0")) {
                    lastDateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
                }
            }
        } catch (Exception e) {
            LOG.error("error in getLastDateModif : " + e.getMessage());
        }

        return lastDateModif;
    }

    //------------------------------------------------
    // récupère le fichier des données des tournées fermées (batch)
    public void getClosedRoundDataFromFile(){
        // After this call closedRound is never null. A missing file gives an empty ClosedRound.
        if(daoDasriRound.getClosedRoundDataFromFile() != null)
            closedRound = daoDasriRound.getClosedRoundDataFromFile();
        else
            closedRound = new ClosedRound();
    }

    public void addClosedRoundAndUpdateClosedRoundsFile(int idRound, String roundMission) {
        daoDasriRound.addClosedRoundAndUpdateClosedRoundsFile(idRound, roundMission);
    }

    public void updateClosedRoundsFile(){
        daoDasriRound.updateClosedRoundsFile();
    }

    public void deleteCurrentRoundSaveFlowFile() {
        daoDasriRound.deleteCurrentRoundFlowFile();
    }

    /**
     * Snapshots the current round, state, RoundPOI, container lists and factory into one
     * DasriSave, then writes it through saveRoundToFlow.
     */
    public void createTheDasriSave(){
        DasriSave save = new DasriSave();
        save.setRoundSaved(getCurrentRound());
        save.setVehicleInventorySave(ContainerManager.getInstance().getVehicleInventory());
        save.setRoundState(getCurrentRoundState());
        save.setRoundPOI(getCurrentRoundPOI());
        save.setContainersToLoad(ContainerManager.getInstance().containersToLoad);
        save.setContainersToUnload(ContainerManager.getInstance().containersToUnload);
        save.setCurrentFactory(DasriFactoryManager.getInstance().getCurrentFactory());
        saveRoundToFlow(save);
    }

    /**
     * <p/>
     * Sauvegarde le flux de la tournée selectionné
     *
     * @param round : à sauvegarder
     */
    public void saveRoundToFlow(DasriSave round) {
        // A save without an inventory takes the ContainerManager inventory at the time of the
        // call.
        if(round.getVehicleInventorySave() == null){
            round.setVehicleInventorySave(ContainerManager.getInstance().getVehicleInventory());
        }
        daoDasriRound.saveRoundToFlow(round);
    }


    /**
     * Vérifie si il y a une tournée en cours dans le flux
     *
     * @return boolean
     */
    public boolean checkPresenceOfCurrentRoundFlow() {
        return daoDasriRound.checkPresenceOfCurrentRoundFlow();
    }


    /**
     * Récupère la tournée en cours enregistrée dans le fichier flux
     *
     * @return DasriSave
     */
    public DasriSave getCurrentRoundFlowToObject() {
        return daoDasriRound.getCurrentRoundFlowToObject();
    }

    //---------------------------------------------
    private boolean saveDateLastModif(String dateLastModif) {
        boolean bReturn = false;
        try {
            SharedPreferences prefPoiManager = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editorPoiManager = prefPoiManager.edit();
            editorPoiManager.putString(getDateLastModifPref(), dateLastModif);
            editorPoiManager.commit();
            bReturn = true;
        } catch (Exception e) {
            LOG.error("error in saveDateLastModif : " + e.getMessage());
        }
        return bReturn;
    }

    public synchronized ArrayList<Round> getAllRounds() {
        LOG.debug("get all " + daoDasriRound.getFileNameWithoutExtension());
        // This is a lazy load. When the DAO returns null, a new empty list is returned but
        // listRound stays null, so the next call tries the DAO again. The id map is filled in the
        // same pass. A copy of the list is returned, so the polling thread can add to the cache
        // while a caller iterates it.
        if (listRound == null) {
            listRound = daoDasriRound.getAllRound();
            LOG.debug("DAO give all " + daoDasriRound.getFileNameWithoutExtension());
            if (hashMapDasriRound == null)
                hashMapDasriRound = new HashMap<>();
            if (listRound == null)
                return new ArrayList<>();
            for (Round currentRound : listRound) {
                hashMapDasriRound.put(currentRound.getId(), currentRound);
            }
        }
        return new ArrayList<>(listRound);
    }
    /**
     * Returns the index of the first round with this id, or -1 when the id is absent or nothing
     * could be loaded. It loads lazily, the same way getAllRounds does.
     */
    public synchronized int getPositionInListById(int id) {
        LOG.debug("get all " + daoDasriRound.getFileNameWithoutExtension());
        if (listRound == null) {
            listRound = daoDasriRound.getAllRound();
            LOG.debug("DAO give all " + daoDasriRound.getFileNameWithoutExtension());
            if (hashMapDasriRound == null)
                hashMapDasriRound = new HashMap<>();
            if (listRound == null)
                return -1;
            for (Round currentRound : listRound) {
                hashMapDasriRound.put(currentRound.getId(), currentRound);
            }
        }
        for (Round currentRound : listRound) {
            if (currentRound.getId() == id) {
                return listRound.indexOf(currentRound);
            }
        }
        return -1;
    }
    /**
     * Returns null when the id is unknown or when the DAO returned no list.
     */
    public synchronized Round getRoundsById(int id) {
        LOG.debug("get all " + daoDasriRound.getFileNameWithoutExtension());
        if (listRound == null) {
            listRound = daoDasriRound.getAllRound();
            LOG.debug("DAO give all " + daoDasriRound.getFileNameWithoutExtension());
            if (hashMapDasriRound == null)
                hashMapDasriRound = new HashMap<>();
            if (listRound == null)
                return null;
            for (Round currentRound : listRound) {
                hashMapDasriRound.put(currentRound.getId(), currentRound);
            }
        }
        if (hashMapDasriRound.containsKey(id))
            return hashMapDasriRound.get(id);
        else
            return null;
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException when position is outside 0..size-1, including
     * on an empty list.
     */
    public Round getRoundByPosition(int position) {
        ArrayList<Round> list = getAllRounds();
        return list.get(position);
    }

    // tri alphabétique sur le libellé
    public ArrayList<Round> sortByName(ArrayList<Round> sorting) {
        // Sorts the list passed in, in place, and returns that same list. Labels are compared
        // after lowercasing, so "b" and "B" sort together.
        Collections.sort(sorting, new Comparator<Round>() {
            @Override
            public int compare(Round o1, Round o2) {
                return o1.getLabel().toLowerCase().compareTo(o2.getLabel().toLowerCase());
            }
        });
        return sorting;
    }

    // suppression des données, date de dernière modif remise au 01/01/1970
    @Override
    public void deleteData() {
        LOG.error("Delete data " + daoDasriRound.getFileNameWithoutExtension());
        // Resetting the date to the epoch makes the next getRoundFromNet request the full round
        // list again.
        saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
        daoDasriRound.deleteData();
        listRound = null;
        hashMapDasriRound = null;
    }

    public Round getCurrentRound() {
        return currentRound;
    }

    public void setCurrentRound(Round currentRound) {
        this.currentRound = currentRound;
    }

    public RoundPOI getCurrentRoundPOI() {
        return currentRoundPOI;
    }

    public void setCurrentRoundPOI(RoundPOI currentRoundPOI) {
        this.currentRoundPOI = currentRoundPOI;
    }

    /**
     * Requires a current round. Returns the first RoundPOI in list order with this zone id, or
     * null.
     */
    public RoundPOI getRoundPOIByZoneId(int id) {
        for (RoundPOI roundPOI : currentRound.getListRoundPOI()) {
            if (roundPOI.getZoneId() == id)
                return roundPOI;
        }
        return null;
    }


    public POI getSelectedPOI() {
        return selectedPOI;
    }

    // sert à la création d'une nouvelle POI
    public void setSelectedPOI(POI selectedPOI) {
        this.selectedPOI = selectedPOI;
    }

    public void addNewRoundPOIToCurrentRound(RoundPOI newRoundPOI) {
        currentRound.getListRoundPOI().add(newRoundPOI);
    }

    /**
     * The new RoundPOI gets only the POI id and zone id and is appended at the end of the current
     * round's list.
     */
    public void addNewPOIToRound(POI poi) {
        RoundPOI roundPOI = new RoundPOI();
        roundPOI.setId(poi.getId());
        roundPOI.setZoneId(poi.getZoneId());
        addNewRoundPOIToCurrentRound(roundPOI);
    }

    public ArrayList<Round> getListRound() {
        return listRound;
    }

    public void setListRound(ArrayList<Round> listRound) {
        this.listRound = listRound;
    }

    public ClosedRound getClosedRound() {
        return closedRound;
    }

    public RoundState getCurrentRoundState() {
        return currentRoundState;
    }

    public void setCurrentRoundState(RoundState currentRoundState) {
        // The old state is copied before the overwrite. Setting the same state twice leaves
        // previous equal to current.
        previousRoundState = this.currentRoundState;
        this.currentRoundState = currentRoundState;
        if (this.currentRoundState != null)
            Log.d("DLOG", "New round state: " + currentRoundState.toString());
        else
            Log.d("DLOG", "RoundPOI state: cleared");
    }

    public RoundState getPreviousRoundState() {
        return previousRoundState;
    }

    private void setPreviousRoundState(RoundState previousRoundState) {
        this.previousRoundState = previousRoundState;
    }

    private void changeOnFonction(boolean state) {
        mOnFonction = state;
    }


    public synchronized void startGetRoundsThread(String _IMEI, long idClient) {
        changeOnFonction(true);
        // mOnFonction must be true before the thread starts, or run() would leave its loop at
        // once.
        if (mThreadGetRounds == null) {
            mThreadGetRounds = new GetRoundsTask(_IMEI, idClient);
            mThreadGetRounds.start();
        }
    }

    // classe en background permettant de récupérer les tournées
    private class GetRoundsTask extends Thread {
        Message myMessage;
        Bundle messageBundle = new Bundle();
        private String IMEI;
        private long idClient;
        public GetRoundsTask(String _IMEI, long _idClient) {
            this.IMEI = _IMEI;
            this.idClient = _idClient;
        }
        @Override
        public void run() {
            // The thread is recorded in startGetRoundsThread before it starts. A task that is no
            // longer the recorded thread leaves its loop.
            // The loop sleeps first and fetches afterwards, so the first request goes out only
            // after one full time2Sleep delay. Clearing mOnFonction ends the loop only when it is
            // next tested. An interrupt during sleep is logged and ends the loop without another
            // fetch.
            while (mOnFonction && mThreadGetRounds == this) {
                try {
                    // time2Sleep is in milliseconds. Any value below one second is raised to
                    // 300000 ms (five minutes) before sleeping, so a zero or negative value can
                    // never make the loop spin.
                    if (time2Sleep < 1000)
                        time2Sleep = 300000;
                    sleep(time2Sleep);
                } catch (InterruptedException e) {
                    LOG.error(e.getMessage());
                    break;
                }
                boolean get = false;
                try {
                    get = getRoundFromNet(IMEI, idClient);
                } catch (Exception e) {
                    LOG.error("error when getting rounds : " + e.getMessage());
                }
                if (get) {
                    if (handler != null) {
                        myMessage = handler.obtainMessage();
                        // The same Bundle is reused for every message posted by this task.
                        messageBundle.putBoolean(MISSION_RECEIVED, true);
                        myMessage.setData(messageBundle);
                        handler.sendMessage(myMessage);
                    }
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager, normally
     * through getInstance. onRoundReceived therefore runs on that thread, not on the polling
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
           // The message data is not read. Any message means that at least one round with a new id
           // was merged.
           onRoundReceived();
        }
    };

    private void onRoundReceived() {
        EventBus.getDefault().post(new RoundReceivedEvent());
    }

    public class RoundReceivedEvent {

        public RoundReceivedEvent () {

        }
    }
}
