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
import fr.garrivex.libdroid_geotransdial.dao.Dasri.DAODasriCustomer;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriCustomer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Manage DasriCustomer elements :
 * Business object between DAO and view(s)
 */
public class DasriCustomerManager extends Manager {
	//region VARS
	private final static String FLOW_REQUEST = "mob_dasri_usagers";
	/**
	 * Preference file for this manager only. The factory manager uses a different file name, so
	 * the two last-modified dates never overwrite each other.
	 */
	private static final String DASRI_POI_MANAGER_PREF = "DASRI_USAGERS_MANAGER_PREF";
	/**
	 * The key is this prefix followed by the environment id, so each environment keeps its own
	 * last-modified date. The id is read on each use, so UrlAndPathManager must know the current
	 * environment by then.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	private DAODasriCustomer daoDasriCustomer;
	private ArrayList<DasriCustomer> listDasriCustomer = null;
	private HashMap<Integer, DasriCustomer> hashMapDasriCustomer = null;
	//endregion
	//region PUBLIC METHODS

	/**
	 * Singleton pattern
	 * Return an singleton of manager class
	 * @return DasriCustomerManager declared as Manager for singleton pattern
	 */
	public static DasriCustomerManager getInstance() {
		// Double-checked singleton. The outer check skips the lock once the instance exists, and
		// the inner check stops two threads that both passed the outer check from creating two
		// instances.
		if(!Manager.INSTANCES_MAP.containsKey(DasriCustomerManager.class)) {
			synchronized (DasriCustomerManager.class) {
				if(!Manager.INSTANCES_MAP.containsKey(DasriCustomerManager.class))
					Manager.INSTANCES_MAP.put(DasriCustomerManager.class, new DasriCustomerManager());
			}
		}
		return (DasriCustomerManager) Manager.INSTANCES_MAP.get(DasriCustomerManager.class);
	}

	@Override
	public void configureManager(String env) {
		LOG.debug("configure "+getClass().getSimpleName());
		super.configureManager(env);
		// Clearing both caches makes the next getter reload from the newly configured DAO instead
		// of serving data from the previous environment.
		this.listDasriCustomer = null;
		this.hashMapDasriCustomer = null;
		this.daoDasriCustomer = new DAODasriCustomer();
		this.daoDasriCustomer.configure(mContext, env);
	}

	/**
	 * Method called we have to call again the server to get new items in file
	 * @param imei
	 * @param idClient
	 * @return boolean : true if the server response was parsed without error
	 */
	public boolean getDasriCustomerFromNet(String imei, long idClient) {
		// Loads listDasriCustomer and hashMapDasriCustomer, because the merge loop below reads
		// both.
		getAllDasriCustomers();
		if (this.listDasriCustomer == null)
			this.listDasriCustomer = new ArrayList<DasriCustomer>();
		ArrayList<DasriCustomer> listDasri = new ArrayList<DasriCustomer>();
		// On the first sync this is the epoch in UTC ("1970-01-01 00:00:00"), which asks the
		// server for every item.
		String dhlastmodif = getLastDateModif();
		int dtype = 2;
		String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)+FLOW_REQUEST+".php?imei="+imei+"&idclient="+idClient+"&dhlastmodif="+dhlastmodif+"&dtype="+dtype+"&versionliste="+daoDasriCustomer.getActualVersion()+"&compression=zip");
		LOG.debug("URL "+daoDasriCustomer.getFileNameWithoutExtension()+": "+url);
		String xmlServerResponse = "";
		try {
			/* ************ Used to get code server response for test in demo mode **********/
			if(isDemo) {
				Log.d("DLOG",getClass().getSimpleName()+": use demo example");
				xmlServerResponse = "<Retour>\n" +
						"<DasriUsagers ver=\"152786508\" md5=\"6012fb2e2e0dc2a78fcf5b1f26fa0bb1\">\n" +
						"<usager id=\"1\" soc=\"Hopital public\" siret=\"12345\"/>\n" +
						"<usager id=\"2\" soc=\"Bernard Robert\" siret=\"246810\"/>\n" +
						"<usager id=\"3\" soc=\"Victor Hugo\" siret=\"24840\"/>\n" +
						"<usager id=\"4\" soc=\"Jean Place\" siret=\"24840\"/>\n" +
						"<usager id=\"5\" soc=\"Centre Hemodialyse\" siret=\"24840\"/>\n" +
						"<usager id=\"6\" soc=\"Centre de Santé/Maternité\" siret=\"24840\"/>\n" +
						"</DasriUsagers>\n" +
						"</Retour>";
			} else {
				Log.d("DLOG",getClass().getSimpleName()+": use file");
				xmlServerResponse = FileTools.getFileOrExecute(url, daoDasriCustomer.getPathToFolder(), daoDasriCustomer.getFileNameWithoutExtension());
			}
		} catch (Exception e) {
			LOG.error(getClass().getSimpleName()+" error in getFromNet in part \"get response server\" : "+e.getMessage());
			// A failed fetch is not reported by itself. The empty response still goes to the
			// parser, and only the parse step decides the return value.
			xmlServerResponse = "";
		}
		boolean success = true;
		try {
			listDasri = this.daoDasriCustomer.parseServerResponse(xmlServerResponse);
			if (listDasri.size() >= 1) {
				for(DasriCustomer customer: listDasri) {
					// Ids not already cached are added. A cached customer is replaced by the
					// server's version, and a repeated id in one response keeps its last
					// occurrence.
					if(!this.hashMapDasriCustomer.containsKey(customer.getId())) {
						this.listDasriCustomer.add(customer);
						this.hashMapDasriCustomer.put(customer.getId(), customer);
					} else {
						this.listDasriCustomer.set(this.listDasriCustomer.indexOf(this.hashMapDasriCustomer.get(customer.getId())), customer);
						this.hashMapDasriCustomer.put(customer.getId(), customer);
					}
				}
				// The date is saved only when at least one item was parsed. An empty response
				// leaves the previous date, so the next request asks again from that point.
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
		} catch (Exception e) {
			LOG.error(getClass().getSimpleName()+"error in getFromNet in part \"parse response server\" : "+e.getMessage());
			success = false;
		}
		return success;
	}

	private static String getDateLastModifPref() {
		return DATE_LAST_MODIF_PREF+UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Private method : return la last date when last request was done
	 * @return String date last request
	 */
	private String getLastDateModif() {
		String dateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences settings = mContext.getSharedPreferences(DasriCustomerManager.DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);
			// On first use the default is stored, so later calls find the key.
			if ( !settings.contains(getDateLastModifPref()) ) {
				//first time
				saveDateLastModif(dateModif);
			} else {
				dateModif = settings.getString(getDateLastModifPref(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				// A stored "0" counts as "never synced" and becomes the epoch.
				if (dateModif.equals("0")) {
					dateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			// On error the method returns the epoch default, or the value already read.
			LOG.error("error in getLastDateModif : "+e.getMessage());
		}
		return dateModif;
	}

	/**
	 * Private method : save date when last request was done
	 * @return boolean true if date was saved
	 */
	private boolean saveDateLastModif(String dateModif) {
		boolean result = false;
		try {
			SharedPreferences settings = mContext.getSharedPreferences(DasriCustomerManager.DASRI_POI_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(getDateLastModifPref(), dateModif);
			// commit() writes synchronously. Its boolean result is ignored, so result only means
			// no exception was thrown.
			editor.commit();
			result = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : "+e.getMessage());
		}
		return result;
	}

	/**
	 * Method : return copies of all DasriCustomer, sorted by company name
	 * @return ArrayList<DasriCustomer> var containing all DasriCustomer
	 */
	public ArrayList<DasriCustomer> getAllDasriCustomers() {
		LOG.debug("get all "+this.daoDasriCustomer.getFileNameWithoutExtension());
		if (this.listDasriCustomer == null) {
			this.listDasriCustomer = this.daoDasriCustomer.getAllDasriCustomer();
			LOG.debug("DAO give all "+this.daoDasriCustomer.getFileNameWithoutExtension());
			if (this.hashMapDasriCustomer == null)
				this.hashMapDasriCustomer = new HashMap<Integer,DasriCustomer>();
			// The list stays null, so the next call tries the DAO again.
			if (this.listDasriCustomer==null)
				return new ArrayList<DasriCustomer>();
			for (DasriCustomer d : this.listDasriCustomer)
				this.hashMapDasriCustomer.put(d.getId(), d);
		}
		// Callers get sorted clones, so changing or reordering them never affects the cache, whose
		// order stays as the DAO gave it.
		ArrayList<DasriCustomer> list = new ArrayList<DasriCustomer>();
		for (DasriCustomer d : this.listDasriCustomer)
			list.add(d.clone());
		return sortByName(list);
	}

	/**
	 * The index is in the name-sorted order used by getAllDasriCustomers and
	 * getDasriCustomerByPosition.
	 */
	public int getPositionInListById(int id) {
		LOG.debug("get all "+this.daoDasriCustomer.getFileNameWithoutExtension());
		if (this.listDasriCustomer == null) {
			this.listDasriCustomer = this.daoDasriCustomer.getAllDasriCustomer();
			LOG.debug("DAO give all "+this.daoDasriCustomer.getFileNameWithoutExtension());
			if (this.hashMapDasriCustomer == null)
				this.hashMapDasriCustomer = new HashMap<Integer,DasriCustomer>();
			if (this.listDasriCustomer==null)
				return -1;
			for (DasriCustomer d : this.listDasriCustomer)
				this.hashMapDasriCustomer.put(d.getId(), d);
		}
		ArrayList<DasriCustomer> sortedList = getAllDasriCustomers();
		for (DasriCustomer d : sortedList) {
			if (d.getId() == id)
				return sortedList.indexOf(d);
		}

		return -1;
	}
	/**
	 * Method find Customer by its id
	 * @param id
	 * @return DasriCustomer if found
	 */
	public DasriCustomer getDasriCustomersById(int id) {
		LOG.debug("get all "+this.daoDasriCustomer.getFileNameWithoutExtension());
		if (this.listDasriCustomer == null) {
			this.listDasriCustomer = this.daoDasriCustomer.getAllDasriCustomer();
			LOG.debug("DAO give all "+this.daoDasriCustomer.getFileNameWithoutExtension());
			if (this.hashMapDasriCustomer == null)
				this.hashMapDasriCustomer = new HashMap<Integer,DasriCustomer>();
			if (this.listDasriCustomer==null)
				return null;
			for (DasriCustomer d : this.listDasriCustomer)
				this.hashMapDasriCustomer.put(d.getId(), d);
		}
		// Returns the cached instance itself, not a clone.
		if (this.hashMapDasriCustomer.containsKey(id))
			return hashMapDasriCustomer.get(id);
		else
			return null;
	}

	/**
	 * Method return the DasriCustomer placed at selected position in list
	 * @param position
	 * @return DasriCustomer place in position
	 */
	public DasriCustomer getDasriCustomerByPosition(int position) {
		// Clones and sorts the whole list on every call. Position is in name order, and an
		// out-of-range position throws IndexOutOfBoundsException.
		return getAllDasriCustomers().get(position);
	}

	/**
	 * Method sort list passed in parameter by its (companyName) field
	 * @param listDasri
	 * @return list sorted by companyName, ascending, case-insensitive
	 */
	public ArrayList<DasriCustomer> sortByName(ArrayList<DasriCustomer> listDasri) {
	    Collections.sort(listDasri, new Comparator<DasriCustomer>() {
	        public int compare(DasriCustomer dCustomer1, DasriCustomer dCustomer2) {
	            // Lower-casing uses the default locale. A null company name throws
	            // NullPointerException.
	            String fruitName1 = dCustomer1.getCompanyName().toLowerCase();
	            String fruitName2 = dCustomer2.getCompanyName().toLowerCase();

	            return fruitName1.compareTo(fruitName2);
	        }
	    });
	    return listDasri;
	}

	@Override
	public void deleteData() {
		LOG.error("Delete data "+this.daoDasriCustomer.getFileNameWithoutExtension());
		// Resetting the date to the epoch makes the next fetch request the full list.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		this.daoDasriCustomer.deleteData();
		this.listDasriCustomer = null;
		this.hashMapDasriCustomer = null;
	}

	@Override
	public void stopAllToExit() {}
	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {}
	@Override
	public void saveInstanceState(Bundle outState) {}
	//endregion
}
