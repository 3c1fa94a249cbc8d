package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.NodeInterfaceElement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriContainerTypeManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriIdentificationManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Container;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriAnomaly;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriPOI;
import fr.garrivex.libdroid_geotransdial.object.Factory;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.Order;
import fr.garrivex.libdroid_geotransdial.object.Round;
import fr.garrivex.libdroid_geotransdial.object.RoundPOI;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds outgoing command files. Each method fills a header map (IMEI, client id) and a data map,
 * then passes them with a command name to createCommandFile. In demo mode nothing is built and ""
 * is returned. Header and data keys are written per message exactly as shown, and their case
 * differs between message families ("imei" and "Imei", "lon" and "Lon").
 */
public class InterfaceCreator {

	private String mPathToCreateFile;
	private String mImei;
	private String mIdClient;
	private boolean mIsDemo = false;
	private String mIdVehicule;

    public String createMsgExploitationKmDepartPav(Mission kMission, String timeStartButtonPressed) throws Exception {
        // Demo mode produces no message; callers get an empty string.
        if(!mIsDemo) {
            HashMap<String, String> entete = new HashMap<String, String>();

            entete.put("imei", mImei);
            entete.put("IdClient", "" + this.mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            // Missions created on TP or built from a model are identified by reference (tref). All
            // others are identified by id (trid). Only one of the two keys is ever present.
            if (kMission.isCreatedOnTP() || kMission.isMissionModele()) {
                data.put("tref", kMission.getReferenceMission());
            }else {
                data.put("trid", kMission.getIDMission());
            }

            data.put("dateheure", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

            data.put("lon", Gps.getInstance().getLongitude());
            data.put("lat", Gps.getInstance().getLattitude());
            data.put("km_depart", "" + timeStartButtonPressed);

            data.put("chfid", kMission.getmIdChauffeur());
            ArrayList<NodeInterfaceElement> multipleElementNode = new ArrayList<NodeInterfaceElement>();
            // The data is wrapped in a single "KmDep" node and sent through the list overload of
            // createCommandFile.
            NodeInterfaceElement element = new NodeInterfaceElement("KmDep", data);
            multipleElementNode.add(element);

            /**
             * ************************************** Create the message to
             * transmit*********************************************************
             */
            return createCommandFile(entete, multipleElementNode, new Date().getTime() + this.mImei,
                    "ADD_INFO_BAV", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    public String createMsgExploitationKmFinPav(Mission kMission, String timeEndButtonPressed) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> entete = new HashMap<String, String>();

            entete.put("imei", mImei);
            entete.put("IdClient", "" + this.mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            if (kMission.isCreatedOnTP() || kMission.isMissionModele()) {
                data.put("tref", kMission.getReferenceMission());
            }else {
                data.put("trid", kMission.getIDMission());
            }

            data.put("dateheure", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

            data.put("lon", Gps.getInstance().getLongitude());
            data.put("lat", Gps.getInstance().getLattitude());
            data.put("km_arrivee", "" + timeEndButtonPressed);

            data.put("chfid", kMission.getmIdChauffeur());
            ArrayList<NodeInterfaceElement> multipleElementNode = new ArrayList<NodeInterfaceElement>();
            // Same layout as the departure message, but the node is "KmArr" and the value goes
            // under km_arrivee.
            NodeInterfaceElement element = new NodeInterfaceElement("KmArr", data);
            multipleElementNode.add(element);

            /**
             * ************************************** Create the message to
             * transmit*********************************************************
             */
            return createCommandFile(entete, multipleElementNode, new Date().getTime() + this.mImei,
                    "ADD_INFO_BAV", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    public String createMsgExploitationKmFdr(Circuit mCircuit, String typeOfExploitation, String consigne, KelinaManager mKelinaManager) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> entete;
            entete = new HashMap<String, String>();

            entete.put("imei", this.mImei);
            entete.put("IdClient", "" + this.mIdClient);

            // Données du message
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("Code", typeOfExploitation);
            // Type is always "1". The address, photo, signature and file fields are sent as empty
            // strings rather than left out.
            data.put("Type", "1");
            data.put("Texte", "");
            data.put("Lon", Gps.getInstance().getLongitude());
            data.put("Lat", Gps.getInstance().getLattitude());
            data.put("IdVehicule", this.mIdVehicule);
            data.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            data.put("NumeroRue", "");
            data.put("Adresse", "");
            data.put("Commune", "");
            data.put("Photos", "");
            data.put("Signatures", "");
            data.put("AutresFichiers", "");

            //si le MCopy a une fdr on l'envoie , sinon on envoie la valeur : "NP"
            if (mCircuit.getFdrId().isEmpty()) {
                data.put("Tud10", "NP");
                data.put("Tud150", mCircuit.getNoPlanningId());
            } else {
                data.put("Tud10", "P");
                data.put("Tud150", mCircuit.getFdrId());
            }

            data.put("Tud20", consigne);

            // Each call builds a message id from the current time in milliseconds followed by the
            // IMEI. For example, time 1000 and IMEI "A" give "1000A". Two messages built in the
            // same millisecond get the same id.
            return createCommandFile(entete, "Evenement", data, new Date().getTime() + this.mImei,
                    "MOB_ADD_EVENEMENT", this.mImei, "", this.mPathToCreateFile);

        }else {
            return "";
        }
    }

    public String createMsgExploitationLavar(String typeOfExploitation, String consigne) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> entete;
            entete = new HashMap<String, String>();

            entete.put("imei", this.mImei);
            entete.put("IdClient", "" + this.mIdClient);

            // Données du message
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("Code", typeOfExploitation);
            data.put("Type", "1");
            data.put("Texte", "");
            data.put("Lon", Gps.getInstance().getLongitude());
            data.put("Lat", Gps.getInstance().getLattitude());
            data.put("IdVehicule", this.mIdVehicule);
            data.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            data.put("NumeroRue", "");
            data.put("Adresse", "");
            data.put("Commune", "");
            data.put("Photos", "");
            data.put("Signatures", "");
            data.put("AutresFichiers", "");

            // For this message the instruction goes in Tud150, whereas the circuit message puts it
            // in Tud20.
            data.put("Tud150", consigne);

            return createCommandFile(entete, "Evenement", data, new Date().getTime() + this.mImei,
                    "MOB_ADD_EVENEMENT", this.mImei, "", this.mPathToCreateFile);

        }else {
            return "";
        }
    }

    /********** DASRI functions **********/
    public String createDasriStartRoundReturnFlow(Round round) throws Exception {
        // The round's real start or end date is sent unchanged as dateheure. The flow name selects
        // the message node.
        return createDasriRoundReturnFlow(round, "DebTournee", round.getRealStartDate());
    }

    public String createDasriEndRoundReturnFlow(Round round) throws Exception {
        return createDasriRoundReturnFlow(round, "FinTournee", round.getRealEndDate());
    }

    private String createDasriRoundReturnFlow(Round round, String flowName, String date) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", "" + mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            // trid is taken from the given round, not from DasriRoundManager's current round.
            data.put("dateheure", date);
            data.put("trid", "" + round.getId());

            return createCommandFile(header, flowName, data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    public String createDasriContainerReturnFlow(Container container, int actualOpe, DasriPOI originPOI, Zone originZone, Order order) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", "" + mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();

            // A weight of 0 leaves pds out of the message entirely.
            if(container.getWeight() != 0){
                data.put("pds", container.getWeight()+ "");
            }

            String cntc = container.getBarCode();
            // Each prefix check runs on what the previous steps left, so a code carrying several
            // of these prefixes in this order loses each of them. startsWith only decides whether
            // to strip; replace then removes every occurrence of that string in the code, not just
            // the leading one.
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER, "");
            }
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER, "");
            }
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_DRIVER)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_DRIVER, "");
            }
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_COLLECT_POINT)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_COLLECT_POINT, "");
            }
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_ANOMALY)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_ANOMALY, "");
            }
            // Spaces are removed after the prefixes are stripped, so a prefix followed by a space
            // is still matched by startsWith above.
            cntc = cntc.replace(" ", "");
            data.put("cntc", cntc + "");

            if(DasriIdentificationManager.getInstance().getDasriIdentification() != null) {
                data.put("chfid", DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId() + "");
            }
            if(order != null) {
                data.put("cmdid", order.getOrderId() + "");

            }

            // Position and pid come from the first source found, in this order: the container's
            // own origin POI, the originPOI argument, originZone, then the current GPS fix. For a
            // POI, its zone's coordinates are used when that zone exists, otherwise GPS. When only
            // originZone or GPS applies, no pid is sent.
            DasriPOI poiFound = DasriPOIManager.getInstance().getDasriPOIsById(container.getIdOriginPOI());
            if(poiFound != null){
                data.put("pid", poiFound.getId() + "");
                if(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(poiFound.getZoneId()) != null) {
                    data.put("Lon", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(poiFound.getZoneId()).getLon() + "");
                    data.put("Lat", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(poiFound.getZoneId()).getLat() + "");
                }else {
                    data.put("Lon", Gps.getInstance().getLongitude() + "");
                    data.put("Lat", Gps.getInstance().getLattitude() + "");
                }

            }else if(originPOI != null){
                data.put("pid", originPOI.getId() + "");
                if(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(originPOI.getZoneId()) != null) {
                    data.put("Lon", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(originPOI.getZoneId()).getLon() + "");
                    data.put("Lat", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(originPOI.getZoneId()).getLat() + "");
                }else {
                    data.put("Lon", Gps.getInstance().getLongitude() + "");
                    data.put("Lat", Gps.getInstance().getLattitude() + "");
                }

            }else if(originZone != null){
                data.put("Lon", originZone.getLon() + "");
                data.put("Lat", originZone.getLat() + "");

            }else{
                data.put("Lon", Gps.getInstance().getLongitude() + "");
                data.put("Lat", Gps.getInstance().getLattitude() + "");
            }

            data.put("Dh", container.getLastScanDate()+ "");
            // A current round must exist when a container is identified.
            data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId()+ "");
            data.put("Code", actualOpe+ "");
            // The container type code must match a known DASRI container type.
            data.put("ctid", DasriContainerTypeManager.getInstance().getDasriContainerTypeByCode(container.getType()).getId()+ "");

            // uid is sent only while a current factory is set and the vehicle is flagged as
            // actually in it.
            if(DasriFactoryManager.getInstance().getCurrentFactory() != null){
                if(DasriFactoryManager.getInstance().getActuallyInFactory()) {
                    data.put("uid", DasriFactoryManager.getInstance().getCurrentFactory().getId()+ "");
                }
            }

            return createCommandFile(header, "IdentCont", data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    public String createDasriLeavingPOIReturnFlow(RoundPOI roundPOI) throws Exception{
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", "" + mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            // Both the real start and end dates of the POI visit are sent in the departure
            // message.
            data.put("dateheurefin", roundPOI.getRealEndDate() + "");
            data.put("dateheuredeb", roundPOI.getRealStartDate()+ "");
            data.put("pid", roundPOI.getId()+ "");
            data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId()+ "");

            if(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(roundPOI.getZoneId()) != null) {
                // pzref is sent only when the POI's zone exists and its reference is non-empty.
                // The reference must not be null.
                if(!DasriPOIZonesManager.getInstance().getDasriPOIZoneById(roundPOI.getZoneId()).getReference().equals("")) {
                    data.put("pzref", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(roundPOI.getZoneId()).getReference() + "");
                }
            }

            return createCommandFile(header, "DepartPoi", data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    public String createDasriEventReturnFlow(double lat, double lon, String eventDate, int code, int type,
                                      Order order, DasriPOI originPOI, Container container) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", "" + mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("Lon", lon + "");
            data.put("Lat", lat + "");
            data.put("Dh", eventDate+ "");
            data.put("Code", code+ "");
            data.put("Type", type + "");
            // trid and chfid are optional in event messages, unlike the IdentCont and DepartPoi
            // flows, which read the current round without checking it.
            if(DasriRoundManager.getInstance().getCurrentRound() != null) {
                data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId() + "");
            }
            if(DasriIdentificationManager.getInstance().getDasriIdentification() != null) {
                data.put("chfid", DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId() + "");
            }
            if(order != null) {
                data.put("cmdid", order.getOrderId() + "");
            }
            // An origin POI id of -1 means the container has none. pid then falls back to
            // originPOI, and is omitted if that is null too.
            if(container.getIdOriginPOI() != -1){
                data.put("pid", container.getIdOriginPOI()+ "");

            }else if(originPOI != null){
                data.put("pid", originPOI.getId() + "");
            }

            // pds is always sent here, even when the weight is 0, unlike in the container
            // identification flow.
            if(container != null) {
                data.put("cntc", container.getBarCode() + "");
                data.put("pds", container.getWeight() +"");
            }

            data.put("ctid", DasriContainerTypeManager.getInstance().getDasriContainerTypeByCode(container.getType()).getId()+ "");
            if(DasriFactoryManager.getInstance().getCurrentFactory() != null){
                if(DasriFactoryManager.getInstance().getActuallyInFactory()) {
                    data.put("uid", DasriFactoryManager.getInstance().getCurrentFactory().getId()+ "");
                }
            }

            return createCommandFile(header, "Evenement", data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    public String createDasriZone(Zone zone) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", mIdClient + "");

            HashMap<String, String> data = new HashMap<String, String>();
            // The zone reference is generated from time and IMEI, like a message id. The name gets
            // the current milliseconds appended, so "Depot" at 1000 ms is sent as "Depot1000" and
            // repeated names stay distinct.
            data.put("Reference", new Date().getTime() + this.mImei);
            data.put("Nom", zone.getName()+new Date().getTime());
            // X carries the longitude and Y the latitude.
            data.put("X", zone.getLon() + "");
            data.put("Y", zone.getLat()+ "");
            data.put("Polygone", zone.getPolygon());
            data.put("Classe", zone.getClasse() + "");
            data.put("Rayon", zone.getRayon() + "");
            data.put("TypeZone", zone.getTypeZone());
            data.put("AccesRRX", zone.getAccessLon()+ "");
            data.put("AccesRRY", zone.getAccessLat()+ "");
            data.put("Interne", zone.getInterne());

            ArrayList<NodeInterfaceElement> multipleElementNode = new ArrayList<NodeInterfaceElement>();
            NodeInterfaceElement element = new NodeInterfaceElement("Zone", data);
            multipleElementNode.add(element);

            return createCommandFile(header, multipleElementNode, new Date().getTime() + this.mImei,
                    "MOB_ADD_ZONE", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    public String createDasriFactoryArrivalFlow(Factory factory) throws Exception {
        // The arrival and departure flows share one builder and differ only in node name and date.
        return createDasriFactoryFlow(factory, "ArriveeUsine", factory.getArrivalDateTime());
    }

    public String createDasriFactoryDepartureFlow(Factory factory) throws Exception{
        return createDasriFactoryFlow(factory, "DepartUsine", factory.getDepartureDateTime());
    }

    private String createDasriFactoryFlow(Factory factory, String flux, String date) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("Imei", mImei);
            header.put("IdClient", mIdClient + "");

            HashMap<String, String> data = new HashMap<String, String>();
            // A factory zone must exist for the factory's zone id. The same lookup is done twice,
            // once for each coordinate.
            data.put("lon", FactoryZonesManager.getInstance().getFactoryZoneById(factory.getZoneId()).getLon() + "");
            data.put("lat", FactoryZonesManager.getInstance().getFactoryZoneById(factory.getZoneId()).getLat() + "");
            data.put("dateheure", date);
            data.put("uid", factory.getId() + "");
            // A current round must exist when arriving at or leaving a factory.
            data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId()+ "");

            return createCommandFile(header, flux, data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    public String createDasriAnomalie(DasriAnomaly anomaly) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("imei", mImei);
            header.put("IdClient", mIdClient + "");

            HashMap<String, String> dataToAdd = new HashMap<String, String>();
            // Values are copied from the anomaly as they are; any that are null are removed below
            // rather than sent.
            dataToAdd.put("trid", anomaly.getRoundId());
            dataToAdd.put("pid", anomaly.getPoiId());
            dataToAdd.put("uid", anomaly.getFactoryId());
            dataToAdd.put("cntc", anomaly.getContainerId());
            dataToAdd.put("cmdid", anomaly.getOrderId());
            dataToAdd.put("chfid", anomaly.getDriverId());
            dataToAdd.put("pds", String.valueOf(anomaly.getContainerWeight()));
            dataToAdd.put("Type", anomaly.getType());
            dataToAdd.put("Code", anomaly.getCode());
            dataToAdd.put("Tud150", anomaly.getUserComment());
            dataToAdd.put("Dh", anomaly.getDateTime());
            dataToAdd.put("Lon", String.valueOf(anomaly.getLng()));
            dataToAdd.put("Lat", String.valueOf(anomaly.getLat()));
            dataToAdd.put("NumeroRue", anomaly.getStreetNumber());
            dataToAdd.put("Adresse", anomaly.getAddress());
            dataToAdd.put("Commune", anomaly.getCity());
            dataToAdd.put("Photos", anomaly.getListPicturesNames());
            dataToAdd.put("Signatures", anomaly.getSignaturesNames());
            dataToAdd.put("AutresFichiers", anomaly.getOtherFilesNames());

            // drop every entry whose value is null
            while (dataToAdd.values().remove(null));

            // This message is sent under the anomaly's own imei, both in the message id and as
            // sender, not under mImei.
            createCommandFile(header, "Evenement", dataToAdd,
                    new Date().getTime() + anomaly.getImei(), "ADD_INFO_DASRI", anomaly.getImei(), "", mPathToCreateFile);
        }
        return "";
    }



    public String createDasriStartWaitingFactory(Factory factory, String date) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", mIdClient + "");

            HashMap<String, String> data = new HashMap<String, String>();
            if(factory != null) {
                data.put("uid", factory.getId()+"");
            }else{
                // Without an explicit factory, uid falls back to the first known factory. When
                // none is known it is sent as an empty string, so the key is always present.
                if (DasriFactoryManager.getInstance().getAllFactorys().size() > 0) {
                    data.put("uid", DasriFactoryManager.getInstance().getAllFactorys().get(0) + "");
                } else {
                    data.put("uid", "");
                }
            }
            // The current round must exist here.
            data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId()+"");
            data.put("Dh", date);
            if(DasriIdentificationManager.getInstance().getDasriIdentification() != null) {
                data.put("chfid", DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId() + "");
            }
            // Position is the current GPS fix at the moment the waiting message is built, not at
            // the given date.
            data.put("Lon", Gps.getInstance().getLongitude());
            data.put("Lat", Gps.getInstance().getLattitude());

            return createCommandFile(header, "AttenteUsineDebut", data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else{
            return "";
        }
    }
}
