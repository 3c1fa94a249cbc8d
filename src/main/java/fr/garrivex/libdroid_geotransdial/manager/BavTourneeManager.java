/*
 * Caches BavTournee objects from DAOBavTournee in a list plus an ID-keyed map, and merges tournees
 * fetched from the server into them. getTourneesBavFromNet loads the cache first. It then sends
 * the last-modification date stored in SharedPreferences for the current environment, merges the
 * parsed reply by tournee ID and advances the date. configureManager must run first to create the
 * DAO. A static field holds the tournee currently in use, and two static helpers order tournees by
 * theoretical start date.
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
import fr.garrivex.libdroid_geotransdial.dao.DAOBavTournee;
import fr.garrivex.libdroid_geotransdial.object.BavTournee;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class BavTourneeManager extends Manager {

	ArrayList<BavTournee> listBavTournees = new ArrayList<BavTournee>();
	/**
	 * Cached tournees; null means not loaded, and the first read or merge fills it.
	 */
	private ArrayList<BavTournee>                mLstBavTournee              = null;
	/**
	 * The same objects as mLstBavTournee keyed by getTourneeID; the merge relies on this to find a
	 * tournee's list slot.
	 */
	private HashMap<Integer, BavTournee>         mHashMapBavTournee          = null;

	private static final String                  TOURNEESBAV_MANAGER_PREF    = "TOURNEESBAV_MANAGER_PREF";
	private static final String                  DATE_LAST_MODIF_PREF        = "date_last_modif_pref";

	/**
	 * Static, so the current tournee is shared by every caller regardless of which instance set
	 * it.
	 */
	public static BavTournee                      mCurrentTournee             = null;

	/*=== SPECIFIC MANAGER VARS ===*/
	private DAOBavTournee mDAOBavTournee;

	public BavTourneeManager() {
		super();
	}

	/**
	 * Double-checked creation under the class lock, so concurrent first calls still register a
	 * single instance.
	 */
	public static BavTourneeManager getInstance() {

		if (!INSTANCES_MAP.containsKey(BavTourneeManager.class)) {
			synchronized (BavTourneeManager.class) {
				if (!INSTANCES_MAP.containsKey(BavTourneeManager.class)) {
					INSTANCES_MAP.put(BavTourneeManager.class, new BavTourneeManager());
				}
			}
		}
		return (BavTourneeManager) INSTANCES_MAP.get(BavTourneeManager.class);
	}

	@Override
	public void configureManager(String pConfDir) {
		LOG.debug("configure BavTourneeManager");
		super.configureManager(pConfDir);
		// Clearing both caches makes the next read reload from the newly configured DAO.
		this.mLstBavTournee = null;
		this.mHashMapBavTournee = null;
		this.mDAOBavTournee = new DAOBavTournee();
		this.mDAOBavTournee.configure(this.mContext, pConfDir);
	}

	/**
	 * Returns false only when parsing or merging throws; a download failure is logged and an empty
	 * string is parsed instead.
	 */
	public boolean getTourneesBavFromNet(String pImei, long pIdClient) {

		boolean lError = true;

		// Forces the cache and its map to exist before the merge below puts into the map.
		this.getAllBavTournees();

		String lResult = "";
		String lLastModifDate = getLastDateModif();

		String lUrl = HttpUtility.UrlEncode(UrlAndPathManager.getInstance()
			.getUrlFor(this.mUrlInterfaceToUse) + "mob_bav_tournees.php?imei=" + pImei + "&idclient=" + pIdClient +
                        "&dhlastmodif=" + lLastModifDate + "&dtype=2&versionliste=" + this.mDAOBavTournee.getActualVersion() + "&compression=zip");

		LOG.debug("URL bav type crochet : " + lUrl);

		try {
			// Demo mode parses a fixed tournee with two bav entries instead of calling the server.
			if (this.isDemo) {
				lResult = "<Retour>\n" +
					"<BavTournees ver=\"1\" md5=\"abc1\">\n" +
					"<tour id=\"1\" lib=\"Tournee demo secteur Courtine AVIGNON\" ref=\"123abc\" eid=\"0\" dhdt=\"2017-08-07 06:00:00\" dhft=\"2017-08-07 16:00:00\" nb=\"2\"  " +
					"durt=\"60000\" distt=\"1000\" mc=\"0\" mid=\"-1\" chfid=\"-1\" >\n" +
					"<bav id=\"358\" pavid=\"358\" otid=\"-1\" ord=\"1\" mc=\"0\" durt=\"0\" distt=\"0\"/>\n" +
					"<bav id=\"359\" pavid=\"359\" otid=\"-1\" ord=\"1\" mc=\"0\" durt=\"0\" distt=\"0\"/>\n" +
					"</tour>\n" +
					"</BavTournees>\n" +
					"</Retour>";
			} else {
				// The reply is fetched through FileTools.getFileOrExecute with the DAO folder and
				// the "BavTypePrehension" name.
				lResult = FileTools.getFileOrExecute(lUrl, this.mDAOBavTournee.getPathToFolder(), "BavTypePrehension");
			}
		} catch (Exception e) {
			LOG.error("error in getBavTourneesFromNet in part \"get response server\" : " + e.getMessage());
		}

		try {
			ArrayList<BavTournee> lLstBavTourneesNet = new ArrayList<BavTournee>();
			lLstBavTourneesNet = this.mDAOBavTournee.parseServerResponse(lResult);

			// Adds tournees whose ID is not cached yet and replaces the cached copy of the others.
			// The date advances only when at least one tournee came back.
			if (lLstBavTourneesNet.size() >= 1) {
				if (this.mLstBavTournee == null) {
					this.mLstBavTournee = new ArrayList<BavTournee>();
				}
				for (BavTournee lTournee : lLstBavTourneesNet) {

					// A non-null previous value from put means the ID was cached, so its list slot
					// is overwritten in place; otherwise the tournee is appended.
					BavTournee lOld = this.mHashMapBavTournee.put(lTournee.getTourneeID(), lTournee);
					if (lOld == null) {
						this.mLstBavTournee.add(lTournee);
					} else {
						this.mLstBavTournee.set(this.mLstBavTournee.indexOf(lOld), lTournee);
					}
				}
				// Advances the date only after a non-empty reply merged fully.
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
		} catch (Exception e) {
			LOG.error("error in getBavTourneesFromNet in part \"parse response server\" : " + e.getMessage());
			lError = false;
		}

		return lError;
	}

	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	private String getLastDateModif() {

		SharedPreferences lSharedPreferences;
		// Falls back to the epoch in UTC, "1970-01-01 00:00:00", when nothing is stored or reading
		// fails.
		String lReturn = LibUtils.getStringDate(new Date((long) 0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

		try {
			lSharedPreferences = this.mContext.getSharedPreferences(TOURNEESBAV_MANAGER_PREF, Context.MODE_PRIVATE);
			if (!lSharedPreferences.contains(getDateLastModifKey())) {
				saveDateLastModif(lReturn);
			} else {
				lReturn = lSharedPreferences.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date((long) 0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
				// A stored "0" counts as no date and becomes the epoch string.
				if (lReturn.equals("0")) {
					lReturn = LibUtils.getStringDate(new Date((long) 0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
				}
			}
		} catch (Exception e) {
			LOG.error("error in getLastDateModif " + TOURNEESBAV_MANAGER_PREF + ": " + e.getMessage());
		}
		return lReturn;
	}

	private boolean saveDateLastModif(String pDate) {

		SharedPreferences lSharedPreferences;
		boolean lReturn = false;
		try {
			lSharedPreferences = this.mContext.getSharedPreferences(TOURNEESBAV_MANAGER_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor lEditor = lSharedPreferences.edit();
			lEditor.putString(getDateLastModifKey(), pDate);
			lEditor.commit();
			lReturn = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif " + TOURNEESBAV_MANAGER_PREF + ": " + e.getMessage());
		}
		return lReturn;
	}

	/**
	 * Returns sorted clones of the cached tournees, or null when the DAO supplies no list.
	 */
	public ArrayList<BavTournee> getAllBavTournees() {

		LOG.debug("get all bav tournee");
		ArrayList<BavTournee> lReturnTournees = new ArrayList<BavTournee>();

		if (this.mLstBavTournee == null) {
			this.mLstBavTournee = this.mDAOBavTournee.getAllTourneesBav();
			LOG.debug("DAO give all tournees bav");
			if (this.mHashMapBavTournee == null) {
				this.mHashMapBavTournee = new HashMap<Integer, BavTournee>();
			}
			if (this.mLstBavTournee == null) {
				return null;
			}
			for (BavTournee lTournee : this.mLstBavTournee) {
				this.mHashMapBavTournee.put(lTournee.getTourneeID(), lTournee);
			}
		}
		for (BavTournee lT : this.mLstBavTournee) {
			lReturnTournees.add(lT.clone());
		}
		return sortByName(lReturnTournees);
	}

	/**
	 * Returns the cached object itself rather than a clone, or null for an unknown ID or when the
	 * DAO gives no list.
	 */
	public BavTournee getTourneeBavById(int pTourneeId) {

		LOG.debug("get all tourneeBav");

		if (this.mLstBavTournee == null) {
			this.mLstBavTournee = this.mDAOBavTournee.getAllTourneesBav();
			LOG.debug("DAO give all tournees bav");
			if (this.mHashMapBavTournee == null) {
				this.mHashMapBavTournee = new HashMap<Integer, BavTournee>();
			}
			if (this.mLstBavTournee == null) {
				return null;
			}
			for (BavTournee lTournee : this.mLstBavTournee) {
				this.mHashMapBavTournee.put(lTournee.getTourneeID(), lTournee);
			}
		}
		if (this.mHashMapBavTournee.containsKey(pTourneeId)) {
			return this.mHashMapBavTournee.get(pTourneeId);
		} else {
			return null;
		}
	}

	/**
	 * In-place, case-insensitive sort by tournee label; the argument list is returned.
	 */
	public ArrayList<BavTournee> sortByName(ArrayList<BavTournee> plistTour) {
		Collections.sort(plistTour, new Comparator<BavTournee>() {
			@Override
			public int compare(BavTournee t1, BavTournee t2) {
				return (t1.getLibelleTournee().toLowerCase()).compareTo(t2.getLibelleTournee().toLowerCase());
			}
		});

		return plistTour;
	}

	/**
	 * Ascending by theoretical start date, sorted in place. A pair where either date is null
	 * compares as equal.
	 */
	public static ArrayList<BavTournee> sortTourneeBavByDateAndHourAsc(ArrayList<BavTournee> plistTour) {
		Collections.sort(plistTour, new Comparator<BavTournee>() {
			@Override
			public int compare(BavTournee t1, BavTournee t2) {
				if (t1.getDateDebutTheorique() != null && t2.getDateDebutTheorique() != null) {
					return (t1.getDateDebutTheorique().compareTo(t2.getDateDebutTheorique()));
				} else {
					return 0;
				}
			}
		});

		return plistTour;
	}

	/**
	 * Swaps the operands of the ascending comparator to give latest start first; a pair where
	 * either date is null compares as equal.
	 */
	public static ArrayList<BavTournee> sortTourneeBavByDateAndHourDesc(ArrayList<BavTournee> plistTour) {
		Collections.sort(plistTour, new Comparator<BavTournee>() {
			@Override
			public int compare(BavTournee t1, BavTournee t2) {
				if (t1.getDateDebutTheorique() != null && t2.getDateDebutTheorique() != null) {
					return (t2.getDateDebutTheorique().compareTo(t1.getDateDebutTheorique()));
				} else {
					return 0;
				}
			}
		});

		return plistTour;
	}

	@Override
	public void restoreInstanceState(Bundle pBundle) {
	}

	@Override
	public void saveInstanceState(Bundle pBundle) {
	}

	@Override
	public void stopAllToExit() {
	}

	/*
	 * (non-Javadoc)
	 * @see fr.garrivex.libdroid_appbasepackage.manager.Manager#deleteData()
	 */
	@Override
	public void deleteData () {
		LOG.error("Delete data tourneeBav");
		// Resetting the date to the epoch makes the next fetch ask for every tournee; the DAO data
		// and both caches are then cleared.
		saveDateLastModif(LibUtils.getStringDate(new Date((long) 0), "yyyy-MM-dd HH:mm:ss"));
		this.mDAOBavTournee.deleteData();
		this.mLstBavTournee = null;
		this.mHashMapBavTournee = null;
	}

	public BavTournee getCurrentTourneeBav() {
		return mCurrentTournee;
	}

	/**
	 * Writes the static field, so every later getCurrentTourneeBav call sees this tournee.
	 */
	public void setCurrentTourneeBav(BavTournee pTournee) {
		BavTourneeManager.mCurrentTournee = pTournee;
	}

}
