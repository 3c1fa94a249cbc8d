/*
 * Keeps an in-memory cache of Factory items, loaded lazily from DAODasriFactory, and merges server
 * updates into it by id. getFactoryFromNet first fills the cache through getAllFactorys, then asks
 * the server only for changes since the date stored in SharedPreferences, merges the parsed items
 * and records the new date. The list and the id map must stay in step, since the merge finds a
 * cached item through the map and then its slot through the list. configureManager must run before
 * any other method, as every path uses daoDasriFactory.
 */
package fr.garrivex.libdroid_geotransdial.manager.Dasri;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriFactory;
import fr.garrivex.libdroid_geotransdial.manager.FactoryZonesManager;
import fr.garrivex.libdroid_geotransdial.object.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Manage Dasri Factory elements :
 * Business object between DAO and view(s)
 */
public class DasriFactoryManager extends Manager {
	//region VARS
	private final static String FLOW_REQUEST = "mob_dasri_usines";
	/**
	 * The SharedPreferences file name, shared by getLastDateModif, saveDateLastModif and
	 * deleteData.
	 */
	private static final String DASRI_POI_MANAGER_PREF = "DASRI_POI_MANAGER_PREF";
	/**
	 * Prefix of the key. The environment id is appended on each use, so each environment keeps its
	 * own last-modified date.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	private DAODasriFactory daoDasriFactory;
	/**
	 * Cached factories in DAO or merge order; null means not loaded yet, and the next read fills
	 * it from the DAO.
	 */
	private ArrayList<Factory> listFactory = null;
	/**
	 * Index of listFactory by id, holding the same object references, so indexOf on the list finds
	 * the cached item.
	 */
	private HashMap<Integer, Factory> hashMapDasriFactory = null;
	/**
	 * Only set and read through the setter and getter below; no shown method uses it.
	 */
	private Factory currentFactory = null;
	private boolean actuallyInFactory = false;
	//endregion
	//region PUBLIC METHODS

	/**
	 * Singleton pattern
	 * Return an singleton of manager class
	 * @return DasriFactoryManager declared as Manager for singleton pattern
	 */
	public static DasriFactoryManager getInstance() {
		// Double-checked lock: the outer test skips locking once the instance exists, and the
		// inner test stops two threads that both passed the outer test from creating two managers.
		if(!Manager.INSTANCES_MAP.containsKey(DasriFactoryManager.class)) {
			synchronized (DasriFactoryManager.class) {
				if(!Manager.INSTANCES_MAP.containsKey(DasriFactoryManager.class))
					Manager.INSTANCES_MAP.put(DasriFactoryManager.class, new DasriFactoryManager());
			}
		}
		return (DasriFactoryManager) Manager.INSTANCES_MAP.get(DasriFactoryManager.class);
	}

	@Override
	public void configureManager(String env) {
		LOG.debug("configure "+getClass().getSimpleName());
		// Clearing both caches makes the next read reload from the DAO configured for the new
		// environment.
		super.configureManager(env);
		this.listFactory = null;
		this.hashMapDasriFactory = null;
		this.daoDasriFactory = new DAODasriFactory();
		this.daoDasriFactory.configure(mContext, env);
	}

	/**
	 * Method called we have to call again the server to get new items in file
	 * @param imei - Unique ID of mobile device
	 * @param idClient - ID of client
	 * @return boolean : true if the server response was parsed without error
	 */
	public boolean getFactoryFromNet(String imei, long idClient) {
		// Loads the cache and the id map before merging. If the DAO returns null, an empty list is
		// stored here and the map is empty, so every response item is added.
		this.listFactory = getAllFactorys();
		ArrayList<Factory> listDasri = new ArrayList<Factory>();
		String dhlastmodif = getLastDateModif();
		int dtype = 2;
		// dhlastmodif limits the response to changes since the last successful merge; on first use
		// it is the epoch date built in getLastDateModif.
		String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)+FLOW_REQUEST+".php?imei="+imei+"&idclient="+idClient+"&dhlastmodif="+dhlastmodif+"&dtype="+dtype+"&versionliste="+daoDasriFactory.getActualVersion()+"&compression=zip");
		LOG.debug("URL "+daoDasriFactory.getFileNameWithoutExtension()+": "+url);
		String xmlServerResponse = "";
		try {
			/* ************ Used to get code server response for test in demo mode **********/
			if(isDemo) {
				Log.d("DLOG",getClass().getSimpleName()+": use demo example");
				xmlServerResponse = "<Retour>\n" +
						"<DasriUsines ver=\"128955\" md5=\"09dc3ae1ff8b5bacadc31b063aaaa638\">\n" +
						"<usine id=\"1\" lib=\"Centre décontamination 1\" zid=\"100\"/>\n" +
						"<usine id=\"2\" lib=\"Centre traitement\" zid=\"100\"/>\n" +
						"<usine id=\"3\" lib=\"Centre service\" zid=\"101\"/>\n" +
						"<usine id=\"4\" lib=\"Centre traitement 1\" zid=\"102\"/>\n" +
						"<usine id=\"5\" lib=\"Centre traitement 2\" zid=\"100\"/>\n" +
						"<UsinesZones>\n" +
						"<Zone Id=\"100\" AdresseAcces=\"Rue des Anémones Montpellier\" IdCategorie=\"1524\" IdType=\"11568\" Nom=\"Centre de traitement\" Y=\"33.999380\" X=\"-6.824832\" Rayon=\"50\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n" +
						"<Zone Id=\"101\" AdresseAcces=\"Rue des Anémones Montpellier\" IdCategorie=\"1524\" IdType=\"11568\" Nom=\"Centre de collecte\" X=\"-5.0161926\" Y=\"34.0346534\" Rayon=\"50\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n" +
						"<Zone Id=\"102\" AdresseAcces=\"Rue des Anémones Montpellier\" IdCategorie=\"1524\" IdType=\"11568\" Nom=\"Centre de service\" X=\"-6.913340581049802\" Y=\"33.92246835\" Rayon=\"50\" TypeZone=\"R\" AccesRRX=\"0\" AccesRRY=\"0\" Interne=\"0\"/>\n" +
						"</UsinesZones>\n" +
						"</DasriUsines>\n" +
						"</Retour>";
			} else {
				Log.d("DLOG",getClass().getSimpleName()+": use file");
				xmlServerResponse = FileTools.getFileOrExecute(url, daoDasriFactory.getPathToFolder(), daoDasriFactory.getFileNameWithoutExtension());
			}
		} catch (Exception e) {
			LOG.error(getClass().getSimpleName()+" error in getFromNet in part \"get response server\" : "+e.getMessage());
			xmlServerResponse = "";
		}
		boolean success = true;
		try {
			listDasri = this.daoDasriFactory.parseServerResponse(xmlServerResponse);
			// The date is only advanced when at least one item came back, so an empty response
			// leaves the next request asking from the same date.
			if (listDasri.size() >= 1) {
				for(Factory factory: listDasri) {
					// New ids are added. Cached factories are replaced by the response's, and
					// a duplicate id keeps its last occurrence.
					if(!this.hashMapDasriFactory.containsKey(factory.getId())) {
						this.listFactory.add(factory);
						this.hashMapDasriFactory.put(factory.getId(), factory);
					} else {
						// Replacement keeps the item's position: with cache [A(1), B(2)] and
						// response [B'(2), C(3)], the cache becomes [A, B', C].
						this.listFactory.set(this.listFactory.indexOf(this.hashMapDasriFactory.get(factory.getId())), factory);
						this.hashMapDasriFactory.put(factory.getId(), factory);
					}
				}
				// Stores the current local time in the same pattern used to build dhlastmodif.
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
			Log.d("DLOG","Instanciate FactoryZones manager !");
			// Reloads factory zones after every parse that does not throw, even when nothing was
			// merged. It sits inside the try, so an exception here also makes the method return
			// false.
			FactoryZonesManager.getInstance().getFactoryZonesFromFile();
		} catch (Exception e) {
			LOG.error(getClass().getSimpleName()+" error in getFromNet in part \"parse response server\" : "+e.getMessage());
			success = false;
		}
		return success;
	}

	/**
	 * Private method : return la last date when last request was done
	 * @return String date last request
	 */
	private String getLastDateModif() {
		// Default is the epoch formatted in UTC. It is returned when the key is missing, when the
		// stored value is "0" or when SharedPreferences throws.
		String dateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences settings = mContext.getSharedPreferences(DasriFactoryManager.DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);
			// On first use the epoch date is written, so the key exists on later calls.
			if ( !settings.contains(getDateLastModifPref()) ) {
				//first time
				saveDateLastModif(dateModif);
			} else {
				dateModif = settings.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				if (dateModif.equals("0")) {
					dateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			LOG.error("error in getLastDateModif : "+e.getMessage());
		}
		return dateModif;
	}

	/**
	 * With an environment id of 3 the key is "date_last_modif_pref3". UrlAndPathManager must
	 * already know the current environment when this runs.
	 */
	private static String getDateLastModifPref() {
		return DATE_LAST_MODIF_PREF+UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Private method : save date when last request was done
	 * @return boolean true if date was saved
	 */
	private boolean saveDateLastModif(String dateModif) {
		boolean result = false;
		try {
			SharedPreferences settings = mContext.getSharedPreferences(DasriFactoryManager.DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(getDateLastModifPref(), dateModif);
			// commit writes synchronously. Its boolean is ignored, so result only tells that no
			// exception was thrown.
			editor.commit();
			result = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : "+e.getMessage());
		}
		return result;
	}

	/**
	 * Method : return all Factory
	 * @return ArrayList<Factory> var containing all Factory
	 */
	public ArrayList<Factory> getAllFactorys() {
		LOG.debug("get all "+this.daoDasriFactory.getFileNameWithoutExtension());
		if (this.listFactory == null) {
			this.listFactory = this.daoDasriFactory.getAllFactory();
			LOG.debug("DAO give all "+this.daoDasriFactory.getFileNameWithoutExtension());
			if (this.hashMapDasriFactory == null)
				this.hashMapDasriFactory = new HashMap<Integer,Factory>();
			if (this.listFactory==null)
				return new ArrayList<Factory>();
			for (Factory d : this.listFactory)
				this.hashMapDasriFactory.put(d.getId(), d);
		}
		return this.listFactory;
	}

	/**
	 * Repeats the lazy load so it can return -1 when the DAO has nothing. The index is in cache
	 * order, not in the order sortByName gives.
	 */
	public int getPositionInListById(int id) {
		LOG.debug("get all "+this.daoDasriFactory.getFileNameWithoutExtension());
		if (this.listFactory == null) {
			this.listFactory = this.daoDasriFactory.getAllFactory();
			LOG.debug("DAO give all "+this.daoDasriFactory.getFileNameWithoutExtension());
			if (this.hashMapDasriFactory == null)
				this.hashMapDasriFactory = new HashMap<Integer,Factory>();
			if (this.listFactory==null)
				return -1;
			for (Factory d : this.listFactory)
				this.hashMapDasriFactory.put(d.getId(), d);
		}
		for (Factory d : this.listFactory) {
			if (d.getId() == id)
				return this.listFactory.indexOf(d);
		}

		return -1;
	}
	/**
	 * Method find Factory by its id
	 * @param id - ID of Factory
	 * @return Factory if found
	 */
	public Factory getFactorysById(int id) {
		LOG.debug("get all "+this.daoDasriFactory.getFileNameWithoutExtension());
		if (this.listFactory == null) {
			this.listFactory = this.daoDasriFactory.getAllFactory();
			LOG.debug("DAO give all "+this.daoDasriFactory.getFileNameWithoutExtension());
			if (this.hashMapDasriFactory == null)
				this.hashMapDasriFactory = new HashMap<Integer,Factory>();
			if (this.listFactory==null)
				return null;
			for (Factory d : this.listFactory)
				this.hashMapDasriFactory.put(d.getId(), d);
		}
		if (this.hashMapDasriFactory.containsKey(id))
			return hashMapDasriFactory.get(id);
		else
			return null;
	}

	/**
	 * Method return the Factory placed at selected position in list
	 * @param position - position in list
	 * @return Factory place in position
	 */
	public Factory getFactoryByPosition(int position) {
		// ArrayList.get throws IndexOutOfBoundsException for a position outside 0..size-1.
		// Positions follow cache order.
		return getAllFactorys().get(position);
	}

	/**
	 * Method sort list passed in parameter by its (label) field
	 * @param listDasri - list to sort
	 * @return list sorted by Factory.label, ascending, case-insensitive
	 */
	public ArrayList<Factory> sortByName(ArrayList<Factory> listDasri) {
	    // Sorts in place, so passing the list from getAllFactorys reorders the cache itself. Case
	    // is ignored by lowercasing both labels with the default locale.
	    Collections.sort(listDasri, new Comparator<Factory>() {
	        public int compare(Factory factory1, Factory factory2) {
	            String fruitName1 = factory1.getLabel().toLowerCase();
	            String fruitName2 = factory2.getLabel().toLowerCase();

	            return fruitName1.compareTo(fruitName2);
	        }
	    });
	    return listDasri;
	}

	@Override
	public void deleteData() {
		LOG.error("Delete data "+this.daoDasriFactory.getFileNameWithoutExtension());
		// Resetting the stored date to the epoch makes the next getFactoryFromNet ask for the
		// whole list again.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		this.daoDasriFactory.deleteData();
		// Clearing both caches forces a reload from the now-emptied DAO on the next read.
		this.listFactory = null;
		this.hashMapDasriFactory = null;
	}

	@Override
	public void stopAllToExit() {}
	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {}
	@Override
	public void saveInstanceState(Bundle outState) {}
	//endregion

	public ArrayList<Factory> getListFactory() {
		// May be null before the first load or after configureManager or deleteData.
		return listFactory;
	}

	public void setListFactory(ArrayList<Factory> listFactory) {
		// Replaces the list without rebuilding the id map, so getFactorysById and the merge still
		// use the old map.
		this.listFactory = listFactory;
	}

	public Factory getCurrentFactory() {
		return currentFactory;
	}

	public void setCurrentFactory(Factory currentFactory) {
		this.currentFactory = currentFactory;
	}

	public DAODasriFactory getDaoDasriFactory() {
		return daoDasriFactory;
	}

	public void setActuallyInFactory(boolean actuallyInFactory) {
		this.actuallyInFactory = actuallyInFactory;
	}

	public boolean getActuallyInFactory() {
		return this.actuallyInFactory;
	}
}
