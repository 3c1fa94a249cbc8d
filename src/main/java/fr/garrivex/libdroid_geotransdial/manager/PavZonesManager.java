/*
 * Keeps PavZone objects cached in memory as a list and a map keyed by id, loads them lazily from
 * DAOPavZone, and merges in zones downloaded from the server. configureManager must run before
 * anything else, because it creates the DAO and clears both caches. getPavZonesFromNet first loads
 * the cache, then builds a request carrying the stored last-modification date and the DAO's list
 * version. It parses the reply, adds only unknown ids, and stores the current time as the new date
 * in SharedPreferences. deleteData resets that date to the epoch, empties the DAO and drops the
 * caches.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOPavZone;
import fr.garrivex.libdroid_geotransdial.object.PavZone;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class PavZonesManager extends Manager {
	
	/**
	 * Name of the SharedPreferences file that getLastDateModif and saveDateLastModif both read and
	 * write.
	 */
	private static final String PAVZONES_MANAGER_PREF = "PAVZONES_MANAGER_PREF";
	/**
	 * The key ends with the environment id, so each environment keeps its own last-modification
	 * date. getDateLastModifKey appends the current id from the UrlAndPathManager singleton on
	 * each access.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	/**
	 * For example, with environment id 3 this returns "date_last_modif_pref3".
	 */
	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	ArrayList<PavZone> listPavZones = new ArrayList<PavZone>();
	//DAO d'accès aux données
	private DAOPavZone mDAOPavZone;
	/**
	 * Null means not loaded yet: getAllPavZones and getPavZoneById reload from the DAO when they
	 * see null, and configureManager and deleteData set it back to null.
	 */
	private ArrayList<PavZone> mLstPavZone = null;
	//tableau associatif des PavZone, la clé est l'id)
	private HashMap<Integer, PavZone> mHashMapPavZone = null;

	/**
	 * Lazy creation in the INSTANCES_MAP inherited from Manager, keyed by class; the second check
	 * inside the lock stops two threads from each putting a new instance.
	 */
	public static PavZonesManager getInstance() {
		if(!INSTANCES_MAP.containsKey(PavZonesManager.class)) {
			synchronized(PavZonesManager.class) {
				if(!INSTANCES_MAP.containsKey(PavZonesManager.class)) {
					INSTANCES_MAP.put(PavZonesManager.class, new PavZonesManager());
				}
			}
		}
		return (PavZonesManager)INSTANCES_MAP.get(PavZonesManager.class);
	}
	
	@Override
	public void configureManager(String m_PathToFolder){
		LOG.debug("configure PavZonesManager");
		super.configureManager(m_PathToFolder);
		mLstPavZone = null;
		mHashMapPavZone = null;
		// A new DAO is made on each configure so that a new folder path takes effect; the caches
		// were nulled above so they reload from this DAO.
		mDAOPavZone = new DAOPavZone();
		mDAOPavZone.configure(mContext, m_PathToFolder);
	}
	
	public boolean getPavZonesFromNet(String sImei, long idClient){
		// Called only to fill the list and map from the DAO before the merge; the copies it
		// returns are ignored.
		getAllPavZones();
		// A null list from the DAO is replaced by an empty one so downloaded zones can still be
		// added; getAllPavZones has already created the map in that case.
		if(mLstPavZone==null){
			mLstPavZone = new ArrayList<PavZone>();
		}
		// On the first run this is the epoch, 1970-01-01 00:00:00 UTC.
		String dateLastModif = getLastDateModif();
		// retourne la liste de PavZone venant du net
		//crée l'url de requet externe vers le serveur
		String sUrl = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(super.mUrlInterfaceToUse)
										+ "mob_pav_zones.php?imei="+sImei+"&idclient="+idClient+"&dhlastmodif="+dateLastModif
										+"&dtype=2&versionliste="+mDAOPavZone.getActualVersion()+"&compression=zip");
		LOG.debug("URL pavzones : "+sUrl);
		String Reponse = "";
		try
		{
			//téléchargement du fichiers s'il y a lieu
			if(isDemo){
				Reponse = "<Retour><PAVZones ver=\"1547739606\" md5=\"a1c41c7d016b6a17893ce7c604657991\"><pav id=\"1045\" pid=\"\" lib=\"Ecole Jeanne d\'arc\" zid=\"469405\" ref=\"\"/><pav id=\"1046\" pid=\"\" lib=\"Ecole 2\" zid=\"469407\" ref=\"\"/><pav id=\"1047\" pid=\"\" lib=\"Parc\" zid=\"469408\" ref=\"\"/><pav id=\"1048\" pid=\"\" lib=\"Parc 2\" zid=\"469409\" ref=\"\"/><pav id=\"1324\" pid=\"\" lib=\"PAV01\" zid=\"482806\" ref=\"\"/><pav id=\"1325\" pid=\"\" lib=\"PAV_bav ver02 mccdo \" zid=\"482807\" ref=\"\"/><pav id=\"1326\" pid=\"\" lib=\"PAV_bac om IFC 01\" zid=\"482808\" ref=\"\"/><pav id=\"1327\" pid=\"\" lib=\"PAV_bac ver 01 Ifc\" zid=\"482809\" ref=\"\"/><pav id=\"1328\" pid=\"\" lib=\"PAV_bac ver 07 Ifc\" zid=\"482810\" ref=\"\"/><pav id=\"1329\" pid=\"\" lib=\"PAV_bac ver orange bleu01\" zid=\"482811\" ref=\"\"/><pav id=\"1330\" pid=\"\" lib=\"PAV_bac om orange bleu 01\" zid=\"482812\" ref=\"\"/></PAVZones></Retour>";
			}else{
				Reponse = FileTools.getFileOrExecute(sUrl, mDAOPavZone.getPathToFolder(), "PAVZones");
			}
		}
		catch (Exception e)
		{
			// A failed download is only logged; the empty reply still goes to the parser, so false
			// comes back only if parsing throws.
			LOG.error("error in getPavZonesFromNet in part \"get response server\" : " + e.getMessage());
		}
		//traitement de la liste ici
		ArrayList<PavZone> lstPavZoneFromNet = new ArrayList<PavZone>();
		boolean bReturn = true;
		try
		{
			lstPavZoneFromNet = mDAOPavZone.parseServerResponse(Reponse); 
			// The date moves forward only when at least one zone was parsed, so an empty reply
			// keeps the old date for the next request.
			if((lstPavZoneFromNet.size())>=1){
				for(PavZone oPav : lstPavZoneFromNet){
					// A zone whose id is already cached keeps its cached version, and within one
					// reply the first entry for an id wins.
					if(!mHashMapPavZone.containsKey(oPav.getID())){
						mLstPavZone.add(oPav);
						mHashMapPavZone.put(oPav.getID(), oPav);
					}
				}
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
		}
		catch (Exception e)
		{
			bReturn = false;
			LOG.error("error in getPavZonesFromNet in part \"parse response server\" : " + e.getMessage());
		}
		return bReturn;
	}
	
	private String getLastDateModif(){
		String returnString = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC")); 
        try
        {
            SharedPreferences prefs = mContext.getSharedPreferences(PAVZONES_MANAGER_PREF, Context.MODE_PRIVATE);
            // A missing key is filled with the epoch default, so later reads find a stored value.
            if (!prefs.contains(getDateLastModifKey()))
            {                    
            	this.saveDateLastModif(returnString);
            }else{
           		returnString = prefs.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC")));
           		// A stored "0" is treated like a missing date and replaced by the epoch string.
           		if(returnString.equals("0")){
           			returnString = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC"));
           		}
            }
        }
        catch (Exception e1)
        {
            LOG.error("error in getLastDateModif "+PAVZONES_MANAGER_PREF+": " + e1.getMessage());
        }               
	    return returnString;
	}
	
	private boolean saveDateLastModif(String dateModif){
	    boolean bReturn = false;
	    try{
	        SharedPreferences prefs = mContext.getSharedPreferences(PAVZONES_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(getDateLastModifKey(), dateModif);
			// The commit result is ignored, so true only means that no exception was thrown.
			editor.commit();
			bReturn = true;
	    }catch(Exception e){
	        LOG.error("error in saveDateLastModif "+PAVZONES_MANAGER_PREF+": " + e.getMessage());
	    }
	    return bReturn;
	}
	
	/**
	 * Returns clones so callers cannot alter cached zones, or null when the DAO gives no list.
	 */
	public ArrayList<PavZone> getAllPavZones(){
		LOG.debug("getAllPavZones");
		if(mLstPavZone==null){
			//récupère toutes les Pavzones
			mLstPavZone = mDAOPavZone.getAllPavZones();
			LOG.debug("DAO give All PavZones");
			if(mHashMapPavZone==null){
				mHashMapPavZone = new HashMap<Integer, PavZone>();
			}
			if(mLstPavZone==null){
				return null;
			}
			for(PavZone oPavzone : mLstPavZone){
				mHashMapPavZone.put(oPavzone.getID(), oPavzone);
			}
		}
		    ArrayList<PavZone> returnList = new ArrayList<PavZone>();
		    for(PavZone mpavZone : mLstPavZone){
		        returnList.add(mpavZone.clone());
		    }
		    return returnList;

	}
	
	/**
	 * Uses the same lazy load as getAllPavZones but returns the cached object itself, not a clone;
	 * an unknown id gives null.
	 */
	public PavZone getPavZoneById(int idPavZone){
		LOG.debug("get  PavZoneById");
		if(mLstPavZone==null){
			//récupère toutes les Pavzones
			mLstPavZone = mDAOPavZone.getAllPavZones();
			LOG.debug("DAO give all PavZone");
			if(mHashMapPavZone==null){
				mHashMapPavZone = new HashMap<Integer, PavZone>();
			}
			if(mLstPavZone==null){
				return null;
			}
			for(PavZone oPavzone : mLstPavZone){
				mHashMapPavZone.put(oPavzone.getID(), oPavzone);
			}
		}
		
		if(mHashMapPavZone.containsKey(idPavZone)){
			return mHashMapPavZone.get(idPavZone);
		}else{
			return null;
		}
	}

	/**
	 * Nothing is saved; the caches rebuild from the DAO on the next access.
	 */
	@Override
	public void saveInstanceState(Bundle m_OutState) {

	}

	@Override
	public void restoreInstanceState(Bundle m_SavedInstanceState) {

	}

	@Override
	public void deleteData() {
		//efface dans le dao
		LOG.error("Delete data prehension");
		// Resetting the date to the epoch makes the next download ask for the full list.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		mDAOPavZone.deleteData();
		// Nulling both caches forces a reload from the emptied DAO on the next read.
		mLstPavZone = null;
		mHashMapPavZone = null;
	}

	@Override
	public void stopAllToExit() {
		
	}

}
