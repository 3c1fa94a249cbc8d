package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab.DAOTypePeseeNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.PeseeTypeNbab;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Singleton that caches the PeseeTypeNbab list plus an id map and refreshes both from the server.
 * The last-modification date lives in its own preference file, keyed per environment id.
 */
public class TypePeseeNbabManager extends Manager
{	
	//+====================================== static

	/** Preference file name. */
	private static final String TYPEPESEE_NBAB_MANAGER_PREF = "TYPEPESEE_NBAB_MANAGER_PREF";
	/** Last modification date to save in preference file. */
	private static final String DATE_LAST_MODIF_PREF  = "date_last_modif_pref";
	
	//+================================ members ====================================

	/** List of all PeseeType_NBAB. */
	private ArrayList<PeseeTypeNbab> mListTypePeseeNbab = null;
	/** List of all PeseeType_NBAB for search by id. */
	private HashMap<Integer, PeseeTypeNbab> mHashMapPeseeTypeNbab = null;

	/** DAO for access to the database, internal storage or sdcard. */
	private DAOTypePeseeNbab mDAOTypePeseeNbab;
	
	/**
	 * Set as soon as restoreInstanceState runs, even when the bundle holds no restore flag.
	 */
	private boolean managerRestored = false;
	/**
	 * Becomes true once the list is reloaded after a restore, which keeps configureManager from
	 * reloading it again.
	 */
	private boolean zonesRestored  = false;
	
	/** Folder the manager was configured with. */
	private String pathToFolder = "";
	
	//+================================= methods ==================================
	
	/**
	 *  For implementing singleton, make constructor private.
	 */
	private TypePeseeNbabManager() {}
	
	/**
	 * The map is checked again inside the class lock so concurrent first calls register only one
	 * instance.
	 */
	public static TypePeseeNbabManager getInstance()
	{
		if (!Manager.INSTANCES_MAP.containsKey(TypePeseeNbabManager.class))
		{
			synchronized (TypePeseeNbabManager.class) 
			{
				if (!Manager.INSTANCES_MAP.containsKey(TypePeseeNbabManager.class))
				{
					LOG.debug("new TypePeseeNbabManager");
					Manager.INSTANCES_MAP.put(TypePeseeNbabManager.class, new TypePeseeNbabManager());
				}
			}
		}
		
		return (TypePeseeNbabManager) Manager.INSTANCES_MAP.get(TypePeseeNbabManager.class);
	}

	//===== reset all and initialize the manager
	@Override
	public void configureManager(String pathToFolder) 
	{
		LOG.debug("configure TypePeseeNbabManager");
		
		// A trailing slash is added because the DAO receives this path as a folder.
		if (!pathToFolder.endsWith("/")) 
			pathToFolder = pathToFolder + "/";

		super.configureManager(pathToFolder);
		
		//on fait le menage
		mListTypePeseeNbab = null;
		mHashMapPeseeTypeNbab = null;

		// Each configure replaces the DAO. The list and map were cleared above so the getters
		// reload from the new one.
		mDAOTypePeseeNbab = new DAOTypePeseeNbab();
		mDAOTypePeseeNbab.configure(mContext, pathToFolder);

		this.pathToFolder = pathToFolder;

		//on restaure les infos
		if (this.managerRestored && !this.zonesRestored)
		{
			LOG.debug("configureManager restoring TypePeseeNbabManager");
			// The DAO must load its saved data before the list can be read after a restore.
			this.mDAOTypePeseeNbab.loadData();
			getAlltypePeseeNbab();
			this.zonesRestored = true;
		}
	}	
	
	@Override
	public void stopAllToExit() 
	{
	}


	/**
	 * Resetting the date to the epoch makes the next request fetch the full list again.
	 */
	@Override
	public void deleteData() 
	{
		//reset the last modification date so the next request fetches the whole list
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));

		//on delete
		mDAOTypePeseeNbab.deleteData();
		mListTypePeseeNbab = null;
		mHashMapPeseeTypeNbab = null;
	}
	
	/********************************************************************************************************
	 * get methods
	 *******************************************************************************************************/
	
	//===== get all PeseeTypeNbab from the database (internal storage or memory card)
	public ArrayList<PeseeTypeNbab> getAlltypePeseeNbab() 
	{
		LOG.debug("get all TypePeseeNbab");
				
		// The map is populated only when the list is first loaded. A null DAO result yields an
		// empty list and leaves the field null, so the load is retried on the next call.
		if (mListTypePeseeNbab == null)
		{
			mListTypePeseeNbab = mDAOTypePeseeNbab.getAllLstTypePeseeNbab();
			
			LOG.debug("DAO give all TypePeseeNbabManager");

			if (mHashMapPeseeTypeNbab == null)
				mHashMapPeseeTypeNbab = new HashMap<Integer, PeseeTypeNbab>();

			if (mListTypePeseeNbab == null)
				return new ArrayList<PeseeTypeNbab>();
			else
			{
				for (PeseeTypeNbab item : mListTypePeseeNbab)
					mHashMapPeseeTypeNbab.put(item.getId(), item);
			}
		}
			
		//on fait une copie de la liste avant de la redonner
		final ArrayList<PeseeTypeNbab> lstCopy = new ArrayList<PeseeTypeNbab>();
		// Clones are returned so callers cannot alter the cached items.
		for (PeseeTypeNbab item : mListTypePeseeNbab)
			lstCopy.add(item.clone());
		
		return lstCopy;
	}


	//===== get a copy of a PeseeTypeNbab by its id
	public PeseeTypeNbab getPeseeTypeNbabByID(final int pID)
	{
		// The map is still null until the list has been loaded once.
		if (this.mHashMapPeseeTypeNbab == null)
			getAlltypePeseeNbab();
		
		final PeseeTypeNbab out =  this.mHashMapPeseeTypeNbab.get(pID);
		// Returns a clone, or null when no entry has this id.
		return (out != null ? out.clone() : null);
	}
	
	private static String getDateLastModifPref()
	{
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	//====================================== PeseeType_NBAB : get and send last date modification for PeseeType_NBAB updated =======================
	private String getLastDateModif()
	{
		// The fallback value is the epoch in UTC, "1970-01-01 00:00:00".
		String lStrDateLastModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

		try
		{			
			SharedPreferences TypePeseeType_NBABManagerPref = this.mContext.getSharedPreferences(TYPEPESEE_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);

			// When no date has been saved yet, the fallback is written so later reads find the
			// key.
			if (!TypePeseeType_NBABManagerPref.contains(getDateLastModifPref()))
			//if there is no date saved into preference, we store the default one
				saveDateLastModif(lStrDateLastModif);
			else
			{
				lStrDateLastModif = TypePeseeType_NBABManagerPref.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				
				// A saved "0" is read as the epoch.
				if (lStrDateLastModif.equals("0"))
					lStrDateLastModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
			}
		}
		catch(Exception e)
		{
			// Any exception leaves the UTC epoch fallback as the result.
			LOG.error("error in getLastDateModif PeseeType_NBAB : "+e.getMessage());
		}

		return lStrDateLastModif;
	}

	//===== save last modif to preferences from app
	private boolean saveDateLastModif(String pStrDateLastModif)
	{
		// Stays false when obtaining or editing the preferences throws.
		boolean result = false;

		try
		{
			SharedPreferences TypePeseeType_NBABManagerPref = this.mContext.getSharedPreferences(TYPEPESEE_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = TypePeseeType_NBABManagerPref.edit();

			editor.putString(getDateLastModifPref(), pStrDateLastModif);
			editor.commit();

			result = true;
		}
		catch(Exception e)
		{
			LOG.error("error in saveDateLastModif TypePesee_NBAB : "+e.getMessage());
		}

		return result;		
	}
	
	/********************************************************************************************************
	 * recurrent methods
	 *******************************************************************************************************/
	
	//===== request the server to get the list of PeseeType_NBAB
	public boolean getTypePeseeNbabFromNet(String pIMEI, long pIdClientNBAB)
	{
		//make sure the list and the id map are loaded
		getAlltypePeseeNbab();
		
		//on get la derniere date de maj
		final String dateLastModif = this.getLastDateModif();

		//on construit l'url a interroger 
		String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)+"mob_nbab_mpesee.php"+"?imei="+pIMEI+ "&idclient=" +pIdClientNBAB+
				"&dhlastmodif="+dateLastModif+"&dtype=2&versionliste="+mDAOTypePeseeNbab.getActualVersion()+"&md5=" + mDAOTypePeseeNbab.getActualMd5()+ "&compression=zip";
		//encoding de l'URL
		url = HttpUtility.UrlEncode(url);
		LOG.debug("URL typePeseeListNbab : " + url);
		
		// Stays empty if the fetch throws, so the parser is given an empty string.
		final StringBuilder lStringBuidler = new StringBuilder();
		// Demo mode skips the network and uses a fixed XML of six entries with ids 0 to 5.
		try
		{
			//if in demo mode, we don't execute http request
			if (isDemo)
			{
				lStringBuidler.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Retour>\n" +
						"<LISTMP ver=\"1\" md5=\"39be3b97373dcb69ed8c977ed571b74f\">\n" +
						"<mp id=\"0\" n=\"DWE\" v=\"1\" />\n" +
						"<mp id=\"1\" n=\"TRG\" v=\"2\" />\n" +
						"<mp id=\"2\" n=\"TMDW\" v=\"3\" />\n" +
						"<mp id=\"3\" n=\"ECOP\" v=\"4\" />\n" +
						"<mp id=\"4\" n=\"ECOP\" v=\"5\" />\n" +
						"<mp id=\"5\" n=\"MTR K\" v=\"6\" />\n" +
						"</LISTMP>\n" +
						"</Retour>");
			}
			else
				lStringBuidler.append(FileTools.getFileOrExecute(url, mDAOTypePeseeNbab.getPathToFolder(), "ListMPesee"));			
			
		}
		catch (Exception ex)
		{
			LOG.error("error in getTypePeseeNbabFromNet in part \"get response server\" : "+ex.getMessage());
		}

		//on doit reinitialiser la liste 
		boolean needToSaveDatas = false;
		
		try
		{
			// An empty result keeps the cached list, the map and the saved date as they are.
			final ArrayList<PeseeTypeNbab> lNewLstTypePeseeNbab = this.mDAOTypePeseeNbab.parseServerResponse(lStringBuidler.toString());
				
			//lecture du flux XML, si modif on met à jour
			if (lNewLstTypePeseeNbab.size() < 1)
				needToSaveDatas = false;
			else
			{
				if (this.mListTypePeseeNbab == null)
					this.mListTypePeseeNbab = new ArrayList<PeseeTypeNbab>();
				this.mListTypePeseeNbab.clear();
				this.mHashMapPeseeTypeNbab.clear();
				for (PeseeTypeNbab item : lNewLstTypePeseeNbab)
					{
						this.mListTypePeseeNbab.add(item);
						this.mHashMapPeseeTypeNbab.put(item.getId(), item);
					}
				
				// Only a non-empty response moves the date forward, so later requests ask for
				// changes since this update.
				needToSaveDatas = true;
			}
			
			if (needToSaveDatas)
			{
				//on modifie la date de mise a jour
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
			
            // True also when the server sent nothing new. False is returned only when parsing or
            // updating the cache throws.
            return true;
		}
		catch(Exception e)
		{
			LOG.error("error in getTypePeseeNbabFromNet in part \"parse response server\" : "+e.getMessage());
			return false;
		}
	}

	
	/********************************************************************************************************
	 * save and restore instance state
	 *******************************************************************************************************/

	@Override
	public void saveInstanceState(Bundle outState) 
	{
		try
		{
			if (this.mListTypePeseeNbab != null)
				this.mListTypePeseeNbab.size();
			
			// The DAO saves its data so it can be reloaded by configureManager after recreation.
			if (this.mDAOTypePeseeNbab != null)
				this.mDAOTypePeseeNbab.saveData();


			// This flag is set even if the DAO is null, and restoreInstanceState reads it.
			outState.putBoolean("TypePeseeNbabManager - needToRestoreTypePeseeNbabManager", true);
		}
		catch (Exception e)
		{
			LOG.error("TypePeseeNbabManager : saveInstanceState error : " + e.getMessage());
		}		
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) 
	{
		try
		{
			LOG.debug("restoreManager : " + toString());
		
			this.managerRestored = true;
			
			//on teste si il faut restaurer le manger
			boolean needToRestoreTypePeseeNbabManager = (savedInstanceState.containsKey("TypePeseeNbabManager - needToRestoreTypePeseeNbabManager") ?
																	savedInstanceState.getBoolean("TypePeseeNbabManager - needToRestoreTypePeseeNbabManager") : false);
			
	        if (needToRestoreTypePeseeNbabManager)
	        {
	    		// With no DAO yet, restore came before configureManager. zonesRestored is left
	    		// false so configureManager reloads the list.
	    		if (this.mDAOTypePeseeNbab == null)
	    		{
	    			LOG.debug("mDAOTypePeseeNbab null");
	    			this.zonesRestored = false;
	    		}
	    		else
	    		{
	    			LOG.debug("mDAOTypePeseeNbab restoring zones");
	    			this.mListTypePeseeNbab = getAlltypePeseeNbab();
	    			this.zonesRestored = true;
	    		}
	        	
	        }
		}
		catch (Exception e)
		{
			// Errors such as a null bundle are logged and otherwise ignored.
			LOG.error("TypePeseeNbabManager : restoreInstanceState error : " + e.getMessage());
		}
	}
	
	/** Folder the manager was configured with. */
	public String getPathToFolder() {
		return pathToFolder;
	}


}
