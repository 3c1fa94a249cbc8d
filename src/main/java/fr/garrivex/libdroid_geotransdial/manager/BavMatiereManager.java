/*
 * Keeps an in-memory cache of Matiere objects, loaded lazily from DAOBavMatiere and indexed by ID,
 * and merges server updates into it. getBavMatieresFromNet first forces the cache to load. It then
 * asks the server only for changes since a last-modification date kept in SharedPreferences, and
 * moves that date forward after a non-empty reply. The list and the map hold the same objects:
 * getAllBavMatieres hands out sorted clones, while getBavMatiereById returns the cached instance.
 * configureManager must run before any other call, because it creates the DAO; both it and
 * deleteData drop the cache so the next read reloads it.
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
import fr.garrivex.libdroid_geotransdial.dao.DAOBavMatiere;
import fr.garrivex.libdroid_geotransdial.object.Matiere;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

@SuppressWarnings("unused")
public class BavMatiereManager extends Manager {

                public static final String                     PREFIX_IC_REP_CHOIX_FLUX = "ic_matiere_";
                public static final String                     PREFIX_IC_BAV_TO_DO                    = "bav_to_do_mat_";
                public static final String                     PREFIX_IC_BAV_DONE                     = "bav_done_mat_";
                public static final String                     PREFIX_IC_BAV_GUIDAGE                  = "bav_guidage_mat_";

                public static final String                     PREFIX_IC_POPUP_TO_DO                  = "ic_popup_carto_rep_bav_to_do_mat_";
                public static final String                     PREFIX_IC_POPUP_BAV_DONE               = "ic_popup_carto_rep_bav_done_mat_";
                public static final String                     PREFIX_IC_POPUP_GUIDAGE                = "ic_popup_carto_rep_bav_guidage_mat_";

	ArrayList<Matiere> listBavMatiere    = new ArrayList<Matiere>();
                /**
                 * Cached matieres in DAO-then-merge order; null means not loaded yet, and the
                 * first read or merge fills it.
                 */
                private ArrayList<Matiere>                mLstBavMatiere              = null;
                /**
                 * Holds the same objects as mLstBavMatiere, keyed by getMatiereID, so a lookup or
                 * update by ID reaches the entry the list holds.
                 */
                private HashMap<Integer, Matiere>         mHashMapBavMatiere          = null;

                /**
                 * Name of the SharedPreferences file used by both getLastDateModif and
                 * saveDateLastModif.
                 */
                private static final String                    BAV_MATIERES_MANAGER_PREF    = "BAV_MATIERES_MANAGER_PREF";
                /**
                 * Prefix of the key; getDateLastModifKey appends the current environment id
                 * on each access, so each environment keeps its own date.
                 */
                private static final String                    DATE_LAST_MODIF_PREF         = "date_last_modif_pref";

                private DAOBavMatiere mDAOBavMatiere;

	public BavMatiereManager() {
		super();
	}

	/**
	 * Lazy singleton. The unlocked check avoids locking once the instance exists, and the second
	 * check under the class lock stops two threads from both creating one.
	 */
	public static BavMatiereManager getInstance() {

		if (!INSTANCES_MAP.containsKey(BavMatiereManager.class)) {
			synchronized (BavMatiereManager.class) {
				if (!INSTANCES_MAP.containsKey(BavMatiereManager.class)) {
					INSTANCES_MAP.put(BavMatiereManager.class, new BavMatiereManager());
				}
			}
		}
		return (BavMatiereManager) INSTANCES_MAP.get(BavMatiereManager.class);
	}

	@Override
	public void configureManager(String pConfDir) {
		LOG.debug("configure BavMatiereManager");

		super.configureManager(pConfDir);

                    // Drops any cache from an earlier configuration, so the next read loads from
                    // the new DAO.
                    this.mLstBavMatiere = null;
                    this.mHashMapBavMatiere = null;
		this.mDAOBavMatiere = new DAOBavMatiere();
                    this.mDAOBavMatiere.configure(this.mContext, pConfDir);
	}

	/**
	 * Returns true unless parsing or merging throws. A failed download is only logged and leaves
	 * an empty response to parse.
	 */
	public boolean getBavMatieresFromNet(String pImei, long pIdClient) {

		boolean lError = true;

		// Loads the cache first, which also creates mHashMapBavMatiere; the merge below calls put
		// on that map without a null check.
		this.getAllBavMatieres();

		String lResult = "";
		// On first run this is the epoch, "1970-01-01 00:00:00", so the server is asked for
		// everything.
		String lLastModifDate = getLastDateModif();

		String lUrl = HttpUtility.UrlEncode(UrlAndPathManager.getInstance()
			.getUrlFor(this.mUrlInterfaceToUse) + "mob_bav_matieres.php?imei=" + pImei + "&idclient=" + pIdClient +
                        "&dhlastmodif=" + lLastModifDate + "&dtype=2&versionliste=" + this.mDAOBavMatiere.getActualVersion() + "&compression=zip");

		LOG.debug("URL BavMatieres : " + lUrl);

		try {
			// Demo mode skips the network and parses a fixed list of six matieres.
			if (this.isDemo) {
                                                lResult = "<Retour>\n"
                                                                + "<BavMatieres ver=\"1\">\n"
                                                                + "<mat id=\"1\" lib=\"Verre\" code=\"VERRE\" />\n"
                                                                + "<mat id=\"2\" lib=\"Papier\" code=\"PAPIER\" />\n"
                                                                + "<mat id=\"3\" lib=\"Emb. ménagers\" code=\"EMBALLAGE\" />\n"
                                                                + "<mat id=\"4\" lib=\"Ord. ménagères\" code=\"MENAGER\" />\n"
                                                                + "<mat id=\"5\" lib=\"Recyclage\" code=\"RECYCLAGE\" />\n"
                                                                + "<mat id=\"6\" lib=\"Autres\" code=\"AUTRES\" />\n" 
                                                                + "</BavMatieres>\n"
                                                                + "</Retour>";
			} else {
                                                // The URL, the DAO folder and the "BavMatieres" name
                                                // go to FileTools.getFileOrExecute, and its result
                                                // is the text parsed below.
                                                lResult = FileTools.getFileOrExecute(lUrl, this.mDAOBavMatiere.getPathToFolder(), "BavMatieres");
			}
		} catch (Exception e) {
			LOG.error("error in geBavMatieresFromNet in part \"get response server\" : " + e.getMessage());
		}

		try {
			ArrayList<Matiere> lLstBavMatieresNet = new ArrayList<Matiere>();
                                                lLstBavMatieresNet = this.mDAOBavMatiere.parseServerResponse(lResult);

			// New IDs are added and a cached entry is replaced by the server's version. The
			// last-modif date moves forward only when the response held at least one matiere, so
			// an empty reply asks again from the same date next time.
			if (lLstBavMatieresNet.size() >= 1) {
                                                // The list can still be null here when the DAO
                                                // returned none at load time, even though the map
                                                // exists.
                                                if (this.mLstBavMatiere == null) {
                                                    this.mLstBavMatiere = new ArrayList<Matiere>();
                                                }
                                                for (Matiere lMatiere : lLstBavMatieresNet) {

                                                    // HashMap.put returns the entry it replaced, so a
                                                    // non-null result means the ID was already cached.
                                                    // Example: with ids 1 to 6 cached, a reply with ids
                                                    // 2 and 7 replaces id 2 in its list slot and appends
                                                    // id 7.
                                                    Matiere lOld = this.mHashMapBavMatiere.put(lMatiere.getMatiereID(), lMatiere);
                                                    if (lOld == null) {
                                                        this.mLstBavMatiere.add(lMatiere);
                                                    } else {
                                                        // indexOf finds the old object's slot so the list
                                                        // keeps its order.
                                                        this.mLstBavMatiere.set(this.mLstBavMatiere.indexOf(lOld), lMatiere);
					}
				}
				// Written only after every returned matiere has merged without an exception.
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			}
		} catch (Exception e) {
			LOG.error("error in geBavMatieresFromNet in part \"parse response server\" : " + e.getMessage());
			lError = false;
		}

		return lError;
	}

    private static String getDateLastModifKey() {
        // Example: an environment id of 3 gives the key "date_last_modif_pref3".
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    private String getLastDateModif() {

        SharedPreferences lSharedPreferences;
        // The default is the epoch formatted in UTC, "1970-01-01 00:00:00", and it is returned
        // when no date is stored or reading fails.
        String lReturn = LibUtils.getStringDate(new Date((long) 0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

        try {
            lSharedPreferences = this.mContext.getSharedPreferences(BAV_MATIERES_MANAGER_PREF, Context.MODE_PRIVATE);
            // A missing key is written with the epoch default, so later reads find a value.
            if (!lSharedPreferences.contains(getDateLastModifKey())) {
                saveDateLastModif(lReturn);
            } else {
                lReturn = lSharedPreferences.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date((long) 0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
                // A stored "0" is treated as having no date and is mapped to the epoch string.
                if (lReturn.equals("0")) {
                    lReturn = LibUtils.getStringDate(new Date((long) 0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
                }
            }
        } catch (Exception e) {
            LOG.error("error in getLastDateModif " + BAV_MATIERES_MANAGER_PREF + ": " + e.getMessage());
        }
        return lReturn;
    }

    /**
     * Returns true when no exception was thrown while writing the date under the environment's
     * key.
     */
    private boolean saveDateLastModif(String pDate) {

        SharedPreferences lSharedPreferences;
        boolean lReturn = false;
        try {
            lSharedPreferences = this.mContext.getSharedPreferences(BAV_MATIERES_MANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor lEditor = lSharedPreferences.edit();
            lEditor.putString(getDateLastModifKey(), pDate);
            lEditor.commit();
            lReturn = true;
        } catch (Exception e) {
            LOG.error("error in saveDateLastModif " + BAV_MATIERES_MANAGER_PREF + ": " + e.getMessage());
        }
        return lReturn;
    }

                /**
                 * Returns clones sorted by label, so callers can change or reorder the result
                 * without touching the cache. Returns an empty list when the DAO gives null.
                 */
                public ArrayList<Matiere> getAllBavMatieres() {

		LOG.debug("get all BavMatieres");
		ArrayList<Matiere> lReturnMatieres = new ArrayList<Matiere>();

                    if (this.mLstBavMatiere == null) {
                        this.mLstBavMatiere = this.mDAOBavMatiere.getAllMatieresBav();
			LOG.debug("DAO give all BavMatieres");
                        if (this.mHashMapBavMatiere == null) {
                            this.mHashMapBavMatiere = new HashMap<Integer, Matiere>();
		}
                        if (this.mLstBavMatiere == null) {
			// The map has already been created here, even though the list stays null.
			return new ArrayList<Matiere>();
		}
                        for (Matiere lMatiere : this.mLstBavMatiere) {
                            this.mHashMapBavMatiere.put(lMatiere.getMatiereID(), lMatiere);
		}
	}

                    for (Matiere lM : this.mLstBavMatiere) {
			lReturnMatieres.add(lM.clone());
	}
		return sortByName(lReturnMatieres);
                }

                /**
                 * Unlike getAllBavMatieres, returns the cached object itself, so changes to it
                 * show in the cache. Returns null for an unknown ID or when the DAO gives no list.
                 */
                public Matiere getBavMatiereById(int pBavMatiereId) {

                    LOG.debug("get all Bav matieres");

                    if (this.mLstBavMatiere == null) {
                        this.mLstBavMatiere = this.mDAOBavMatiere.getAllMatieresBav();
                        LOG.debug("DAO give all Bav matieres");
                        if (this.mHashMapBavMatiere == null) {
                            this.mHashMapBavMatiere = new HashMap<Integer, Matiere>();
                        }
                        if (this.mLstBavMatiere == null) {
                            return null;
                        }
                        for (Matiere lBavMatiere : this.mLstBavMatiere) {
                            this.mHashMapBavMatiere.put(lBavMatiere.getMatiereID(), lBavMatiere);
                        }
                    }
                    if (this.mHashMapBavMatiere.containsKey(pBavMatiereId)) {
                        return this.mHashMapBavMatiere.get(pBavMatiereId);
                    } else {
                        return null;
                    }
                }

    /**
     * Sorts the given list in place by label, ignoring case through toLowerCase, and returns that
     * same list. Example: "papier", "Autres", "Verre" become "Autres", "papier", "Verre".
     */
    public ArrayList<Matiere> sortByName(ArrayList<Matiere> plistMatiere) {
        Collections.sort(plistMatiere, new Comparator<Matiere>() {
            @Override
            public int compare(Matiere m1, Matiere m2) {
                return (m1.getMatiereLibelle().toLowerCase()).compareTo(m2.getMatiereLibelle().toLowerCase());
            }
        });

        return plistMatiere;
	}
	/**
	 * No bundle state is kept; the cache is rebuilt from the DAO on the next read.
	 */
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
     public void deleteData ()
                {
          LOG.error("Delete data matiere bav");
          // Resets the date to the epoch so the next getBavMatieresFromNet asks for the full list,
          // then clears the DAO's data and both caches.
          saveDateLastModif(LibUtils.getStringDate(new Date((long) 0), "yyyy-MM-dd HH:mm:ss"));
          this.mDAOBavMatiere.deleteData();
          this.mLstBavMatiere = null;
          this.mHashMapBavMatiere = null;
     }

}
