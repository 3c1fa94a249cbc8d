/*
 * Keeps an in-memory list and id index of BAV grip (prehension) types, loaded lazily from a local
 * DAO and refreshed from the server. getBavTypePrehensionFromNet first fills the cache, then
 * requests changes since the last stored update date and the DAO's list version. It merges the
 * parsed types into the list and map by id and, when at least one type arrives, stores the current
 * time as the new update date. That date is kept in private SharedPreferences under a key suffixed
 * with the environment id, one date per environment. configureManager must be called first, since
 * every load, fetch and delete uses the DAO it creates.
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
import fr.garrivex.libdroid_geotransdial.dao.DAOBavTypePrehension;
import fr.garrivex.libdroid_geotransdial.object.BavTypePrehension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Singleton kept in Manager's shared INSTANCES_MAP. The cached list and the map share the same
 * objects, so a change seen through one is seen through the other.
 */
public class BavTypePrehensionManager extends Manager {
    /**
     * Name of the SharedPreferences file used by getLastDateModif and saveDateLastModif.
     */
    private final static String BAVTYPEPREHENSIONMANAGER_PREF = "BAVTYPEPREHENSIONMANAGER_PREF";
    /**
     * Prefix of the key; getDateLastModifKey appends the current environment id on each
     * access, so each environment keeps its own date.
     */
    private final static String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
    ArrayList<BavTypePrehension> listBavTypePrehension = new ArrayList<>();

    private DAOBavTypePrehension mDAOBavTypePrehension;
    /**
     * Null means "not loaded"; each lookup method reloads from the DAO while it is null.
     */
    private ArrayList<BavTypePrehension> mLstBavTypePrehension = null;
    /**
     * Index of the cached types by getTypePrehensionID(), built from the list's own objects.
     */
    private HashMap<Integer, BavTypePrehension> mHashMapBavTypePrehension = null;

    /**
     * Double-checked creation: the second containsKey check inside the class lock keeps two
     * threads from each storing an instance.
     */
    public static BavTypePrehensionManager getInstance() {


        if (!INSTANCES_MAP.containsKey(BavTypePrehensionManager.class)) {
            synchronized (BavTypePrehensionManager.class) {
                if (!INSTANCES_MAP.containsKey(BavTypePrehensionManager.class)) {
                    INSTANCES_MAP.put(BavTypePrehensionManager.class, new BavTypePrehensionManager());
                }
            }
        }

        return (BavTypePrehensionManager) INSTANCES_MAP.get(BavTypePrehensionManager.class);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void saveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Clears both caches and replaces the DAO for the new config, so stale types from an earlier
     * config are not served.
     */
    @Override
    public void configureManager(String config) {
        LOG.debug("configure BavTypePrehensionManager");
        super.configureManager(config);
        this.mLstBavTypePrehension = null;
        this.mHashMapBavTypePrehension = null;
        this.mDAOBavTypePrehension = new DAOBavTypePrehension();
        this.mDAOBavTypePrehension.configure(mContext, config);
    }

    /**
     * Returns false only when the parse step throws; a failed fetch or an empty parsed list still
     * returns true without changing the stored date.
     */
    public boolean getBavTypePrehensionFromNet(String imei, long idClient) {
        // Loads the cache first so the map exists before the merge loop uses it.
        getAllBavTypesPrehension();
        //-- preparation de l'url
        String dhLastModif = getLastDateModif();
        String vnav = mDAOBavTypePrehension.getActualVersion();
        // On the first call the date is the UTC epoch from getLastDateModif; the version comes
        // from the DAO.
        String journalDS = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_bav_prehensions.php" + "?" +
                "imei=" + imei +
                "&idclient=" + idClient +
                "&dhlastmodif=" + dhLastModif +
                "&dtype=2" +
                "&versionliste=" + vnav +
                "&compression=zip";
        // The full URL is encoded, including the date's space and colons.
        String url = HttpUtility.UrlEncode(journalDS);
        LOG.debug("URL bav type crochet : " + url);
        String strReponse = null;
        String strTokenFile = "BavTypePrehension";
        //-- get la reponse du serveur
        try {
            // Demo mode uses a fixed XML string built here, with no file or network access.
            if (isDemo) {
                strReponse = "" +
                        "<Retour>\n" +
                        "<BavTPrehension ver=\"1\">\n" +
                        "<type id=\"1\" lib=\"Simple crochet\"/>\n" +
                        "<type id=\"2\" lib=\"Double crochet\"/>\n" +
                        "<type id=\"3\" lib=\"Systèmes champignon\"/>\n" +
                        "</BavTPrehension>\n" +
                        "</Retour>";
            } else {
                // preparer le chemin ou chercher si un fichier existe deja et si sa version et plus recente alors la prendre
                String pathToFolder = mDAOBavTypePrehension.getPathToFolder();
                // The DAO folder and the "BavTypePrehension" token name tell getFileOrExecute
                // where to find a saved reply.
                strReponse = FileTools.getFileOrExecute(url, pathToFolder, strTokenFile);

            }
        } catch (Exception e) {
            // A fetch error leaves an empty string that is still handed to the parser below.
            LOG.error("error in getBavTypeCrochetFromNet in part \"get response server\" : " + e.getMessage());
            strReponse = "";
        }

        // -- parser la reponse
        boolean isOK = true;
        ArrayList<BavTypePrehension> tmpLstBavTypePrehensions = new ArrayList<>();
        try {
            tmpLstBavTypePrehensions = mDAOBavTypePrehension.parseServerResponse(strReponse);

            // Only a non-empty parsed list changes the cache and the stored date.
            if (tmpLstBavTypePrehensions.size() >= 1) {
                if (mLstBavTypePrehension == null) mLstBavTypePrehension = new ArrayList<>();
                for (BavTypePrehension typePrehension : tmpLstBavTypePrehensions) {
                    // Merge by id. The server copy replaces the cached type with the same id.
                    BavTypePrehension old = mHashMapBavTypePrehension.put(typePrehension.getTypePrehensionID(), typePrehension);
                    // Example: cache holds ids 1 and 2, and the server sends ids 2 and 3. Id 2 is
                    // set at its old index, and id 3 is appended at the end.
                    if (old == null) {
                        mLstBavTypePrehension.add(typePrehension);
                    } else {
                        mLstBavTypePrehension.set(mLstBavTypePrehension.indexOf(old), typePrehension);
                    }
                }
                // dans le cas oe on a récéceptionné la liste avec succés et en une seul fois
                // definir que la derniere mis à jour a eu lieu maintenant.
                String newDateLastModif = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
                // Written only after every type has merged, so an exception mid-merge keeps the
                // earlier date.
                saveDateLastModif(newDateLastModif);
            }
        } catch (Exception e) {
            LOG.error("error in getBavTypeCrochetFromNet in part \"parse response server\" : " + e.getMessage());
            isOK = false;
        }

        return isOK;
    }


    /**
     * With environment id 2 the key becomes "date_last_modif_pref2".
     */
    private static String getDateLastModifKey() {
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    /**
     * Starts from the epoch formatted in UTC, "1970-01-01 00:00:00", and returns it when the key
     * is missing, holds "0", or reading throws.
     */
    private String getLastDateModif() {
        String strDate = "";
        strDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

        try {
            //-- recupérer les préférences et la date de la derniere mise à jour de la liste.
            SharedPreferences settings = mContext.getSharedPreferences(BAVTYPEPREHENSIONMANAGER_PREF, Context.MODE_PRIVATE);

            // A missing key is stored once with the epoch default.
            if (!settings.contains(getDateLastModifKey())) {
                // essaye d'enregistrer une date par defaut
                saveDateLastModif(strDate);
            } else {
                // si la date existe bien
                strDate = settings.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
                // A stored "0" is turned into the epoch date string.
                if (strDate.equals("0")) {
                    strDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
                }
            }

        } catch (Exception e) {
            LOG.error("error in getLastDateModif " + BAVTYPEPREHENSIONMANAGER_PREF + ": " + e.getMessage());
        }
        return strDate;
    }

    /**
     * commit() writes synchronously; true unless an exception occurs, and no caller here checks
     * the result.
     */
    private boolean saveDateLastModif(String dateLastModif) {
        boolean isOk = false;
        try {
            // enregistrer la date de derniere mise à jour de la liste.
            SharedPreferences settings = mContext.getSharedPreferences(BAVTYPEPREHENSIONMANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(getDateLastModifKey(), dateLastModif);
            editor.commit();
            isOk = true;
        } catch (Exception e) {
            LOG.error("error in saveDateLastModif " + BAVTYPEPREHENSIONMANAGER_PREF + ": " + e.getMessage());
        }

        return isOk;
    }

    /**
     * Returns sorted clones, so callers can change or reorder them without touching the cache.
     */
    public ArrayList<BavTypePrehension> getAllBavTypesPrehension() {
        LOG.debug("get all bav type crochet");
        if (this.mLstBavTypePrehension == null) {
            this.mLstBavTypePrehension = mDAOBavTypePrehension.getAllBavTypesPrehension();
            LOG.debug("DAO give all type crochet");
            if (mHashMapBavTypePrehension == null)
                mHashMapBavTypePrehension = new HashMap<>();
            // If the DAO returns null, an empty list comes back and the cache stays null, so the
            // next call asks the DAO again.
            if (mLstBavTypePrehension == null) return new ArrayList<>();
            for (BavTypePrehension typePrehension : this.mLstBavTypePrehension) {
                mHashMapBavTypePrehension.put(typePrehension.getTypePrehensionID(), typePrehension);
            }
        }
        ArrayList<BavTypePrehension> result = new ArrayList();
        for (BavTypePrehension typePrehension : this.mLstBavTypePrehension) {
            result.add(typePrehension.clone());
        }
        // The sort touches only the cloned copy; the cache keeps DAO and merge order.
        return sortByName(result);
    }

    /**
     * Returns the index in the cached list, which is in DAO and merge order rather than the label
     * order of getAllBavTypesPrehension. For example, with cache [id 3, id 1], id 1 gives 1 even
     * if it sorts first. Returns -1 when the id is absent or the DAO yields no list.
     */
    public int getPositionInListById(int typePrehensionId) {
        LOG.debug("get all pav type crochet");
        if (this.mLstBavTypePrehension == null) {
            this.mLstBavTypePrehension = mDAOBavTypePrehension.getAllBavTypesPrehension();
            LOG.debug("DAO give all bavtype crochet");
            if (mHashMapBavTypePrehension == null)
                mHashMapBavTypePrehension = new HashMap<>();
            if (mLstBavTypePrehension == null) return -1;
            for (BavTypePrehension typePrehension : mLstBavTypePrehension) {
                mHashMapBavTypePrehension.put(typePrehension.getTypePrehensionID(), typePrehension);
            }
        }

        // Linear scan by id; the map is filled here but not used for the lookup.
        for (BavTypePrehension typePrehension : this.mLstBavTypePrehension) {
            if (typePrehension.getTypePrehensionID() == typePrehensionId) {
                return this.mLstBavTypePrehension.indexOf(typePrehension);
            }
        }
        return -1;
    }

    /**
     * Same lazy load as the other getters, but returns the cached object itself, not a clone; null
     * for an unknown id or when the DAO yields no list.
     */
    public BavTypePrehension getBavTypesPrehensionById(int typePrehensionId) {
        LOG.debug("get all Bav type prehension");
        if (this.mLstBavTypePrehension == null) {
            this.mLstBavTypePrehension = mDAOBavTypePrehension.getAllBavTypesPrehension();
            LOG.debug("DAO give all type prehension");
            if (mHashMapBavTypePrehension == null)
                mHashMapBavTypePrehension = new HashMap<>();
            if (mLstBavTypePrehension == null) return null;
            for (BavTypePrehension typePrehension : mLstBavTypePrehension) {
                mHashMapBavTypePrehension.put(typePrehension.getTypePrehensionID(), typePrehension);
            }
        }
        if (mHashMapBavTypePrehension.containsKey(typePrehensionId)) {
            return mHashMapBavTypePrehension.get(typePrehensionId);
        }
        return null;
    }

    /**
     * Sorts the given list in place by lower-cased label and returns that same list; a null label
     * would throw here.
     */
    public ArrayList<BavTypePrehension> sortByName(ArrayList<BavTypePrehension> arrayList) {
        Collections.sort(arrayList, new Comparator<BavTypePrehension>() {
            @Override
            public int compare(BavTypePrehension juiceType, BavTypePrehension juiceType2) {
                return juiceType.getTypePrehensionLibelle().toLowerCase().compareTo(juiceType2.getTypePrehensionLibelle().toLowerCase());
            }
        });
        return arrayList;
    }


    @Override
    public void stopAllToExit() {

    }


    /**
     * Resets the stored date to the epoch so the next fetch sends an epoch date, then clears the
     * DAO's stored types.
     */
    @Override
    public void deleteData() {
        LOG.error("Delete data prehension");
        // enregistrer une date précédente à la date actuel et indiquer à la sauvegarde de supprimer les données locales
        saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));

        mDAOBavTypePrehension.deleteData();
        // Nulling both caches forces the next getter to reload from the emptied DAO.
        mLstBavTypePrehension = null;
        mHashMapBavTypePrehension = null;
    }
}
