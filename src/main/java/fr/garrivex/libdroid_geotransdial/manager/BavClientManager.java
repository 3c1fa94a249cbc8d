/*
 * Keeps a cached list of BavClient objects, with an id-keyed map over the same objects, loaded
 * lazily from a DAOBavClient and merged with updates fetched from the server. getInstance hands
 * out one shared instance. configureManager must run first, since it builds the DAO and resets
 * both caches. getBavClientFromNet sends the last stored update date, which lives in
 * SharedPreferences under a key per environment, and saves a new date after each merge that adds
 * at least one client. The read methods load the cache on first use and return either sorted
 * clones or cached objects.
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
import fr.garrivex.libdroid_geotransdial.dao.DAOBavClient;
import fr.garrivex.libdroid_geotransdial.object.BavClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class BavClientManager extends Manager {
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
	private static final String BAVCLIENTMANAGER_PREF = "BAVCLIENTMANAGER_PREF";

	private DAOBavClient mDAOBavClient;

	private ArrayList<BavClient> mLstBavClient = null;
	private HashMap<Integer, BavClient> mHashMapBavClient = null;

	ArrayList<BavClient> listBavClient = new ArrayList<>();

	/**
	 * Creation is synchronized on the class, so two threads calling at once share one instance.
	 * The read after the block is not synchronized.
	 */
	public static BavClientManager getInstance() {
		synchronized (BavClientManager.class) {
			if (!INSTANCES_MAP.containsKey(BavClientManager.class)) {
				INSTANCES_MAP.put(BavClientManager.class, new BavClientManager());
			}
		}
		return (BavClientManager) INSTANCES_MAP.get(BavClientManager.class);
	}

	@Override
	public void configureManager(String mPathToFolder) {
		LOG.debug("configure BavClientManager");
		super.configureManager(mPathToFolder);

		// Clears both caches so the next read reloads them from the newly configured DAO.
		mLstBavClient = null;
		mHashMapBavClient = null;

		mDAOBavClient = new DAOBavClient();
		mDAOBavClient.configure(mContext, mPathToFolder);
	}

	public boolean getBavClientFromNet(String imei, long idclient) {
		// if not already created, create all the bav client map
		getAllPavClient();

		// On first use this returns the epoch string "1970-01-01 00:00:00", so the server is asked
		// for everything since then.
		String dateLstModif = getLastDateModif();

		String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_bav_clients.php?imei=" + imei + "&idclient="
				+ idclient + "&dhlastmodif=" + dateLstModif + "&dtype=2&versionliste=" + mDAOBavClient.getActualVersion() + "&compression=zip");

		LOG.debug("URL Bav client : " + url);
		String response = "";
		try {
			// In demo mode a fixed XML reply built in code replaces the network fetch. A fetch
			// failure is only logged: the empty response still goes to the parser.
			if (!isDemo) response = FileTools.getFileOrExecute(url, mDAOBavClient.getPathToFolder(), "BavClient");
			else {
				response = "<Retour>\n" +
				           "<BavClients ver=\"1\">\n" +
				           "<clt id=\"1\" nom=\"Avignon\" Code=\"AVI\" entreprise=\"\" tel=\"\" email=\"\" />\n" +
				           "<clt id=\"2\" nom=\"Vedene\" Code=\"VED\" entreprise=\"\" tel=\"\" email=\"\"/>\n" +
				           "<clt id=\"3\" nom=\"Les Angles\" Code=\"LEA\" entreprise=\"\" tel=\"\" email=\"\"/>\n" +
				           "<clt id=\"4\" nom=\"Le Pontet\" Code=\"LPO\" entreprise=\"\" tel=\"\" email=\"\"/>\n" +
				           "<clt id=\"5\" nom=\"Orange\" Code=\"ORA\" entreprise=\"\" tel=\"\" email=\"\"/>\n" +
				           "<clt id=\"6\" nom=\"Beaucaire\" Code=\"BEC\" entreprise=\"\" tel=\"\" email=\"\"/>\n" +
				           "<clt id=\"15735\" nom=\"Exemple\" entreprise=\"\" tel=\"0600000000\" telm=\"\" email=\"\"/>" +
				           "<clt id=\"31797\" nom=\"Adresse_Exemple_1\" entreprise=\"\" tel=\"\" telm=\"\" email=\"\"/>" +
				           "<clt id=\"31798\" nom=\"Adresse_Exemple_2\" entreprise=\"\" tel=\"\" telm=\"\" email=\"\"/>" +
				           "<clt id=\"31870\" nom=\"Adresse 1\" entreprise=\"\" tel=\"\" telm=\"\" email=\"\"/>" +
				           "<clt id=\"31930\" nom=\"DEMOCOMPANY\" entreprise=\"\" tel=\"\" telm=\"\" email=\"\"/>" +
				           "<clt id=\"37682\" nom=\"abc\" entreprise=\"EXEMPLE SUD\" tel=\"0600000001\" telm=\"\" email=\"\"/>" +
				           "</BavClients>\n" +
				           "</Retour>";
			}
		} catch (Exception e) {
			LOG.error("error in getBavClientFromNet in part \"get response server\" : " + e.getMessage());
			response = "";
		}

		ArrayList<BavClient> lstRetour = new ArrayList<BavClient>();
		try {
			lstRetour = mDAOBavClient.parseServerResponse(response);

			// An empty parse result leaves both the cache and the stored date as they were. An
			// exception while parsing or merging returns false.
			if (lstRetour.size() >= 1) { // let the old one only in case of problem
				if (mLstBavClient == null) mLstBavClient = new ArrayList<BavClient>();
				for (BavClient client : lstRetour) {
					// add the BavClient, or replace the cached one with the same id
					BavClient old = mHashMapBavClient.put(client.getClientID(), client);
					if (old == null) {
						mLstBavClient.add(client);
					} else {
						mLstBavClient.set(mLstBavClient.indexOf(old), client);
					}
				}
				// The current time becomes the dhlastmodif value sent by the next fetch.
				String dateString = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
				saveDateLastModif(dateString);
			}

		} catch (Exception e) {
			LOG.error("error in getPavClientFromNet in part \"parse response server\" : " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Suffixing the key with the environment id keeps a separate date for each environment.
	 */
	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Get the Date of last modification of Bav
	 *
	 * @return the date of last modification, epoch in UTC if none is stored
	 */
	private String getLastDateModif() {
		// Default for a missing or "0" value: the epoch, formatted in UTC as "1970-01-01
		// 00:00:00".
		String defDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

		String result = defDate;

		try {
			SharedPreferences settings = mContext.getSharedPreferences(BAVCLIENTMANAGER_PREF, Context.MODE_PRIVATE);

			// A missing key is written with the default at once, so later calls take the else
			// branch.
			if (!settings.contains(getDateLastModifKey())) {
				saveDateLastModif(defDate);
			} else {
				result = settings
						.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				if (result.equals("0"))
					result = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
			}
		} catch (Exception e) {
			LOG.error("error in getLastDateModif : " + e.getMessage());
		}

		return result;
	}

	/**
	 * Save the date to track the last modification of written mLstBavClient
	 *
	 * @param sTime
	 *            : the time to register
	 * @return true if success, false otherwise (we can't register the time)
	 */
	private boolean saveDateLastModif(String sTime) {
		// The result only reports that no exception was thrown. The boolean returned by commit()
		// is not checked.
		boolean result = false;
		try {
			SharedPreferences settings = mContext.getSharedPreferences(BAVCLIENTMANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putString(getDateLastModifKey(), sTime);
			prefEditor.commit();
			result = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : " + e.getMessage());
		}
		return result;
	}

	/**
	 * Callers get clones sorted by name, so changing them leaves the cache untouched. If the DAO
	 * returns null, an empty list is returned and mLstBavClient stays null, so the next call
	 * retries the load.
	 */
	public ArrayList<BavClient> getAllPavClient() {
		LOG.debug("get all pav client");
		if (mLstBavClient == null) {
			mLstBavClient = mDAOBavClient.getAllBavClient();
			LOG.debug("DAO give all pav client");

			// create the hashmap at the same time to save some calculations
			if (mHashMapBavClient == null)
				mHashMapBavClient = new HashMap<Integer, BavClient>();

			if (mLstBavClient == null) return new ArrayList<BavClient>();
			for (BavClient lpb : mLstBavClient) {
				mHashMapBavClient.put(lpb.getClientID(), lpb);
			}
		}
		ArrayList<BavClient> lstRetour = new ArrayList<BavClient>();
		for (BavClient curBavClient : mLstBavClient) {
			lstRetour.add(curBavClient.clone());
		}
		return sortByName(lstRetour);

	}

	/**
	 * The position counts in the cache's own order, not in the name-sorted order returned by
	 * getAllPavClient. Returns -1 when the id is absent or nothing could be loaded.
	 */
	public int getPositionInListById(int id) {
		LOG.debug("get all matiere");
		if (mLstBavClient == null) {
			mLstBavClient = mDAOBavClient.getAllBavClient();
			LOG.debug("DAO give all pav matiere");

			// create the hashmap at the same time to save some calculations
			if (mHashMapBavClient == null) mHashMapBavClient = new HashMap<Integer, BavClient>();

			if (mLstBavClient == null) return -1;
			for (BavClient lpb : mLstBavClient) {
				mHashMapBavClient.put(lpb.getClientID(), lpb);
			}
		}

		for (BavClient client : mLstBavClient) {
			if (client.getClientID() == id) {
				return mLstBavClient.indexOf(client);
			}
		}

		return -1;
	}

	/**
	 * Unlike getAllPavClient, this returns the cached object itself, not a clone.
	 */
	public BavClient getPavClientById(int id) {
		LOG.debug("get all matiere");
		if (mLstBavClient == null) {
			mLstBavClient = mDAOBavClient.getAllBavClient();
			LOG.debug("DAO give all pav matiere");

			// create the hashmap at the same time to save some calculations
			if (mHashMapBavClient == null)
				mHashMapBavClient = new HashMap<Integer, BavClient>();

			if (mLstBavClient == null) return null;
			for (BavClient lpb : mLstBavClient) {
				mHashMapBavClient.put(lpb.getClientID(), lpb);
			}
		}
		if (mHashMapBavClient.containsKey(id)) return mHashMapBavClient.get(id);
		return null;
	}

	public ArrayList<BavClient> sortByName(ArrayList<BavClient> lst) {
		Collections.sort(lst, new Comparator<BavClient>() {

			@Override
			public int compare(BavClient object1, BavClient object2) {
				// Comparison ignores case, so "abc" sorts before "Avignon" because 'b' comes
				// before 'v'.
				return (object1.getClientName().toLowerCase().compareTo(object2.getClientName().toLowerCase()));
			}
		});
		return lst;
	}

	@Override
	public void saveInstanceState(Bundle b) {
	}

	@Override
	public void restoreInstanceState(Bundle b) {
	}

	@Override
	public void deleteData() {
		LOG.error("Delete data BavClient");
		// Resetting the stored date to the epoch makes the next fetch request everything again.
		// Nulling the caches forces a reload from the DAO.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		mDAOBavClient.deleteData();
		mLstBavClient = null;
		mHashMapBavClient = null;
	}

	@Override
	public void stopAllToExit() {
	}

}
