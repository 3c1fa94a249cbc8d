package fr.garrivex.libdroid_geotransdial.manager;

import android.util.Log;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.NodeInterfaceElement;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.BavTypeContenant;
import fr.garrivex.libdroid_geotransdial.object.BavTypePrehension;
import fr.garrivex.libdroid_geotransdial.object.Collecte;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds the interface command files sent from the terminal: events, zones, collections, BAVs and
 * missions. Each builder fills a header map (imei, IdClient) and a field map, then hands them to
 * createCommandFile.
 */
public class InterfaceCreator {

	private String mPathToCreateFile;
	private String mIdVehicule;
	private String mIdClient;
	private String mImei;
	private boolean mIsDemo = false;
	
	/**
	 * Builds the cancellation event for an OT. Like every builder in this class, it returns "" and
	 * writes nothing when mIsDemo is set.
	 */
	public String createActivityMsgExploitationCancelLiv(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", ot.getName());
			// Lon and Lat are the current Gps reading taken when the message is built, not a
			// position stored on the OT.
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			lstSub.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			lstSub.put("Tud20", ot.getBLNumber());
			String strAnoSt ="";
			// Only the first anomaly contributes. Later entries in getLstAno are ignored, and a
			// first anomaly with no sub-types yields "".
			if(!ot.getLstAno().isEmpty())
			{
				// Sub-type labels of the first anomaly, separated by "/"
				for (Evenement event : ot.getLstAno().get(0).getLstSubType()) {
					if(strAnoSt.isEmpty())
					{
						strAnoSt = event.getLibelle();
					}
					else
					{
						strAnoSt +="/"+event.getLibelle();
					}
				}
				lstSub.put("Tud30", strAnoSt);
			}
			else
			{
				// Tud30 is always present, as an empty value when there is no anomaly.
				lstSub.put("Tud30", "");
			}
			
			// getFreePlaceName must not be null. A non-empty free place takes priority over the
			// zone name; for example, local ref "A12" with zone "Q3" and no free place gives
			// "A12#_#Q3".
			if(ot.getFreePlaceName().isEmpty())
			{
				lstSub.put("Tud150", ot.getLocalRef()+"#_#"+ot.getZoneCName() );
			}
			else
			{
				lstSub.put("Tud150", ot.getLocalRef()+"#_#"+ot.getFreePlaceName() );
			}
			
			lstSub.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()) );
			
			// The command id is the millisecond clock followed by the IMEI; for example, time 1000
			// and IMEI "X" give "1000X". Two messages built in the same millisecond on one device
			// get the same id.
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	public String createActivityMsgExploitationDebAttente(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			// Dh is the OT's recorded start date, not the build time as in the cancel and
			// pause-start messages.
			lstSub.put("Dh", ot.getDateDebut());
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			lstSub.put("Tud150", ot.getLocalRef());
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	public String createActivityMsgExploitationFinAttente(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			// Dh is the OT's recorded end date.
			lstSub.put("Dh", ot.getDateFin());
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			
			if(!ot.getLstAno().isEmpty())
			{
				lstSub.put("Photos", ot.getStrLstPicturesNames());
			}
			else
			{
				lstSub.put("Photos", ot.getStrLstPicturesNames());
			}
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			String strAnoSt = "";
			if(!ot.getLstAno().isEmpty())
			{
				// Sub-type labels of the first anomaly, separated by "/"
				for (Evenement event : ot.getLstAno().get(0).getLstSubType()) {
					if(strAnoSt.isEmpty())
					{
						strAnoSt = event.getLibelle();
					}
					else
					{
						strAnoSt +="/"+event.getLibelle();
					}
				}
				lstSub.put("Tud30", strAnoSt);
			}
			else
			{
				lstSub.put("Tud30", "");
			}
			// Unlike the cancel message, the part after "#_#" is the OT comment, not a place name.
			lstSub.put("Tud150", ot.getLocalRef()+"#_#"+ot.getComment());
			
			lstSub.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()) );
			// The closing activity type is appended as is, so a value of -1 is sent as "-1".
			lstSub.put("Nud3", ot.getActivityTypeCloture()+"");
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	public String createActivityMsgExploitationCancelAttente(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			lstSub.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			
			lstSub.put("Tud150", ot.getLocalRef());
			
			lstSub.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()) );
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	public String createActivityMsgExploitationDebPause(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			lstSub.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			
			lstSub.put("Tud150", ot.getLocalRef());
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	public String createActivityMsgExploitationFinPause(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			// When a closing type is set, the event is stamped with the current time. With -1, the
			// OT's recorded end date is used instead.
			if(ot.getActivityTypeCloture() != -1)
			{
				lstSub.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			}
			else
			{
				lstSub.put("Dh", ot.getDateFin());
			}
			 
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			
			lstSub.put("Tud150", ot.getLocalRef());
			// Here Nud2 is the start date string as the OT holds it. The other messages pass the
			// start through LibUtils.getStringDateFrom6January1980AsNumber.
			lstSub.put("Nud2", ot.getDateDebut() );
			lstSub.put("Nud3", ot.getActivityTypeCloture()+"");
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}

	/**
	 * Builds a MOB_ADD_ZONE command with a single Zone node.
	 */
	public String createZone(Zone aZone, String refMission, String idListParam) throws Exception {
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			// Reference and the command id each read the clock separately, so they can differ by a
			// millisecond.
			lstSub.put("Reference", new Date().getTime()+mImei);
			lstSub.put("Nom", aZone.getName());
			lstSub.put("X", aZone.getLon()+"");
			lstSub.put("Y", aZone.getLat()+"");
			lstSub.put("Polygone", aZone.getPolygon());
			lstSub.put("Classe", aZone.getClasse()+"");
			lstSub.put("Rayon", aZone.getRayon()+"");
			lstSub.put("TypeZone", aZone.getTypeZone());
			lstSub.put("AccesRRX", aZone.getAccessLon()+"");
			lstSub.put("AccesRRY", aZone.getAccessLat()+"");
			lstSub.put("Interne", aZone.getInterne());
			// IdListe is left out entirely when idListParam is null or empty.
			if(idListParam!=null && !idListParam.isEmpty())
				lstSub.put("IdListe", idListParam);
			
			ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
			lstNodeElement.add(new NodeInterfaceElement("Zone", lstSub));
			
			aCommand = createCommandFile(lstSubBal, lstNodeElement, new Date().getTime()+mImei, "MOB_ADD_ZONE", mImei, refMission, mPathToCreateFile);
		}
		
		return aCommand;
	}
	
	/**
	 * Any failure is logged and rethrown as a RuntimeException, so callers receive an unchecked
	 * exception wrapping the cause.
	 */
	public String createCollecte(Collecte aCollecte, String refMission) throws Exception {
		String aCommand ="" ;
		
		try{
			if(!mIsDemo)
			{
				HashMap<String, String> lstSubBal = new HashMap<String, String>();
				lstSubBal.put("imei", mImei);
				lstSubBal.put("IdClient", mIdClient+"");
				
				HashMap<String, String> lstSub = new HashMap<String, String>();
				lstSub.put("Reference", new Date().getTime()+mImei);
				lstSub.put("CodeTournee", ""+aCollecte.getCodeTournee());
				lstSub.put("IDCircuit", ""+aCollecte.getCirctuiID());
				lstSub.put("CircuitExecutionId", ""+aCollecte.getCircuitExecutionID());
				lstSub.put("NomCircuit", ""+aCollecte.getNomTournee());
				lstSub.put("Puce", ""+aCollecte.getCode());
				lstSub.put("Sat", ""+aCollecte.getSat());
				lstSub.put("IDVehicule", ""+aCollecte.getVehiculeID());
				lstSub.put("NomVehicule", ""+aCollecte.getVehiculeNom());
				lstSub.put("X", ""+aCollecte.getLongitude());
				lstSub.put("Y", ""+aCollecte.getLatitude());
				lstSub.put("TypeAction", ""+aCollecte.getTypeAction().toString());
				lstSub.put("DateHeure", ""+LibUtils.getStringDate(aCollecte.getDate(), "yyyy-MM-dd HH:mm:ss"));
				
				// NbEvt carries only the number of anomalies. The anomalies themselves are not
				// added as nodes here.
				lstSub.put("NbEvt", ""+aCollecte.getListAnomalie().size());
				
				NodeInterfaceElement aNode = new NodeInterfaceElement("Collecte", lstSub);
				
				ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
				lstNodeElement.add(aNode);
				
				aCommand = createCommandFile(lstSubBal, lstNodeElement, new Date().getTime()+mImei, "MOB_ADD_COLLECTE", mImei, refMission, mPathToCreateFile);
			}
		
		}
		catch (Exception e) {
			Log.e("ERROR InterfaceCreator", "Exception : "+e.getMessage());
			throw new RuntimeException(e);
		}
		
		
		return aCommand;
	}
	/**
	 * Builds an ADD_INFO_BAV command for a new BAV. Numeric fields use -1 to mean "not set" and
	 * are then omitted, as are null strings.
	 */
	public String createNewBAV(Bav newBav) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("ref", newBav.getReference());
			lstSub.put("lib", newBav.getNom());
			lstSub.put("lat", newBav.getLat()+"");
			lstSub.put("lon", newBav.getLon()+"");
			
			if(newBav.getIdClient() > -1)
				lstSub.put("cid", newBav.getIdClient()+"");
			
			if(newBav.getIdTypeContenant() > -1)
			{
				lstSub.put("type", newBav.getIdTypeContenant()+"");
				// Tpreh is sent only when the container type has a prehension type and that
				// prehension type is found.
				BavTypeContenant bavTypesContenantById = BavTypeContenantManager.getInstance().getBavTypesContenantById(newBav.getIdTypeContenant());
				if(bavTypesContenantById.getIdTypePrehension() > -1){
					BavTypePrehension bavTypesPrehensionById = BavTypePrehensionManager.getInstance().getBavTypesPrehensionById(bavTypesContenantById.getIdTypePrehension());
					if(bavTypesPrehensionById != null)
						lstSub.put("Tpreh", bavTypesPrehensionById.getTypePrehensionID()+"");
				}
			}
			
			if(newBav.getIdMatiere() > -1)
				lstSub.put("mat", newBav.getIdMatiere()+"");

			if(newBav.getInfoComplementaire() != null)
				lstSub.put("commentaire", newBav.getInfoComplementaire());
			
			if(newBav.getNumRfid() !=null)
				lstSub.put("rfid", newBav.getNumRfid());
			
			if(newBav.getNumCAB() !=null)
				lstSub.put("barcode", newBav.getNumCAB());
			
			if(newBav.getCap() > -1)
				lstSub.put("cap", newBav.getCap()+"");
			
			lstSub.put("photos", newBav.getStrLstPicturesNames());
			
			NodeInterfaceElement node = new NodeInterfaceElement("AddBav", lstSub);
			
			ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
			lstNodeElement.add(node);
			aCommand = createCommandFile(lstSubBal, lstNodeElement,new Date().getTime()+mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
		}
		
		return aCommand;
	}
	/**
	 * Sends the same "AddBav" node and ADD_INFO_BAV command as creation. Only the identifying key
	 * differs.
	 */
	public String updateBAV(Bav bavToUpdate) throws Exception {

		String aCommand ="" ;

		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");

			HashMap<String, String> lstSub = new HashMap<String, String>();
			// BAVs created on the terminal are identified by reference, others by bavid. Exactly
			// one of the two keys is sent.
			if(bavToUpdate.isCreatedOnTp()){
				lstSub.put("ref", bavToUpdate.getReference());
			}
			else{
				lstSub.put("bavid", bavToUpdate.getIDBav()+"");
			}
			lstSub.put("lib", bavToUpdate.getNom());
			lstSub.put("lat", bavToUpdate.getLat()+"");
			lstSub.put("lon", bavToUpdate.getLon()+"");

			if(bavToUpdate.getIdClient() > -1)
				lstSub.put("cid", bavToUpdate.getIdClient()+"");

			if(bavToUpdate.getIdTypeContenant() > -1)
				lstSub.put("type", bavToUpdate.getIdTypeContenant()+"");

			if(bavToUpdate.getIdMatiere() > -1)
				lstSub.put("mat", bavToUpdate.getIdMatiere()+"");

			if(bavToUpdate.getInfoComplementaire() != null)
				lstSub.put("commentaire", bavToUpdate.getInfoComplementaire());

			if(bavToUpdate.getNumRfid() !=null)
				lstSub.put("rfid", bavToUpdate.getNumRfid());

			if(bavToUpdate.getNumCAB() !=null)
				lstSub.put("barcode", bavToUpdate.getNumCAB());

			if(bavToUpdate.getCap() > -1)
				lstSub.put("cap", bavToUpdate.getCap()+"");

			lstSub.put("photos", bavToUpdate.getStrLstPicturesNames());

			NodeInterfaceElement node = new NodeInterfaceElement("AddBav", lstSub);

			ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
			lstNodeElement.add(node);
			aCommand = createCommandFile(lstSubBal, lstNodeElement,new Date().getTime()+mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
		}
		return aCommand;
	}

	/**
	 * dhDepart is passed in the position the other builders use for the mission reference.
	 */
	public String createMissionFromTemplate(long idTemplate, String dhDepart) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("IdTemplate", idTemplate+"");
			lstSub.put("DhDepart", dhDepart);
			
			// The output path is mPathToCreateFile with the command name, the time and "_" plus
			// the IMEI appended. For example, time 1000 and IMEI "X" give the suffix
			// "MOB_ADD_MIS_FROM_TPL1000_X".
			aCommand = createCommandFile(lstSubBal, "Template", lstSub,new Date().getTime()+mImei, "MOB_ADD_MIS_FROM_TPL", mImei, dhDepart, mPathToCreateFile+"MOB_ADD_MIS_FROM_TPL"+new Date().getTime()+"_"+mImei);
		}
		
		return aCommand;
	}
	
	/**
	 * Builds a MOB_ADD_MIS command for a mission without an OT. The vehicle comes from this
	 * creator, not from the mission.
	 */
	public String createMissionWithoutOt(Mission pNewMission, String refMission) throws Exception
	{

		String aCommand ="" ;
		
		if(!mIsDemo){
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");

			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("ReferenceMission", pNewMission.getReferenceMission());
			lstSub.put("IDVehicule", mIdVehicule+"");
			lstSub.put("Nom", pNewMission.getLibelle());
			
			// The condition tests getIdZoneDest, but the value sent is read from getContactDest().
			if(pNewMission.getIdZoneDest() > -1)
				lstSub.put("IDZone", pNewMission.getContactDest().getIDZone()+"");
			
			lstSub.put("DateDebut", pNewMission.getDateTheo());
			lstSub.put("HeureDebut", pNewMission.getHeureTheo());
			lstSub.put("DateFin", pNewMission.getDateTheoEnd());
			lstSub.put("HeureFin", pNewMission.getHeureTheoEnd());
			lstSub.put("Instruction", pNewMission.getComment());
			// CodeChauffeur is omitted when no driver code is set; IDContact likewise needs a
			// contact.
			if(pNewMission.getCodeDriver()!= null)
				lstSub.put("CodeChauffeur", pNewMission.getCodeDriver());
			lstSub.put("IDTypeMission", pNewMission.getIdTypeMission());
			lstSub.put("XDest", pNewMission.getX());
			lstSub.put("YDest", pNewMission.getY());
			
			if(pNewMission.getContactD() != null)
				lstSub.put("IDContact", pNewMission.getContactD().getID()+"");
			
			NodeInterfaceElement node = new NodeInterfaceElement("Mission", lstSub);

			ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
			lstNodeElement.add(node);
			aCommand = createCommandFile(lstSubBal, lstNodeElement,new Date().getTime()+mImei, "MOB_ADD_MIS", mImei, refMission, mPathToCreateFile);
		
		}
		return aCommand;
	}
	
}
