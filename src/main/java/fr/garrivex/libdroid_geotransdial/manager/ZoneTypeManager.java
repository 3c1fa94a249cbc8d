/*
 * Keeps the zone types of the current environment in memory, backed by a DAOZoneType that stores
 * them locally and parses the server's list. A single instance lives in the inherited
 * INSTANCES_MAP, and configureManager must run before the other methods because it creates the DAO
 * they all use. getZoneTypeFromNet sends the date of the last successful parse, kept per
 * environment in shared preferences, then reloads the list from the DAO. The list is loaded lazily
 * and sorted by name, and an id map is rebuilt from it whenever it has been cleared. Instance
 * state is saved and restored through the DAO, and two flags defer the load to configureManager
 * when restore comes first.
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
import fr.garrivex.libdroid_geotransdial.dao.DAOZoneType;
import fr.garrivex.libdroid_geotransdial.object.ZoneType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class ZoneTypeManager extends Manager
{
	/**
	 * Cached list from the DAO; null means not loaded yet, and getAllZoneType re-sorts it in place
	 * on every call.
	 */
	private ArrayList<ZoneType> mLstZoneType = null;
	/**
	 * Index of mLstZoneType by id; set to null whenever the list is replaced, so getZoneTypeOfID
	 * rebuilds it on the next lookup.
	 */
	private HashMap<Integer, ZoneType> mHashMapZoneType = null;
	private DAOZoneType mDAOZoneType;
	/**
	 * Name of the shared preferences file that holds the last-modification dates.
	 */
	private static final String ZONETYPEMANAGER_PREF = "ZONETYPEMANAGER_PREF";
	/**
	 * The key includes the environment id, so each environment keeps its own last-modification
	 * date. The id is appended by getDateLastModifKey on each access.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}
	/**
	 * managerRestored records that restoreInstanceState ran; zonesTypeRestored records whether the
	 * DAO data was actually loaded then or later in configureManager.
	 */
	private boolean managerRestored = false;
	private boolean zonesTypeRestored = false;
	
	private ZoneTypeManager()
	{
		
	}
	
	/**
	 * Double-checked creation: the second containsKey inside the lock stops two threads that both
	 * missed the first check from each storing a new instance.
	 */
	public static ZoneTypeManager getInstance()
	{
		if( !INSTANCES_MAP.containsKey(ZoneTypeManager.class) )
			synchronized( ZoneTypeManager.class)
			{
				if( !INSTANCES_MAP.containsKey(ZoneTypeManager.class) )
					INSTANCES_MAP.put( ZoneTypeManager.class, new ZoneTypeManager() );
			}
		
		return (ZoneTypeManager)INSTANCES_MAP.get(ZoneTypeManager.class);
	}
	
	@Override
	public void configureManager( String config )
	{
		super.configureManager(config);
		
		// Drops any cache built from a previous DAO, since a new configuration may point to other
		// data.
		mLstZoneType = null;
		mHashMapZoneType = null;
		
		mDAOZoneType = new DAOZoneType();
		mDAOZoneType.configure(mContext, config);
		
		// Restore ran before the DAO existed, so the load it skipped is done here, and only once.
		if( managerRestored && !zonesTypeRestored )
		{
			mDAOZoneType.loadData();
			
			mLstZoneType = mDAOZoneType.getAllZoneType();
			
			zonesTypeRestored = true;
		}
	}
	
	/**
	 * Returns null if the DAO has no list; otherwise fills the id map on first load, then sorts
	 * the cached list by name and returns it, not a copy.
	 */
	public ArrayList<ZoneType> getAllZoneType()
	{
		if( mLstZoneType == null )
		{
			mLstZoneType = mDAOZoneType.getAllZoneType();
			
			if( mLstZoneType == null )
				return null;
			
			// An existing map is added to rather than replaced, so entries whose id is missing
			// from the new list stay in it.
			if( mHashMapZoneType == null )
				mHashMapZoneType = new HashMap<Integer, ZoneType>();
			
			for( ZoneType uneZoneType : mLstZoneType )
			{
				mHashMapZoneType.put(uneZoneType.getId(), uneZoneType);
			}
		}
		
		mLstZoneType = sortByName(mLstZoneType); //on renvoie trié par nom
		return mLstZoneType;
	}
	
	public String getZoneTypeNameOfID( int id )
	{	
		ZoneType uneZoneType = getZoneTypeOfID( id );
		if( uneZoneType != null )
		{
			return uneZoneType.getName();
		}
		
		return "";	
	}
	
	/**
	 * Case-insensitive match on the name, returning the first match in list order, or -1 when
	 * nothing matches or no list can be loaded.
	 */
	public int getZoneTypeIdOfTypeName( String nomLong )
	{
		if( mLstZoneType == null )
			getAllZoneType();
		
		if( mLstZoneType == null )
			return -1;
		
		int idZone = -1;
		for( ZoneType uneZoneType : mLstZoneType )
		{
			if( uneZoneType.getName().toLowerCase().equals(nomLong.toLowerCase()) )
			{
				idZone = uneZoneType.getId();
				break;
			}
		}
		return idZone;
	}
	
	/**
	 * When the map is null, getAllZoneType does not rebuild it if the list is already cached (for
	 * example after getZoneTypeFromNet), so the block below builds it from the list; returns null
	 * for an unknown id.
	 */
	public ZoneType getZoneTypeOfID( int idZoneType )
	{
		if( mHashMapZoneType == null )
			getAllZoneType();
			
		if( mHashMapZoneType == null || mHashMapZoneType.size() == 0 )
		{
			if( mLstZoneType == null )
				return null;
			
			mHashMapZoneType = new HashMap<Integer, ZoneType>();			
			for( ZoneType uneZoneType : mLstZoneType )
			{
				mHashMapZoneType.put(uneZoneType.getId(), uneZoneType);
			}
		}
		
		return mHashMapZoneType.get(idZoneType);		
	}
	
	/**
	 * Returns the stored date for this environment. On first use it stores and returns the epoch
	 * formatted without an explicit time zone; a stored value of "0" is read as the epoch in UTC;
	 * on any exception the first default is returned.
	 */
	private String getLastDateModif()
	{
		String defval = LibUtils.getStringDate( new Date(0) , "yyyy-MM-dd HH:mm:ss" );
		String date = defval;
		
		try
		{
			SharedPreferences prefs = mContext.getSharedPreferences(ZONETYPEMANAGER_PREF,Context.MODE_PRIVATE);
			if( !prefs.contains(getDateLastModifKey()) )
			{
				saveDateLastModif( defval );
				date = defval;
			}
			else
			{
				defval = LibUtils.getStringDate( new Date(0) , "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC") );			
				date = prefs.getString( getDateLastModifKey() , defval );
				if( date.equals("0" ) )
					date = LibUtils.getStringDate( new Date(0) , "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC") );
			}
		}
		catch(Exception e)
		{
			LOG.error("error in getLastDateModif : " + e.getMessage() );
		}
		
		return date;
	}
	
	/**
	 * commit writes synchronously; the result is true unless an exception was thrown, and callers
	 * here ignore it.
	 */
	private boolean saveDateLastModif( String dateModif )
	{
		boolean res = false;
		try
		{			
			SharedPreferences prefs = mContext.getSharedPreferences(ZONETYPEMANAGER_PREF,Context.MODE_PRIVATE);		
			SharedPreferences.Editor editor = prefs.edit();			
			editor.putString(getDateLastModifKey(), dateModif);
			editor.commit();
			
			res = true;
		}
		catch(Exception e)
		{
			LOG.error("error in saveDateLastModif : " + e.getMessage() );
		}
		
		return res;
	}
	
	/**
	 * Returns false only if the fetch or the parse throws; a parse that returns false leaves the
	 * stored date unchanged but still returns true.
	 */
	public boolean getZoneTypeFromNet( String imei, long id_client )
	{
		mDAOZoneType.loadData();
		
		boolean res = true;
		
		String response = "";
		String dhLastModif = this.getLastDateModif();
		
		String url_geo = UrlAndPathManager.getInstance().getUrlFor( mUrlInterfaceToUse );		
		// The whole URL, base included, is passed to UrlEncode after the parameters are appended.
		url_geo += "mob_typeszones.php?imei="+imei+"&idclient="+id_client+"&dhlastmodif="+dhLastModif+"&compression=zip";
		url_geo = HttpUtility.UrlEncode( url_geo );
		try
		{
			// In demo mode a fixed XML list is parsed instead of calling the server.
			if( isDemo )
				response = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n<Retour>\n"+
				"\t<TypesZones Version=\"1\" Fichier=\"TypesZones.xml\">\n"+
				"<TypeZone Classe=\"10090\" Nom=\"Interne\" Image=\"icone_maison_16x16.gif\" Color=\"e3e1db\" Id=\"30676\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10091\" Nom=\"Dépôt\" Image=\"icone_depot_16x16.gif\" Color=\"e3e1db\" Id=\"30677\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10092\" Nom=\"Fournisseur\" Image=\"icone_fournisseur_16x16.gif\" Color=\"9ad69b\" Id=\"30678\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10093\" Nom=\"Entrepôt\" Image=\"icone_entrepot_16x16.gif\" Color=\"ddb693\" Id=\"30679\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10094\" Nom=\"Livraison\" Image=\"icone_livraison_16x16.gif\" Color=\"99c6d5\" Id=\"30680\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10095\" Nom=\"Entretien\" Image=\"icone_garage_16x16.gif\" Color=\"fcf796\" Id=\"30681\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10096\" Nom=\"Client 1\" Image=\"icone_clientbleu_16x16.gif\" Color=\"bbddff\" Id=\"30682\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10097\" Nom=\"Client 2\" Image=\"icone_clientrouge_16x16.gif\" Color=\"ffa6a6\" Id=\"30683\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10098\" Nom=\"Client 3\" Image=\"icone_clientvert_16x16.gif\" Color=\"b7e8b5\" Id=\"30684\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10099\" Nom=\"Interdit\" Image=\"icone_interdit_16x16.gif\" Color=\"ffa6a6\" Id=\"30685\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10100\" Nom=\"Divers 1\" Image=\"drapeau_bleu_32x32.gif\" Color=\"bbddff\" Id=\"30686\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10101\" Nom=\"Divers 2\" Image=\"drapeau_vert_32x32.gif\" Color=\"b7e8b5\" Id=\"30687\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10102\" Nom=\"Divers 3\" Image=\"drapeau_orange_32x32.gif\" Color=\"f1ceab\" Id=\"30688\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10103\" Nom=\"Divers 4\" Image=\"drapeau_rouge_32x32.gif\" Color=\"ffa6a6\" Id=\"30689\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10104\" Nom=\"Divers 5\" Image=\"drapeau_violet_32x32.gif\" Color=\"efd2ff\" Id=\"30690\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10105\" Nom=\"Carrière\" Image=\"drapeau_rouge_32x32.gif\" Color=\"ffa6a6\" Id=\"30691\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"<TypeZone Classe=\"10108\" Nom=\"Chargement\" Image=\"icone_entrepot_16x16.gif\" Color=\"e3e1db\" Id=\"30694\" IdClient=\"73\" NomClient=\"ClientDemo\"/>"+
				"\t\t<TypeZone Id=\"25186\" Classe=\"10091\" Nom=\"Chargement\" NomClient=\"ClientDemo\" IdClient=\"73\" Image=\"icone_depot_16x16.gif\" Color=\"e3e1db\" />\n"+
				"\t\t<TypeZone Id=\"25187\" Classe=\"10091\" Nom=\"Livraison\" NomClient=\"ClientDemo\" IdClient=\"73\" Image=\"icone_depot_16x16.gif\" Color=\"e3e1db\" />\n"+
				"\t</TypesZones>\n</Retour>";
			else
				response = FileTools.getFileOrExecute( url_geo , mDAOZoneType.getPathToFolder(), "zonetype" );
		}
		catch( Exception e )
		{
			LOG.error("error in getZoneTypeFromNet in part \"get response server\" : " + e.getMessage() );
			// The response stays empty and is still handed to the parser below.
			res = false;
		}
		
		try
		{			
			if( mDAOZoneType.parseServerResponse( response ) )
			{
				// The new date is taken after parsing, with the same pattern that getLastDateModif
				// stores.
				dhLastModif = LibUtils.getStringDate( "yyyy-MM-dd HH:mm:ss" );		
				saveDateLastModif( dhLastModif );		
			}
		}
		catch( Exception err )
		{
			LOG.error("error in getZoneTypeFromNet in part \"parse response server\" : " + err.getMessage() );			
			res = false;
		}
		
		// The list is reloaded whatever the outcome, unsorted until the next getAllZoneType call,
		// and the map is cleared so it is rebuilt from this list.
		mLstZoneType = mDAOZoneType.getAllZoneType();
		mHashMapZoneType = null;
		
		return res;
	}
	
	/**
	 * Sorts the given list in place with a case-insensitive comparison and returns that same list.
	 */
	public ArrayList<ZoneType> sortByName( ArrayList<ZoneType> liste )
	{
		Collections.sort( liste, new Comparator<ZoneType>()
		{
			@Override
			public int compare( ZoneType o1, ZoneType o2 )
			{
				return o1.getName().toLowerCase().compareTo( o2.getName().toLowerCase() );
			}
		});
		
		return liste;
	}

	@Override
	public void stopAllToExit()
	{
		//rien a faire
		
	}
	
	@Override
	public void deleteData()
	{
		//delete persistant data of date last modif ... , pour forcer la recup des data bdd après...
		String defval = LibUtils.getStringDate( new Date(0) , "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC") );			
		// Resetting the date to the UTC epoch makes the next getZoneTypeFromNet ask for data
		// modified since the epoch.
		saveDateLastModif( defval );
		
		mDAOZoneType.deleteData();		
		
		mLstZoneType = null;
		mHashMapZoneType = null;
	}
	
	/**
	 * Only the DAO data is saved; the bundle is not used.
	 */
	@Override
	public void saveInstanceState( Bundle bundle )
	{
		try
		{
			mDAOZoneType.saveData();
		}
		catch(Exception err)
		{
			LOG.error("ZoneTypeManager : saveInstanceState error : " + err.getMessage() );
		}
	}
	
	@Override
	public void restoreInstanceState( Bundle bundle )
	{
		try
		{
			managerRestored = true;
			
			// The DAO is created by configureManager, so if it does not exist yet the load is left
			// to that method through the flags.
			if( mDAOZoneType == null )
			{
				zonesTypeRestored = false;
			}
			else
			{
				mDAOZoneType.loadData();
				
				mLstZoneType = mDAOZoneType.getAllZoneType();
				
				zonesTypeRestored = true;
			}			
		}
		catch(Exception err)
		{
			LOG.error("ZoneTypeManager : restoreInstanceState error : " + err.getMessage() );
		}
	}
	
	/**
	 * True once the DAO data has been loaded after a restore, either here or in configureManager.
	 */
	public boolean zonesTypeAlreadyRestored()
	{
		return zonesTypeRestored;
	}

}
