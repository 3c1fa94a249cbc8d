/*
 * Caches BavEstimationRemplissage entries from a DAOBavEstimationRemplissage, both as a list and
 * as a map keyed by getIdBav(), and refreshes them from the server. A fetch that parses at least
 * one entry clears the list and refills it. Lookups load the cache lazily and return clones.
 * Saving and restoring instance state works with configureManager through the managerRestored and
 * zonesRestored flags. If restoreInstanceState runs before the DAO exists, the next
 * configureManager call loads the DAO data and rebuilds the cache.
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
import fr.garrivex.libdroid_geotransdial.dao.DAOBavEstimationRemplissage;
import fr.garrivex.libdroid_geotransdial.object.BavEstimationRemplissage;
import fr.garrivex.libdroid_geotransdial.object.Pav;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class BavEstimationRemplissageManager extends Manager {

	private static final String BAV_ESTIMATION_REMP_MANAGER_PREF = "BAV_ESTIMATION_REMP_MANAGER_PREF";
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	private DAOBavEstimationRemplissage mDAOBavEstimationRemplissage;

	private ArrayList<BavEstimationRemplissage> mLstBavEstimationRemplissage = null;
	private HashMap<Integer, BavEstimationRemplissage> mHashMapBavEstimationRemplissage = null;

	/**
	 * managerRestored is set once restoreInstanceState has run. zonesRestored records whether the
	 * cache was rebuilt after that restore.
	 */
	private boolean managerRestored = false;
	private boolean zonesRestored = false;

	/**
	 * The private constructor means instances only come from getInstance.
	 */
	private BavEstimationRemplissageManager() {
	}

	@Override
	public void deleteData() {
		LOG.error("Delete data BavEstimationRemplissageManager");
		// The stored date goes back to the epoch and both caches are dropped, so the next access
		// reloads from the DAO.
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
		mDAOBavEstimationRemplissage.deleteData();
		mLstBavEstimationRemplissage = null;
		mHashMapBavEstimationRemplissage = null;
	}

	public static BavEstimationRemplissageManager getInstance() {
		synchronized (BavEstimationRemplissageManager.class) {
			if (!INSTANCES_MAP.containsKey(BavEstimationRemplissageManager.class)) {
				LOG.debug("new BavEstimationRemplissageManager");
				INSTANCES_MAP.put(BavEstimationRemplissageManager.class, new BavEstimationRemplissageManager());
			}
		}
		return (BavEstimationRemplissageManager) INSTANCES_MAP.get(BavEstimationRemplissageManager.class);
	}

	@Override
	public void configureManager(String mPathToFolder) {
		LOG.debug("configure PavManager");
		super.configureManager(mPathToFolder);

		mLstBavEstimationRemplissage = null;
		mHashMapBavEstimationRemplissage = null;

		mDAOBavEstimationRemplissage = new DAOBavEstimationRemplissage();
		mDAOBavEstimationRemplissage.configure(mContext, mPathToFolder);

		// Covers a restore that came before configuration: the new DAO loads its saved data and
		// the cache is rebuilt only once, guarded by zonesRestored.
		if (managerRestored && (!zonesRestored)) {
			LOG.debug("configureManager restoring zones");
			mDAOBavEstimationRemplissage.loadData();
			getAllBavEstimationRemplissage();
			zonesRestored = true;
		}
	}
	
	
	public ArrayList<BavEstimationRemplissage> getAllBavEstimationRemplissage() {
		LOG.debug("get all BavEstimationRemplissage");
		if (mLstBavEstimationRemplissage == null) {
			mLstBavEstimationRemplissage = mDAOBavEstimationRemplissage.getAllPavInfoPredictif();
			LOG.debug("DAO give all BavEstimationRemplissage");

			// create the hashmap at the same time to save some calculations
			if (mHashMapBavEstimationRemplissage == null) mHashMapBavEstimationRemplissage = new HashMap<Integer, BavEstimationRemplissage>();

			// If the DAO returns null, an empty map is still created, so later map lookups do not
			// fail, and the list stays null so a later call tries the load again.
			if (mLstBavEstimationRemplissage == null) return new ArrayList<BavEstimationRemplissage>();
			for (BavEstimationRemplissage lpb : mLstBavEstimationRemplissage) {
				mHashMapBavEstimationRemplissage.put(lpb.getIdBav(), lpb);
			}
		}

		ArrayList<BavEstimationRemplissage> lstRetour = new ArrayList<BavEstimationRemplissage>();
		for (BavEstimationRemplissage lp : mLstBavEstimationRemplissage) {
			lstRetour.add(lp.clone());
		}

		return lstRetour;
	}
	
	public BavEstimationRemplissage getInfoPredictifOfPavID(int _idPav) {

		// The load runs only while the map is null. After that, lookups read the existing map,
		// even when it is empty.
		if (mHashMapBavEstimationRemplissage == null) getAllBavEstimationRemplissage();
		
		BavEstimationRemplissage pip = mHashMapBavEstimationRemplissage.get(_idPav);
		if (pip != null) {
			// A clone is returned so callers cannot change the cached entry. Without a match the
			// result is null.
			pip = pip.clone();
		}

		return pip;
	}
	
	/**
	 * Same lookup as getInfoPredictifOfPavID but without cloning. Returns true only when the id is
	 * in the map.
	 */
	public Boolean haveInfoPredictif(int _idPav) {

		if (mHashMapBavEstimationRemplissage == null) getAllBavEstimationRemplissage();

		BavEstimationRemplissage pip = mHashMapBavEstimationRemplissage.get(_idPav);
		return pip != null;
	}
	
	/**
	 * The environment id in the key gives each environment its own stored date.
	 */
	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Get the Date of last modification of Pav Info Predict
	 * 
	 * @return the date of last modification, epoch in UTC if none is stored
	 */
	private String getLastDateModif() {
		// Default for a missing or "0" value: the epoch, formatted in UTC as "1970-01-01
		// 00:00:00".
		String defDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		String result = defDate;
		try {
			SharedPreferences settings = mContext.getSharedPreferences(BAV_ESTIMATION_REMP_MANAGER_PREF, Context.MODE_PRIVATE);

			if (!settings.contains(getDateLastModifKey())) {
				saveDateLastModif(defDate);
			} else {
				result = settings.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				if (result.equals("0")) result = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
			}
		} catch (Exception e) {
			LOG.error("error in getLastDateModif BavEstimationRemplissage : " + e.getMessage());
		}

		return result;
	}

	/**
	 * Save the date to track the last modification of written mLstBavEstimationRemplissage
	 * 
	 * @param sTime
	 *            : the time to register
	 * @return true if success, false otherwise (we can't register the time)
	 */
	private boolean saveDateLastModif(String sTime) {
		boolean result = false;
		try {
			SharedPreferences settings = mContext.getSharedPreferences(BAV_ESTIMATION_REMP_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putString(getDateLastModifKey(), sTime);
			prefEditor.commit();
			result = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif BavEstimationRemplissage : " + e.getMessage());
		}
		return result;
	}

	public boolean getBavEstimationRemplissageFromNet(String imei, long idclient) {
		// if not already created, create all the pavestimRemp map
		getAllBavEstimationRemplissage();

		// The returned date is not used here. The call still writes the epoch default when no date
		// is stored yet.
		getLastDateModif();
		
		// Unlike the client fetch, this URL sends no last-modification date and no list version.
		String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_bav_estimations.php?imei=" + imei + "&idclient="
				+ idclient + "&compression=zip");

		LOG.debug("URL BavEstimationRemplissage : " + url);
		String response = "";
		try {
			// In demo mode a fixed XML reply built in code replaces the download. A download
			// failure is logged and the empty response is still passed to the parser.
			if (!isDemo) response = FileTools.getFileOrExecute(url, mDAOBavEstimationRemplissage.getPathToFolder(), "pavInfoPredictif");
			else {
				response = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" +
				           "<Retour>\n" +
				           "  <BavEstimations>\n" +
				           "    <estim bavid=\"356\" prid=\"21154\" prl=\"2017-S9.10\" datedeb=\"2017-02-27\" datefin=\"2017-03-12\" duree=\"14.589\" taux=\"26.72\"/>\n" +
				           "    <estim bavid=\"357\" prid=\"21154\" prl=\"2017-S9.10\" datedeb=\"2017-02-27\" datefin=\"2017-03-12\" duree=\"33.127\" taux=\"14.98\"/>\n" +
				           "    <estim bavid=\"360\" prid=\"21154\" prl=\"2017-S9.10\" datedeb=\"2017-02-27\" datefin=\"2017-03-12\" duree=\"14.589\" taux=\"77.72\"/>\n" +
				           "    <estim bavid=\"362\" prid=\"21154\" prl=\"2017-S9.10\" datedeb=\"2017-02-27\" datefin=\"2017-03-12\" duree=\"33.127\" taux=\"100.98\"/>\n" +
				           "  </BavEstimations>\n" +
				           "</Retour>";
			}
		} catch (Exception e) {
			LOG.error("error in getPavinfoPredictifFromNet in part \"get response server\" : " + e.getMessage());
			response = "";
		}

		ArrayList<BavEstimationRemplissage> lstRetour = new ArrayList<BavEstimationRemplissage>();
		try {
			lstRetour = mDAOBavEstimationRemplissage.parseServerResponse(response);

			// An empty parse result keeps the current entries and the stored date. An exception in
			// parsing or replacing returns false.
			if (lstRetour.size() >= 1) { // let the old one only in case of problem

				// The list is fully replaced by the server result, not merged. Each new entry is
				// also written to the map under its bav id.
				mLstBavEstimationRemplissage.clear();
				for (BavEstimationRemplissage pip : lstRetour) {
					// add the pavestimRemp in any case
					mLstBavEstimationRemplissage.add(pip);

					mHashMapBavEstimationRemplissage.put(pip.getIdBav(), pip);
				}
				String dateString = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
				saveDateLastModif(dateString);
			}

		} catch (Exception e) {
			LOG.error("error in getPavinfoPredictifFromNet in part \"parse response server\" : " + e.getMessage());
			return false;
		}
		return true;
	}

	public ArrayList<Pav> sortByName(ArrayList<Pav> lst) {
		Collections.sort(lst, new Comparator<Pav>() {

			@Override
			public int compare(Pav object1, Pav object2) {
				// Sorts Pav objects by name, ignoring case, in place, and returns the same list.
				return (object1.getNom().toLowerCase().compareTo(object2.getNom().toLowerCase()));
			}
		});
		return lst;
	}

	@Override
	public void stopAllToExit() {
	}
	
	@Override
	public void saveInstanceState(Bundle b) {
		try {
			if (mLstBavEstimationRemplissage != null) mLstBavEstimationRemplissage.size();
			// The DAO writes its data out here so that restoreInstanceState or configureManager
			// can reload it later.
			if (mDAOBavEstimationRemplissage != null) mDAOBavEstimationRemplissage.saveData();
			// This flag in the Bundle tells restoreInstanceState that there is data to reload.
			b.putBoolean("BavEstimationRemplissageManager - needToRestorePav", true);
		} catch (Exception e) {
			LOG.error("BavEstimationRemplissageManager : saveInstanceState error : " + e.getMessage());
		}
	}

	@Override
	public void restoreInstanceState(Bundle b) {
		try {
			LOG.debug("restoreManager : " + this.toString());
			// Set first, even when the Bundle has no flag, so a later configureManager knows a
			// restore took place.
			managerRestored = true;
			boolean needToRestorePav = false;
			if (b.containsKey("BavEstimationRemplissageManager - needToRestorePav")) needToRestorePav = b.getBoolean(
					"BavEstimationRemplissageManager - needToRestorePav");
			if (needToRestorePav) {
				// Without a DAO nothing can be loaded yet. zonesRestored stays false so
				// configureManager does the reload once it has built the DAO.
				if (mDAOBavEstimationRemplissage == null) {
					LOG.debug("mDAOPavInfoPredictifManager null");
					zonesRestored = false;
					return;
				}

				LOG.debug("mDAOPavInfoPredictifManager restoring zones");
				mLstBavEstimationRemplissage = getAllBavEstimationRemplissage();
				zonesRestored = true;
			}
		} catch (Exception e) {
			LOG.error("BavEstimationRemplissageManager : restoreInstanceState error : " + e.getMessage());
		}
	}
}
