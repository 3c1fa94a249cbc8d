package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.NodeInterfaceElement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriIdentificationManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.EtatParc;
import fr.garrivex.libdroid_geotransdial.object.Factory;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ChecklistMaterielNbab;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds command files from key/value maps. In demo mode every create method returns "" without
 * building anything.
 */
public class InterfaceCreator {

	// In demo mode no command file is created
	private boolean mIsDemo = false;

	public String getmPathToCreateFile() {
		return mPathToCreateFile;
	}

	private String mIdVehicule;

	private String mImei;
	private String mIdClient;
	private String mPathToCreateFile;

	public String createDasriEndWaitingFactory(Factory f, String dd, String df, long attenteEnMinutes) throws Exception {
        if(!mIsDemo) {

            HashMap<String, String> head = new HashMap<>();
            // This head key is spelled "Imei", while the other methods use "imei". HashMap keys
            // are case-sensitive, so the two are different keys.
            head.put("Imei", mImei);
            // Concatenating with "" turns a null mIdClient into the text "null", not an empty
            // value.
            head.put("IdClient", "" + mIdClient);

            HashMap<String, String> map = new HashMap<>();
            // uid falls back to the first entry of the factory list, turned into text by string
            // concatenation. If that list is empty, uid is sent as an empty string.
            if (f != null)
                map.put("uid", "" + f.getId());
            else if (DasriFactoryManager.getInstance().getAllFactorys().size() > 0)

                map.put("uid", "" + DasriFactoryManager.getInstance().getAllFactorys().get(0));
            else map.put("uid", "");

            // getCurrentRound() must be non-null here, otherwise this throws and no file is
            // created.
            map.put("trid", "" + DasriRoundManager.getInstance().getCurrentRound().getId());
            map.put("Dh",dd);
            map.put("dateheurefin", df);
            // When there is no identification, the "chfid" key is left out entirely rather than
            // sent empty.
            if (DasriIdentificationManager.getInstance().getDasriIdentification() != null)
                map.put("chfid", "" + DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId());

            map.put("duree", "" + attenteEnMinutes);
            map.put("Lon", Gps.getInstance().getLongitude());
            map.put("Lat", Gps.getInstance().getLattitude());
            // The command id is the epoch millis followed by the IMEI as text. Millis 1000 and
            // IMEI "123" give "1000123". Two calls in the same millisecond from the same device
            // produce the same id.
            return createCommandFile(head, "AttenteUsineFin", map, new Date().getTime() + mImei, "ADD_INFO_DASRI", mImei, "", mPathToCreateFile);
        }else return "";
    }


    public String createInfoEtatParc(EtatParc etatParc) throws Exception {
        if (!mIsDemo) {

            HashMap<String, String> head = new HashMap<>();
            head.put("imei", mImei);
            head.put("IdClient", "" + mIdClient);

            HashMap<String, String> tableauValues = new HashMap<>();
            tableauValues.put("appn", etatParc.getApplicationName());
            // The version name is followed by the code in parentheses, so "2.1" and 21 give "2.1
            // (21)".
            tableauValues.put("appv", etatParc.getApplicationVersion() + " (" + etatParc.getApplicationVersionCode() + ")");
            tableauValues.put("confappid", etatParc.getConfigurationAppId());
            tableauValues.put("confappv", etatParc.getConfigurationAppVersion());
            // bootv is always sent empty.
            tableauValues.put("bootv", "");
            // Operator, phone number and SIM number are joined with single spaces. Any null part
            // appears as "null".
            tableauValues.put("op", etatParc.getOperatorName() + " " + etatParc.getNumTel() + " " + etatParc.getNumSimCard());
            // There is no space between "Android" and the OS version, so "11" gives "Android11
            // (30) ...".
            tableauValues.put("osv", "Android" + etatParc.getOsVersion() + " (" + etatParc.getApiVersion() + ") " + etatParc.getManufacturerName() + " " + etatParc.getDeviceModelName());
            // The available size comes first: for example "120 on 512".
            tableauValues.put("diskfsp", etatParc.getAvailableInternalMemorySize() + " on " + etatParc.getTotalInternalMemorySize());
            tableauValues.put("sdcfsp", etatParc.getDataConsumed());
            // The timestamp uses a 24-hour clock, so 2 PM gives "14".
            tableauValues.put("date",LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            tableauValues.put("batlevel", etatParc.getBatteryLevel());
            tableauValues.put("imei", etatParc.getImeiTerminal());
            tableauValues.put("idv", etatParc.getIdentificantVehicule());
            tableauValues.put("serialnumber", etatParc.getSerialNumber());
            tableauValues.put("peseetype", etatParc.getPeseeType());

            ArrayList<NodeInterfaceElement> listElements = new ArrayList<>();
            listElements.add(new NodeInterfaceElement("EtatParc", tableauValues));

            return createCommandFile(head, listElements, new Date().getTime() + mImei, "MOB_ADD_INFO_TP", mImei, "", mPathToCreateFile);
        }else return "";
    }


    public String createReportChklstMaterielIdent_OLDFormat(ChecklistMaterielNbab nbab) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> head = new HashMap<>();
            head.put("imei", mImei);
            head.put("IdClient", "" + mIdClient);

            HashMap<String, String> tableauValues = new HashMap<>();
            tableauValues.put("dh", "");
            // gpsdt is built first but attached last to chklident, after bitcat and raw. Its only
            // value, dh, is always empty.
            NodeInterfaceElement gpsdt = new NodeInterfaceElement("gpsdt", tableauValues);
            ArrayList<NodeInterfaceElement> listElements = new ArrayList<>();
            // Each node gets a newly created map instead of a cleared one, so no two nodes share a
            // map instance.
            tableauValues = new HashMap<>();
            tableauValues.put("GR", "" + nbab.getBoitierPrincipalGauche().getEtatVoyantRouge());
            tableauValues.put("GO", "" + nbab.getBoitierPrincipalGauche().getEtatVoyantOrange());
            tableauValues.put("GV", "" + nbab.getBoitierPrincipalGauche().getEtatVoyantVert());
            tableauValues.put("DR", "" + nbab.getBoitierPrincipalDroit().getEtatVoyantRouge());
            tableauValues.put("DO", "" + nbab.getBoitierPrincipalDroit().getEtatVoyantOrange());
            tableauValues.put("DV", "" + nbab.getBoitierPrincipalDroit().getEtatVoyantVert());
            NodeInterfaceElement vp = new NodeInterfaceElement("vp", tableauValues);
            tableauValues = new HashMap<>();
            // vc and vb are always sent with no values.
            NodeInterfaceElement vc = new NodeInterfaceElement("vc", tableauValues);
            tableauValues = new HashMap<>();
            NodeInterfaceElement vb = new NodeInterfaceElement("vb", tableauValues);
            tableauValues = new HashMap<>();
            // The left main box has six buttons (BG1 to BG6) and the right one has six (BD1 to
            // BD6). The CAN node below has eight per side.
            tableauValues.put("BG1", "" + nbab.getBoitierPrincipalGauche().getEtatBtn1());
            tableauValues.put("BG2", "" + nbab.getBoitierPrincipalGauche().getEtatBtn2());
            tableauValues.put("BG3", "" + nbab.getBoitierPrincipalGauche().getEtatBtn3());
            tableauValues.put("BG4", "" + nbab.getBoitierPrincipalGauche().getEtatBtn4());
            tableauValues.put("BG5", "" + nbab.getBoitierPrincipalGauche().getEtatBtn5());
            tableauValues.put("BG6", "" + nbab.getBoitierPrincipalGauche().getEtatBtn6());
            tableauValues.put("BD1", "" + nbab.getBoitierPrincipalDroit().getEtatBtn1());
            tableauValues.put("BD2", "" + nbab.getBoitierPrincipalDroit().getEtatBtn2());
            tableauValues.put("BD3", "" + nbab.getBoitierPrincipalDroit().getEtatBtn3());
            tableauValues.put("BD4", "" + nbab.getBoitierPrincipalDroit().getEtatBtn4());
            tableauValues.put("BD5", "" + nbab.getBoitierPrincipalDroit().getEtatBtn5());
            tableauValues.put("BD6", "" + nbab.getBoitierPrincipalDroit().getEtatBtn6());
            NodeInterfaceElement bp = new NodeInterfaceElement("bp", tableauValues);
            tableauValues = new HashMap<>();
            tableauValues.put("BG1", "" + nbab.getBoitierCANGauche().getEtatBtn1());
            tableauValues.put("BG2", "" + nbab.getBoitierCANGauche().getEtatBtn2());
            tableauValues.put("BG3", "" + nbab.getBoitierCANGauche().getEtatBtn3());
            tableauValues.put("BG4", "" + nbab.getBoitierCANGauche().getEtatBtn4());
            tableauValues.put("BG5", "" + nbab.getBoitierCANGauche().getEtatBtn5());
            tableauValues.put("BG6", "" + nbab.getBoitierCANGauche().getEtatBtn6());
            tableauValues.put("BG7", "" + nbab.getBoitierCANGauche().getEtatBtn7());
            tableauValues.put("BG8", "" + nbab.getBoitierCANGauche().getEtatBtn8());
            tableauValues.put("BD1", "" + nbab.getBoitierCANDroit().getEtatBtn1());
            tableauValues.put("BD2", "" + nbab.getBoitierCANDroit().getEtatBtn2());
            tableauValues.put("BD3", "" + nbab.getBoitierCANDroit().getEtatBtn3());
            tableauValues.put("BD4", "" + nbab.getBoitierCANDroit().getEtatBtn4());
            tableauValues.put("BD5", "" + nbab.getBoitierCANDroit().getEtatBtn5());
            tableauValues.put("BD6", "" + nbab.getBoitierCANDroit().getEtatBtn6());
            tableauValues.put("BD7", "" + nbab.getBoitierCANDroit().getEtatBtn7());
            tableauValues.put("BD8", "" + nbab.getBoitierCANDroit().getEtatBtn8());
            NodeInterfaceElement bc = new NodeInterfaceElement("bc", tableauValues);
            tableauValues = new HashMap<>();
            tableauValues.put("BD1", "" + nbab.getBoitierBicompDroite().getEtatBtn1());
            tableauValues.put("BD2", "" + nbab.getBoitierBicompDroite().getEtatBtn2());
            tableauValues.put("BD3", "" + nbab.getBoitierBicompDroite().getEtatBtn3());
            tableauValues.put("BD4", "" + nbab.getBoitierBicompDroite().getEtatBtn4());
            tableauValues.put("BD5", "" + nbab.getBoitierBicompDroite().getEtatBtn5());
            tableauValues.put("BD6", "" + nbab.getBoitierBicompDroite().getEtatBtn6());
            NodeInterfaceElement bb = new NodeInterfaceElement("bb", tableauValues);

            // Every bs value is the literal "?". Nothing in this node is read from nbab.
            tableauValues = new HashMap<>();
            tableauValues.put("BG1", "?");
            tableauValues.put("BG2", "?");
            tableauValues.put("BG3", "?");
            tableauValues.put("BG4", "?");
            tableauValues.put("BG5", "?");
            tableauValues.put("BG6", "?");
            tableauValues.put("BG7", "?");
            tableauValues.put("BG8", "?");
            tableauValues.put("BG9", "?");
            tableauValues.put("BG10", "?");
            tableauValues.put("BG11", "?");
            tableauValues.put("BG12", "?");
            tableauValues.put("BB1", "?");
            tableauValues.put("BB2", "?");
            tableauValues.put("BB3", "?");
            tableauValues.put("BB4", "?");
            tableauValues.put("BB5", "?");
            tableauValues.put("BB6", "?");
            tableauValues.put("BD1", "?");
            tableauValues.put("BD2", "?");
            tableauValues.put("BD3", "?");
            tableauValues.put("BD4", "?");
            tableauValues.put("BD5", "?");
            tableauValues.put("BD6", "?");
            NodeInterfaceElement bs = new NodeInterfaceElement("bs", tableauValues);

            tableauValues = new HashMap<>();
            tableauValues.put("BG", "" + nbab.getCapteurBac().getEtatCapteurBacGauche());
            tableauValues.put("BD", "" + nbab.getCapteurBac().getEtatCapteurBacDroit());
            tableauValues.put("B4R", "" + nbab.getCapteurBac().getEtatCapteurBac4R());
            tableauValues.put("BA", "" + nbab.getCapteurBac().getEtatCapteurBacA());
            tableauValues.put("CL1", "" + nbab.getCapteurBac().getEtatCapteurCle1());
            tableauValues.put("CL2", "" + nbab.getCapteurBac().getEtatCapteurCle2());
            tableauValues.put("CL3", "" + nbab.getCapteurBac().getEtatCapteurCle3());
            NodeInterfaceElement cb = new NodeInterfaceElement("cb", tableauValues);

            // The children are attached in the order vp, vc, vb, bp, bc, bb, bs, cb.
            NodeInterfaceElement bitcat = new NodeInterfaceElement("bitcat");
            bitcat.addOneChild(vp);
            bitcat.addOneChild(vc);
            bitcat.addOneChild(vb);
            bitcat.addOneChild(bp);
            bitcat.addOneChild(bc);
            bitcat.addOneChild(bb);
            bitcat.addOneChild(bs);
            bitcat.addOneChild(cb);

            tableauValues = new HashMap<>();
            tableauValues.put("LG", "" + nbab.getLctPuces().getEtatLecteurGauche());
            tableauValues.put("LD", "" + nbab.getLctPuces().getEtatLecteurDroit());
            tableauValues.put("LA", "" + nbab.getLctPuces().getEtatLecteurAutre());
            tableauValues.put("PG", "" + nbab.getCapteurPoids().getEtatCapteurPoidsGauche());
            tableauValues.put("PD", "" + nbab.getCapteurPoids().getEtatCapteurPoidsDroit());
            tableauValues.put("P4", "" + nbab.getCapteurPoids().getEtatCapteurPoidsAutre());
            NodeInterfaceElement raw = new NodeInterfaceElement("raw", tableauValues);

            NodeInterfaceElement chklident = new NodeInterfaceElement("chklident");
            chklident.addOneChild(bitcat);
            chklident.addOneChild(raw);
            chklident.addOneChild(gpsdt);
            listElements.add(chklident);

            return createCommandFile(head, listElements, new Date().getTime() + mImei, "MOB_ADD_INFO_CHKLIDENT", mImei, "", mPathToCreateFile);
        }else return "";
    }

    // la nouvelle version avec valeurs d'origine + idclient
    public String createReportChklstMaterielIdent(ChecklistMaterielNbab nbab, ChecklistMaterielNbab nbabOrigin,String terImei, int terIdClient) throws Exception {
        if (!mIsDemo) {

            HashMap<String,String> head = new HashMap<>();
            head.put("imei", terImei);
            head.put("IdClient",""+terIdClient);
            head.put("terImei",mImei);
            head.put("terIdClient", ""+mIdClient);

            HashMap<String,String> values = new HashMap<>();

            values.put("dh",LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

            // Right box first, then left, with no separator. For example "101" + "110" gives
            // "101110". Swapping the two getters changes the meaning of every position.
            values.put("voyprinc", nbab.getBoitierPrincipalDroit().getEtatVoyants()+nbab.getBoitierPrincipalGauche().getEtatVoyants());
            values.put("voycan", nbab.getBoitierCANDroit().getEtatVoyants()+nbab.getBoitierCANGauche().getEtatVoyants());
            values.put("voybic", nbab.getBoitierBicompDroite().getEtatVoyants());
            values.put("btnprinc", nbab.getBoitierPrincipalDroit().getEtatBoutons()+nbab.getBoitierPrincipalGauche().getEtatBoutons());
            values.put("btncan", nbab.getBoitierCANDroit().getEtatBoutons()+nbab.getBoitierCANGauche().getEtatBoutons());
            values.put("btnbic", nbab.getBoitierBicompDroite().getEtatBoutons());
            // The Skyplate lights are followed by the Skyplate buttons in a single value.
            values.put("btnskp", nbab.getBoutonsSkyplate().getEtatVoyants()+nbab.getBoutonsSkyplate().getEtatBoutons());
            values.put("captbac", ""+nbab.getCapteurBac().getEtatCapteurs());
            // Each reader value is its state followed by its tag in parentheses, for example "OK
            // (A1)".
            values.put("lectG", nbab.getLctPuces().getEtatLecteurGauche()+" ("+nbab.getLctPuces().getTagFondeurLecteurGauche()+")");
            values.put("lectD", nbab.getLctPuces().getEtatLecteurDroit()+" ("+nbab.getLctPuces().getTagFondeurLecteurDroit()+")");
            values.put("lectA", nbab.getLctPuces().getEtatLecteurAutre()+" ("+nbab.getLctPuces().getTagFondeurLecteurAutre()+")");
            // Each weight value is its state followed by the measured value in parentheses.
            values.put("peseeG", nbab.getCapteurPoids().getEtatCapteurPoidsGauche()+" ("+nbab.getCapteurPoids().getValeurCapteurPoidsGauche()+")");
            values.put("peseeD", nbab.getCapteurPoids().getEtatCapteurPoidsDroit()+" ("+nbab.getCapteurPoids().getValeurCapteurPoidsDroit()+")");
            values.put("pesee4", nbab.getCapteurPoids().getEtatCapteurPoidsAutre()+" ("+nbab.getCapteurPoids().getValeurCapteurPoidsAutre()+")");
            values.put("captph",""+nbab.getCapteursPoinHaut().getEtatCapteursPointHaut());
            values.put("pince", ""+nbab.getCapteursPince().getEtatCapteursPince());
            values.put("captveh", ""+nbab.getCapteursVehicule().getEtatCapteursVehicule());

            // nbabOrigin and each of its sub-objects must be non-null, or this throws before any
            // file is written.
            ChecklistMaterielNbab nbabRef = nbabOrigin;
            values.put("ref_voyprinc", nbabRef.getBoitierPrincipalDroit().getEtatVoyants()+nbabRef.getBoitierPrincipalGauche().getEtatVoyants());
            values.put("ref_voycan", nbabRef.getBoitierCANDroit().getEtatVoyants()+nbabRef.getBoitierCANGauche().getEtatVoyants());
            values.put("ref_voybic", nbabRef.getBoitierBicompDroite().getEtatVoyants());
            values.put("ref_btnprinc", nbabRef.getBoitierPrincipalDroit().getEtatBoutons()+nbabRef.getBoitierPrincipalGauche().getEtatBoutons());
            values.put("ref_btncan", nbabRef.getBoitierCANDroit().getEtatBoutons()+nbabRef.getBoitierCANGauche().getEtatBoutons());
            values.put("ref_btnbic", nbabRef.getBoitierBicompDroite().getEtatBoutons());
            values.put("ref_btnskp", nbabRef.getBoutonsSkyplate().getEtatVoyants()+nbabRef.getBoutonsSkyplate().getEtatBoutons());
            values.put("ref_captbac", ""+nbabRef.getCapteurBac().getEtatCapteurs());
            // Reference readers and weights carry only their state, without the tag or value in
            // parentheses that the current values above include.
            values.put("ref_lectG", ""+nbabRef.getLctPuces().getEtatLecteurGauche());
            values.put("ref_lectD", ""+nbabRef.getLctPuces().getEtatLecteurDroit());
            values.put("ref_lectA", ""+nbabRef.getLctPuces().getEtatLecteurAutre());
            values.put("ref_peseeG", ""+nbabRef.getCapteurPoids().getEtatCapteurPoidsGauche());
            values.put("ref_peseeD", ""+nbabRef.getCapteurPoids().getEtatCapteurPoidsDroit());
            values.put("ref_pesee4", ""+nbabRef.getCapteurPoids().getEtatCapteurPoidsAutre());
            values.put("ref_captph", ""+nbabRef.getCapteursPoinHaut().getEtatCapteursPointHaut());
            values.put("ref_pince", ""+nbabRef.getCapteursPince().getEtatCapteursPince());
            values.put("ref_captveh", ""+nbabRef.getCapteursVehicule().getEtatCapteursVehicule());

            return createCommandFile(head, "RetourChecklist", values, new Date().getTime() + mImei, "ADD_INFO_NBAB", mImei, "", mPathToCreateFile);
        }else return "";
    }


    public String createMsgExploitationChecklistKo( String code, String infoExplo) throws Exception {
        if(!mIsDemo) {

            HashMap<String,String> head = new HashMap<>();
            head.put("imei", mImei);
            head.put("IdClient",""+mIdClient);

            HashMap<String,String> values = new HashMap<>();
            values.put("Code",code);
            // Type and Texte are fixed for this event, so only Code and Tud150 vary with the
            // caller.
            values.put("Type","1");
            values.put("Texte", "CHKL ELM BLOQUANT");
            values.put("Lon", Gps.getInstance().getLongitude());

            values.put("Lat", Gps.getInstance().getLattitude());

            // mIdVehicule is put as is, so an unset vehicle puts a null value into the map.
            values.put("IdVehicule",mIdVehicule);
            values.put("Dh",LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // The address, photo, signature and file fields are always sent empty.
            values.put("NumeroRue","");
            values.put("Adresse","");
            values.put("Commune","");
            values.put("Photos","");
            values.put("Signatures","");
            values.put("AutresFichiers","");
            values.put("Tud150",infoExplo);

            return createCommandFile(head, "Evenement", values, new Date().getTime()+mImei,"MOB_ADD_EVENEMENT",mImei,"",mPathToCreateFile);
        }else return "";
    }


    public String createInfoFdrMajRecap(Circuit circuit, ArrayList<NodeInterfaceElement> listPtsSupp) throws Exception {
        if (!mIsDemo) {

            HashMap<String, String> head = new HashMap<>();
            head.put("imei", mImei);
            head.put("IdClient", "" + mIdClient);


            return createCommandFileWithManyCmd(head, new ArrayList<>(), new Date().getTime() + mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
        }else return "";
    }
}
