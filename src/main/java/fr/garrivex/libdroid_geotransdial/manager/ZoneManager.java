/*
 * Keeps an in-memory cache of geographic zones loaded through DAOZone, as a list plus a map keyed
 * by zone id, and refreshes it from the server with an incremental request keyed on a
 * last-modification date stored in SharedPreferences. Once subscribed to Gps, each position update
 * is tested against the cached zones and the in-memory temporary zones, and registered callbacks
 * are told about entries and exits. configureManager must run before the cache, network or
 * persistence methods, because it creates mDAOZone, which they all use. restoreInstanceState and
 * configureManager can run in either order, and two flags let whichever runs second finish
 * reloading the zones.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOZone;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

public class ZoneManager extends Manager implements Gps.GPSChangeCallback
{
	protected static Logger LOG = LoggerFactory.getLogger(ZoneManager.class);
	
	private DAOZone mDAOZone;
	
	/**
	 * Null means "not loaded yet"; getAllZone and getAllZonesOfIdCategorie fill it lazily, and
	 * configureManager resets it to null.
	 */
	private ArrayList<Zone> mLstZone = null;
	/**
	 * Same zones indexed by id, filled whenever the list is loaded from the DAO and updated on
	 * each server merge.
	 */
	private HashMap<Integer, Zone> mHashMapZone = null;
	/**
	 * Zones added at runtime that are never persisted or sent to the server, but are still checked
	 * for entry and exit.
	 */
	private ArrayList<Zone> mLstZoneTemp = new ArrayList<Zone>();
	
	/**
	 * Set by restoreInstanceState so that a later configureManager knows it must reload the zones
	 * itself.
	 */
	private boolean managerRestored = false;
	private boolean zonesRestored = false;
	private boolean zonesReceived = false;
	/**
	 * Cleared after the first detected list change, so getZoneFromNet resets the cache at most
	 * once per instance.
	 */
	private boolean needCheckLstChanged = true;
	private boolean geofencing;
	
	private boolean ignoreOnEnterEvent = false;
	
	private static final String ZONEMANAGER_PREF = "ZONEMANAGER_PREF";
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	/**
	 * The key carries the environment id, so each environment keeps its own last-modification
	 * date.
	 */
	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}
	
	public interface ZoneManagerCallBack {
		public void onEnterZone(Zone zone);
		public void onExitZone(Zone zone);
	}
	/**
	 * Listeners notified on zone entry and exit; addOneParent keeps it free of duplicates.
	 */
	private ArrayList<ZoneManagerCallBack> mParents = new ArrayList<ZoneManagerCallBack>();
	/**
	 * Zones the device is currently inside, shared by the stored and temporary zones. contains and
	 * remove rely on Zone equality.
	 */
	private ArrayList<Zone> mListZoneIn = new ArrayList<Zone>();
	
	
	private ZoneManager(){ }
	
	
	//GpsChangeCallback
	@Override
	public void posUpdatedSoDoSomething()
	{
		try 
		{
			// Zone checks run only when configureManager enabled geofencing and Gps reports a
			// valid fix.
			if(geofencing && Gps.getInstance().isPositionValid()) { //checkIfInsideGeofence
				
				if(mLstZone != null) {
					for(Zone z : mLstZone)
					{
						if(z.isInZone(Gps.getInstance().getY(), Gps.getInstance().getX())) //On est dans la zone
						{
							// Enter fires before the zone is recorded and exit fires after it is
							// removed, so each crossing is reported once until the opposite
							// crossing.
							if(!mListZoneIn.contains(z)) {
								onEnterZone(z); //On rentre en zone
								mListZoneIn.add(z);
							}
						}
						else //On n'est pas dans la zone
						{
							if(mListZoneIn.contains(z)) {
								mListZoneIn.remove(z);
								onExitZone(z); // On sort de zone
							}
						}
					}
				}
				
				
				// Temporary zones go through the same enter/exit bookkeeping, so a zone present in
				// both lists shares one membership entry.
				if(mLstZoneTemp != null) {
					for(Zone z : mLstZoneTemp) {
						if(z.isInZone(Gps.getInstance().getY(), Gps.getInstance().getX())) { //On est dans la zone
							if(!mListZoneIn.contains(z)) {
								onEnterZone(z); //On rentre en zone
								mListZoneIn.add(z);
							}
						} else { //On n'est pas dans la zone
							if(mListZoneIn.contains(z)) {
								mListZoneIn.remove(z);
								onExitZone(z); // On sort de zone
							}
						}
					}
				}
			}
		} 
		catch (Exception e) 
		{
			// Any exception is logged and the position update ends there, so zones after the
			// failing one are not checked on this update.
			LOG.error("ZoneManager posUpdatedSoDoSomething erreur :" + e.getMessage());
		}
	}
	
	// ******************************************************************************************
	//CREATE A NEW ZONE AND SEND IT TO THE SERVER
	// ******************************************************************************************
	public void CreateNewZone(Zone z) 
	{
		CreateNewZone(z,null);
	}
	
	public void CreateNewZone(Zone z, String idCategory)
	{
		new Date();
		try 
		{
			// une catégorie numérique <= 0 est ignorée ; une valeur non numérique est transmise telle quelle
			try {
				// A null idCategory also throws NumberFormatException inside Integer.valueOf, so
				// it is passed on unchanged; for example "0" or "-3" becomes null and "12" is
				// kept.
				if(Integer.valueOf(idCategory) <= 0) {
					idCategory = null;
				}
			} catch(NumberFormatException nfe) {
			} 
			InterfaceCreator.getInstance().createZone(z, "", idCategory);
		}
		catch (Exception e) 
		{
			LOG.error("error in CreateNewZone in part  : " + e.getMessage());
		}
	}
	

	public String getZoneListId()
	{
		return mDAOZone.getZoneListId();
	}

	@Override
	public void deleteData()
	{
		// Resetting the stored date to the epoch makes the next getZoneFromNet ask the server for
		// the complete list.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		mDAOZone.deleteData();
	}
	
	public void setIgnoreOnEnterEvent(boolean ignore) {
		ignoreOnEnterEvent = ignore;
	}
	
	/**
	 * A callback already registered is not added twice, so it receives each event once.
	 */
	public void addOneParent(ZoneManagerCallBack czs){
		if(!mParents.contains(czs)){
			mParents.add(czs);
		}
	}
	
	public void removeOneParent(ZoneManagerCallBack czs){
		mParents.remove(czs);
	}
	
	private void onEnterZone(Zone zone) {
		// Only entry notifications are suppressed. The zone is still added to mListZoneIn, so no
		// entry event fires for it later while the device stays inside, and its exit is still
		// reported.
		if(!ignoreOnEnterEvent) {
			for(ZoneManagerCallBack z : mParents)
			{
				z.onEnterZone(zone);
			}
		}
	}
	
	private void onExitZone(Zone zone) {
		for(ZoneManagerCallBack z : mParents)
		{
			z.onExitZone(zone);
		}
	}

	/**
	 * Builds a separate instance rather than the shared singleton, configures it with geofencing
	 * enabled and registers it through addTempInstance.
	 */
	public static ZoneManager createTempInstance(String ID_APPLICATION_PACKAGE) {
		ZoneManager zoneManager = new ZoneManager();
		zoneManager.configureManager(ID_APPLICATION_PACKAGE, true);
		addTempInstance(zoneManager);
		return zoneManager;
	}
	
	/**
	 * <pre>
	 *  getInstance d'un ZoneManager
	 * </pre>
	 */
	public static ZoneManager getInstance()
	{
		// The constructor is private, so the factory lambda is passed to the base Manager lookup.
		return getInstance(ZoneManager.class, () -> new ZoneManager());
	}

	/**
	 * <pre>
	 *  Configure le ZoneManager
	 * </pre>
	 */
	public void configureManager(String id, boolean geofencing)
	{
		LOG.debug("configure ZoneManager");
		super.configureManager(id);
		// Read by posUpdatedSoDoSomething; when false, GPS updates are received but no zone is
		// checked.
		this.geofencing = geofencing;
		
		// A new configuration drops both caches, so the next read reloads them from the new DAO.
		mLstZone = null; // on reinitialise les zones à null.
		mHashMapZone = null;
		
		mDAOZone = new DAOZone();
		mDAOZone.configure(mContext, id);
		
		// Covers the case where restoreInstanceState ran before any configuration, found no DAO
		// and left zonesRestored false. The DAO data is loaded and cached here instead.
		if(managerRestored && !zonesRestored) {
			LOG.debug("configureManager restoring zones");
			mDAOZone.loadData();
			getAllZone();
			zonesRestored = true;
		}
	}   
	
	//Abonne le manager aux mises à jour GPS pour détecter les entrées et sorties de zone
	public void startCheckInAndOutZone()
	{
		Gps.getInstance().addNewParent(this);
	}

	//Désabonne le manager des mises à jour GPS
	public void stopCheckInAndOutZone()
	{
		Gps.getInstance().removeOneParent(this);
	}

	/**
	 * <pre>
	 * Returns a list of Zone objects with all information. 
	 * </pre>
	 */
	public ArrayList<Zone> getAllZone()
	{
		LOG.debug("get all zones");
		// Loads from the DAO only on first use; later calls serve the cache.
		if(mLstZone == null) 
		{
			mLstZone = mDAOZone.getAllZone();
			LOG.debug("DAO give all zones");

			if(mHashMapZone == null)
				mHashMapZone = new HashMap<Integer, Zone>();
			
			if(mLstZone == null) 
			{
				// When the DAO yields null, an empty list is returned but mLstZone stays null, so
				// the next call queries the DAO again. The map stays empty but non-null, so
				// getZoneOfID then finds nothing without reloading.
				return new ArrayList<Zone>();
			}
			else 
			{
				Iterator<Zone> itZone = mLstZone.iterator();
				Zone z;
				while(itZone.hasNext())
				{
					z = itZone.next();
					mHashMapZone.put(z.getID(), z);
				}
			}
		}
		
		// Callers get clones sorted by name, so changing them does not alter the cache.
		ArrayList<Zone> listZone = new ArrayList<Zone>();
		Iterator<Zone> itZone = mLstZone.iterator();
		Zone z;
		while(itZone.hasNext())
		{
			z = itZone.next();
			listZone.add(z.clone());
		}
		
		return sortByName(listZone);
	}
	
	
	public ArrayList<Zone> getAllZonesOfIdCategorie(int idCategorie ) 
	{
		if(mLstZone == null) 
		{
			mLstZone = mDAOZone.getAllZone();

			if(mHashMapZone == null)
				mHashMapZone = new HashMap<Integer, Zone>();
			
			// Unlike getAllZone, a null DAO result is stored as an empty list, so the DAO is not
			// queried again until configureManager resets the cache.
			if(mLstZone == null) 
				mLstZone = new ArrayList<Zone>();
			else 
			{
				Iterator<Zone> itZone = mLstZone.iterator();
				Zone z;
				while(itZone.hasNext())
				{
					z = itZone.next();
					mHashMapZone.put(z.getID(), z);
				}
			}
		}
		
		ArrayList<Zone> listZone = new ArrayList<Zone>();
		Iterator<Zone> itZone = mLstZone.iterator();
		Zone z;
		while(itZone.hasNext())
		{
			z = itZone.next();
			// Keeps only zones whose zone type id equals the requested value; no other field is
			// compared.
			if(z.getIdZoneType() == idCategorie)
				listZone.add(z.clone());
		}
		return sortByName(listZone);
	}
	
	
	
	// ****************************************************************
	//RETOURNE LE NOM DE LA ZONE CHERCHEE
	// ****************************************************************
	public String getZoneNameOfID(int idZone)
	{
		Zone z = getZoneOfID(idZone);
		if(z != null)
			return z.getName();
		else
			return "";			
	}
	
	public Zone getZoneOfID(int idZone)
	{
		// The map is built as a side effect of getAllZone, whose returned list is discarded here.
		if(mHashMapZone == null) getAllZone();
		
		Zone z = mHashMapZone.get(idZone);
		if(z != null)
			return z.clone();
		return null;
	}
	
	/**
	 * Appends only when the list is already loaded, and never updates mHashMapZone, so getZoneOfID
	 * does not find the added zone. It always returns true.
	 */
	public boolean addZone(Zone z)
	{
		if(mLstZone != null) {
			mLstZone.add(z);
		}
		return true;
	}
	
	/**
	 * These zones live only in memory and are not merged into mLstZone; removeTemporalyZone relies
	 * on Zone equality to find the entry.
	 */
	public boolean addTemporalyZone(Zone zone) {
		if(mLstZoneTemp != null) {
			mLstZoneTemp.add(zone);
		}
		return true;
	}
	
	public boolean removeTemporalyZone(Zone zone) {
		if(mLstZoneTemp != null) {
			mLstZoneTemp.remove(zone);
		}
		return true;
	}
	
	public boolean removeAllTemporalyZone() {
		if(mLstZoneTemp != null) {
			mLstZoneTemp.clear();
		}
		return true;
	}

	// ****************************************************************
	//RECUPERE LA DERNIERE DATE DE MODIFICATION DES ZONES
	// ****************************************************************
	private String getLastDateModif()
	{
		// The default is the epoch formatted in UTC, "1970-01-01 00:00:00", which requests the
		// full zone list.
		String dateModifZone = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try 
		{
			SharedPreferences sp = mContext.getSharedPreferences(ZONEMANAGER_PREF, Context.MODE_PRIVATE);
			// On the first call the epoch default is also written to preferences, so the key
			// exists afterwards.
			if(!sp.contains(getDateLastModifKey()))
			{
				// ** si c'est la premiere fois, alors on prend 0 **
				saveDateLastModif(dateModifZone);
			}
			else dateModifZone = sp.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
			// A stored "0" is treated like a missing date and replaced by the formatted epoch.
			if(dateModifZone.equals("0"))
			{
				// ** si c'est la premiere fois, alors on prend 0 **
				dateModifZone = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
			}
		}
		catch (Exception e) 
		{
			LOG.error("error in getLastDateModif : " + e.getMessage());
		}
		return dateModifZone;
	}

	// ****************************************************************
	//SAUVE LA DERNIERE DATE DE MODIFICATION
	// ****************************************************************
	private boolean saveDateLastModif(String newDate)
	{
		boolean b = false;
		try 
		{
			SharedPreferences sp = mContext.getSharedPreferences(ZONEMANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// ** on sauve dans les préférences **
			editor.putString(getDateLastModifKey(), newDate);
			// commit writes synchronously; the method returns true whenever no exception was
			// thrown and does not check commit's result.
			editor.commit();
			b = true;
		}
		catch (Exception e)
		{
			LOG.error("error in saveDateLastModif : " + e.getMessage());
		}
		return b;
	}

	// ****************************************************************
	//RECUPERE LES ZONES AUPRES DU SERVEUR SI IL Y A EU MODIFICATION
	// ****************************************************************
	public boolean getZoneFromNet(String imei, long idClient, long idCategorie,boolean includesCategories)
	{
		//Permet d'être sur que l'on a la liste à jour des lieux et ainsi les catégories
		getAllZone();
		
		// ** on recupere la derniere fois qu'il y a eu vue une mise a jour de la liste des zone **
		String dtLastModifZone = getLastDateModif();
		
		StringBuilder sbURL = new StringBuilder();
		String strURL = "";
		String response = "";
		
		// ***********************************************************
		//	RECUPERATION DES ZONES INTERNES ET EXTERNES
		// ***********************************************************
		if(includesCategories)
		{
			// With includesCategories the category parameter is always sent, even when it is zero
			// or negative.
			sbURL.append(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse));
			sbURL.append("mob_zones.php?");
			sbURL.append("imei=").append(imei);
			sbURL.append("&idclient=").append(idClient);
			sbURL.append("&dhlastmodif=").append(dtLastModifZone);
			sbURL.append("&compression=zip");
			sbURL.append("&idcategorievehicule=").append(idCategorie);
			
			strURL = sbURL.toString();
		}
		else
		{
			sbURL.append(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse));
			sbURL.append("mob_zones.php?");
			sbURL.append("imei=").append(imei);
			sbURL.append("&idclient=").append(idClient);
			sbURL.append("&dhlastmodif=").append(dtLastModifZone);
			sbURL.append("&compression=zip");
			// For example idCategorie 0 with includesCategories false sends "&vehiculeonly=1"
			// instead of a category.
			if(idCategorie > 0){
				sbURL.append("&idcategorievehicule=").append(idCategorie);
			} else {
				sbURL.append("&vehiculeonly=1");
			}
			
			strURL = sbURL.toString();
		}
		
		// ***********************************************************
		//	ENCODE  L'URL
		// ***********************************************************
		strURL = HttpUtility.UrlEncode(strURL);
		LOG.debug("URL zones : " + strURL);

		try 
		{
			// In demo mode no request is made and a fixed XML response with nine zones is parsed
			// instead.
			if(isDemo) {
				response = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" + 
						"<Retour><Zones Version=\"1\" Fichier=\"zones.xml\" ID=\"1\" Nom=\"ListeZones01\" dv=\"2015-09-30 10:50:15\" upt=\"1\">\n" + 
						"\t\t<Zone Id=\"1\" IdType=\"25186\" Interne=\"1\" Nom=\"Site Alpha\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.78136\" Y=\"43.93053\" AccesRRX=\"4.78136\" AccesRRY=\"43.93053\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"1 Rue Exemple 00000 Ville Exemple\"/>\n" + 
						"\t\t<Zone Id=\"2\" IdType=\"25186\" Interne=\"1\" Nom=\"Site Beta\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.78576\" Y=\"43.92832\" AccesRRX=\"4.78576\" AccesRRY=\"43.92832\" TypeZone=\"P\" Classe=\"10090\" Polygone=\"(4.806926, 43.928382):(4.808385, 43.929023):(4.810499, 43.929626):(4.812087, 43.929209):(4.810971, 43.928073)\" AdresseAcces=\"2 Rue Exemple 00000 Ville Exemple\"/>\n" + 
						"\t\t<Zone Id=\"3\" IdType=\"25186\" Interne=\"1\" Nom=\"Site Gamma\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.80938\" Y=\"43.92827\" AccesRRX=\"4.80938\" AccesRRY=\"43.92827\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"3 Rue Exemple 00000 Ville Exemple \"/>\n" + 
						"\t\t<Zone Id=\"4\" IdType=\"25186\" Interne=\"-1\" Nom=\"Site Delta\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.83177\" Y=\"43.93380\" AccesRRX=\"4.83177\" AccesRRY=\"43.93380\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"4 Rue Exemple 00000 Ville Exemple\"/>\n" + 
						"\t\t<Zone Id=\"5\" IdType=\"25186\" Interne=\"1\" Nom=\"Site Epsilon\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.83981\" Y=\"43.94656\" AccesRRX=\"4.83981\" AccesRRY=\"43.94656\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"5 Rue Exemple 00000 Ville Exemple\"/>\n" + 
						"\t\t<Zone Id=\"9\" IdType=\"25187\" Interne=\"1\" Nom=\"Site Zeta\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.84335\" Y=\"43.95880\" AccesRRX=\"4.84335\" AccesRRY=\"43.95880\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"9 Rue Exemple 00000 Ville Exemple\"/>\n" + 
						"\t\t<Zone Id=\"6\" IdType=\"25187\" Interne=\"1\" Nom=\"Site Eta\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.87420\" Y=\"43.97619\" AccesRRX=\"4.87420\" AccesRRY=\"43.97619\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"6 Rue Exemple 00000 Ville Exemple\"/>\n" + 
						"\t\t<Zone Id=\"7\" IdType=\"25187\" Interne=\"1\" Nom=\"Site Theta\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.90906\" Y=\"43.99201\" AccesRRX=\"4.90906\" AccesRRY=\"43.99201\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"7 Rue Exemple 00000 Ville Exemple\"/>\n" + 
						"\t\t<Zone Id=\"8\" IdType=\"25187\" Interne=\"1\" Nom=\"Site Iota\" IdCategorie=\"1\" cat_Nom=\"Interne\" X=\"4.94101\" Y=\"44.00743\" AccesRRX=\"4.94101\" AccesRRY=\"44.00743\" TypeZone=\"R\" Rayon=\"50\" Classe=\"10090\" AdresseAcces=\"8 Rue Exemple 00000 Ville Exemple\"/>\n" + 
						"\t</Zones></Retour>";
			} else {
				response = FileTools.getFileOrExecute(strURL, mDAOZone.getPathToFolder(), "zones");
			}
		} 
		catch (Exception e) 
		{
			// A failed fetch becomes an empty response, which still goes through the change check
			// and the parse below.
			LOG.error("error in getZoneFromNet in part \"get response server\" : " + e.getMessage());
			// ** nous n'avons pas réussi à getRésult **
			response = "";
		}

		// ****************************************************************
		//SI ON A RECU LA RESPONSE
		// ****************************************************************
		boolean b = true;
		ArrayList<Zone> listZone = new ArrayList<Zone>();
		try 
		{
			//On vérifie si la liste des zones et des catégories n'a pas changé
			if(mDAOZone.checkIfListHaveChanged(response) & needCheckLstChanged) {
				LOG.error("getZoneFromNet lstid have changed");
				saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
				needCheckLstChanged = false;
				mLstZone.clear();
				mHashMapZone.clear();
				return false;
			}
			
			LOG.error("getZoneFromNet update list if need");
			// ** je mets à jour la liste des zones si nécesaire **
			//Si la réponse a été correctement parsé
			if(mDAOZone.parseServerResponse(response, listZone))
			{
				// The current time is stored only when the parse succeeds, so the next request
				// asks only for zones changed after this one.
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
			
			// Merge by id. For example, a cache holding ids 1 and 2 and a response with ids 2 and
			// 3 yield 1, the new 2 and 3. getAllZone re-sorts the list, so the changed order does
			// not show there.
			if(listZone.size() >= 1)
			{
				//Ajoute les nouvelles zones et remplace celles déjà dans la liste
				Iterator<Zone> itZone = listZone.iterator();
				while(itZone.hasNext())
				{
					Zone z = itZone.next();
					// A zone already cached is replaced by the one the server sent.
					if(mHashMapZone.containsKey(z.getID())) {
						// Every cached entry with the same id is removed before the new zone is
						// appended, so the list keeps one entry per id.
						Iterator<Zone> itOld = mLstZone.iterator();
						while(itOld.hasNext()) {
							if(itOld.next().getID() == z.getID()) itOld.remove();
						}
					}
					mLstZone.add(z);
					mHashMapZone.put(z.getID(), z);
				}
			}
		}
		catch (Exception e) 
		{
			// Only an exception here gives false; an empty or unparsed response still returns
			// true.
			LOG.error("error in getZoneFromNet in part \"parse response server\" : " + e.getMessage());
			// ** nous n'avons pas réussi à parse **
			b = false;
		}
		
		return b;
	}	
	
	/**
	 * <pre>
	 * Sort a Zone ArrayList by name
	 * </pre>
	 */
	public ArrayList<Zone> sortByName(ArrayList<Zone> z)
	{
		// Sorts the given list in place and returns that same list. Names are compared in
		// lowercase, so "beta" sorts before "Gamma".
		Collections.sort(z, new Comparator<Zone>()
		{
			public int compare(Zone z1, Zone z2)
			{
				return (z1.getName().toLowerCase().compareTo(z2.getName().toLowerCase()));
			}
		});
		return z;
	}

	/**
	 * <pre>
	 * Sort a Zone ArrayList by distance
	 * </pre>
	 */
	// Trie par rapport à la position actuelle
	public ArrayList<Zone> sortByPos(ArrayList<Zone> z)
	{
		Collections.sort(z, new Comparator<Zone>() 
		{
		    public int compare(Zone z1,Zone z2) 
		    {
		    	// Without a valid fix the order falls back to a case-insensitive name comparison.
		    	if(Gps.getInstance().isPositionValid())
		    	{
			        final double EARTH_RADIUS = 6367445;
			        double lat1 = (Gps.getInstance().getX()) * Math.PI / 180.0;
			        double lon1 = (Gps.getInstance().getY()) * Math.PI / 180.0;
			        double lat2 = (z1.getLat()) * Math.PI / 180.0;
			        double lon2 = (z1.getLon()) * Math.PI / 180.0;
			        double lat3 = (z2.getLat()) * Math.PI / 180.0;
			        double lon3 = (z2.getLon()) * Math.PI / 180.0;
			
			        // Spherical law of cosines: the central angle between the fix and each zone,
			        // times the radius in metres, gives the great-circle distance.
			        double d1 = Math.acos(Math.sin(lat2) * Math.sin(lat1) + Math.cos(lat2) * Math.cos(lat1) * Math.cos(lon2 - lon1)) * EARTH_RADIUS;
			        double d2 = Math.acos(Math.sin(lat3) * Math.sin(lat1) + Math.cos(lat3) * Math.cos(lat1) * Math.cos(lon3 - lon1)) * EARTH_RADIUS;
			        
			        // Distances are truncated to whole metres before subtracting, so the nearest
			        // zone comes first. For example 120.7 and 80.2 give 120 - 80 = 40, placing z2
			        // first; zones less than a metre apart may compare as equal.
			        return (int)d1 - (int)d2;
		    	}
		    	else
		    	{
		    		return z1.getName().compareToIgnoreCase(z2.getName());
		    	}
		    }
		});
		return z;
	}

	/**
	 * Return the zone id or -1.
	 */
	public int inZoneInterne(MyPoint p) {
		// Returns the id of the first matching zone in list order; temporary zones are not
		// searched, and an unloaded list gives -1.
		if(mLstZone != null) {
			for(Zone z : mLstZone) {
				if(z.isInZone(p.getLat(), p.getLon())) {
					return z.getID();	
				}
			}
		}
		return -1;
	}


	@Override
	public void stopAllToExit() { }

	@Override
	public void saveInstanceState(Bundle outState) {
		try {
			// The bundle flag is set only after the DAO saved its data, so a failed save leaves no
			// restore request.
			mDAOZone.saveData();
			outState.putBoolean("ZoneManager - needToRestoreZones", true);
		} catch(Exception e) {
			LOG.error("ZoneManager : saveInstanceState error : " + e.getMessage());
		}
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		try {
			LOG.debug("restoreManager : " + toString());
			managerRestored = true;
			// A bundle without the key means no restore is needed.
			boolean needToRestoreZones = savedInstanceState.containsKey("ZoneManager - needToRestoreZones") ? savedInstanceState.getBoolean("ZoneManager - needToRestoreZones") : false;
			if(needToRestoreZones) {
				// Restore can come before configureManager; zonesRestored stays false so that
				// configureManager performs the reload.
				if(mDAOZone == null) {
					LOG.debug("DAOZone null");
					zonesRestored = false;
				} else {
					LOG.debug("DAOZone restoring zones");
					// The cache list is replaced by the sorted clones from getAllZone, while
					// mHashMapZone keeps the objects first loaded from the DAO. The list and the
					// map therefore hold different Zone objects.
					mLstZone = getAllZone();
					zonesRestored = true;
				}
			}
		} catch(Exception e) {
			LOG.error("ZoneManager : restoreInstanceState error : " + e.getMessage());
		}
	}
	
	/**
	 * True once either restoreInstanceState or configureManager has reloaded the zones after a
	 * restore.
	 */
	public boolean zonesAlreadyRestored() {
		LOG.debug("zonesRestored == " + zonesRestored);
		return zonesRestored;
	}
}
