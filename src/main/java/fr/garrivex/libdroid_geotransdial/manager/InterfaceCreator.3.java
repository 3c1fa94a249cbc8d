package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.NodeInterfaceElement;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the command files sent for missions, OTs, their states and complement values. When
 * mIsDemo is set, every builder returns "" and creates nothing.
 */
public class InterfaceCreator{

	private String mImei;
	private String mIdClient;
	private String mIdVehicule;
	private boolean mIsDemo=false;
	private String mPathToCreateFile;

	/**
	 * Sends a new mission with all its OTs as "Ot" children of one "Mission" node, in getListOT
	 * order. An empty list sends the mission alone.
	 */
	public String createMissionWithOt(Mission mission,String dateHeure)throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			// ""+mIdClient writes a null id as the text "null" rather than leaving the key out.
			// The same applies to every ""+ field below.
			headerFields.put("IdClient", ""+mIdClient);
			HashMap<String, String> missionFields=new HashMap<>();
			missionFields.put("ReferenceMission", mission.getReferenceMission());
			missionFields.put("IDVehicule", ""+mIdVehicule);
			missionFields.put("Nom", mission.getLibelle());

			// Only a zone index above -1 adds IDZone; otherwise the key is absent, not empty.
			if(mission.getIdZoneDest()>-1){
				missionFields.put("IDZone", ""+mission.getContactDest().getIDZone());
			}

			missionFields.put("DateDebut", mission.getDateTheo());
			missionFields.put("HeureDebut", mission.getHeureTheo());
			missionFields.put("DateFin", mission.getDateTheoEnd());
			missionFields.put("HeureFin", mission.getHeureTheoEnd());
			missionFields.put("Instruction", (mission.getComment()));

			if (mission.getCodeDriver() !=null)
				missionFields.put("CodeChauffeur", mission.getCodeDriver());
			missionFields.put("IDTypeMission", mission.getIdTypeMission());
			missionFields.put("XDest", mission.getX());
			missionFields.put("YDest", mission.getY());
			if(mission.getContactD()!=null)
				missionFields.put("IDContact", ""+mission.getContactD().getID());
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();
			NodeInterfaceElement mission_elmt=new NodeInterfaceElement("Mission", missionFields);
			for(OT ot:mission.getListOT()){
				HashMap<String, String> otFields=new HashMap<>();
				// The fields sit in a HashMap, which keeps no insertion order, so the OT sequence
				// travels only in "Ordre".
				otFields.put("Ordre", ""+ot.getOrdre());
				otFields.put("Nom", ot.getName());
				otFields.put("ReferenceOt", ot.getLocalRef());
				if(ot.getIDZoneL()>-1)
					otFields.put("IDZone", ""+ot.getIDZoneL());
				otFields.put("DateDebut", ot.getDateDebut());
				otFields.put("HeureDebut", ot.getHeureDebut());
				otFields.put("Instruction", ot.getInstruction());
				otFields.put("IdTypeOt", (ot.getIdType()));
				otFields.put("X", ""+ot.getX());
				otFields.put("Y", ""+ot.getY());
				if(ot.getIdClient()>-1)
					otFields.put("IDContact", ""+ot.getIdClient());
				if(ot.getIDObj()>-1){
					otFields.put("IdObjet", ""+ot.getIDObj());
				}
				otFields.put("RefObjet", ot.getRefObj());
				
				mission_elmt.addOneChild(new NodeInterfaceElement("Ot", otFields));

			}

			lstData.add(mission_elmt);
			// The file name is the epoch milliseconds followed by the IMEI: 1500000000000 with
			// IMEI "123" gives "1500000000000123". Two commands built in the same millisecond get
			// the same name.
			String cmdFileName=new Date().getTime()+mImei;
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_MIS", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}
	}

	/**
	 * Adds one OT to an existing mission.
	 */
	public String createOT(  OT ot,Mission mission,String dateHeure) throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);				
			HashMap<String, String> otFields=new HashMap<>();

			// A mission created on the device is matched by its reference; any other is matched by
			// its server id under "IdMission".
			if(mission.isCreatedOnTP()){
				otFields.put("ReferenceMission", mission.getReferenceMission());
			}
			else{
				otFields.put("IdMission", (mission.getIDMission()));
			}

			otFields.put("ReferenceOt", ot.getLocalRef());
			otFields.put("Nom", ot.getName());

			if(ot.getIDZoneL()>-1)
				otFields.put("IDZone", ""+ot.getIDZoneL());
			otFields.put("DateDebut", ot.getDateDebut());
			otFields.put("HeureDebut", ot.getHeureDebut());
			otFields.put("Instruction", ot.getInstruction());
			otFields.put("IdTypeOt", (ot.getIdType()));
			otFields.put("X", ""+ot.getX());
			otFields.put("Y", ""+ot.getY());
			if(ot.getIdClient()>-1)
				otFields.put("IDContact", ""+ot.getIdClient());
			otFields.put("Ordre", ""+ot.getOrdre());
			if(ot.getIDObj()>-1){
				otFields.put("IdObjet", ""+ot.getIDObj());
			}
			otFields.put("RefObjet", ot.getRefObj());
			String cmdFileName=new Date().getTime()+mImei;
			return createCommandFile(headerFields, "Ot", otFields, cmdFileName,"MOB_ADD_OT", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}
	}

	/**
	 * Reports the mission's current status as an "EtatMission" child of a "Mission" node.
	 * Position, speed and heading come from the Gps singleton, and contact, TOR and ANA1 to ANA4
	 * from trameinfo of the manager passed in.
	 */
	public String createEtatMission(Mission mission,String dateHeure,KelinaManager Kelinamanager)throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);

			HashMap<String, String> missionFields_0=new HashMap<>();
			if(mission.isCreatedOnTP()){
				missionFields_0.put("ReferenceMission", mission.getReferenceMission());
			}else{
				missionFields_0.put("Id", (mission.getIDMission()));
			}
			missionFields_0.put("IdVehicule", ""+mIdVehicule);
			missionFields_0.put("Nom", mission.getLibelle());
			missionFields_0.put("DateDebut", mission.getDateTheo());
			missionFields_0.put("HeureDebut", mission.getHeureTheo());
			missionFields_0.put("DateFin", mission.getDateTheoEnd());
			missionFields_0.put("HeureFin", mission.getHeureTheoEnd());
			missionFields_0.put("IdTypeMission", mission.getIdTypeMission());
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();
			NodeInterfaceElement mission_ot=new NodeInterfaceElement("Mission", missionFields_0);

			HashMap<String, String> etatMissionFields=new HashMap<>();

			etatMissionFields.put("IdEtatMission", String.valueOf((mission.getIDStatus())));
			// Start and end are both set to the same dateHeure, so the state has zero duration.
			etatMissionFields.put("DateHeureDebut", dateHeure);
			etatMissionFields.put("DateHeureFin", dateHeure);
			etatMissionFields.put("Commentaire", (mission.getComment()));
			etatMissionFields.put("Lat3000", "" + LibUtils.floatCoordTo3000( (float) Gps.getInstance().getX()));
			etatMissionFields.put("Lon3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getY()));
			// Fix is always sent as "1", whatever the GPS reports.
			etatMissionFields.put("Fix", "1");
			etatMissionFields.put("NbSat", Gps.getInstance().getNbSatellite());
			etatMissionFields.put("Vitesse", Gps.getInstance().getSpeed());
			etatMissionFields.put("Cap", Gps.getInstance().getCap());
			if(Kelinamanager.trameinfo.getContactOn())
				etatMissionFields.put("Contact", "1");
			else
				etatMissionFields.put("Contact", "0");
			etatMissionFields.put("TOR", "" + Kelinamanager.trameinfo.getTor());
			etatMissionFields.put("ANA1", "" + Kelinamanager.trameinfo.getAna1());
			etatMissionFields.put("ANA2", "" + Kelinamanager.trameinfo.getAna2());
			etatMissionFields.put("ANA3", "" + Kelinamanager.trameinfo.getAna3());
			etatMissionFields.put("ANA4", "" + Kelinamanager.trameinfo.getAna4());

			etatMissionFields.put("CodeChauffeur", mission.getCodeDriver());
			etatMissionFields.put("CodePassage", "0");
			etatMissionFields.put("CodeTournee", mission.getCodeObjet());
			etatMissionFields.put("TypeTournee", "0");
			// ImputationChrono reads the KelinaManager singleton, not the manager passed in. The
			// key is left out entirely when there is no Bluetooth link to the passerelle.
			if(KelinaManager.getInstance().isBluetoothConnectedToPasserelle()){
				etatMissionFields.put("ImputationChrono", ""+KelinaManager.getInstance().trameinfo.getImputationchrono());
			}
			etatMissionFields.put("EtatConnexion", "1");
			etatMissionFields.put("EtatLien", "1");

			etatMissionFields.put("Pesee", "0");
			etatMissionFields.put("DatePesee", "");


			mission_ot.addOneChild(new NodeInterfaceElement("EtatMission", etatMissionFields));			
			lstData.add(mission_ot);				
			String cmdFileName=new Date().getTime()+mImei;
			return createCommandFile(headerFields, lstData, cmdFileName, "MOB_ADD_ETAT_MISSION", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}
			
	}

	/**
	 * Reports an OT state, nested as Mission > Ot > EtatOT. Both the mission and the OT are
	 * matched by reference when created on the device, otherwise by id.
	 */
	public String createEtatOT(  OT ot ,Mission mission,String dateHeure,KelinaManager Kelinamanager) throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);

			HashMap<String, String> missionFields_0=new HashMap<>();
			if(!mission.isCreatedOnTP()){
				missionFields_0.put("Id", (mission.getIDMission()));
			}else{
				missionFields_0.put("ReferenceMission", (mission.getReferenceMission()));
			}
			missionFields_0.put("IdVehicule", ""+mIdVehicule);
			missionFields_0.put("Nom", mission.getLibelle());
			missionFields_0.put("DateDebut", mission.getDateTheo());
			missionFields_0.put("HeureDebut", mission.getHeureTheo());
			missionFields_0.put("DateFin", mission.getDateTheoEnd());
			missionFields_0.put("HeureFin", mission.getHeureTheoEnd());
			missionFields_0.put("IdTypeMission", mission.getIdTypeMission());
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();
			NodeInterfaceElement mission_ot=new NodeInterfaceElement("Mission", missionFields_0);


			HashMap<String, String> otFields=new HashMap<>();
			if(ot.isCreatedOnTP()){
				otFields.put("ReferenceOt", ot.getLocalRef());
			}
			else{
				otFields.put("Id", ""+ot.getId());
			}
			otFields.put("Ordre", ""+ot.getOrdre());

			otFields.put("Nom", ""+ot.getName());
			otFields.put("DateDebut", ot.getDateDebut());
			otFields.put("HeureDebut", ot.getHeureDebut());
			otFields.put("IdTypeOt", ""+ot.getIdType());
			// Unlike createOT, IdObjet is written unconditionally here, so a negative id is sent
			// as is.
			otFields.put("IdObjet", ""+ot.getIDObj());
			otFields.put("RefObjet", ot.getRefObj());
			NodeInterfaceElement ot_etat_ot=new NodeInterfaceElement("Ot", otFields);


			HashMap<String, String> etatOtFields=new HashMap<>();

			etatOtFields.put("IdEtatOt", ""+ot.getState());
			etatOtFields.put("DateHeureDebut", dateHeure);
			etatOtFields.put("DateHeureFin", dateHeure);
			etatOtFields.put("Commentaire", (ot.getComment()));
			etatOtFields.put("Lat3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getX()));
			etatOtFields.put("Lon3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getY()));
			etatOtFields.put("Fix", "1");
			etatOtFields.put("NbSat", Gps.getInstance().getNbSatellite());
			etatOtFields.put("Vitesse", Gps.getInstance().getSpeed());
			etatOtFields.put("Cap", Gps.getInstance().getCap());
			if(Kelinamanager.trameinfo.getContactOn())
				etatOtFields.put("Contact", "1");
			else
				etatOtFields.put("Contact", "0");
			etatOtFields.put("TOR", "" + Kelinamanager.trameinfo.getTor());
			etatOtFields.put("ANA1", "" + Kelinamanager.trameinfo.getAna1());
			etatOtFields.put("ANA2", "" + Kelinamanager.trameinfo.getAna2());
			etatOtFields.put("ANA3", "" + Kelinamanager.trameinfo.getAna3());
			etatOtFields.put("ANA4", "" + Kelinamanager.trameinfo.getAna4());

			etatOtFields.put("CodeChauffeur", mission.getCodeDriver());
			etatOtFields.put("CodePassage", "0");
			etatOtFields.put("CodeTournee", mission.getCodeObjet());
			etatOtFields.put("TypeTournee", "0");
			if(KelinaManager.getInstance().isBluetoothConnectedToPasserelle()){
				etatOtFields.put("ImputationChrono", ""+KelinaManager.getInstance().trameinfo.getImputationchrono());
			}
			etatOtFields.put("EtatConnexion", "1");
			etatOtFields.put("EtatLien", "1");

			etatOtFields.put("Pesee", "0");
			etatOtFields.put("DatePesee", "");
			etatOtFields.put("Photos", ot.getStrLstPicturesNames());
			etatOtFields.put("Signatures", ot.getSignatureName());
			etatOtFields.put("AutresFichiers", "");
			ot_etat_ot.addOneChild(new NodeInterfaceElement("EtatOT", etatOtFields));

			// The OT node gets its EtatOT child before being attached, so the whole tree is in
			// place when added to lstData.
			mission_ot.addOneChild(ot_etat_ot);
			NodeInterfaceElement etatMission=mission_ot;		
			lstData.add(etatMission);				

			String cmdFileName=new Date().getTime()+mImei;
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_ETAT_OT", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}
	}

	/**
	 * Sends one "ComplementValeur" node per entry of the mission's complement map. The map key is
	 * the complement code.
	 */
	public String createComplement( Mission mission,String dateHeure,KelinaManager Kelinamanager)throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();

			// An empty complement map still reaches createCommandFile, with an empty node list.
			for(Map.Entry<String, String> entry:mission.getHashComplementMissions().entrySet()){
				HashMap<String, String> cplFields=new HashMap<>();
				cplFields.put("CodeApplicationConfig", ""+mission.getIdTypeMission());
				cplFields.put("CodeComplement", ""+entry.getKey());
				cplFields.put("IdVehicule", ""+mIdVehicule);
				// IdRef is always the server mission id here, even for a mission created on the
				// device.
				cplFields.put("IdRef", ""+mission.getIDMission());
				cplFields.put("IdRef2", "");
				cplFields.put("IdRef3", "");
				cplFields.put("IdRef4", "");
				// The value is trimmed before the check, so "12; " becomes "12". Only one trailing
				// ";" is removed, so "12;;" stays "12;". A null value throws NullPointerException
				// here.
				String value=entry.getValue().trim();
				if(value.endsWith(";"))
					value=value.substring(0, value.length()-1);
					cplFields.put("Valeur", ""+value);	
					cplFields.put("DateHeure", ""+dateHeure);
					cplFields.put("IdTypeMission", mission.getIdTypeMission());
					cplFields.put("Lat", ""+Gps.getInstance().getY());
					cplFields.put("Lon", ""+Gps.getInstance().getX());
					cplFields.put("Fix", "1");
					cplFields.put("NbSatelite", ""+Gps.getInstance().getNbSatellite());
					cplFields.put("Vitesse", ""+Gps.getInstance().getSpeed());
					cplFields.put("Cap", ""+Gps.getInstance().getCap());
					if(Kelinamanager.trameinfo.getContactOn())
						cplFields.put("Contact", "1");
					else
						cplFields.put("Contact", "0");
					cplFields.put("Tor", "" + Kelinamanager.trameinfo.getTor());
					cplFields.put("Ana1", "" + Kelinamanager.trameinfo.getAna1());
					cplFields.put("Ana2", "" + Kelinamanager.trameinfo.getAna2());
					cplFields.put("Ana3", "" + Kelinamanager.trameinfo.getAna3());
					cplFields.put("Ana4", "" + Kelinamanager.trameinfo.getAna4());
					lstData.add(new NodeInterfaceElement("ComplementValeur", cplFields));
			}
			String cmdFileName=new Date().getTime()+mImei;																																									  																																																
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_CPL_VALUE", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}

	}

	public String createComplement( Mission mission,String dateHeure,KelinaManager Kelinamanager,String dataAppconfValue) throws Exception{
		if(!mIsDemo){

			HashMap<String, String> 		headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();

			for(Map.Entry<String, String> entry:mission.getHashComplementMissions().entrySet()){
				HashMap<String, String> cplFields=new HashMap<>();
				// CodeApplicationConfig comes from the caller here, where the other overload uses
				// the mission type.
				cplFields.put("CodeApplicationConfig", ""+dataAppconfValue);
				cplFields.put("CodeComplement", ""+entry.getKey());
				cplFields.put("IdVehicule", ""+mIdVehicule);
				cplFields.put("IdRef", ""+mission.getIDMission());
				cplFields.put("IdRef2", "");
				cplFields.put("IdRef3", "");
				cplFields.put("IdRef4", "");
				String value=entry.getValue().trim();
				if(value.endsWith(";"))
					value=value.substring(0, value.length()-1);
				cplFields.put("Valeur", ""+value);	
				cplFields.put("DateHeure", ""+dateHeure);
				cplFields.put("IdTypeMission", mission.getIdTypeMission());
				cplFields.put("Lat", ""+Gps.getInstance().getY());
				cplFields.put("Lon", ""+Gps.getInstance().getX());
				cplFields.put("Fix", "1");
				cplFields.put("NbSatelite", ""+Gps.getInstance().getNbSatellite());
				cplFields.put("Vitesse", ""+Gps.getInstance().getSpeed());
				cplFields.put("Cap", ""+Gps.getInstance().getCap());
				// This overload reads contact, TOR and the analog inputs through the manager's own
				// getters, not through trameinfo as the other builders do.
				if(Kelinamanager.isContactOn())
					cplFields.put("Contact", "1");
				else
					cplFields.put("Contact", "0");
				cplFields.put("Tor", "" + Kelinamanager.getTORON());
				cplFields.put("Ana1", "" + Kelinamanager.getAna1());
				cplFields.put("Ana2", "" + Kelinamanager.getAna2());
				cplFields.put("Ana3", "" + Kelinamanager.getAna3());
				cplFields.put("Ana4", "" + Kelinamanager.getAna4());
				lstData.add(new NodeInterfaceElement("ComplementValeur", cplFields));
			}

			String cmdFileName=new Date().getTime()+mImei;																																									  																																																
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_CPL_VALUE", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}

	}
	
	/**
	 * Sends the OT complements. IdRef holds the mission and IdRef2 the OT, each by reference when
	 * created on the device and otherwise by id.
	 */
	public String createComplementOT(Mission mission,OT ot, String dateHeure,KelinaManager Kelinamanager)throws Exception{

		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();
			for(Map.Entry<String, String> entry:ot.getHashComplementOt().entrySet()){
				// the complement code is the part of the key before any "$"
				String codeCplOt = entry.getKey();
				// The "$" is escaped because split takes a regex. "A12$3" gives "A12". A key that
				// is only "$" splits into an empty array, so [0] throws
				// ArrayIndexOutOfBoundsException.
				if(codeCplOt.contains("$")){
					codeCplOt = entry.getKey().split("\\$")[0];
				}

				HashMap<String, String> cplFields=new HashMap<>();
				cplFields.put("CodeApplicationConfig", ot.getComplementAppConfCode());
				cplFields.put("CodeComplement", ""+codeCplOt);
				cplFields.put("IdVehicule", ""+mIdVehicule);
				if(mission.isCreatedOnTP()){
					cplFields.put("IdRef", ""+mission.getReferenceMission());
				}else{
					cplFields.put("IdRef", ""+mission.getIDMission());
				}
				if(ot.isCreatedOnTP()){
					cplFields.put("IdRef2", ""+ot.getLocalRef());
				}else{
					cplFields.put("IdRef2", ""+ot.getId());
				}

				// Each map value is split into an optional id and the value proper. A null id
				// gives an empty IdRef3.
				String otid = OT.getId(entry.getValue());				
				String value = OT.getValue(entry.getValue());				
				if (otid!=null){
					cplFields.put("IdRef3", otid);
				}else{
					cplFields.put("IdRef3", "");
				}

				cplFields.put("IdRef4", "");
				cplFields.put("Valeur", ""+value.trim());
				cplFields.put("DateHeure", ""+dateHeure);
				cplFields.put("IdTypeMission", mission.getIdTypeMission());
				cplFields.put("Lat", ""+Gps.getInstance().getY());
				cplFields.put("Lon", ""+Gps.getInstance().getX());
				cplFields.put("Fix", "1");
				cplFields.put("NbSatelite", ""+Gps.getInstance().getNbSatellite());
				cplFields.put("Vitesse", ""+Gps.getInstance().getSpeed());
				cplFields.put("Cap", ""+Gps.getInstance().getCap());
				if(Kelinamanager.trameinfo.getContactOn())
					cplFields.put("Contact", "1");
				else
					cplFields.put("Contact", "0");
				cplFields.put("Tor", "" + Kelinamanager.trameinfo.getTor());
				cplFields.put("Ana1", "" + Kelinamanager.trameinfo.getAna1());
				cplFields.put("Ana2", "" + Kelinamanager.trameinfo.getAna2());
				cplFields.put("Ana3", "" + Kelinamanager.trameinfo.getAna3());
				cplFields.put("Ana4", "" + Kelinamanager.trameinfo.getAna4());
				lstData.add(new NodeInterfaceElement("ComplementValeur", cplFields));
			}		
			String cmdFileName=new Date().getTime()+mImei;																																									  																																																
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_CPL_VALUE", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}

	}

}
