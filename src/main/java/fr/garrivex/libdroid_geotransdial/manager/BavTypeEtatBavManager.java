/*
 * Caches the BAV state types from the DAO in a list and a map keyed by state id, with the same
 * lazy loading as the container types manager but with no download: the method named for the
 * network only fills the cache. configureManager creates the DAO and empties the cache and must
 * run before any read. A last-modification date is kept in a SharedPreferences file of its own
 * under a key suffixed with the environment id, and deleteData resets it to the epoch.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOBavTypeEtatBav;
import fr.garrivex.libdroid_geotransdial.object.BavTypeEtatBav;
import fr.garrivex.libdroid_geotransdial.object.BavTypeEtatTournee;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class BavTypeEtatBavManager extends Manager {

    private DAOBavTypeEtatBav mDAOBavTypeEtatBav;
    private final static String BAV_TYPE_ETAT_BAV_MANAGER_PREF = "BAV_TYPE_ETAT_BAV_MANAGER_PREF";
    /**
     * Prefix of the key; getDateLastModifKey appends the current environment id on each
     * access, so each environment keeps its own date.
     */
    private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
    ArrayList<BavTypeEtatTournee> listBavTypeEtatTournees = new ArrayList<BavTypeEtatTournee>();
    /**
     * Null means not loaded yet; the list keeps the DAO order.
     */
    private ArrayList<BavTypeEtatBav> mLstBavTypeEtatBav = null;     /** Liste des types d'état BAV en cache */
    /**
     * Holds the same objects as the list, keyed by getEtatID.
     */
    private HashMap<Integer, BavTypeEtatBav> mHashMapBavTypeEtatBav = null;    /** Cache des BavTypeEtatBav*/

    public static BavTypeEtatBavManager getInstance() {
        if (!INSTANCES_MAP.containsKey(BavTypeEtatBavManager.class)) {
            synchronized (BavTypeEtatBavManager.class) {
                if (!INSTANCES_MAP.containsKey(BavTypeEtatBavManager.class)) {
                    INSTANCES_MAP.put(BavTypeEtatBavManager.class, new BavTypeEtatBavManager());
                }
            }
        }
        return (BavTypeEtatBavManager) INSTANCES_MAP.get(BavTypeEtatBavManager.class);
    }

    @Override
    public void configureManager(String idSuffixDB) {
        LOG.debug("configure BavTypeEtatBavManager");
        super.configureManager(idSuffixDB);
        mLstBavTypeEtatBav = null;
        mHashMapBavTypeEtatBav = null;
        mDAOBavTypeEtatBav = new DAOBavTypeEtatBav();
        mDAOBavTypeEtatBav.configure(mContext, idSuffixDB);
    }

    /**
     * Charge les états BAV dans le cache ; aucune requête réseau n'est faite.
     */
    public boolean getTypeEtatTourneesBavFromNet(String imei, long imaccodis) {
        // Only loads the cache. No request is made, and the result is always true whatever the DAO
        // returns.
        this.getAllTypeEtatBav();
        boolean bool = false;
        bool = true;
        return bool;
    }


    /**
     * Example: environment id "2" gives the key "date_last_modif_pref2", separate from other
     * environments.
     */
    private static String getDateLastModifKey() {
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    private String getLastDateModif() {
        String valuedate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(BAV_TYPE_ETAT_BAV_MANAGER_PREF, Context.MODE_PRIVATE);
            // On first use the epoch default is written, so the key exists from then on.
            if (!preferences.contains(getDateLastModifKey())) {
                saveDateLastModif(valuedate);
            } else {
                valuedate = preferences.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
                // A stored "0" is read as the epoch date too.
                if (valuedate.equals("0")) {
                    valuedate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
                }
            }
        } catch (Exception e) {
            LOG.error("error in getLastDateModif BAV_TYPE_ETAT_BAV_MANAGER_PREF: " + e.getMessage());
        }
        return valuedate;
    }

    private boolean saveDateLastModif(String valuedate) {
        boolean bool = false;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(BAV_TYPE_ETAT_BAV_MANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(getDateLastModifKey(), valuedate);
            edit.commit();
            bool = true;
        } catch (Exception e) {
            LOG.error("error in saveDateLastModif BAV_TYPE_ETAT_BAV_MANAGER_PREF: " + e.getMessage());
        }
        return bool;
    }

    /**
     * Returns clones in cache order, unsorted. Callers wanting label order pass the result to
     * sortByName. When the DAO gives null, an empty list is returned and the cache stays null for
     * a retry.
     */
    public ArrayList<BavTypeEtatBav> getAllTypeEtatBav() {
        LOG.debug("get all TypeEtatBav");

        if (mLstBavTypeEtatBav == null) {
            mLstBavTypeEtatBav = mDAOBavTypeEtatBav.getAllTypeEtatBav();
            LOG.debug("DAO give all TypeEtatBav");
            if (mHashMapBavTypeEtatBav == null) {
                mHashMapBavTypeEtatBav = new HashMap<Integer, BavTypeEtatBav>();
            }
            if (mLstBavTypeEtatBav == null) {
                return new ArrayList<BavTypeEtatBav>();
            } else {
                for (BavTypeEtatBav etats : mLstBavTypeEtatBav) {
                    mHashMapBavTypeEtatBav.put(etats.getEtatID(), etats);
                }
            }
        }
        /* We create a new object to contain links to the objects in the cache and modification the object's reference in this list not modify in the cache*/
        ArrayList<BavTypeEtatBav> lst_entreprise = new ArrayList<BavTypeEtatBav>();
        for (BavTypeEtatBav entreprise : mLstBavTypeEtatBav) {
            lst_entreprise.add(entreprise.clone());
        }
        return lst_entreprise;
    }

    /**
     * Returns the cached object itself, not a clone. Null for an unknown id or when the DAO
     * returned null.
     */
    public BavTypeEtatBav getTypeEtatBavById(int TypeEtatBavID) {
        LOG.debug("get all TypeEtatBav");
        if (mLstBavTypeEtatBav == null) {
            mLstBavTypeEtatBav = mDAOBavTypeEtatBav.getAllTypeEtatBav();
            LOG.debug("DAO give all TypeEtatBav");
            if (mHashMapBavTypeEtatBav == null) {
                mHashMapBavTypeEtatBav = new HashMap<Integer, BavTypeEtatBav>();
            }
            if (mLstBavTypeEtatBav == null) {
                return null;
            } else {
                for (BavTypeEtatBav etats : mLstBavTypeEtatBav) {
                    mHashMapBavTypeEtatBav.put(etats.getEtatID(), etats);
                }
            }
        }
        if (mHashMapBavTypeEtatBav.containsKey(TypeEtatBavID)) {
            return mHashMapBavTypeEtatBav.get(TypeEtatBavID);
        } else {
            return null;
        }
    }


    /**
     * Sorts the given list in place by lower-cased label and returns that same list.
     */
    public ArrayList<BavTypeEtatBav> sortByName(ArrayList<BavTypeEtatBav> list) {
        Collections.sort(list, new Comparator<BavTypeEtatBav>() {
            public int compare(BavTypeEtatBav f1, BavTypeEtatBav f2) {
                return f1.getLibelle().toLowerCase().compareTo(f2.getLibelle().toLowerCase());
            }
        });
        return list;
    }

    @Override
    public void saveInstanceState(Bundle bundle) {

    }

    @Override
    public void restoreInstanceState(Bundle reloadedBundle) {

    }

    @Override
    public void stopAllToExit() {

    }


    /**
     * The cached list and map are left as they are, so reads keep returning the loaded states
     * until configureManager clears them.
     */
    @Override
    public void deleteData() {
        LOG.error("Delete data tourneeBav");
        // The epoch is formatted here without the explicit UTC zone used for the default in
        // getLastDateModif.
        saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
        mDAOBavTypeEtatBav.deleteData();
    }
}
