package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab.DAOTypeCamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.CamTypeNbab;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Singleton that caches the CamTypeNbab list, with an id map for lookups, and refreshes it from
 * the server. The last-modification date is kept in shared preferences under a key suffixed with
 * the environment id, so each environment keeps its own date.
 */
public class TypeCamionNbabManager extends Manager
{	
	//+====================================== static

	/** Preference file name. */
	private static final String TYPERFID_NBAB_MANAGER_PREF = "TYPERFID_NBAB_MANAGER_PREF";
	/** Last modification date to save in preference file. */
	private static final String DATE_LAST_MODIF_PREF  = "date_last_modif_pref";
	
	//+================================ members ====================================

	/** List of all CamType_NBAB. */
	private ArrayList<CamTypeNbab> mListCamTypeNbab = null;
	/** List of all CamType_NBAB for search by id. */
	private HashMap<Integer, CamTypeNbab> mHashMapCamTypeNbab = null;

	/** DAO for access to the database, internal storage or sdcard. */
	private DAOTypeCamNbab mDAOTypeCamNbab;
	
	/**
	 * Set by restoreInstanceState whether or not the bundle asks for a restore.
	 */
	private boolean managerRestored = false;
	/**
	 * True once the list has been reloaded after a restore. configureManager reloads only while
	 * this is false, so the reload happens once.
	 */
	private boolean zonesRestored  = false;
	
	/** Folder the manager was configured with. */
	private String pathToFolder = "";
	
	//+================================= methods ==================================
	
	/**
	 *  For implementing singleton, make constructor private.
	 */
	private TypeCamionNbabManager() {}
	
	/**
	 * The second containsKey under the class lock stops two threads that both missed the first
	 * check from each putting an instance.
	 */
	public static TypeCamionNbabManager getInstance()
	{
		if (!Manager.INSTANCES_MAP.containsKey(TypeCamionNbabManager.class))
		{
			synchronized (TypeCamionNbabManager.class) 
			{
				if (!Manager.INSTANCES_MAP.containsKey(TypeCamionNbabManager.class))
				{
					LOG.debug("new TypeCamNbabManager");
					Manager.INSTANCES_MAP.put(TypeCamionNbabManager.class, new TypeCamionNbabManager());
				}
			}
		}
		
		return (TypeCamionNbabManager) Manager.INSTANCES_MAP.get(TypeCamionNbabManager.class);
	}

	//===== reset all and initialize the manager
	@Override
	public void configureManager(String pathToFolder) 
	{
		LOG.debug("configure TypeCamNbabManager");
		
		// The DAO is configured with this path, so a missing trailing slash is added first.
		if (!pathToFolder.endsWith("/")) 
			pathToFolder = pathToFolder + "/";

		super.configureManager(pathToFolder);
		
		//on fait le menage
		mListCamTypeNbab = null;
		mHashMapCamTypeNbab = null;

		// A new DAO is built on every configure. The list and map were nulled above so the next
		// getter reads from this DAO.
		mDAOTypeCamNbab = new DAOTypeCamNbab();
		mDAOTypeCamNbab.configure(mContext, pathToFolder);

		this.pathToFolder = pathToFolder;

		//on restaure les infos
		if (this.managerRestored && !this.zonesRestored)
		{
			LOG.debug("configureManager restoring TypeCamNbabManager");
			// After a restore, the data saved by saveInstanceState is loaded before the list is
			// read.
			this.mDAOTypeCamNbab.loadData();
			getAllCamTypesNbab();
			this.zonesRestored = true;
		}
	}	
	
	@Override
	public void stopAllToExit() 
	{
	}


	/**
	 * The date is reset to the epoch so the next server request asks for every change since 1970.
	 */
	@Override
	public void deleteData() 
	{
		//reset the last modification date so the next request fetches the whole list
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));

		//on delete
		mDAOTypeCamNbab.deleteData();
		mListCamTypeNbab = null;
		mHashMapCamTypeNbab = null;
	}
	
	/********************************************************************************************************
	 * get methods
	 *******************************************************************************************************/
	
	//===== get all CamTypeNbab from the database (internal storage or memory card)
	public ArrayList<CamTypeNbab> getAllCamTypesNbab() 
	{
		LOG.debug("get all TypeCamNbab");
				
		// The map is filled only on this first load. If the DAO returns null, an empty list is
		// returned and the field stays null, so the next call tries the DAO again.
		if (mListCamTypeNbab == null)
		{
			mListCamTypeNbab = mDAOTypeCamNbab.getAllLstCamTypeNbab();
			
			LOG.debug("DAO give all TypeCamNbabManager");

			if (mHashMapCamTypeNbab == null)
				mHashMapCamTypeNbab = new HashMap<Integer, CamTypeNbab>();

			//on verifie que lstname n'est pas nulle et on remplit le hashmap associe
			if (mListCamTypeNbab == null)
				return new ArrayList<CamTypeNbab>();
			else
			{
				for (CamTypeNbab item : mListCamTypeNbab)
					mHashMapCamTypeNbab.put(item.getId(), item);
			}
		}
			
		//on fait une copie de la liste avant de la redonner
		final ArrayList<CamTypeNbab> lstCopy = new ArrayList<CamTypeNbab>();
		// Callers get clones, so changes they make never reach the cache.
		for (CamTypeNbab item : mListCamTypeNbab)
			lstCopy.add(item.clone());
		
		return lstCopy;
	}


	//===== get a copy of a CamTypeNbab by its id
	public CamTypeNbab getTypeCamNbabByID(final int pID)
	{
		// A null map means the list was never loaded.
		if (this.mHashMapCamTypeNbab == null)
			getAllCamTypesNbab();
		
		final CamTypeNbab out =  this.mHashMapCamTypeNbab.get(pID);
		// A clone is returned, or null when the id is unknown.
		return (out != null ? out.clone() : null);
	}
	
	private static String getDateLastModifPref()
	{
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	//====================================== CamType_NBAB : get and send last date modification for CamType_NBAB updated =======================
	private String getLastDateModif()
	{
		// The default is the epoch in UTC, "1970-01-01 00:00:00".
		String lStrDateLastModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

		try
		{			
			SharedPreferences settings = this.mContext.getSharedPreferences(TYPERFID_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);

			// On first use the default is stored so the key exists from then on.
			if (!settings.contains(getDateLastModifPref()))
			//if there is no date saved into preference, we store the default one
				saveDateLastModif(lStrDateLastModif);
			else
			{
				lStrDateLastModif = settings.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				
				// A stored "0" is treated as the epoch.
				if (lStrDateLastModif.equals("0"))
					lStrDateLastModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
			}
		}
		catch(Exception e)
		{
			// On any failure the UTC epoch default is returned.
			LOG.error("error in getLastDateModif CamType_NBAB : "+e.getMessage());
		}

		return lStrDateLastModif;
	}

	//===== save last modif to preferences from app
	private boolean saveDateLastModif(String pStrDateLastModif)
	{
		// The result is false only when getting or editing the preferences throws.
		boolean result = false;

		try
		{
			SharedPreferences settings = this.mContext.getSharedPreferences(TYPERFID_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);

			SharedPreferences.Editor editor = settings.edit();

			editor.putString(getDateLastModifPref(), pStrDateLastModif);
			editor.commit();

			result = true;
		}
		catch(Exception e)
		{
			LOG.error("error in saveDateLastModif CamType_NBAB : "+e.getMessage());
		}

		return result;		
	}
	
	/********************************************************************************************************
	 * recurrent methods
	 *******************************************************************************************************/
	
	//===== request the server to get the list of CamType_NBAB
	public boolean getTypeCamNbabFromNet(String pIMEI, long pIdClientNBAB)
	{
		//make sure the list and the id map are loaded
		getAllCamTypesNbab();
		
		//on get la derniere date de maj
		final String dateLastModif = this.getLastDateModif();

		//on construit l'url a interroger 
		String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)+"mob_nbab_type_camion.php"+"?imei="+pIMEI+ "&idclient=" +pIdClientNBAB+
				"&dhlastmodif="+dateLastModif+"&dtype=2&versionliste="+mDAOTypeCamNbab.getActualVersion()+"&md5=" + mDAOTypeCamNbab.getActualMd5()+ "&compression=zip";
		//encoding de l'URL
		url = HttpUtility.UrlEncode(url);
		LOG.debug("URL typeCamListNbab : " + url);
		
		// If the fetch throws, the builder stays empty and the parser receives "".
		final StringBuilder lStringBuidler = new StringBuilder();
		// In demo mode, a fixed XML with three entries (ids 0 to 2) stands in for the server
		// response.
		try
		{
			//if in demo mode, we don't execute http request
			if (isDemo)
				lStringBuidler.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Retour>\n" +
						"<LISTTYPCAM ver=\"1\" md5=\"39be3b97373dcb69ed8c977ed571b74f\">\n" +
						"<tc id=\"0\" n=\"Standard (10)\" v=\"10\" />\n" +
						"<tc id=\"1\" n=\"2 caissons (70s)\" v=\"70\" />\n" +
						"<tc id=\"2\" n=\"1 chaise (80t)\" v=\"80\" />\n" +
						"</LISTTYPCAM>\n</Retour>");
			else
				lStringBuidler.append(FileTools.getFileOrExecute(url, mDAOTypeCamNbab.getPathToFolder(), "ListRFID"));			
			
		}
		catch (Exception ex)
		{
			LOG.error("error in getTypeCamNbabFromNet in part \"get response server\" : "+ex.getMessage());
		}

		//on doit reinitialiser la liste 
		boolean needToSaveDatas = false;
		
		try
		{
			// An empty parsed list leaves the cached list, the map and the saved date unchanged.
			final ArrayList<CamTypeNbab> lNewLstTypeCamNbab = this.mDAOTypeCamNbab.parseServerResponse(lStringBuidler.toString());
				
			//lecture du flux XML, si modif on met à jour
			if (lNewLstTypeCamNbab.size() < 1)
				needToSaveDatas = false;
			else
			{
				if (this.mListCamTypeNbab == null)
					this.mListCamTypeNbab = new ArrayList<CamTypeNbab>();
				this.mListCamTypeNbab.clear();
				this.mHashMapCamTypeNbab.clear();
				for (CamTypeNbab item : lNewLstTypeCamNbab)
					{
						this.mListCamTypeNbab.add(item);
						this.mHashMapCamTypeNbab.put(item.getId(), item);
					}
				
				// The date is advanced only when entries arrived, so the next request asks for
				// changes since now.
				needToSaveDatas = true;
			}
			
			if (needToSaveDatas)
			{
				//on modifie la date de mise a jour
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
			
            // Returns true even when nothing changed. It returns false only when parsing or
            // updating the cache throws.
            return true;
		}
		catch(Exception e)
		{
			LOG.error("error in getTypeCamNbabFromNet in part \"parse response server\" : "+e.getMessage());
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
			if (this.mListCamTypeNbab != null)
				this.mListCamTypeNbab.size();
			
			// The DAO persists its data so configureManager can reload it after the process is
			// recreated.
			if (this.mDAOTypeCamNbab != null)
				this.mDAOTypeCamNbab.saveData();


			// The flag is written even when there is no DAO. restoreInstanceState relies on it.
			outState.putBoolean("TypeCamNbabManager - needToRestoreTypeCamNbabManager", true);
		}
		catch (Exception e)
		{
			LOG.error("TypeCamNbabManager : saveInstanceState error : " + e.getMessage());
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
			boolean needToRestoreTypeCamNbabManager = (savedInstanceState.containsKey("TypeCamNbabManager - needToRestoreTypeCamNbabManager") ?
																	savedInstanceState.getBoolean("TypeCamNbabManager - needToRestoreTypeCamNbabManager") : false);
			
	        if (needToRestoreTypeCamNbabManager)
	        {
	    		// A null DAO means restore ran before configureManager. zonesRestored stays false
	    		// so configureManager does the reload.
	    		if (this.mDAOTypeCamNbab == null)
	    		{
	    			LOG.debug("mDAOTypeCamNbab null");
	    			this.zonesRestored = false;
	    		}
	    		else
	    		{
	    			LOG.debug("mDAOTypeCamNbab restoring zones");
	    			this.mListCamTypeNbab = getAllCamTypesNbab();
	    			this.zonesRestored = true;
	    		}
	        	
	        }
		}
		catch (Exception e)
		{
			// Failures such as a null bundle are only logged.
			LOG.error("TypeCamNbabManager : restoreInstanceState error : " + e.getMessage());
		}
	}
	
	/** Folder the manager was configured with. */
	public String getPathToFolder() {
		return pathToFolder;
	}


}
