/*
 * Keeps an in-memory list and id index of tournee/BAV state types, filled lazily from a local DAO
 * and refreshed from the server. getTypeEtatTourneesBavFromNet first loads the cache, then builds
 * a request URL from the last stored update date and the DAO's list version. It merges the parsed
 * reply into the list and map by id, and on a non-empty reply stores the current time as the new
 * update date. That date lives in private SharedPreferences under a key suffixed with the
 * environment id. configureManager must run before any other method, since it creates the DAO that
 * every load, fetch and delete goes through.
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
import fr.garrivex.libdroid_geotransdial.dao.DAOBavTypeEtatTournee;
import fr.garrivex.libdroid_geotransdial.object.BavTypeEtatTournee;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * One instance per class is kept in the shared INSTANCES_MAP of Manager. The list and the map
 * always hold the same objects, so a change through one is seen through the other.
 */
public class BavTypeEtatTourneeManager extends Manager {
    /**
     * Name of the SharedPreferences file read by getLastDateModif and written by
     * saveDateLastModif.
     */
    private final static String BAV_TYPE_ETAT_TOURNEES_MANAGER_PREF = "BAV_TYPE_ETAT_TOURNEES_MANAGER_PREF";
    /**
     * Prefix of the key; getDateLastModifKey appends the current environment id on each
     * access, so each environment keeps its own date.
     */
    private final static String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
    ArrayList<BavTypeEtatTournee> listBavTypeEtatTournees = new ArrayList<>();

    private DAOBavTypeEtatTournee mDAOBavTypeEtatTournee;
    /**
     * Null means "not loaded yet"; each getter reloads from the DAO while it is null.
     */
    private ArrayList<BavTypeEtatTournee> mLstBavTypeEtatTournee = null;
    /**
     * Index of the cached list by getEtatID(); filled from the same objects as the list.
     */
    private HashMap<Integer, BavTypeEtatTournee> mHashMapBavTypeEtatTournee = null;

    /**
     * Lazily created singleton; the second containsKey check inside the lock keeps two threads
     * from each putting their own instance.
     */
    public static BavTypeEtatTourneeManager getInstance() {


        if (!INSTANCES_MAP.containsKey(BavTypeEtatTourneeManager.class)) {
            synchronized (BavTypeEtatTourneeManager.class) {
                if (!INSTANCES_MAP.containsKey(BavTypeEtatTourneeManager.class)) {
                    INSTANCES_MAP.put(BavTypeEtatTourneeManager.class, new BavTypeEtatTourneeManager());
                }
            }
        }

        return (BavTypeEtatTourneeManager) INSTANCES_MAP.get(BavTypeEtatTourneeManager.class);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void saveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Drops both caches and builds a fresh DAO for the new config, so the next getter reloads from
     * that DAO rather than serving old data.
     */
    @Override
    public void configureManager(String config) {
        LOG.debug("configure BavTourneeManager");
        super.configureManager(config);
        mLstBavTypeEtatTournee = null;
        mHashMapBavTypeEtatTournee = null;
        mDAOBavTypeEtatTournee = new DAOBavTypeEtatTournee();
        mDAOBavTypeEtatTournee.configure(mContext, config);
    }

    /**
     * Returns false only when parsing throws; a fetch error or an empty parsed list still returns
     * true, and the stored date is left unchanged.
     */
    public boolean getTypeEtatTourneesBavFromNet(String imei, long idClient) {
        // Loads the cache first so the map exists before the merge loop below uses it.
        getAllBavTypeEtatTournee();
        //-- preparation de l'url
        String dhLastModif = getLastDateModif();
        String vnav = mDAOBavTypeEtatTournee.getActualVersion();

        // The date and version let the server answer relative to what the device already holds;
        // the first call sends the UTC epoch date from getLastDateModif.
        String journalDS = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_bav_tournee_etats.php" + "?" +
                "imei=" + imei +
                "&idclient=" + idClient +
                "&dhlastmodif=" + dhLastModif +
                "&dtype=2" +
                "&versionliste=" + vnav +
                "&compression=zip";

        // The whole assembled URL is encoded, so the date's space and colons go through
        // HttpUtility.UrlEncode as well.
        String url = HttpUtility.UrlEncode(journalDS);
        LOG.debug("URL TypeEtatTourneesBav: " + url);
        String strReponse = null;
        String strTourneeBav = "BavTourTEtats";

        //-- get la reponse du serveur
        try {
            // In demo mode the reply is a fixed XML string built here, so no file or network
            // access happens.
            if (isDemo) {
                strReponse = "" +
                        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<Retour>\n" +
                        "<BavTourTEtats ver=\"1377273659\" md5=\"83d04a7e7af5b4f64c6ce5204d9ab120\">\n" +
                        "  <Tournee>\n" +
                        "    <et id=\"1568\" lib=\"En attente\" sid=\"0\"/>\n" +
                        "    <et id=\"1569\" lib=\"En cours\" sid=\"3\"/>\n" +
                        "    <et id=\"1570\" lib=\"Annulation\" sid=\"4\"/>\n" +
                        "    <et id=\"1571\" lib=\"Terminé\" sid=\"5\"/>\n" +
                        "  </Tournee>\n" +
                        "  <Bav>\n" +
                        "    <et id=\"1223\" lib=\"En attente\" sid=\"0\"/>\n" +
                        "    <et id=\"1224\" lib=\"En cours\" sid=\"3\"/>\n" +
                        "    <et id=\"1225\" lib=\"Annulation\" sid=\"4\"/>\n" +
                        "    <et id=\"1226\" lib=\"Terminé\" sid=\"5\"/>\n" +
                        "  </Bav>\n" +
                        "</BavTourTEtats>\n" +
                        "</Retour>";
            } else {
                // preparer le chemin ou chercher si un fichier existe deja et si sa version et plus recente alors la prendre
                String pathToFolder = mDAOBavTypeEtatTournee.getPathToFolder();
                // The DAO folder and the "BavTourTEtats" token name tell getFileOrExecute where to
                // look for a saved reply.
                strReponse = FileTools.getFileOrExecute(url, pathToFolder, strTourneeBav);

            }
        } catch (Exception e) {
            // A failed fetch leaves an empty string, so the parse step below still runs on it.
            LOG.error("error in getTypeEtatTourneesBavFromNet in part \"get response server\" : " + e.getMessage());
            strReponse = "";
        }

        // -- parser la reponse
        boolean isOK = true;
        ArrayList<BavTypeEtatTournee> tmpLstBavTypeEtatTournees = new ArrayList<>();
        try {
            // Any exception from the DAO parse sends control to the catch, which makes the method
            // return false.
            tmpLstBavTypeEtatTournees = mDAOBavTypeEtatTournee.parseServerResponse(strReponse);
            // Only a reply with at least one entry touches the cache and the stored date.
            if (tmpLstBavTypeEtatTournees.size() >= 1) {
                if (mLstBavTypeEtatTournee == null) mLstBavTypeEtatTournee = new ArrayList<>();
                for (BavTypeEtatTournee typeEtatTournee : tmpLstBavTypeEtatTournees) {
                    // Merge by id. The server copy replaces the cached entry with the same id.
                    BavTypeEtatTournee old = mHashMapBavTypeEtatTournee.put(typeEtatTournee.getEtatID(), typeEtatTournee);
                    // New id: appended to the end. Known id, e.g. an entry with id 1569 already
                    // cached at index 1: the server copy is set at index 1, so the order stays the
                    // same.
                    if (old == null) {
                        mLstBavTypeEtatTournee.add(typeEtatTournee);
                    } else {
                        mLstBavTypeEtatTournee.set(mLstBavTypeEtatTournee.indexOf(old), typeEtatTournee);
                    }
                }
                // dans le cas oe on a récéceptionné la liste avec succés et en une seul fois
                // definir que la derniere mis à jour a eu lieu maintenant.
                String newDateLastModif = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
                // Saved only after the merge loop completes, so an exception during the merge
                // leaves the previous date in place.
                saveDateLastModif(newDateLastModif);
            }
        } catch (Exception e) {
            LOG.error("error in getTypeEtatTourneesBavFromNet in part \"parse response server\" : " + e.getMessage());
            isOK = false;
        }


        return isOK;
    }

    /**
     * With environment id 2 the key is "date_last_modif_pref2"; switching environment reads a
     * different date.
     */
    private static String getDateLastModifKey() {
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    /**
     * Defaults to the epoch formatted in UTC, "1970-01-01 00:00:00"; that value is also returned
     * when reading preferences throws.
     */
    private String getLastDateModif() {
        String strDate = "";
        strDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

        try {
            //-- recupérer les préférences et la date de la derniere mise à jour de la liste.
            SharedPreferences settings = mContext.getSharedPreferences(BAV_TYPE_ETAT_TOURNEES_MANAGER_PREF, Context.MODE_PRIVATE);

            // A missing key is written once with the epoch default so later reads find it.
            if (!settings.contains(getDateLastModifKey())) {
                // essaye d'enregistrer une date par defaut
                saveDateLastModif(strDate);
            } else {
                // si la date existe bien
                strDate = settings.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
                // A stored "0" is mapped back to the epoch date string.
                if (strDate.equals("0")) {
                    strDate = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
                }
            }

        } catch (Exception e) {
            LOG.error("error in getLastDateModif " + BAV_TYPE_ETAT_TOURNEES_MANAGER_PREF + ": " + e.getMessage());
        }
        return strDate;
    }

    /**
     * Uses commit(), which writes synchronously; the result is true unless an exception is thrown,
     * and callers here ignore it.
     */
    private boolean saveDateLastModif(String dateLastModif) {
        boolean isOk = false;
        try {
            // enregistrer la date de derniere mise à jour de la liste.
            SharedPreferences settings = mContext.getSharedPreferences(BAV_TYPE_ETAT_TOURNEES_MANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(getDateLastModifKey(), dateLastModif);
            editor.commit();
            isOk = true;
        } catch (Exception e) {
            LOG.error("error in saveDateLastModif " + BAV_TYPE_ETAT_TOURNEES_MANAGER_PREF + ": " + e.getMessage());
        }

        return isOk;
    }


    /**
     * Returns clones sorted by label, so callers can reorder or edit the result without changing
     * the cache.
     */
    public ArrayList<BavTypeEtatTournee> getAllBavTypeEtatTournee() {
        LOG.debug("get all bav tournee");
        if (mLstBavTypeEtatTournee == null) {
            mLstBavTypeEtatTournee = mDAOBavTypeEtatTournee.getAllTypeEtatTourneeBav();
            LOG.debug("DAO give all tournees bav");
            if (mHashMapBavTypeEtatTournee == null)
                mHashMapBavTypeEtatTournee = new HashMap<>();
            // When the DAO returns null the cache stays null and an empty list is returned; the
            // next call asks the DAO again.
            if (mLstBavTypeEtatTournee == null) return new ArrayList<>();
            for (BavTypeEtatTournee tournee : mLstBavTypeEtatTournee) {
                mHashMapBavTypeEtatTournee.put(tournee.getEtatID(), tournee);
            }
        }
        ArrayList<BavTypeEtatTournee> result = new ArrayList();
        for (BavTypeEtatTournee tournee : mLstBavTypeEtatTournee) {
            result.add(tournee.clone());
        }
        // The sort applies only to the cloned copy; the cached list keeps DAO and merge order.
        return sortByName(result);
    }

    /**
     * Loads the cache in the same way as getAllBavTypeEtatTournee, but returns the cached object
     * itself, not a clone; returns null for an unknown id or when the DAO yields no list.
     */
    public BavTypeEtatTournee getTypeEtatTourneeBavById(int etatId) {
        LOG.debug("get all tourneeBav");
        if (mLstBavTypeEtatTournee == null) {
            mLstBavTypeEtatTournee = mDAOBavTypeEtatTournee.getAllTypeEtatTourneeBav();
            LOG.debug("DAO give all tournees bav");
            if (mHashMapBavTypeEtatTournee == null)
                mHashMapBavTypeEtatTournee = new HashMap<>();
            if (mLstBavTypeEtatTournee == null) return null;
            for (BavTypeEtatTournee tournee : mLstBavTypeEtatTournee) {
                mHashMapBavTypeEtatTournee.put(tournee.getEtatID(), tournee);
            }
        }
        if (mHashMapBavTypeEtatTournee.containsKey(etatId)) {
            return mHashMapBavTypeEtatTournee.get(etatId);
        }
        return null;
    }

    /**
     * Sorts the given list in place with a case-insensitive label comparison, e.g. "annulation"
     * before "En cours", and returns that same list.
     */
    public ArrayList<BavTypeEtatTournee> sortByName(ArrayList<BavTypeEtatTournee> arrayList) {
        Collections.sort(arrayList, new Comparator<BavTypeEtatTournee>() {
            @Override
            public int compare(BavTypeEtatTournee juiceType, BavTypeEtatTournee juiceType2) {
                return juiceType.getLibelle().toLowerCase().compareTo(juiceType2.getLibelle().toLowerCase());
            }
        });
        return arrayList;
    }


    @Override
    public void stopAllToExit() {

    }


    /**
     * Resets the stored date to the epoch so the next fetch sends an epoch date, then clears the
     * DAO's data and both caches.
     */
    @Override
    public void deleteData() {
        LOG.error("Delete data tourneeBav");
        // enregistrer une date précédente à la date actuel et indiquer à la sauvegarde de supprimer les données locales
        saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));

        mDAOBavTypeEtatTournee.deleteData();
        // Nulling the caches makes the next getter reload from the DAO after its data was deleted.
        mLstBavTypeEtatTournee = null;
        mHashMapBavTypeEtatTournee = null;
    }
}
