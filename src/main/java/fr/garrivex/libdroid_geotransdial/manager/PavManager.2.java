package fr.garrivex.libdroid_geotransdial.manager;
import android.os.Bundle;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.dao.DAOPav;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Pav;
import fr.garrivex.libdroid_geotransdial.object.TypeOT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.UUID;

public class PavManager extends Manager implements Gps.GPSChangeCallback {

	public interface PavManagerCallBack
	{
		void onEnterZonePav(Pav currentSelectedPav);
		void onExitZonePav(Pav currentSelectedPav);
	}

	private DAOPav mDAOPav;

	private ArrayList<Pav> mLstPav = null;
	private HashMap<Integer, Pav> mHashMapPav = null;

	private boolean managerRestored = false;
	private boolean zonesRestored = false;

	private String pathToFolder = "";


	/**
	 * Sorts the given list in place, ignoring case, and returns that same list.
	 */
	public ArrayList<Pav> sortByName(ArrayList<Pav> lst){
		Collections.sort(lst, new Comparator<Pav>() {

			@Override
			public int compare(Pav lhs, Pav rhs) {
				return lhs.getNom().toLowerCase().compareTo(rhs.getNom().toLowerCase());
			}
		});
		return lst;
	}

	public double GetDistanceOfPavByCurrentGPSPos(Pav value) {

		double lat1 = ((Gps.getInstance().getX() * Math.PI) / 180);
		double lng1 = ((Gps.getInstance().getY() * Math.PI) / 180);
		double lat2 = ((value.getLat() * Math.PI) / 180);
		double lng2 = ((value.getLon() * Math.PI) / 180);

		double dlng = lng2 - lng1;

		// Spherical law of cosines with a 6367445 m radius, so the result is in metres; getX is
		// taken as latitude and getY as longitude, in degrees. One degree of latitude apart gives
		// about 111134 m.
		double distance = Math.acos(Math.sin(lat1) * Math.sin(lat2)
				+ Math.cos(lat1) * Math.cos(lat2)
				* Math.cos(dlng)) * 6367445;

		return distance;
	}

	public ArrayList<Pav> sortByPos(ArrayList<Pav> lst){
		Collections.sort(lst, new Comparator<Pav>() {

			@Override
			public int compare(Pav lhs, Pav rhs) {

				if(Gps.getInstance().isPositionValid()){

					double lat1 = ((Gps.getInstance().getX() * Math.PI) / 180);
					double lng1 = ((Gps.getInstance().getY() * Math.PI) / 180);
					double lat2 = ((lhs.getLat() * Math.PI) / 180);
					double lng2 = ((lhs.getLon() * Math.PI) / 180);
					double lat3 = ((rhs.getLat() * Math.PI) / 180);
					double lng3 = ((rhs.getLon() * Math.PI) / 180);
					double dlng1 = lng2 - lng1;
					double dlng2 = lng3 - lng1;
					// Distances are truncated to whole metres, so two Pavs less than a metre apart
					// in distance compare as equal.
					int distance = (int) (Math.acos(Math.sin(lat1) * Math.sin(lat2)
							+ Math.cos(lat1) * Math.cos(lat2)
							* Math.cos(dlng1)) * 6367445);
					int distance2 = (int) (Math.acos(Math.sin(lat1) * Math.sin(lat3)
							+ Math.cos(lat1) * Math.cos(lat3)
							* Math.cos(dlng2)) * 6367445);

					return distance - distance2;
				}else{
					return lhs.getNom().compareToIgnoreCase(rhs.getNom());
				}
			}
		});
		return lst;
	}

	@Override
	public void stopAllToExit() {
	}

	@Override
	public void saveInstanceState(Bundle outState) {

		try {
			// --- Sauvegarde de l'état de l'instance :
			if(mLstPav != null){
				mLstPav.size();
			}

			if(mDAOPav!=null)
			{
				mDAOPav.saveData();
			}
			// - On garde trace que l'on a bien évité la destruction du service même si l'activity a été tué et recrée
			outState.putBoolean("PavManager - needToRestorePav", true);

		} catch (Exception e) {
			LOG.error("PavManager : saveInstanceState error : "+e.getMessage());
		}
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		
		try {
			LOG.debug("restoreManager : "+this.toString());
			managerRestored = true;

			boolean botsPresentsInInstanceState = false;
			// Gestion du Case ou l'activité a été détruite, et donc le service a été arreté
			if (savedInstanceState.containsKey("PavManager - needToRestorePav")) {
				botsPresentsInInstanceState = savedInstanceState.getBoolean("PavManager - needToRestorePav");
			}
			// Pavs are reloaded only when the flag was saved and the DAO is set; zonesRestored
			// records whether that happened.
			if(botsPresentsInInstanceState)
			{
				if(mDAOPav==null)
				{
					LOG.debug("mDAOPav null");
					zonesRestored = false;
				}else{
					LOG.debug("mDAOPav restoring zones");
					mLstPav = getAllPav();
					zonesRestored = true;
				}
			}


		}catch (Exception e) {
			LOG.error("PavManager : restoreInstanceState error : "+e.getMessage());
		}
	}

	public boolean pointsNoirAlreadyRestored(){
		LOG.debug("PavsRestored == "+zonesRestored);
		return zonesRestored;
	}

	/**
	 * Any failure here is logged and not thrown, which leaves the list and the map possibly out of
	 * step.
	 */
	public void addNewPavOnList(Pav pi){
		try {
			mLstPav.add(pi);
			mHashMapPav.put(pi.getID(), pi);
		} catch (Exception e) {
			LOG.error("PavManager : addNewPavOnList error : "+e.getMessage());
		}
	}

	public static ArrayList<OT> generatelistOfOTwithPavByMatiere(Mission localCurrentMission, ArrayList<Pav> list, int idMatiere){
		ArrayList<OT> listOfOTToAdd = new ArrayList<OT>();

		ArrayList<Pav> listOfPavFiltered = new ArrayList<Pav>();

		// An idMatiere of 0 means no filtering, and the given list is used as is.
		if(idMatiere!=0){
			listOfPavFiltered = getInstance().getFilterPavByMatieres(list, idMatiere);
		}else{
			listOfPavFiltered = list;
		}


		for (Pav pi : listOfPavFiltered) {

			OT otFromPav = null;

			if(!localCurrentMission.isPavAlreadyCollect(pi.getID())){

				otFromPav = new OT();

				UUID uuid = UUID.randomUUID();
				// Turns a random UUID into a non-negative int: the string's hashCode has its minus
				// sign stripped, so a hash of -123 gives id 123.
				String i = uuid+"";
				i = i.hashCode()+"";
				int j = Integer.parseInt(i.replaceAll("-", ""));

				otFromPav.setName(pi.getNom());

				// Id, local reference and mission id are only set for missions created on TP; the
				// mission id must parse as an int.
				if(localCurrentMission.isCreatedOnTP()){
					otFromPav.setId(j);
					otFromPav.setLocalRef(uuid.toString().replaceAll("-", ""));
					otFromPav.setIdMission(Integer.parseInt(localCurrentMission.getIDMission()));
				}

				otFromPav.setState(0);
				otFromPav.setIDObj(pi.getID());

				otFromPav.setAdrE(pi.getAdresse());
				otFromPav.setVilleE(pi.getVille());

				otFromPav.setX(pi.getLat());
				otFromPav.setY(pi.getLon());
				// XL is built from the longitude and YL from the latitude, the reverse of X and Y;
				// a longitude of 2.35 gives XL 235000.
				otFromPav.setXL(pi.getLon() * 100000);
				otFromPav.setYL(pi.getLat() * 100000);

				// The type id falls back in order: the "CitiPAV" type, then the first OT of the
				// current BAV mission, then the first known type, and finally "0".
				TypeOT mTypeOtPav = TypeOTManager.getInstance().getTypeOTByCode("CitiPAV");
				//Recuperation du IdType d'OBBJET POINT DE COLLECTE
				if(mTypeOtPav != null){
					otFromPav.setIdType(mTypeOtPav.getTypeOTID()+"");
				}else{
					if(MissionBavManager.getInstance().getCurrentMission() != null && MissionBavManager.getInstance().getCurrentMission().getListOT().size() > 0){
						otFromPav.setIdType(MissionBavManager.getInstance().getCurrentMission().getListOT().get(0).getIdType());
					}else if(TypeOTManager.getInstance().getAllTypeOT() != null && TypeOTManager.getInstance().getAllTypeOT().size() > 0){
						otFromPav.setIdType(TypeOTManager.getInstance().getAllTypeOT().get(0).getTypeOTID()+"");
					}else{
						otFromPav.setIdType("0");
					}
				}

				otFromPav.setInstructionChargement(pi.getInfoComplementaire());

			}else{

				// An already collected Pav reuses the mission's existing OT, refreshed with the
				// current Pav data; if none is found the Pav is skipped.
				otFromPav = localCurrentMission.getOtOfPavAlreadyCollect(pi.getID());

				if(otFromPav != null){
					otFromPav.setName(pi.getNom());
					otFromPav.setAdrE(pi.getAdresse());
					otFromPav.setVilleE(pi.getVille());
					otFromPav.setX(pi.getLat());
					otFromPav.setY(pi.getLon());
					otFromPav.setXL(pi.getLon() * 100000);
					otFromPav.setYL(pi.getLat() * 100000);
				}

			}

			if(otFromPav != null){

				listOfOTToAdd.add(otFromPav);
			}

		}
		return OT.sortByPos(listOfOTToAdd);
	}

	/**
	 * Updates the mission's own OT objects in place. OTs whose IDObj matches no known Pav are left
	 * out of the result, which is sorted by order.
	 */
	public ArrayList<OT> generatelistOfOTwithPavInformations(Mission localCurrentMission){

		ArrayList<OT> listOT  = localCurrentMission.getListOT();
		ArrayList<OT> copyListOT = new ArrayList<OT>();

		for (OT ot :listOT) {

			int pavID = ot.getIDObj();
			Pav mPav = getPavOfID(pavID);

			if(mPav != null){

				OT otFromPav = null;

				if(!localCurrentMission.isPavAlreadyCollect(mPav.getID())){

					UUID uuid = UUID.randomUUID();
					String i = uuid+"";
					i = i.hashCode()+"";
					int j = Integer.parseInt(i.replaceAll("-", ""));

					ot.setName(mPav.getNom());

					if(localCurrentMission.isCreatedOnTP()){
						ot.setId(j);
						ot.setLocalRef(uuid.toString().replaceAll("-", ""));
						ot.setIdMission(Integer.parseInt(localCurrentMission.getIDMission()));
					}

					ot.setState(0);
					ot.setIDObj(mPav.getID());

					ot.setAdrE(mPav.getAdresse());
					ot.setVilleE(mPav.getVille());

					ot.setX(mPav.getLat());
					ot.setY(mPav.getLon());
					ot.setXL(mPav.getLon() * 100000);
					ot.setYL(mPav.getLat() * 100000);

					TypeOT mTypeOtPav = TypeOTManager.getInstance().getTypeOTByCode("CitiPAV");
					//Recuperation du IdType d'OBBJET POINT DE COLLECTE
					if(mTypeOtPav != null){
						ot.setIdType(mTypeOtPav.getTypeOTID()+"");
					}else{
						if(MissionBavManager.getInstance().getCurrentMission() != null && MissionBavManager.getInstance().getCurrentMission().getListOT().size() > 0){
							ot.setIdType(MissionBavManager.getInstance().getCurrentMission().getListOT().get(0).getIdType());
						}else if(TypeOTManager.getInstance().getAllTypeOT() != null && TypeOTManager.getInstance().getAllTypeOT().size() > 0){
							ot.setIdType(TypeOTManager.getInstance().getAllTypeOT().get(0).getTypeOTID()+"");
						}else{
							ot.setIdType("0");
						}
					}

					ot.setInstructionChargement(mPav.getInfoComplementaire());

					otFromPav = ot;

				}else{

					otFromPav = localCurrentMission.getOtOfPavAlreadyCollect(mPav.getID());

					if(otFromPav != null){
						otFromPav.setName(mPav.getNom());
						otFromPav.setAdrE(mPav.getAdresse());
						otFromPav.setVilleE(mPav.getVille());
						otFromPav.setX(mPav.getLat());
						otFromPav.setY(mPav.getLon());
						otFromPav.setXL(mPav.getLon() * 100000);
						otFromPav.setYL(mPav.getLat() * 100000);
					}

				}				

				if(otFromPav != null){
					copyListOT.add(otFromPav);
				}

			}
		}

		copyListOT = OT.sortListOTByOrdre(copyListOT);

		return copyListOT;
	}

	/**
	 * Replaces the Pav with the same ID; the new one is appended at the end of the list, so its
	 * position changes.
	 */
	public void updatePavOnList(Pav pi){
		mLstPav.remove(mHashMapPav.get(pi.getID()));
		mHashMapPav.remove(pi.getID());
		addNewPavOnList(pi);
	}

	public String getPathToFolder(){
		return pathToFolder;
	}
}
