/*
 * Keeps an in-memory cache of DasriIdentification records and merges records parsed from a server
 * response into it. Records are loaded lazily through DAODasriIdentification into two structures:
 * a list that keeps their order and a map that indexes the same objects by driver id. getInstance
 * hands out one shared instance kept in Manager's instance map, and configureManager must run
 * before any other call because it builds the DAO and clears the cache. A last-modification date
 * per environment is stored in SharedPreferences: it starts at the epoch, is updated after a
 * non-empty parse and is reset by deleteData.
 */
package fr.garrivex.libdroid_geotransdial.manager.Dasri;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriIdentification;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriIdentification;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class DasriIdentificationManager extends Manager {

	private static final String REQUEST_URL_PHP = "mob_dasri_identification.php";
	
	private static final String DASRI_POI_MANAGER_PREF = "DASRI_CLIENTS_MANAGER_PREF";
	/**
	 * The key ends with the environment id, so each environment keeps its own date; the id is read
	 * on each use.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	
	private DAODasriIdentification daoDasriIdentification;
	
	/**
	 * Both fields stay null until the first lookup loads them. They hold the same objects, and
	 * configureManager and deleteData set both back to null together.
	 */
	private ArrayList<DasriIdentification> listDasriIdentification = null;
	private HashMap<Integer, DasriIdentification> hashMapDasriIdentification = null;
	
	/**
	 * The second containsKey check inside the lock stops two threads that both passed the first
	 * check from each creating an instance.
	 */
	public static DasriIdentificationManager getInstance() {
	    if (!INSTANCES_MAP.containsKey(DasriIdentificationManager.class)) {
        	synchronized (DasriIdentificationManager.class) {
        		if (!INSTANCES_MAP.containsKey(DasriIdentificationManager.class))
        		{		
        			Manager.INSTANCES_MAP.put(DasriIdentificationManager.class, new DasriIdentificationManager());
        		}
        	}
        }
		return (DasriIdentificationManager) INSTANCES_MAP.get(DasriIdentificationManager.class);

	}	
		
	@Override
	public void configureManager(String libdroid) {
		 
		LOG.debug("configure "+getClass().getSimpleName());	
		super.configureManager(libdroid);
		
		// Clearing the cache makes the next lookup reload through the DAO built below.
		listDasriIdentification = null;
		hashMapDasriIdentification =null;
		
		daoDasriIdentification = new DAODasriIdentification();
		daoDasriIdentification.configure(mContext, libdroid);

	}
	
	@Override
	public void saveInstanceState(Bundle outState) 
	{		
	}
	
	@Override
	public void restoreInstanceState(Bundle savedInstanceState) 
	{	
	}
		
	@Override
	public void stopAllToExit() 
	{	
	}

	/********************************************************************************************/
	/*************************************** server request ***************************************/
	/********************************************************************************************/
	
	public boolean getDasriIdentificationFromResponse(String networkResponse)
	{
		// loads the cached list and makes sure the last modification date is stored
		getAllDasriIdentifications();
		
		// The return value is unused here; the call only matters when no date is stored yet,
		// because it then writes the epoch default.
		getLastDateModif();		
		
		boolean boolReturn = true;
		
		try{
			// In demo mode the real response is replaced by a fixed sample holding one DasriIdent
			// entry, so parsing yields one record.
			if (isDemo)
			{
				Log.d("DLOG", this.getClass().getSimpleName() +": use demo example");
				
				String textExampleResponse = "<Retour>\n"+
						"<DasriIdents ver=\"152786508\" md5=\"6012fb2e2e0da78fcf5b1f26fa0bb1\">\n"+
						"<DasriIdent chfid=\"15564\"/>\n"+
						"</DasriIdents>\n"+
						"</Retour>";
			    
				networkResponse = textExampleResponse;
			}
			else{
				Log.d("DLOG", this.getClass().getSimpleName() +": use flow after id");
			}
		}catch(Exception e){
			LOG.error(this.getClass().getSimpleName() +" error in getFromNet in part \"get response server\" : "+e.getMessage());
			
			networkResponse="";
		}
		
		ArrayList<DasriIdentification> listDasriFromServer = new ArrayList<DasriIdentification>();;
		
		
		// parse result
		try{
			
			listDasriFromServer = daoDasriIdentification.parseServerResponse(networkResponse);
			// The sync date is saved only when at least one record was parsed, so an empty
			// response leaves the stored date unchanged.
			if (listDasriFromServer.size()>=1){
			
				for (DasriIdentification dasriIdent : listDasriFromServer)
				{
					// The map is non-null here because getAllDasriIdentifications ran first. When
					// a driver id is already cached, the cached record is kept and the server copy
					// is dropped; for example, two server entries with driver id 15564 add only
					// the first.
					if (!hashMapDasriIdentification.containsKey(dasriIdent.getDriverId())){
						listDasriIdentification.add(dasriIdent);
						hashMapDasriIdentification.put(dasriIdent.getDriverId(), dasriIdent);
					}					
				}
				
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
		}catch(Exception e){
			LOG.error(this.getClass().getSimpleName() +"error in getFromNet in part \"parse response server\" : "+e.getMessage());
			
			// False is returned only when parsing or merging throws; an empty response that parses
			// without error still returns true.
			boolReturn =  false;
		}
			
		return boolReturn;
	}
	
	/**
	 * The environment id is read on each call, so switching environment switches the key; for
	 * example, id 3 gives "date_last_modif_pref3".
	 */
	private static String getDateLastModifPref() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	private String getLastDateModif()
	{
		// The default is the epoch formatted in UTC, "1970-01-01 00:00:00".
		String dateModif = LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		
		try{
			SharedPreferences prefs = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF,Context.MODE_PRIVATE);

			// A missing key is filled with the default, so later reads find a stored value.
			if ( !prefs.contains(getDateLastModifPref()))
			{
				saveDateLastModif(dateModif);			
			}
			else
			{
				dateModif = prefs.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				
				// A stored value of "0" is read as the epoch default.
				if(dateModif.equals("0"))
					{dateModif = LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));}
			}
		}catch(Exception e){
			// On error the method still returns whatever dateModif held before the failure, at
			// worst the epoch default.
			LOG.error("error in getLastDateModif : "+e.getMessage());


		}
		return dateModif;
	}

	/**
	 * Writes with commit(), which is synchronous, and returns true when no exception was thrown,
	 * false otherwise.
	 */
	private boolean saveDateLastModif(String stringDate)
	{
		try{
			boolean boolReturn =  false;
			SharedPreferences prefs = mContext.getSharedPreferences(DASRI_POI_MANAGER_PREF,Context.MODE_PRIVATE);
			SharedPreferences.Editor editorPrefs = prefs.edit();
			editorPrefs.putString(getDateLastModifPref(), stringDate);
			editorPrefs.commit();
			boolReturn =  true;
			
			return boolReturn;
		}catch(Exception e){
			LOG.error("error in saveDateLastModif : "+e.getMessage());
			
			return false;
		}
	}
	
	/********************************************************************************************/
	/********************************************* get data *************************************/
	/********************************************************************************************/
	
	
	public ArrayList<DasriIdentification> getAllDasriIdentifications()
	{
		// The cache is rebuilt from the DAO only while the list is null; once loaded, it is never
		// reread until it is cleared.
		if (listDasriIdentification==null){
			
			listDasriIdentification = daoDasriIdentification.getAllDasriIdentification();
			LOG.debug("DAO give all "+daoDasriIdentification.getFileNameWithoutExtension());
			
			if (hashMapDasriIdentification==null){
				hashMapDasriIdentification = new HashMap<Integer, DasriIdentification>();
			}
			
			if (listDasriIdentification==null)
			{
				// An empty list is cached here, so entries can be added to it.
				listDasriIdentification = new ArrayList<DasriIdentification>();
			}
			
			// If the DAO list holds duplicate driver ids, both stay in the list but the map keeps
			// the later one.
			for (DasriIdentification DasriIdentification:listDasriIdentification)
			{
				hashMapDasriIdentification.put(DasriIdentification.getDriverId(),DasriIdentification);
			}
			
		}
	
		// Callers get clones, so changing a returned record does not change the cache.
		ArrayList<DasriIdentification> copyList = new ArrayList<DasriIdentification>();
		
		for(DasriIdentification dasriIdentifications: listDasriIdentification)
		{
			copyList.add(dasriIdentifications.clone());
		}
		
		return copyList;
	}
	
	/**
	 * Returns -1 when the driver id is not cached. Unlike getAllDasriIdentifications, when the DAO
	 * gives null the list is left null, so the next call tries the DAO again.
	 */
	public int getPositionInListById(int driverId)
	{
		LOG.debug("get all "+daoDasriIdentification.getFileNameWithoutExtension());
		if (listDasriIdentification==null){
			
			listDasriIdentification = daoDasriIdentification.getAllDasriIdentification();
			LOG.debug("DAO give all "+daoDasriIdentification.getFileNameWithoutExtension());
			
			if (hashMapDasriIdentification==null){
				hashMapDasriIdentification = new HashMap<Integer, DasriIdentification>();
			}
			
			if (listDasriIdentification==null)
			{
				return -1;
			}
			
			for (DasriIdentification DasriIdentification:listDasriIdentification)
			{
				hashMapDasriIdentification.put(DasriIdentification.getDriverId(),DasriIdentification);
			}
		}
		
		int res = -1;
		for(DasriIdentification ite:listDasriIdentification)
		{
			if(ite.getDriverId() == driverId)
			{
				res = listDasriIdentification.indexOf(ite);
				break;
			}
		}
		return res;
	}
	
	/**
	 * Returns the cached object itself rather than a clone, so changes made by the caller are seen
	 * by later lookups. Returns null when the DAO gives nothing or the id is unknown.
	 */
	public DasriIdentification getDasriIdentificationsById(int driverId)
	{
		LOG.debug("get all "+daoDasriIdentification.getFileNameWithoutExtension());
		if (listDasriIdentification == null){
			
			listDasriIdentification = daoDasriIdentification.getAllDasriIdentification();
			LOG.debug("DAO give all "+daoDasriIdentification.getFileNameWithoutExtension());
			
			if (hashMapDasriIdentification == null){
				hashMapDasriIdentification = new HashMap<Integer, DasriIdentification>();
			}
			
			if (listDasriIdentification == null)
			{
				return null;
			}
			
			for (DasriIdentification DasriIdentification:listDasriIdentification)
			{
				hashMapDasriIdentification.put(DasriIdentification.getDriverId(),DasriIdentification);
			}
			
		}
		
		if (hashMapDasriIdentification.containsKey(driverId))
		{
			return hashMapDasriIdentification.get(driverId);
		}
			
		return null;
	}
	/**
	 * The position indexes the cached order. A position outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public DasriIdentification getDasriIdentificationByPosition(int position)
	{		
		ArrayList<DasriIdentification> listDasriIdentificationsTmp = getAllDasriIdentifications();
		
		return listDasriIdentificationsTmp.get(position);
	}	
	
	@Override
	public void deleteData()
	{
		LOG.error("Delete data "+daoDasriIdentification.getFileNameWithoutExtension());
		// Resets the date to the epoch so the next sync starts over, and clears the in-memory
		// list and map.
		saveDateLastModif(LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss"));
		daoDasriIdentification.deleteData();
		// With the list and map set to null, the next lookup reloads from the DAO after its data
		// is deleted.
		listDasriIdentification = null;
		hashMapDasriIdentification = null;
	}

	/**
	 * Returns a clone of the first cached record, and throws IndexOutOfBoundsException when the
	 * cache is empty.
	 */
	public DasriIdentification getDasriIdentification() {
		ArrayList<DasriIdentification> listDasriIdentificationsTmp = getAllDasriIdentifications();
		
		return listDasriIdentificationsTmp.get(0);
	}
	
	/******** get methods ***********/

	public static String getRequestUrlPhp() {
		return REQUEST_URL_PHP;
	}


}
