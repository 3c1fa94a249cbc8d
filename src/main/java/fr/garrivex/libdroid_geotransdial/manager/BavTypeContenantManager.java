/*
 * Keeps a cache of container types, loaded lazily from the DAO into an ordered list plus a map
 * keyed by type id, and merges updates downloaded from a server into both.
 * getBavTypeContenantFromNet first fills the cache, then builds a request carrying the last stored
 * modification date and the DAO's list version. It parses the reply through the DAO and, when at
 * least one type comes back, stores the current time as the new date in SharedPreferences. Readers
 * get sorted clones or lookups by id. configureManager must run before any of them because it
 * creates the DAO and clears the cache.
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
import fr.garrivex.libdroid_geotransdial.dao.DAOBavTypeContenant;
import fr.garrivex.libdroid_geotransdial.object.BavTypeContenant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class BavTypeContenantManager extends Manager {

    private DAOBavTypeContenant mDAOBavTypeContenant;
    private final static String PAVTYPECONTENANTMANAGER_PREF = "PAVTYPECONTENANTMANAGER_PREF";
    /**
     * Prefix of the key; getDateLastModifKey appends the current environment id on each
     * access, so each environment keeps its own date.
     */
    private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";
    ArrayList<BavTypeContenant> listBavTypeContenant = new ArrayList<BavTypeContenant>();
    private ArrayList<BavTypeContenant> mLstBavTypeContenant = null;     /** Liste des types de contenant en cache */
    private HashMap<Integer, BavTypeContenant> mHashMapPavTypeContenant = null;    /** Cache des BavTypeContenants*/

    /**
     * Double-checked lookup in the shared INSTANCES_MAP keyed by class: the put happens only under
     * the class lock and after a second check, so at most one instance is stored for this class.
     */
    public static BavTypeContenantManager getInstance() {
        if (!INSTANCES_MAP.containsKey(BavTypeContenantManager.class)) {
            synchronized (BavTypeContenantManager.class) {
                if (!INSTANCES_MAP.containsKey(BavTypeContenantManager.class)) {
                    INSTANCES_MAP.put(BavTypeContenantManager.class, new BavTypeContenantManager());
                }
            }
        }
        return (BavTypeContenantManager) INSTANCES_MAP.get(BavTypeContenantManager.class);
    }

    @Override
    public void configureManager(String idSuffixDB) {
        LOG.debug("configure PavMatiereManager");
        super.configureManager(idSuffixDB);
        // Nulling both caches makes the next read reload from the DAO configured for the new
        // idSuffixDB.
        mLstBavTypeContenant = null;
        mHashMapPavTypeContenant = null;
        mDAOBavTypeContenant = new DAOBavTypeContenant();
        mDAOBavTypeContenant.configure(mContext, idSuffixDB);
    }
    /*******************************************************************/
    /********************** body of the manager *****************************/
    /*******************************************************************/
    public boolean getBavTypeContenantFromNet (String imei, long  imaccodis){
        // Loads the list and map from the DAO if needed, so the merge below updates entries that
        // are already cached rather than an empty cache.
        this.getAllPavTypesContenant();
        boolean bool = false;
        String response = "";
        // Falls back to the epoch string when no date was stored yet, so the first request asks
        // for every type.
        String date_last_modif = this.getLastDateModif();

        String url_server = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse);
        String servlet = "mob_bav_types.php?imei="+imei+"&idclient="+imaccodis+"&dhlastmodif="+date_last_modif+"&dtype=2&versionliste="+mDAOBavTypeContenant.getActualVersion()+ "&compression=zip";
        String url = HttpUtility.UrlEncode(url_server+servlet);
        LOG.debug("URL pav type contenant : "+url);
        try {
            // Demo mode uses a fixed XML reply with six types and makes no network call.
            if (isDemo){
                response = "<Retour>\n" +
                        "<BavTypes ver=\"1\" md5=\"\">\n" +
                        "<type id=\"1\" lib=\"OMNIUM 4M3\" Code=\"OMN4\" vol=\"4.0\" pds=\"0\" ht=\"2.0\" lrg=\"1.5\" delta=\"0\" fab=\"\" pos=\"\" tpid=\"1\" />\n" +
                        "<type id=\"2\" lib=\"SITEC K 4M3 ENTEREE\" Code=\"SITK4E\" vol=\"4.0\" pds=\"0\" ht=\"2.0\" lrg=\"1.5\" delta=\"0\" fab=\"\" pos=\"\" tpid=\"1\"/>\n" +
                        "<type id=\"3\" lib=\"UTPM 6M3\" Code=\"UTPM6\" vol=\"6.0\" pds=\"0\" ht=\"2.0\" lrg=\"1.5\" delta=\"0\" fab=\"\" pos=\"\" tpid=\"1\"/>\n" +
                        "<type id=\"4\" lib=\"TEMACO K 4M3 AERIEN\" Code=\"TEMK4A\" vol=\"4.0\" pds=\"0\" ht=\"2.0\" lrg=\"1.5\" delta=\"0\" fab=\"\" pos=\"\" tpid=\"1\"/>\n" +
                        "<type id=\"5\" lib=\"CITEC 5M3 ENTERREE\" Code=\"CIT5E\" vol=\"5.0\" pds=\"0\" ht=\"2.0\" lrg=\"1.5\" delta=\"0\" fab=\"\" pos=\"\" tpid=\"1\"/>\n" +
                        "<type id=\"6\" lib=\"VILLIGER K 5.5M3\" Code=\"VILK5\" vol=\"2.5\" pds=\"0\" ht=\"2.0\" lrg=\"1.5\" delta=\"0\" fab=\"\" pos=\"\" tpid=\"1\"/>\n" +
                        "</BavTypes>\n" +
                        "</Retour>";
            }else {
                response = FileTools.getFileOrExecute(url, mDAOBavTypeContenant.getPathToFolder(), "BavTypeContenant");
            }
        }catch (Exception e){
            // On failure response stays "", and the parse step below still runs on it.
            LOG.error("error in getPavTypeContenantFromNet in part \"get response server\" : "+e.getMessage());
        }

        bool = true;
        ArrayList<BavTypeContenant> enterprisesRec = new ArrayList<BavTypeContenant>();
        try {
            enterprisesRec = mDAOBavTypeContenant.parseServerResponse(response);
            //add the new types to the cache, or replace the cached ones with the same id
            if (enterprisesRec.size()>= 1 ){
                if (mLstBavTypeContenant == null) {
                    mLstBavTypeContenant = new ArrayList<BavTypeContenant>();
                }
                for (BavTypeContenant type : enterprisesRec){
                    // put returns the entry previously mapped to this id. Null means a new id,
                    // appended to the end of the list. Otherwise the new type takes the old one's
                    // place, keeping list order. Example: cached ids [1,2], reply ids 2 and 3 give
                    // the list [1, new 2, 3].
                    BavTypeContenant old = mHashMapPavTypeContenant.put(type.getTypeContenantID(), type);
                    if(old == null) {
                        mLstBavTypeContenant.add(type);
                    } else {
                        // The map returned the same entry that the list holds, so indexOf finds
                        // its position in the list.
                        mLstBavTypeContenant.set(mLstBavTypeContenant.indexOf(old), type);
                    }
                }
                // The new date is saved only after every received type is merged. It is the local
                // current time in the same pattern as the default.
                saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
            }
        }catch (Exception e){
            LOG.error("error in getPavTypeContenantFromNet in part \"parse response server\" : "+e.getMessage());
            // False is returned only when parsing or merging throws. A failed download alone does
            // not make it false.
            bool = false;
        }
        return bool;
    }


    /**
     * Example: environment id "2" gives the key "date_last_modif_pref2".
     */
    private static String getDateLastModifKey() {
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    private String getLastDateModif() {
        String valuedate = LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC"));
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(PAVTYPECONTENANTMANAGER_PREF, Context.MODE_PRIVATE);
            // On first use the epoch default is written, so the key exists from then on.
            if (!preferences.contains(getDateLastModifKey())){
                saveDateLastModif(valuedate);
            }else{
                valuedate = preferences.getString(getDateLastModifKey(),LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC")));
                // A stored "0" is read as the epoch date too.
                if (valuedate.equals("0")){
                    valuedate = LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC"));
                }
            }
        } catch (Exception e) {
            LOG.error("error in getLastDateModif : "+e.getMessage());
        }
        return valuedate;
    }

    private boolean saveDateLastModif(String valuedate){
        boolean bool = false;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(PAVTYPECONTENANTMANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(getDateLastModifKey(), valuedate);
            edit.commit();
            // True once the edit is committed without an exception being thrown.
            bool = true;
        } catch (Exception e) {
            LOG.error("error in saveDateLastModif : "+e.getMessage());
        }
        return bool;
    }

    /**
     * Returns clones sorted by label. The cache itself keeps load and merge order.
     */
    public ArrayList<BavTypeContenant> getAllPavTypesContenant() {
        LOG.debug("get all pav type contenant");

        if (mLstBavTypeContenant == null) {
            mLstBavTypeContenant = mDAOBavTypeContenant.getAllPavTypeContenant();
            LOG.debug("DAO give all type contenant");
            if (mHashMapPavTypeContenant  == null){
                mHashMapPavTypeContenant = new HashMap<Integer, BavTypeContenant>();
            }
            // When the DAO gives null, an empty list is returned and the cache stays null, so the
            // next call tries the DAO again.
            if(mLstBavTypeContenant == null){
                return new ArrayList<BavTypeContenant>();
            }
            else {
                for (BavTypeContenant type : mLstBavTypeContenant) {
                    mHashMapPavTypeContenant.put(type.getTypeContenantID(), type);
                }
            }
        }
        /* We create a new object to contain links to the objects in the cache and modification the object's reference in this list not modify in the cache*/
        ArrayList<BavTypeContenant> lst_pav_type_materiel = new ArrayList<BavTypeContenant>();
        for (BavTypeContenant type : mLstBavTypeContenant){
            // Clones let callers change the returned items without touching the cached objects.
            lst_pav_type_materiel.add(type.clone());
        }
        return sortByName(lst_pav_type_materiel);
    }

    /**
     * Returns the index in the cache list, which keeps load and merge order rather than the sorted
     * order of getAllPavTypesContenant. Gives -1 when the id is absent or the DAO returned null.
     */
    public int getPositionInListById(int idTypeContenantCapacite) {
        LOG.debug("get all pav type contenant");

        if (mLstBavTypeContenant == null) {
            mLstBavTypeContenant = mDAOBavTypeContenant.getAllPavTypeContenant();
            LOG.debug("DAO give all type contenant");
            if (mHashMapPavTypeContenant  == null){
                mHashMapPavTypeContenant = new HashMap<Integer, BavTypeContenant>();
            }
            if(mLstBavTypeContenant == null){
                return -1;
            }
            else {
                for (BavTypeContenant type : mLstBavTypeContenant) {
                    mHashMapPavTypeContenant.put(type.getTypeContenantID(), type);
                }
            }
        }
        int cpt=-1 ;
        for (BavTypeContenant bavTypeContenant : mLstBavTypeContenant){
            if(bavTypeContenant.getTypeContenantID() == idTypeContenantCapacite){
                cpt=mLstBavTypeContenant.indexOf(bavTypeContenant);
                break;
            }
        }
        return cpt;
    }


    /**
     * Returns the cached object itself, not a clone, so changes made by the caller are seen by
     * later readers. Gives null for an unknown id or when the DAO returned null.
     */
    public BavTypeContenant getBavTypesContenantById(int typeContenantID) {
        LOG.debug("get all pav type contenant");
        if (mLstBavTypeContenant == null) {
            mLstBavTypeContenant = mDAOBavTypeContenant.getAllPavTypeContenant();
            LOG.debug("DAO give all type contenant");
            if (mHashMapPavTypeContenant  == null){
                mHashMapPavTypeContenant = new HashMap<Integer, BavTypeContenant>();
            }
            if(mLstBavTypeContenant == null){
                return null;
            }
            else {
                for (BavTypeContenant type : mLstBavTypeContenant) {
                    mHashMapPavTypeContenant.put(type.getTypeContenantID(), type);
                }
            }
        }
        if(mHashMapPavTypeContenant.containsKey(typeContenantID)) {
            return mHashMapPavTypeContenant.get(typeContenantID);
        }else {
            return null;
        }
    }


    /**
     * Sorts the given list in place by lower-cased label, using String.compareTo, and returns that
     * same list.
     */
    public  ArrayList<BavTypeContenant> sortByName (ArrayList<BavTypeContenant> list){
        Collections.sort(list, new Comparator<BavTypeContenant>() {
            public int compare(BavTypeContenant f1, BavTypeContenant f2) {
            return f1.getTypeContenantLibelle().toLowerCase().compareTo(f2.getTypeContenantLibelle().toLowerCase());
            }
        });
        return list ;
    }


    /**
     * Nothing is written to or read from the Bundle; the cache is rebuilt from the DAO on demand.
     */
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
     * Resets the stored date to the epoch, clears DAO data and nulls the cache, so the next
     * request asks for every type and the next read reloads from the DAO.
     */
    @Override
    public void deleteData() {
        LOG.error("Delete data typeContenant");
        saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
        mDAOBavTypeContenant.deleteData();
        mLstBavTypeContenant = null;
        mHashMapPavTypeContenant = null;
    }
}
