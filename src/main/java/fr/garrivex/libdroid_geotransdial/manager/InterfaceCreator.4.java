package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.NodeInterfaceElement;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds command documents as trees of NodeInterfaceElement (a root map, then Mission, Ot or other
 * nodes) and hands each to createCommandFile. In demo mode every method returns "" before building
 * anything.
 */
public class InterfaceCreator {

	/**
	 * mImei and mIdClient go into the root map of every document, and mImei is also appended to
	 * every document id.
	 */
	private String mImei;
	private String mIdClient;
	
	private String mIdVehicule;
	private String mPathToCreateFile;
	
	//Demo mode: no command file is created
	private boolean mIsDemo = false;
	
	
	
	
	
	/**
	 * Builds Mission > Ot > (one Evenement per unsent anomaly of pOT, then EtatOT). The anomalies
	 * come from pOT.getLstAno(), not from pAno.
	 */
	public String createEtatOTWithAnomalie(OT pOT, Mission pMis, Anomalie pAno, String pDateEtat, KelinaManager pKe) throws Exception{
		if(!mIsDemo){
			
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
			HashMap<String, String> mMapMis = new HashMap<String, String>();
			// Only one key identifies the mission: Id when it was not created on TP, otherwise
			// ReferenceMission with the local reference.
			if(!pMis.isCreatedOnTP()){
				mMapMis.put("Id", pMis.getIDMission());
			}else{
				mMapMis.put("ReferenceMission", pMis.getLocalRef());
			}
			mMapMis.put("IdVehicule", mIdVehicule + "");
			mMapMis.put("Nom", pMis.getLibelle());
			mMapMis.put("DateDebut", pMis.getDateTheo());
			mMapMis.put("HeureDebut", pMis.getHeureTheo());
			mMapMis.put("DateFin", pMis.getDateTheoEnd());
			mMapMis.put("HeureFin", pMis.getHeureTheoEnd());
			mMapMis.put("IdTypeMission",  pMis.getIdTypeMission());
	  		ArrayList<NodeInterfaceElement> lstNodeMis = new ArrayList<NodeInterfaceElement>();
	  		NodeInterfaceElement mNodeMis = new NodeInterfaceElement("Mission", mMapMis);
	  		
			
			
	  		
	  		HashMap<String, String> mMapOt = new HashMap<String, String>();
	  		
	  		// The test here is the reverse of the mission one, but the rule is the same: an OT
	  		// created on TP is sent by local reference, any other by Id.
	  		if(pOT.isCreatedOnTP()){
				mMapOt.put("ReferenceOt", pOT.getLocalRef());
			}else{
				mMapOt.put("Id", "" + pOT.getId());
			}
			mMapOt.put("Ordre", pOT.getOrdre() + "");
			mMapOt.put("Nom", pOT.getName() + "");
			mMapOt.put("DateDebut",  pOT.getDateDebut());
			mMapOt.put("HeureDebut",  pOT.getHeureDebut() );
			mMapOt.put("IdTypeOt", pOT.getIdType() + "");
			mMapOt.put("IdObjet", pOT.getIDObj() + "");
			mMapOt.put("RefObjet", pOT.getRefObj() + "");

	  		
			NodeInterfaceElement mNodeOT = new NodeInterfaceElement("Ot", mMapOt);
			
			
			//Etat OT
			HashMap<String, String> mMapEtat = new HashMap<String, String>();
			mMapEtat.put("IdEtatOt", pOT.getState() + "");
			mMapEtat.put("DateHeureDebut", pDateEtat);
			mMapEtat.put("DateHeureFin", pDateEtat);
			mMapEtat.put("Commentaire", pOT.getComment());
			// Latitude comes from the GPS X value and longitude from Y. Both are narrowed to float
			// before conversion.
			mMapEtat.put("Lat3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getX()));
			mMapEtat.put("Lon3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getY()));
			// Fix, EtatConnexion and EtatLien are always sent as "1", whatever the GPS or link
			// state.
			mMapEtat.put("Fix", "1");
			mMapEtat.put("NbSat", Gps.getInstance().getNbSatellite());
			mMapEtat.put("Vitesse",  Gps.getInstance().getSpeed() );
			mMapEtat.put("Cap",  Gps.getInstance().getCap() );
			// Contact
			if(pKe.trameinfo.getContactOn()){
				mMapEtat.put("Contact", "1");
			}else{
				mMapEtat.put("Contact", "0");
			}
			mMapEtat.put("TOR",  "" + pKe.trameinfo.getTor());
			mMapEtat.put("ANA1",  "" + pKe.trameinfo.getAna1());
			mMapEtat.put("ANA2",  "" + pKe.trameinfo.getAna2());
			mMapEtat.put("ANA3",  "" + pKe.trameinfo.getAna3());
			mMapEtat.put("ANA4", "" + pKe.trameinfo.getAna4());
			mMapEtat.put("CodeChauffeur", pMis.getCodeDriver());
			mMapEtat.put("CodePassage",  "0");
			mMapEtat.put("CodeTournee", pMis.getCodeObjet());
			mMapEtat.put("TypeTournee",  "0");
			// ImputationChrono is read from the KelinaManager singleton, not from pKe. When there
			// is no Bluetooth link to the passerelle, the key is left out of the map rather than
			// sent empty.
			if(KelinaManager.getInstance().isBluetoothConnectedToPasserelle()){
				mMapEtat.put("ImputationChrono",  "" + KelinaManager.getInstance().trameinfo.getImputationchrono());
			}
			mMapEtat.put("EtatConnexion", "1");
			mMapEtat.put("EtatLien", "1");
			mMapEtat.put("Pesee",  "0");
			mMapEtat.put("DatePesee", "");
			mMapEtat.put("Photos", pOT.getStrLstPicturesNames()); 
			
			mMapEtat.put("Signatures", pOT.getSignatureName());
			mMapEtat.put("AutresFichiers", "");
			NodeInterfaceElement mNodeEtat= new NodeInterfaceElement("EtatOT", mMapEtat);
			
			// Anomalies already flagged as sent are skipped, so calling this again for the same OT
			// does not repeat them.
			for (Anomalie pAnomalie : pOT.getLstAno()) {
				if(!pAnomalie.isSend()){
					HashMap<String, String> mMapAno = new HashMap<String, String>();
					mMapAno.put("IdVehicule", "" + mIdVehicule);
					// Code and Type come from the last sub-type in the list. An empty list makes
					// get(-1) throw.
					mMapAno.put("Code", pAnomalie.getLstSubType().get(pAnomalie.getLstSubType().size() - 1).getCode());
					mMapAno.put("Type", pAnomalie.getLstSubType().get(pAnomalie.getLstSubType().size() - 1).getType());
					mMapAno.put("Tud150", pAnomalie.getCommentUser());
					mMapAno.put("Dh", pAnomalie.getDate() + "");
					mMapAno.put("Lon", pAnomalie.getLon() + ""); 
					mMapAno.put("Lat", pAnomalie.getLat() + ""); 
					mMapAno.put("ReferenceMission", pMis.getLocalRef());
					mMapAno.put("NumeroRue", pAnomalie.getNumAddress()); 
					mMapAno.put("Adresse", pAnomalie.getAddress()); 
					mMapAno.put("Commune", pAnomalie.getCity()); 
					mMapAno.put("Photos", pAnomalie.getStrLstPicturesNames()); 
					mMapAno.put("Signatures", ""); 
					mMapAno.put("AutresFichiers", ""); 
					mMapAno.put("Nud4", pAnomalie.getTravailRealiseValue()); 
					NodeInterfaceElement mNodeAno= new NodeInterfaceElement("Evenement", mMapAno);
					
					mNodeOT.addOneChild(mNodeAno);
					
					// The flag is set while the tree is being built, before createCommandFile
					// runs. If that call throws, the anomaly stays flagged and is skipped next
					// time.
					pAnomalie.setIsSend(true);
				}
				
			}
			// The EtatOT node is added after all Evenement children.
			mNodeOT.addOneChild(mNodeEtat);
			
			
			mNodeMis.addOneChild(mNodeOT);
			lstNodeMis.add(mNodeMis);
			
			// The document id is the current time in milliseconds followed by the IMEI, e.g.
			// 1234567890123 + "ABC" gives "1234567890123ABC". Two calls in the same millisecond
			// produce the same id.
			String idDoc = new Date().getTime() + mImei;
			String mType = "MOB_ADD_ETAT_OT";
			
			return createCommandFile(mMapRoot, lstNodeMis, idDoc, mType, mImei, pDateEtat, mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	/**
	 * Piloting variant: it sends exactly one Evenement built from pAno, and pSubType supplies
	 * Tud30. pAno's sent flag is neither checked nor set here.
	 */
	public String createEtatOTWithAnomaliePiloting(OT pOT, Mission pMis, Anomalie pAno, Evenement pSubType, String pDateEtat, KelinaManager pKe) throws Exception{
		if(!mIsDemo){
			
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
			HashMap<String, String> mMapMis = new HashMap<String, String>();
			// Unlike createEtatOTWithAnomalie, both Id and ReferenceMission are always sent,
			// whatever isCreatedOnTP returns.
			mMapMis.put("Id", pMis.getIDMission());
			mMapMis.put("ReferenceMission", pMis.getLocalRef());
			mMapMis.put("IdVehicule", mIdVehicule + "");
			mMapMis.put("Nom", pMis.getLibelle());
			mMapMis.put("DateDebut", pMis.getDateTheo());
			mMapMis.put("HeureDebut", pMis.getHeureTheo());
			mMapMis.put("DateFin", pMis.getDateTheoEnd());
			mMapMis.put("HeureFin", pMis.getHeureTheoEnd());
			mMapMis.put("IdTypeMission",  pMis.getIdTypeMission());
	  		ArrayList<NodeInterfaceElement> lstNodeMis = new ArrayList<NodeInterfaceElement>();
	  		NodeInterfaceElement mNodeMis = new NodeInterfaceElement("Mission", mMapMis);
	  		
			
			
	  		
	  		HashMap<String, String> mMapOt = new HashMap<String, String>();
	  		
			// The OT is always identified by Id. ReferenceOt is sent as an empty string, and
			// RefObjet is not sent.
			mMapOt.put("Id", pOT.getId() + "");
			mMapOt.put("ReferenceOt", "");
			mMapOt.put("Ordre", pOT.getOrdre() + "");
			mMapOt.put("Nom", pOT.getName() + "");
			mMapOt.put("DateDebut",  pOT.getDateDebut());
			mMapOt.put("HeureDebut",  pOT.getHeureDebut() );
			mMapOt.put("IdTypeOt", pOT.getIdType() + "");
			mMapOt.put("IdObjet", pOT.getIDObj() + "");
	  		
			NodeInterfaceElement mNodeOT = new NodeInterfaceElement("Ot", mMapOt);
			
			
			//Etat OT
			HashMap<String, String> mMapEtat = new HashMap<String, String>();
			mMapEtat.put("IdEtatOt", pOT.getState() + "");
			mMapEtat.put("DateHeureDebut", pDateEtat);
			mMapEtat.put("DateHeureFin", pDateEtat);
			mMapEtat.put("Commentaire", pOT.getComment());
			mMapEtat.put("Lat3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getX()));
			mMapEtat.put("Lon3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getY()));
			mMapEtat.put("Fix", "1");
			mMapEtat.put("NbSat", Gps.getInstance().getNbSatellite());
			mMapEtat.put("Vitesse",  Gps.getInstance().getSpeed() );
			mMapEtat.put("Cap",  Gps.getInstance().getCap() );
			// Contact
			if(pKe.trameinfo.getContactOn()){
				mMapEtat.put("Contact", "1");
			}else{
				mMapEtat.put("Contact", "0");
			}
			mMapEtat.put("TOR",  "" + pKe.trameinfo.getTor());
			mMapEtat.put("ANA1",  "" + pKe.trameinfo.getAna1());
			mMapEtat.put("ANA2",  "" + pKe.trameinfo.getAna2());
			mMapEtat.put("ANA3",  "" + pKe.trameinfo.getAna3());
			mMapEtat.put("ANA4", "" + pKe.trameinfo.getAna4());
			mMapEtat.put("CodeChauffeur", pMis.getCodeDriver());
			mMapEtat.put("CodePassage",  "0");
			mMapEtat.put("CodeTournee", pMis.getCodeObjet());
			mMapEtat.put("TypeTournee",  "0");
			if(KelinaManager.getInstance().isBluetoothConnectedToPasserelle()){
				mMapEtat.put("ImputationChrono",  "" + KelinaManager.getInstance().trameinfo.getImputationchrono());
			}
			mMapEtat.put("EtatConnexion", "1");
			mMapEtat.put("EtatLien", "1");
			mMapEtat.put("Pesee",  "0");
			mMapEtat.put("DatePesee", "");
			mMapEtat.put("Photos", pOT.getStrLstPicturesNames()); 
			mMapEtat.put("Signatures", pOT.getSignatureName());
			mMapEtat.put("AutresFichiers", "");
			NodeInterfaceElement mNodeEtat= new NodeInterfaceElement("EtatOT", mMapEtat);
			
			
			HashMap<String, String> mMapAno = new HashMap<String, String>();
			mMapAno.put("IdVehicule", mIdVehicule + "");
			mMapAno.put("Code", pAno.getLstSubType().get(pAno.getLstSubType().size() - 1).getCode());
			mMapAno.put("Type", pAno.getLstSubType().get(pAno.getLstSubType().size() - 1).getType());
			mMapAno.put("Tud30", pSubType.getLibelle());
			mMapAno.put("Tud150", pAno.getCommentUser());
			// Nud1 and Nud2 repeat the mission id and OT id inside the event itself.
			mMapAno.put("Nud1", pMis.getIDMission());
			mMapAno.put("Nud2", pOT.getId() + "");
			mMapAno.put("Dh", pAno.getDate() + "");
			mMapAno.put("Lon", pAno.getLon() + ""); 
			mMapAno.put("Lat", pAno.getLat() + ""); 
			mMapAno.put("ReferenceMission", pMis.getLocalRef()); 
			mMapAno.put("NumeroRue", pAno.getNumAddress()); 
			mMapAno.put("Adresse", pAno.getAddress()); 
			mMapAno.put("Commune", pAno.getCity()); 
			mMapAno.put("Photos",  pAno.getStrLstPicturesNames()); 
			mMapAno.put("Signatures", ""); 
			mMapAno.put("AutresFichiers", ""); 
			
			
			
			NodeInterfaceElement mNodeAno= new NodeInterfaceElement("Evenement", mMapAno);
			
			
			
			mNodeOT.addOneChild(mNodeAno);
			// As in the non-piloting method, the event node comes before the EtatOT node.
			mNodeOT.addOneChild(mNodeEtat);
			
			
			mNodeMis.addOneChild(mNodeOT);
			lstNodeMis.add(mNodeMis);
			
			String idDoc = new Date().getTime() + mImei;
			String mType = "MOB_ADD_ETAT_OT";
			
			return createCommandFile(mMapRoot, lstNodeMis, idDoc, mType, mImei, pDateEtat, mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	/**
	 * Sends a Mission update node on its own, with no Ot child. It uses the same document type
	 * string as the OT state messages.
	 */
	public String createMajMiss(Mission pMis, String pDate) throws Exception{
		
		if(!mIsDemo){
			
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
			
	  		
	  		HashMap<String,String> mMapMis = new HashMap<String, String>();
			
			mMapMis.put("ReferenceMission", pMis.getReferenceMission());
			mMapMis.put("Id", pMis.getIDMission());
			mMapMis.put("IdVehicule", "" + mIdVehicule);
			mMapMis.put("Nom", pMis.getLibelle());
			mMapMis.put("Numero", "1");
			mMapMis.put("Instruction", pMis.getComment());
			// getContactD() must not be null: IdZone and IdContact both dereference it.
			mMapMis.put("IdZone",  "" +  pMis.getContactD().getIDZone());
			mMapMis.put("XDest", pMis.getX());
			mMapMis.put("YDest", pMis.getY());
			mMapMis.put("DateDebut", pMis.getDateTheo());
			mMapMis.put("HeureDebut", pMis.getHeureTheo());
			mMapMis.put("DateFin", pMis.getDateTheoEnd());
			mMapMis.put("HeureFin", pMis.getHeureTheoEnd());
			mMapMis.put("IdContact", pMis.getContactD().getID() + "");
			mMapMis.put("CodeChauffeur", pMis.getCodeDriver());
			// IdTypeMission takes the value of getIDObjet(), not getIdTypeMission() as the state
			// messages do.
			mMapMis.put("IdTypeMission", pMis.getIDObjet());
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("Mission", mMapMis);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "MOB_ADD_ETAT_OT";
			
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, pDate, mPathToCreateFile);
		}else{
			return "";
		}
	
	}
	
	
/**
 * Sends an Ot update node on its own, with type MAJ_OT. getContactL() must not be null.
 */
public String createMajOt(OT pOT, Mission pMis, String pDate) throws Exception{
		
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		
	  		HashMap<String, String> mMapOt = new HashMap<String, String>();
	  		
	  		mMapOt.put("ReferenceMission", pMis.getReferenceMission());
	  		mMapOt.put("IdMission", pOT.getIdMission() + "");
			mMapOt.put("Id", "" + pOT.getId());
			mMapOt.put("IdVehicule", "" + mIdVehicule);
			mMapOt.put("Nom", pOT.getName());
			mMapOt.put("Numero", pOT.getOrdre() + "");
			mMapOt.put("Instruction", pOT.getInstruction());
			mMapOt.put("IdZone", "" + pOT.getIDZoneL());
			mMapOt.put("X", pOT.getX() + "");
			mMapOt.put("Y", pOT.getY() + "");
			mMapOt.put("DateDebut", pOT.getDateDebut());
			mMapOt.put("HeureDebut", pOT.getHeureDebut());
			mMapOt.put("DateFin", pOT.getDateFin());
			mMapOt.put("HeureFin", pOT.getHeureFin());
			mMapOt.put("IdContact", pOT.getContactL().getID() + "");
			mMapOt.put("IdTypeOt", pOT.getIdType());
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("Ot", mMapOt);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "MAJ_OT";
				// mRef is passed where the other methods pass mPathToCreateFile. It reads "MAJ_OT"
				// + millis + "_" + IMEI, and its millis come from a second Date, so they can
				// differ from those in idDoc.
				String mRef = "MAJ_OT" + (new Date().getTime()) + "_" + mImei;
				return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, pDate, mRef);
			
		}else{
			return "";
		}
	
	}
	
	
	//ExecDebutTroncon
	public String createExecDebutTroncon(Troncon pTronc, Circuit pCircuit, KelinaManager pKe) throws Exception{
		// Reports the start of a section: tfin is sent empty. The start and end messages differ
		// only in tfin. The date argument to createCommandFile is "" for all circuit messages.
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		HashMap<String, String> mMapTronc = new HashMap<String, String>();
			mMapTronc.put("cid", pCircuit.getID() + "");
			mMapTronc.put("cver", pCircuit.getVersion() + "");
			// All circuit dates use the "yyyy-MM-dd HH:mm:ss" pattern through
			// LibUtils.getStringDate.
			mMapTronc.put("ddeb", LibUtils.getStringDate(pCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
			mMapTronc.put("tid", pTronc.getId() + "");
			mMapTronc.put("tdeb", LibUtils.getStringDate(pTronc.getStartedDate(), "yyyy-MM-dd HH:mm:ss"));
			mMapTronc.put("tfin", "");
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("Troncon", mMapTronc);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "ADD_INFO_EXEC_CIRCUIT";
			
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	//ExecFinTroncon
	public String createExecFinTroncon(Troncon pTronc, Circuit pCircuit, KelinaManager pKe) throws Exception{
		// Same fields as the start message, with tfin filled from getFinishDate().
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		HashMap<String, String> mMapTronc = new HashMap<String, String>();
			mMapTronc.put("cid", pCircuit.getID() + "");
			mMapTronc.put("cver", pCircuit.getVersion() + "");
			mMapTronc.put("ddeb", LibUtils.getStringDate(pCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
			mMapTronc.put("tid", pTronc.getId() + "");
			mMapTronc.put("tdeb", LibUtils.getStringDate(pTronc.getStartedDate(), "yyyy-MM-dd HH:mm:ss"));
			mMapTronc.put("tfin", LibUtils.getStringDate(pTronc.getFinishDate(), "yyyy-MM-dd HH:mm:ss"));
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("Troncon", mMapTronc);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "ADD_INFO_EXEC_CIRCUIT";
			
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	//ExecDebutService
	public String createExecDebutService(Circuit pCircuit, int pIdOt, KelinaManager pKe) throws Exception{
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		HashMap<String, String> mMapFdr = new HashMap<String, String>();
	  		// A planned circuit is identified by fid. An unplanned one is identified by fref with
	  		// its no-planning id. Only one of the two keys is sent.
	  		if(pCircuit.isPlannified()){
				mMapFdr.put("fid", pCircuit.getFdrId());
			}else{
				mMapFdr.put("fref", pCircuit.getNoPlanningId());
			}
			mMapFdr.put("fdate", LibUtils.getStringDate(pCircuit.getDateDebService(), "yyyy-MM-dd HH:mm:ss"));
			
			// The node name alone (ServD, ServF, CollD, CollF) tells service start and end apart
			// from collection start and end. All four share the ADD_INFO_EXEC_FDR type.
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("ServD", mMapFdr);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "ADD_INFO_EXEC_FDR";
			
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	//ExecFinService
	public String createExecFinService(Circuit pCircuit, int pIdOt, KelinaManager pKe) throws Exception{
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		HashMap<String, String> mMapFdr = new HashMap<String, String>();
	  		if(pCircuit.isPlannified()){
				mMapFdr.put("fid", pCircuit.getFdrId());
			}else{
				mMapFdr.put("fref", pCircuit.getNoPlanningId());
			}
			mMapFdr.put("fdate", LibUtils.getStringDate(pCircuit.getDateFinService(), "yyyy-MM-dd HH:mm:ss"));
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("ServF", mMapFdr);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "ADD_INFO_EXEC_FDR";
			
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	//ExecDebutCollecte
		public String createExecDebutCollecte(Circuit pCircuit, int pIdOt, KelinaManager pKe) throws Exception{
			if(!mIsDemo){
				HashMap<String, String> mMapRoot = new HashMap<String, String>();
				mMapRoot.put("imei", mImei);
		  		mMapRoot.put("IdClient", mIdClient + "");
				
		  		HashMap<String, String> mMapFdr = new HashMap<String, String>();
		  		if(pCircuit.isPlannified()){
					mMapFdr.put("fid", pCircuit.getFdrId());
				}else{
					mMapFdr.put("fref", pCircuit.getNoPlanningId());
				}
				mMapFdr.put("fdate", LibUtils.getStringDate(pCircuit.getDateDebCollecte(), "yyyy-MM-dd HH:mm:ss"));
				
				NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("CollD", mMapFdr);
				
				ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
				lstNode.add(mNodeMaj);
			
				String idDoc = new Date().getTime() + mImei;
				String mType = "ADD_INFO_EXEC_FDR";
				
				return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
			}else{
				return "";
			}
		}
		
		
		//ExecFinCollecte
		public String createExecFinCollecte(Circuit pCircuit, int pIdOt, KelinaManager pKe) throws Exception{
			if(!mIsDemo){
				HashMap<String, String> mMapRoot = new HashMap<String, String>();
				mMapRoot.put("imei", mImei);
		  		mMapRoot.put("IdClient", mIdClient + "");
				
		  		HashMap<String, String> mMapFdr = new HashMap<String, String>();
		  		if(pCircuit.isPlannified()){
					mMapFdr.put("fid", pCircuit.getFdrId());
				}else{
					mMapFdr.put("fref", pCircuit.getNoPlanningId());
				}
				mMapFdr.put("fdate", LibUtils.getStringDate(pCircuit.getDateFinCollecte(), "yyyy-MM-dd HH:mm:ss"));
				
				NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("CollF", mMapFdr);
				
				ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
				lstNode.add(mNodeMaj);
			
				String idDoc = new Date().getTime() + mImei;
				String mType = "ADD_INFO_EXEC_FDR";
				
				return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
			}else{
				return "";
			}
		}	
}
