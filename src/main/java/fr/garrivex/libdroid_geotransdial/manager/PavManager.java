package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOPav;
import fr.garrivex.libdroid_geotransdial.object.Pav;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import android.os.Bundle;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.TypeOT;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;

public class PavManager extends Manager implements Gps.GPSChangeCallback{

	private static final String PAV_MANAGER_PREF = "PAV_MANAGER_PREF";
	
	/**
	 * Prefix of the key; getDateLastModifKey appends the current environment id on each
	 * access, so each environment keeps its own last-modified date.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	public interface PavManagerCallBack{
		public void onEnterZonePav(Pav pPav);
		public void onExitZonePav(Pav pPav);
	}

	// members de la classe
	private DAOPav mDAOPav;											// persistence de la classe Pav dans le storage du device
	private ArrayList<Pav> mLstPav = null; 							// liste de tous les pav present dans la base
	private HashMap<Integer, Pav> mHashMapPav = null; 				// map de tous les pav present dans la base avec en clef le Id du pav

	private HashMap<String, Integer> mHashMapPavName = null; 		// map de tous les pav present dans la base avec en clef le Nom du pav

	private boolean managerRestored	= false;
	private boolean zonesRestored	= false;

	private String pathToFolder = "";

	private ArrayList<PavManagerCallBack> mParents = new ArrayList<PavManagerCallBack>();

	private ArrayList<Pav> mListZonePavIn =  new ArrayList<Pav>();

	private PavManager(){}

	@Override
	public void posUpdatedSoDoSomething() {
		Gps.getInstance().isPositionValid();
	}

	@Override
	public void deleteData() {
		// Resets the stored date to the epoch before wiping the DAO data.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		mDAOPav.deleteData();
	}


	public void addOneParent(PavManagerCallBack pParent){
		if(!mParents.contains(pParent)){
			mParents.add(pParent);
		}
	}

	public void removeOneParent(PavManagerCallBack pParent){
		mParents.remove(pParent);
	}


	private void onEnterZonePav(Pav pPav){
		for(PavManagerCallBack mParent : mParents){
			mParent.onEnterZonePav(pPav);
		}
	}

	private void onExitZonePav(Pav pPav){
		for(PavManagerCallBack mParent : mParents){
			mParent.onExitZonePav(pPav);
		}
	}


	/**
	 * get the unique instance of this manager
	 */
	public static PavManager getInstance(){
		
		// Double-checked creation; the synchronized recheck ensures only one PavManager is ever
		// put in the map.
		if(!INSTANCES_MAP.containsKey(PavManager.class)){
			synchronized (PavManager.class){
				if(!INSTANCES_MAP.containsKey(PavManager.class)){
					LOG.debug("new PavManager");
					INSTANCES_MAP.put(PavManager.class, new PavManager());
				}
			}
		}

		return (PavManager) INSTANCES_MAP.get(PavManager.class);
	}	


	/**
	 * @param pPathToFolder
	 * path vers le dossier parent du dossier PAV
	 */
	@Override
	public void configureManager(String pPathToFolder){

		LOG.debug("configure PavManager");

		// Both "data" and "data/" become "data/PAV/".
		if(pPathToFolder.endsWith("/")){
			pPathToFolder += "PAV/";
		}else{
			pPathToFolder += "/PAV/";
		}

		// on determine la localisation de sauvegarde des donnees et on configure le dao correspondant
		super.configureManager(pPathToFolder);

		// Dropping the caches forces the next read to reload from the new DAO.
		mLstPav = null;
		mHashMapPav = null;

		mDAOPav = new DAOPav();
		// on configure le DAO avec ce path
		mDAOPav.configure(mContext, pPathToFolder);

		// on enregistre le path to folder actuel
		this.pathToFolder = pPathToFolder;

		// Zones are reloaded here at most once, and only after the manager was restored.
		if(managerRestored && !zonesRestored){
			LOG.debug("configureManager restoring zones");
			mDAOPav.loadData();
			getAllPav();
			zonesRestored = true;			
		}

	}

	public void startCheckInAndOutZone(){
		Gps.getInstance().addNewParent(this);
	}

	public void stopCheckInAndOutZone(){
		Gps.getInstance().removeOneParent(this);
	}

	/**
	 * @return
	 * copie de la liste des pav contenus dans la base de donnees,
	 * liste vide si le dao ne renvoie rien
	 */
	public ArrayList<Pav> getAllPav(){

		LOG.debug("get all pav");

		// Lazy load. A null DAO result leaves mLstPav null, so the next call asks the DAO again;
		// this method then returns an empty list.
		if(mLstPav == null){
			mLstPav = mDAOPav.getAllPav();
			LOG.debug("DAO give all pav");
			if(mHashMapPav == null){
				mHashMapPav 		= new HashMap<Integer, Pav>();
				mHashMapPavName		= new HashMap<String, Integer>();
			}
			// on regarde si le dao a envoye une ArrayList ou s'il est null
			if(mLstPav == null){
				return new ArrayList<Pav>();
			}else{
				for(Pav lPav : mLstPav){
					mHashMapPav.put(lPav.getID(), lPav);
					mHashMapPavName.put(lPav.getNom(), lPav.getID());
				}
			}
		}

		// on duplique la liste des pavs avant de la retourner
		ArrayList<Pav> lLstPadClones = new ArrayList<Pav>();
		for(Pav lPav : mLstPav){
			lLstPadClones.add(lPav.clone());
		}

		return lLstPadClones;

	}

	public ArrayList<Pav> getAllPavAroundOneDistance(int pDistance){

		LOG.debug("get all pav around a specific distance");
		ArrayList<Pav> lLstPadClones = new ArrayList<Pav>();

		if(mLstPav == null){
			mLstPav = mDAOPav.getAllPav();
			LOG.debug("DAO give all pav");
			if(mHashMapPav == null){
				mHashMapPav 		= new HashMap<Integer, Pav>();
				mHashMapPavName		= new HashMap<String, Integer>();
			}
			// on regarde si le dao a envoye une ArrayList ou s'il est null
			if(mLstPav == null){
				// Unlike getAllPav, a null DAO result gives null here, not an empty list.
				return null;
			}else{
				for(Pav lPav : mLstPav){
					mHashMapPav.put(lPav.getID(), lPav);
					mHashMapPavName.put(lPav.getNom(), lPav.getID());
				}
			}
		}

		ArrayList<Pav> mSortedList = sortByPos(mLstPav);

		for(Pav lPav : mSortedList){

			double distPoc = GetDistanceOfPavByCurrentGPSPos(lPav);
			// The bound is inclusive: a pav exactly at pDistance is kept.
			if(distPoc <= pDistance)
				lLstPadClones.add(lPav.clone());
		}
		return lLstPadClones;
	}


	public ArrayList<Pav> getAllPavSortByDistance(){

		LOG.debug("get all pav sort by distance");

		if(mLstPav == null){
			mLstPav = mDAOPav.getAllPav();
			LOG.debug("DAO give all pav");
			if(mHashMapPav == null){
				mHashMapPav 		= new HashMap<Integer, Pav>();
				mHashMapPavName		= new HashMap<String, Integer>();
			}
			// on regarde si le dao a envoye une ArrayList ou s'il est null
			if(mLstPav == null){
				return null;
			}else{
				for(Pav lPav : mLstPav){
					mHashMapPav.put(lPav.getID(), lPav);
					mHashMapPavName.put(lPav.getNom(), lPav.getID());
				}
			}
		}

		return sortByPos(mLstPav);
	}


	public ArrayList<Pav> getAllPavOfLstMatieresId(String pLstMatiersId){

		LOG.debug("get all pav around a specific distance");
		ArrayList<Pav> lLstPadClones = new ArrayList<Pav>();

		// "3;7" gives ["3","7"]; every entry must parse as an int or parseInt throws
		// NumberFormatException.
		String[] mTabIdMat = pLstMatiersId.split(";");

		if(mLstPav == null){
			mLstPav = mDAOPav.getAllPav();
			LOG.debug("DAO give all pav");
			if(mHashMapPav == null){
				mHashMapPav 		= new HashMap<Integer, Pav>();
				mHashMapPavName		= new HashMap<String, Integer>();
			}
			// on regarde si le dao a envoye une ArrayList ou s'il est null
			if(mLstPav == null){
				return null;
			}else{
				for(Pav lPav : mLstPav){
					mHashMapPav.put(lPav.getID(), lPav);
					mHashMapPavName.put(lPav.getNom(), lPav.getID());
				}
			}
		}

		ArrayList<Pav> mSortedList = sortByPos(mLstPav);

		// "-1" seul signifie toutes les matieres
		if(mTabIdMat.length==1 && (mTabIdMat[0].equals("-1"))){
			return mSortedList;
		}else{
			for(Pav lPav : mSortedList){
				for(String iidMat : mTabIdMat){
					if(lPav.getIdMatiere()==Integer.parseInt(iidMat)){
						lLstPadClones.add(lPav.clone());
						// Stops at the first match so a pav is added once even if its matiere is
						// listed twice.
						break;
					}
				}
			}
		}
		return lLstPadClones;
	}


	/**
	 * Permet de filter les pav par leur matiere 
	 * @param pLstPavToFilter
	 * liste des pav a filtrer
	 * @param IDMatieres
	 * id de la matiere, -1 pour ne pas filtrer
	 * @return
	 * la liste filtree, ou la liste d'origine si pas de filtre ou erreur
	 */
	public ArrayList<Pav> getFilterPavByMatieres(ArrayList<Pav> pLstPavToFilter, int IDMatieres){

		// -1 returns the very list passed in; matching elements are never cloned.
		if(IDMatieres!=-1){
			try {
				ArrayList<Pav> mLstFilterByMatieres= new ArrayList<Pav>();

				for(int i = 0; i< pLstPavToFilter.size();i++){
					if(pLstPavToFilter.get(i).getIdMatiere()==IDMatieres){
						mLstFilterByMatieres.add(pLstPavToFilter.get(i));
					}

				}
				return mLstFilterByMatieres;
			} catch (Exception e) {
				LOG.error("Erreur in PAvManager getFilterPavByMatieres "+e.getMessage());
				return pLstPavToFilter;
			}
		}else return pLstPavToFilter;
	}

	/**
	 * @param pIDPav
	 * id du pav
	 * @return
	 * String retourne le nom du pav de id pIDPav, si le pav n'as pas ete trouve retour une chaine vide
	 */
	public String getZoneNameOfID( int pIDPav) {

		Pav lpav = getPavOfID(pIDPav);

		if(lpav!=null){
			return lpav.getNom();
		}else{
			return "";
		}
	}



	/**
	 * @param pIdPav
	 * id du pav a retourner
	 * @return
	 * le pav de id pIdPav, sinon null
	 */
	public Pav getPavOfID( int pIdPav) {

		// on recharge la liste si necessaire
		if(mHashMapPav == null ){
			// Called only to fill the maps; a null DAO result still leaves an empty map, so the
			// lookup gives null.
			getAllPav();
		}

		Pav lPavReturned = mHashMapPav.get(pIdPav);

		if(lPavReturned != null){
			return lPavReturned.clone();
		}else{
			return null;
		}
	}

	/**
	 * @param pNamePav
	 * nom du pav a retourner
	 * @return
	 * le pav de nom pNamePav, sinon null
	 */
	public Pav getPavByName(String pNamePav) {

		// on recharge la liste si necessaire
		if(mHashMapPav == null ){
			getAllPav();
		}

		// One id per name: with duplicate names the last pav loaded wins.
		if(mHashMapPavName.containsKey(pNamePav)){
			return mHashMapPav.get(mHashMapPavName.get(pNamePav)).clone();
		}

		return null;
	}

	/**
	 * @param pLat
	 * latitude du pav a retourner
	 * @param pLon
	 * longitude du pav a retourner
	 * @return
	 * le pav situe exactement a ces coordonnees, sinon null
	 */
	public Pav getPavByCoord(double pLat, double pLon) {

		// on recharge la liste si necessaire
		if(mLstPav == null ){
			getAllPav();
			if(mLstPav == null ){
				return null;
			}
		}

		Pav lPavTmp = null;
		boolean lFound = false;

		for(Pav lPav : mLstPav){
			// Exact double equality: only identical coordinates match.
			if(lPav.getLat() == pLat && lPav.getLon() == pLon){
				lFound = true;
				lPavTmp = lPav;
				break;
			}
		}

		if(lFound){
			// Returns the cached object itself, not a clone.
			return lPavTmp;
		}else{
			return null;
		}
	}

	

	private String getLastDateModif(){
		// Default is the epoch in UTC, "1970-01-01 00:00:00".
		String mLastDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC"));

		SharedPreferences mSharedPrefs;
		try {
			mSharedPrefs = mContext.getSharedPreferences(PAV_MANAGER_PREF, Context.MODE_PRIVATE);

			// The first read stores the default so the key exists afterwards.
			if(!mSharedPrefs.contains(getDateLastModifKey())){
				saveDateLastModif(mLastDate);
			}else{
				mLastDate = mSharedPrefs.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC")));
				// A stored "0" is read as the epoch.
				if(mLastDate.equals("0")){
					mLastDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			// On error the epoch default is returned.
			LOG.error("error in getLastDateModif Pav : "+e.getMessage());
		}

		return mLastDate;
	}


	private boolean saveDateLastModif(String pNewDateLastModif){
		SharedPreferences.Editor mEditor;
		boolean res = false;
		try {
			mEditor = mContext.getSharedPreferences(PAV_MANAGER_PREF, Context.MODE_PRIVATE).edit();
			mEditor.putString(getDateLastModifKey(), pNewDateLastModif);
			// commit writes synchronously; its boolean result is ignored, so res only means no
			// exception was thrown.
			mEditor.commit();
			res = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif pav : "+e.getMessage());
		}
		return res;
	}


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
		final boolean lPosValid = Gps.getInstance().isPositionValid();
		final double lat1 = ((Gps.getInstance().getX() * Math.PI) / 180);
		final double lng1 = ((Gps.getInstance().getY() * Math.PI) / 180);
		Collections.sort(lst, new Comparator<Pav>() {

			@Override
			public int compare(Pav lhs, Pav rhs) {

				if(lPosValid){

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
			mHashMapPavName.put(pi.getNom(), pi.getID());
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

					// An OT that already has its local reference keeps it and its id.
					if(localCurrentMission.isCreatedOnTP() && ot.getLocalRef().equals("")){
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
		Pav lOldPav = mHashMapPav.remove(pi.getID());
		if(lOldPav != null && Integer.valueOf(pi.getID()).equals(mHashMapPavName.get(lOldPav.getNom()))){
			mHashMapPavName.remove(lOldPav.getNom());
		}
		addNewPavOnList(pi);
	}

	public String getPathToFolder(){
		return pathToFolder;
	}


}
