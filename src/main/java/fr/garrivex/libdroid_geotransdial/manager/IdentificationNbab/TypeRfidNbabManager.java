package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab.DAORfidTypeNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.RfidTypeNbab;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Per-process singleton that keeps the RFID types in memory. The data comes from the DAO files,
 * and a preference holds the last server modification date.
 */
public class TypeRfidNbabManager extends Manager{

	private DAORfidTypeNbab 						mDAOTypeRfidNbab;
	
	private ArrayList<RfidTypeNbab>					mListTypeRfidNbab = null;
	
	private static final String 					TYPERFID_NBAB_MANAGER_PREF = "TYPERFID_NBAB_MANAGER_PREF";
	/**
	 * The key includes the environment id, so each environment keeps its own date. A new
	 * environment starts again from the epoch default in getLastDateModif.
	 */
	private static final String 					DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	/**
	 * Id index over the same objects as the list. Both are filled together, and
	 * getRfidTypeNbabByID reads only this map.
	 */
	private HashMap<Integer, RfidTypeNbab>			mHashMapRfidTypeNbab = null;
	
	// variables de récupération
	private boolean									managerRestored = false;
	/**
	 * Set once the DAO has been reloaded after a restore, so a later configureManager does not
	 * reload it again.
	 */
	private boolean 								zonesRestored = false;
	
	// variable path folder
	private String									pathToFolder = "";


	
	
	// #############################
	// data
	
	@Override
	public void deleteData()
	{
		// The date is reset before the DAO data is deleted, so the next download sends an old
		// dhlastmodif and the server is not asked only for changes since data that is gone.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		mDAOTypeRfidNbab.deleteData();
		mListTypeRfidNbab = null;
		mHashMapRfidTypeNbab = null;
	}

	
	
	
	
	
	
	// #############################
	// singleton Pattern
	public static TypeRfidNbabManager getInstance()
	{
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two threads from each creating one.
		if(!INSTANCES_MAP.containsKey(TypeRfidNbabManager.class))
		{
			synchronized (TypeRfidNbabManager.class) 
			{
				if(!INSTANCES_MAP.containsKey(TypeRfidNbabManager.class))
				{
					LOG.debug("new TypeRfidNbabManager");
					INSTANCES_MAP.put(TypeRfidNbabManager.class, new TypeRfidNbabManager());
				}
			}
		}
		
		return (TypeRfidNbabManager)INSTANCES_MAP.get(TypeRfidNbabManager.class);
	}
	
	/**
	 * Private so instances come only from getInstance.
	 */
	private TypeRfidNbabManager()
	{
		super();
	}
	
	
	
	// initialiser les serialiseur, parser et autres tagHandler
	
	@Override
	public void configureManager(String path)
	{
		// Paths always end with "/" from here on. Rebuilding the DAO drops the caches, and the
		// restore block runs only on the first configure after restoreInstanceState.
		LOG.debug("configure TypeRfidNbabManager");
		
		// configuration du répertoire
		if(!path.endsWith("/")) path = path + "/";
		
		
		// configuration du manager
		super.configureManager(path);
		
		
		// initialisation var
		mListTypeRfidNbab = null;
		mHashMapRfidTypeNbab = null;
		
		
		// configuration du DAO
		mDAOTypeRfidNbab = new DAORfidTypeNbab();
		mDAOTypeRfidNbab.configure(mContext, path);
		pathToFolder = path;
		
		
		// restauration des variables si le manager a été restauré et si les zones n'ont pas encore été restaurées
		if(managerRestored && !zonesRestored)
		{
			LOG.debug("configureManager restoring TypeRfidNbabManager");
			
			// loadData must run before the list is read, or the DAO has nothing to give back.
			mDAOTypeRfidNbab.loadData();
			getAllRfidTypesNbab();
			
			zonesRestored = true;
		}
	}








	// get type RFID
	public ArrayList<RfidTypeNbab> getAllRfidTypesNbab()
	{
		// The cache is loaded from the DAO on the first call and the id map is built. If the DAO
		// gives null, an empty list is returned and the cache stays null, so the next call asks
		// the DAO again.
		LOG.debug("get all TypeRfidNbab");
		if(mListTypeRfidNbab == null)
		{
			mListTypeRfidNbab =  mDAOTypeRfidNbab.getAllLstTypeRfidNbab();
			LOG.debug("DAO give all TypeRfidNbabManager");
			
			// table de hash
			if(mHashMapRfidTypeNbab == null) mHashMapRfidTypeNbab = new HashMap<Integer, RfidTypeNbab>();
			// réception de la liste
			if(mListTypeRfidNbab == null) return new ArrayList<RfidTypeNbab>();
			// on ajoute les objets à la map
			for(RfidTypeNbab rfidType : mListTypeRfidNbab) mHashMapRfidTypeNbab.put(rfidType.getId(), rfidType);
		}
		// on redonne une instance du tableau
		ArrayList<RfidTypeNbab> lListRfid = new ArrayList<RfidTypeNbab>();
		// Callers get a new list of clones, so their edits never reach the cached objects.
		for(RfidTypeNbab rfidType : mListTypeRfidNbab) lListRfid.add(rfidType.clone());
		return lListRfid;
	}
	
	
	/**
	 * Returns a clone, or null for an unknown id. The map is built on demand.
	 */
	public RfidTypeNbab getRfidTypeNbabByID(int rfidNbabId)
	{
		if(mHashMapRfidTypeNbab == null) getAllRfidTypesNbab();
		RfidTypeNbab rtn = mHashMapRfidTypeNbab.get(rfidNbabId);
		if(rtn != null)
			return rtn.clone();
		else
			return null;
	}
	
	
	
	
	
	
	
	// GESTION DES MISES à JOUR ET TELECHARGEMENT
	
	private static String getDateLastModifPref()
	{
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	private String getLastDateModif()
	{
		// Default is the epoch in UTC, "1970-01-01 00:00:00". It is saved when the key is absent
		// and also replaces a stored "0". After a preference exception, whatever was read so far
		// is returned.
		String dateModifPoi = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		
		try
		{
			SharedPreferences settings = mContext.getSharedPreferences(TYPERFID_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);
			if(!settings.contains(getDateLastModifPref()))
				saveDateLastModif(dateModifPoi);
			else
			{
				dateModifPoi = settings.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				if(dateModifPoi.equals("0")) dateModifPoi = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
			}

		}
		catch(Exception e)
		{
			LOG.error("error in getLastDateModif RfidType_NBAB : " + e.getMessage());
		}
		
		return dateModifPoi;
	}
	
	/**
	 * Returns false only when an exception was thrown.
	 */
	private boolean saveDateLastModif(String dateModifPoi)
	{
		boolean result = false;
		
		try
		{
			SharedPreferences settings = mContext.getSharedPreferences(TYPERFID_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(getDateLastModifPref(), dateModifPoi);
			// commit writes synchronously, so the date is stored before this returns.
			editor.commit();
			result = true;
		}
		catch(Exception e)
		{
			LOG.error("error in saveDateLastModif RfidType_NBAB : " + e.getMessage());
		}
		
		return result;
	}






	// récupération des listes RFID
	public boolean getTypeRfidNbabFromNet(String monIMEI, long monIdClient)
	{
		// Returns false only if parsing throws. A failed download leaves an empty response, which
		// still goes through the parse.
		boolean result = true;
		String dateModifPoi;
		String urlString;
		
		// Loads the cache and the map first, because the update below clears and adds to them.
		getAllRfidTypesNbab();
		
		// on récupère la date de dernière modif de la liste
		dateModifPoi = getLastDateModif();
		
		StringBuilder lResponse = new StringBuilder();
		// partie URL
		urlString = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_nbab_rfid.php?imei=" + monIMEI + "&idclient=" + monIdClient + "&dhlastmodif=" + dateModifPoi + "&dtype=2&versionliste="+mDAOTypeRfidNbab.getActualVersion()+"&md5="+mDAOTypeRfidNbab.getActualMd5()+"&compression=zip";
		urlString = HttpUtility.UrlEncode(urlString);
		LOG.debug("URL typeRfidListNbab : " + urlString);
		
		// partie récupération des données du serveur
		try
		{
			// Demo mode uses this fixed response instead of the network.
			if(isDemo)
			{
				// simulation en mode demo
				lResponse.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Retour>\n<LISTRFID ver=\"1\" md5=\"39be3b97373dcb69ed8c977ed571b74f\">\n<rf id=\"0\" n=\"0,1,2 M12/4\" v=\"0\" />\n<rf id=\"1\" n=\"0,1,2 M12/6\" v=\"1\" />\n<rf id=\"2\" n=\"0 M12/4 1,2 M12/6\" v=\"2\" />\n<rf id=\"3\" n=\"0,1 M12/4 2 M12/6\" v=\"3\" />\n<rf id=\"4\" n=\"0 M12/4 1 M12/6 2 M12/2\" v=\"4\" />\n</LISTRFID>\n</Retour>");
			}
			else
			{
				lResponse.append(FileTools.getFileOrExecute(urlString, mDAOTypeRfidNbab.getPathToFolder(), "ListRFID"));
			}
		}
		catch(Exception e)
		{
			LOG.error("error in getTypeRfidNbabFromNet in part \"get response server\" : " + e.getMessage());
		}
		
		try
		{
			// parse de la xml
			ArrayList<RfidTypeNbab> lListRfidTypeNbab = mDAOTypeRfidNbab.parseServerResponse(lResponse.toString());
			
			// traitement du résultat
			if (lListRfidTypeNbab.size() >= 1)
			{
				// The list and the map are replaced only when at least one entry was parsed. An
				// empty result keeps the current list and date.
				if(mListTypeRfidNbab == null) mListTypeRfidNbab = new ArrayList<RfidTypeNbab>(); else mListTypeRfidNbab.clear();
				mHashMapRfidTypeNbab.clear();
				for(RfidTypeNbab rfidType : lListRfidTypeNbab)
				{
					// on ajoute l'information dans la liste
					mListTypeRfidNbab.add(rfidType);
					// on ajoute l'information dans la table de Hash
					mHashMapRfidTypeNbab.put(rfidType.getId(), rfidType);
				}
				
				// on sauvegarde la date de mise à jour de notre base de données
				// récupération de la date du jour au format "yyyy-MM-dd HH:mm:ss"
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
		}
		catch(Exception e)
		{
			result = false;
			LOG.error("error in getTypeRfidNbabFromNet in part \"parse response server\" : " + e.getMessage());
		}
		
		return result;
	}
	
	
	
	
	
	
	// #################################
	// passage de l'activité en background
	@Override
	public void stopAllToExit(){}










	// #################################
	// Gestion des mécanismes de save / restore
	
	@Override
	public void saveInstanceState(Bundle outState)
	{
		try
		{
			if(mListTypeRfidNbab != null) mListTypeRfidNbab.size();
			if(mDAOTypeRfidNbab != null)
			{
				// Writes the DAO content so configureManager can reload it after a restore.
				mDAOTypeRfidNbab.saveData();
			}
			// ajout de notre clef de déclenchement de restauration et sauvegarde en local
			outState.putBoolean("TypeRfidNbabManager - needToRestoreTypeRfidNbabManager", true);
		}
		catch(Exception e)
		{
			LOG.error("TypeRfidNbabManager : saveInstanceState error : " + e.getMessage());
		}
	}
	
	
	@Override
	public void restoreInstanceState(Bundle savedInstanceState)
	{
		try
		{
			LOG.debug("restoreManager : " + toString());
			
			// Tells the next configureManager to reload from the DAO if the zones are not restored
			// here.
			managerRestored = true;
			
			// A missing key reads as false, and nothing is restored.
			boolean needToRestore = savedInstanceState.containsKey("TypeRfidNbabManager - needToRestoreTypeRfidNbabManager") ? savedInstanceState.getBoolean("TypeRfidNbabManager - needToRestoreTypeRfidNbabManager") : false;
			
			if(needToRestore)
			{
				if(mDAOTypeRfidNbab == null)
				{
					LOG.debug("mDAOTypeRfidNbab null");
					// With no DAO yet, the reload is left to configureManager.
					zonesRestored = false;
				}
				else
				{
					LOG.debug("mDAOTypeRfidNbab restoring zones");
					
					mListTypeRfidNbab = getAllRfidTypesNbab();
					zonesRestored = true;
				}
			}
		}
		catch(Exception e)
		{
			LOG.error("TypeRfidNbabManager : restoreInstanceState error : " + e.getMessage());
		}
	}

	
	// #################################
	// GETTER / SETTER
	public String getPathToFolder()
	{
		return pathToFolder;
	}

}
