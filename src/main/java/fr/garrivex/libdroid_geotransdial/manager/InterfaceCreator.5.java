package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.NodeInterfaceElement;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

// Builds the command files for FDR, checklist, fuel, kilometre, pause, observation,
// waste-weighing and circuit execution data. Nothing is produced in demo mode.
public class InterfaceCreator {
    private String mImei;
    private String mIdClient;
    /**
     * When true, every create method returns "" and builds nothing.
     */
    private boolean mIsDemo = false;
    private String mPathToCreateFile;

    public String createNewFdr(Circuit monCircuit, String observationEquipage, String observationVehicule, KelinaManager dbmgr) throws Exception {
        // In demo mode every method returns "" before touching the GPS or writing a file. Callers
        // must treat "" as "nothing produced".
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        // Concatenating with "" turns a null client id into the text "null" rather than failing.
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
        // A new FDR is always identified by planning number and circuit id, never by an FDR id.
        lstInfos.put("fref", monCircuit.getNoPlanningId());
        lstInfos.put("cid", ""+monCircuit.getID());
        lstInfos.put("eqobs", observationEquipage);
        lstInfos.put("vobs", observationVehicule);

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("New", lstInfos));

        // The file identifier is the current time in milliseconds with the IMEI appended as text,
        // since a long plus a String concatenates. A clock of 1234 and an IMEI of "99" give
        // "123499". Two calls in the same millisecond on one device get the same identifier.
        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    public String createInfoCitiPavChecklist(Mission monMission, ArrayList<CheckListElement> lstCkList, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";

		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);

		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		for (CheckListElement l : lstCkList) {
			HashMap<String,String> lstInfos = new HashMap<String, String>();
			// A mission is sent by its id ("trid") only when it is neither created on TP nor a
			// model mission. In every other case it is sent by its reference ("tref").
			if (!monMission.isCreatedOnTP() && !monMission.isMissionModele()) {
				lstInfos.put("trid", monMission.getIDMission());
			} else {
				lstInfos.put("tref", monMission.getReferenceMission());
			}
			lstInfos.put("ckdid", ""+l.getIDElement());
			// Each checklist line carries its own verification date. The FDR checklist stamps the
			// current time instead.
			lstInfos.put("dateheure", LibUtils.getStringDate(l.getDateVerif(), "yyyy-MM-dd HH:mm:ss"));
			lstInfos.put("lat", Gps.getInstance().getLattitude());
			lstInfos.put("lon", Gps.getInstance().getLongitude());
			// "done" is "1" for a checked-ok element and "0" otherwise. No other value is sent.
			if (l.isElementOk()) {
				lstInfos.put("done", "1");
			} else {
				lstInfos.put("done", "0");
			}
			lstInfos.put("orig", "CitiPAV");
			lstInfos.put("lieu", "");
			lstInfos.put("obs", l.getObservation());
			lstItems.add(new NodeInterfaceElement("Chk", lstInfos));
		}

		// Unlike the other methods, the identifier here is the IMEI alone, with no time prefix, so
		// it is the same on every call from one device.
		return createCommandFileWithManyCmd(baseCommand, lstItems, mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    }

    public String createInfoFdrChecklist(Circuit monCircuit, ArrayList<CheckListElement> lstCkList, KelinaManager dbmgr) throws Exception {
    	if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		// Sub-elements go into the list right after their parent, so the parent-then-children
		// order is kept. Only one level of sub-elements is walked. An empty checklist still
		// produces a command file, with no items.
		for (CheckListElement l : lstCkList) {
			NodeInterfaceElement ne = createInfoFdrChecklistNode(monCircuit, l);
			lstItems.add(ne);
		
			if (!l.getLstSSElements().isEmpty()) {
				for (CheckListElement lCk : l.getLstSSElements()) {
					NodeInterfaceElement neSS = createInfoFdrChecklistNode(monCircuit, lCk);
					lstItems.add(neSS);
				}
				
			}
		
		}		
        
		// The many-command writer is used here because one call can produce several "Chk" nodes.
		return createCommandFileWithManyCmd(baseCommand, lstItems, mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    /**
     * Builds one "Chk" node. The date is the moment of sending, not the element's verification
     * date, and the position comes from the numeric getters turned into text.
     */
    private NodeInterfaceElement createInfoFdrChecklistNode(Circuit monCircuit, CheckListElement element) throws Exception {
		new NodeInterfaceElement();
		HashMap<String,String> lstInfos = new HashMap<String, String>();
		// A planned circuit is identified by its FDR id ("fid"), otherwise by its planning number
		// ("fref"). Exactly one of the two keys is ever present. Every FDR command below follows
		// the same rule.
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		lstInfos.put("ckdid", ""+element.getIDElement());
		lstInfos.put("fdate", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("lat", ""+Gps.getInstance().getLatDbl());
		lstInfos.put("lon", ""+Gps.getInstance().getLonDbl());
		if (element.isElementOk()) {
			lstInfos.put("done", "1");
		} else {
			lstInfos.put("done", "0");
		}
		lstInfos.put("orig", "FDR");
		lstInfos.put("lieu", "");
		lstInfos.put("obs", element.getObservation());
		return new NodeInterfaceElement("Chk", lstInfos);
    }

    public String createInfoFdrCarburant(Circuit monCircuit, String qte, String lieu, String typeCarburant, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
		
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}	  		
		
		lstInfos.put("fdate", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        lstInfos.put("qte", qte);
        lstInfos.put("lat", Gps.getInstance().getLattitude());
        lstInfos.put("lon", Gps.getInstance().getLongitude());
        lstInfos.put("lieu", lieu);
        lstInfos.put("tcarburant", typeCarburant);

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Carbu", lstInfos));

        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    public String createInfoFdrEquipage(Circuit monCircuit, ArrayList<Equipier> lstEquipage, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		// One "Equip" node per crew member. An empty crew list yields a command file with no
		// items.
		for (Equipier eq : lstEquipage) {
			HashMap<String,String> lstElements = new HashMap<String, String>();
			if (monCircuit.isPlannified()) {
				lstElements.put("fid", monCircuit.getFdrId());
			} else {
				lstElements.put("fref", monCircuit.getNoPlanningId());
			}	  		
			lstElements.put("chfr", ""+eq.getID());
			// A planning-side crew id of -1 or below means there is none, so the crew member's own
			// id is sent in "chfp" instead.
			if (eq.getIdEquipierPlanningFdr() > -1) {		
				lstElements.put("chfp", ""+eq.getIdEquipierPlanningFdr());
			} else {
				lstElements.put("chfp", ""+eq.getID());
			}				
			// The "role" key is left out entirely when the label is empty, rather than sent blank.
			if (!eq.getLibelleRoleEquipier().isEmpty()) {
				lstElements.put("role", eq.getLibelleRoleEquipier());
			}				
			NodeInterfaceElement nie = new NodeInterfaceElement("Equip", lstElements);
			lstItems.add(nie);
		}
		
		return createCommandFileWithManyCmd(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    public String createInfoFdrKilometreDepart(Circuit monCircuit, String km, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();

		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}

		// The kilometre reading is sent as given, with no parsing or range check.
		lstInfos.put("km", ""+km);
        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("KmDep", lstInfos));
		
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "",  mPathToCreateFile);
    }

    public String createInfoFdrKilometreArrivee(Circuit monCircuit, String km, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();

		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
				
		lstInfos.put("km", ""+km);
        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("KmArr", lstInfos));
		
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    public String createInfoFdrPause(Circuit monCircuit, Date tsDeb, Date tsFin, String lieu, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);

		HashMap<String,String> lstInfos = new HashMap<String, String>();
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		  
		
		// Both pause bounds use the same date format as every other date in these files, e.g.
		// "yyyy-MM-dd HH:mm:ss".
		lstInfos.put("fdatedeb", LibUtils.getStringDate(tsDeb, "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("fdatefin", LibUtils.getStringDate(tsFin, "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("lat", Gps.getInstance().getLattitude());
		lstInfos.put("lon", Gps.getInstance().getLongitude());
		lstInfos.put("lieu", lieu);
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		lstItems.add(new NodeInterfaceElement("Pause", lstInfos));
		
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    public String createInfoFdrObservation(Circuit monCircuit, String observation, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
      	if (monCircuit.isPlannified()) {
      		lstInfos.put("fid", monCircuit.getFdrId());
      	} else {
      		lstInfos.put("fref", monCircuit.getNoPlanningId());
      	}
      	// Both observations are read from the circuit, so they must be stored on it before this
      	// call.
      	lstInfos.put("eqobs", monCircuit.getObservationEquipage());
      	lstInfos.put("vobs", monCircuit.getObservationVehicule());
      	lstInfos.put("lat", Gps.getInstance().getLattitude());
      	lstInfos.put("lon", Gps.getInstance().getLongitude());

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Obs", lstInfos));

        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    public String createInfoFdrRecapObservation(Circuit monCircuit) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
      	if (monCircuit.isPlannified()) {
      		lstInfos.put("fid", monCircuit.getFdrId());
      	} else {
      		lstInfos.put("fref", monCircuit.getNoPlanningId());
      	}
      	lstInfos.put("cobs", monCircuit.getObservationCircuit());
      	lstInfos.put("lat", Gps.getInstance().getLattitude());
      	lstInfos.put("lon", Gps.getInstance().getLongitude());

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("ObsRecap", lstInfos));

        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

   /**
    * Envoie une pesee (vidage) rattachee a la FDR du circuit
    * @param monCircuit
    * @param qte
    * @param ticket
    * @param lieu
    * @param typeDechet
    * @param zoneTickte
    * @param dbmgr
    */
    public String createInfoFdrVidage(Circuit monCircuit, String qte, String ticket, String lieu, String typeDechet, String zoneTickte, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		
		// The weighing is stamped with the moment of sending, and no "num" is sent.
		lstInfos.put("fdate", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("qte", qte);
		lstInfos.put("lat", Gps.getInstance().getLattitude());
		lstInfos.put("lon", Gps.getInstance().getLongitude());
        lstInfos.put("tckt", ticket);
        lstInfos.put("lieu", lieu);
        lstInfos.put("type", typeDechet);
        lstInfos.put("zone", zoneTickte);

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Pesee", lstInfos));
			
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

   /**
    * Envoie une pesee (vidage) rattachee a la FDR du circuit
    * @param monCircuit
    * @param vidage
    */
    public String createInfoFdrVidage(Circuit monCircuit, Vidage vidage) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		
		// Unlike the overload taking loose values, the date comes from the weighing itself, and
		// its number is sent as "num" so an update can refer back to it.
		lstInfos.put("fdate", LibUtils.getStringDate(vidage.getDateVidage(), "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("qte", vidage.getPoids());
		lstInfos.put("lat", Gps.getInstance().getLattitude());
		lstInfos.put("lon", Gps.getInstance().getLongitude());
        lstInfos.put("tckt", vidage.getTicket());
        lstInfos.put("lieu", vidage.getLieu());
        lstInfos.put("type", vidage.getTypeDechet());
        lstInfos.put("zone", vidage.getIdLieuZone());
        lstInfos.put("num", vidage.getNumeroVidage());

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Pesee", lstInfos));
			
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

   /**
    * Envoie la mise a jour d'une pesee (vidage) rattachee a la FDR du circuit
    * @param monCircuit
    * @param vidage
    */
    public String createInfoMajFdrVidage(Circuit monCircuit, Vidage vidage) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		
		// An update carries both the original weighing date ("fdatei") and the update date
		// ("fdatemaj"), plus "num", to match the weighing first sent.
		lstInfos.put("fdatei", LibUtils.getStringDate(vidage.getDateVidage(), "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("fdatemaj", LibUtils.getStringDate(vidage.getDateMajVidage(), "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("qte", vidage.getPoids());
		lstInfos.put("lat", Gps.getInstance().getLattitude());
		lstInfos.put("lon", Gps.getInstance().getLongitude());
        lstInfos.put("tckt", vidage.getTicket());
        lstInfos.put("lieu", vidage.getLieu());
        lstInfos.put("type", vidage.getTypeDechet());
        lstInfos.put("zone", vidage.getIdLieuZone());
        lstInfos.put("num", vidage.getNumeroVidage());

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        // "MAJPesee" is the update counterpart of the "Pesee" node, under the same FDR command.
        lstItems.add(new NodeInterfaceElement("MAJPesee", lstInfos));
			
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    public String createInfoVidageBAV(Mission monMission,
    		String qte,
    		String ticket,
    		String lieu,
    		String matricule,
    		String zoneTicket,
    		KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
        // A fresh random UUID on each call, so two weighings with identical values still get
        // different references.
        lstInfos.put("ref", UUID.randomUUID().toString());
        // Missions created on TP send only their reference. Model missions add the model id and
        // version. All other missions send only their id.
        if (monMission.isCreatedOnTP()) {
        	lstInfos.put("tref", monMission.getReferenceMission());
        } else {
        	if (monMission.isMissionModele()) {
        		lstInfos.put("tref", monMission.getReferenceMission());
        		lstInfos.put("tmdlid", monMission.getIDMissionModele());
        		lstInfos.put("tmdlver", monMission.getVersionMissionModele());
        	} else {
        		lstInfos.put("trid", monMission.getIDMission());
        	}
        }
        lstInfos.put("zid", zoneTicket);
        lstInfos.put("dateheure", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        lstInfos.put("mat", matricule);
        lstInfos.put("tkt", ticket);
        lstInfos.put("pds", qte);

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Vidage", lstInfos));
			
		// Dumpster weighings go under the "ADD_INFO_BAV" command, not the FDR one.
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    }
    
    public String createExecDebutCircuit(Circuit monCircuit, int idPlng, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);	
		
		HashMap<String,String> lstInfos = new HashMap<String, String>();
		lstInfos.put("cid", ""+monCircuit.getID());
		lstInfos.put("cver", ""+monCircuit.getVersion());
		lstInfos.put("ddeb", LibUtils.getStringDate(monCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
		// The plain start node carries the planning id. The FDR variant below carries "fid" or
		// "fref" instead.
		lstInfos.put("plgid", ""+idPlng);
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		lstItems.add(new NodeInterfaceElement("Debut", lstInfos));
		
		// Circuit start and end use "ADD_INFO_EXEC_CIRCUIT". Every FDR detail uses
		// "ADD_INFO_EXEC_FDR".
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_CIRCUIT", mImei, "", mPathToCreateFile);
    }

    public String createExecDebutCircuitWithFDR(Circuit monCircuit, int idPlng, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
        lstInfos.put("cid", ""+monCircuit.getID());
        lstInfos.put("cver", ""+monCircuit.getVersion());
        lstInfos.put("ddeb", LibUtils.getStringDate(monCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
		if (monCircuit.isPlannified()) {
      		lstInfos.put("fid", monCircuit.getFdrId());
      	} else {
      		lstInfos.put("fref", monCircuit.getNoPlanningId());
      	}

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        // Same command name as the plain start, told apart only by the node name "DebutFdr".
        lstItems.add(new NodeInterfaceElement("DebutFdr", lstInfos));

        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_CIRCUIT", mImei, "", mPathToCreateFile);
    }

    public String createExecFinCircuit(Circuit monCircuit, int idPlng, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);	
		
		HashMap<String,String> lstInfos = new HashMap<String, String>();
		lstInfos.put("cid", ""+monCircuit.getID());
		lstInfos.put("cver", ""+monCircuit.getVersion());
		lstInfos.put("ddeb", LibUtils.getStringDate(monCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
		// The end node repeats the start date next to the end date, so both bounds travel
		// together.
		lstInfos.put("dfin", LibUtils.getStringDate(monCircuit.getDateFinCircuit(), "yyyy-MM-dd HH:mm:ss"));
		if (monCircuit.isPlannified()) {
      		lstInfos.put("fid", monCircuit.getFdrId());
      	} else {
      		lstInfos.put("fref", monCircuit.getNoPlanningId());
      	}
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		lstItems.add(new NodeInterfaceElement("Fin", lstInfos));
		
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_CIRCUIT", mImei, "", mPathToCreateFile);
    }
	
	public String createExecVidageCircuit(Circuit monCircuit, String qte, String matricule, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		return "";
	}
}
