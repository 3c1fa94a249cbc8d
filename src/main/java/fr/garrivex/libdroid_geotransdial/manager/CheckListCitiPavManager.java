/*
 * Keeps the CITIPAV departure and arrival checklist elements in memory, loading them lazily from
 * DAOCheckListPAV and refreshing them from a server request. The two lists and an ID-keyed map
 * share the same element objects, while the list and ID getters hand out clones. configureManager
 * must run before any getter because it creates the DAO. restoreInstanceState may run before or
 * after it, and the managerRestored and zonesRestored flags let whichever runs second reload the
 * lists. The last modification date sent to the server is stored in SharedPreferences per
 * environment and reset to the epoch by deleteData.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOCheckListPAV;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class CheckListCitiPavManager extends Manager implements Gps.GPSChangeCallback {

    /**
     * Name of the private SharedPreferences file that holds the last modification date.
     */
    private final static String CHECKLIST_PAV_MANAGER_PREF = "checklist_pav_mngr_pref";
    /**
     * Prefix only; getDateLastModifKey appends the environment id to build the real key.
     */
    private final static String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

    /**
     * Pour accéder aux fonction de gestion des elements CITIPAV coté serveur et local
     */
    private DAOCheckListPAV mDAOChecklistPAV;

    /**
     * La liste des éléments de départ
     */
    private ArrayList<CheckListElement> mCheckListElementDep = null;

    /**
     * La liste des éléments d'arrivée
     */
    private ArrayList<CheckListElement> mCheckListElementArriv = null;

    /**
     * Indexes the elements of both lists by getIDElement. Departure and arrival share this one
     * map, so an ID present in both keeps only the element put last.
     */
    private HashMap<Integer, CheckListElement> mHashMapCheckListElement = null;

    /**
     * Vrai si ce manager a été restauré à partir d'un Bundle
     */
    private boolean managerRestored = false;

    /**
     * Vrai si les zones à points noirs ont été restorées
     */
    private boolean zonesRestored = false;

    /**
     * Set by configureManager, always with a trailing "/"; empty until then.
     */
    private String pathToFolder = "";

    /**
     * Class constructor is not public since it is instantiated from {@link #getInstance()}
     */
    private CheckListCitiPavManager(){

    }

    /**
     * Nothing is released here; the GPS registration is only removed by stopCheckInAndOutZone.
     */
    @Override
    public void stopAllToExit(){

    }


    @Override
    public void deleteData(){
        // Stores the formatted epoch as the last modification date, so the next server request
        // asks for changes since 1970. Nulling the caches makes the next getter read the DAO
        // again.
        saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
        mDAOChecklistPAV.deleteData();
        mCheckListElementDep = null;
        mCheckListElementArriv = null;
        mHashMapCheckListElement = null;
    }


    /**
     * The creator gives the base class access to the private constructor when it needs to build
     * the instance.
     */
    public static CheckListCitiPavManager getInstance(){
        return getInstance(CheckListCitiPavManager.class, new ManagerCreator() {
            @Override
            public Manager create() {
                return new CheckListCitiPavManager();
            }
        });
    }

    @Override
    public void configureManager(String pathToFolder){
        LOG.debug("configure CheckListCitiPavManager");

        // For example "/data/app" becomes "/data/app/", so the base class and the DAO both receive
        // a folder ending in a slash.
        if (!pathToFolder.endsWith("/")){
            pathToFolder += "/";
        }
        super.configureManager(pathToFolder);

        // Clears the caches so that the getters reload from the newly configured DAO rather than
        // from a previous one.
        mCheckListElementDep = null;
        mCheckListElementArriv = null;
        mHashMapCheckListElement = null;

        mDAOChecklistPAV = new DAOCheckListPAV();
        mDAOChecklistPAV.configure(mContext, pathToFolder);

        this.pathToFolder = pathToFolder;

        /*
           Même si les zones n'ont pas encore été restorées à partir d'un Bundle
           On va tenter de les récupérer depuis un fichier si on a déjà pu restorer le manager
         */
        if(managerRestored && !zonesRestored){
            //On peut directement restorer les zones
            LOG.debug("configureManager restoring zones");
            // The DAO loads its file first so that the two getters below fill the caches and the
            // map from that saved data.
            mDAOChecklistPAV.loadData();
            getAllCheckListElementDepart();
            getAllCheckListElementArrive();
            zonesRestored = true;
        }
    }

    /**
     * Permet de démarrer l'application en arrière plan de
     * vérification des points noirs
     */
    public void startCheckInAndOutZone(){
        // Registers this manager with the Gps singleton as a GPSChangeCallback, so it receives
        // position updates until stopCheckInAndOutZone.
        Gps.getInstance().addNewParent(this);
    }

    /**
     * Permet d'arreter l'application en arrière plan de
     * vérification des points noirs
     */
    public void stopCheckInAndOutZone(){
        Gps.getInstance().removeOneParent(this);
    }

    public ArrayList<CheckListElement> getAllCheckListElementDepart(){
        LOG.debug("get all CheckListElementDepart");
        // The DAO is read only when the cache is null, that is on first use or after deleteData or
        // configureManager.
        if(mCheckListElementDep == null){
            this.mCheckListElementDep = mDAOChecklistPAV.getAllChkLstElementDepart();
            LOG.debug("DAO give all CheckListElementDepart");

            if(mHashMapCheckListElement == null){
                mHashMapCheckListElement = new HashMap<Integer, CheckListElement>();
            }

            // A null answer from the DAO leaves the cache null, so the next call asks the DAO
            // again; the map exists but stays without departure entries.
            if(mCheckListElementDep == null){
                return new ArrayList<CheckListElement>();
            }
            for (CheckListElement chckLstElmt : mCheckListElementDep){
                mHashMapCheckListElement.put(chckLstElmt.getIDElement(), chckLstElmt);
            }
        }
        // Callers get clones so their changes cannot alter the cache. A clone failure is only
        // printed, so the returned list can be shorter than the cache.
        ArrayList<CheckListElement> cloneArrayList = new ArrayList<CheckListElement>();
        for (CheckListElement chckLstElmt : mCheckListElementDep){
            try {
                CheckListElement clone =  chckLstElmt.clone();
                cloneArrayList.add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return cloneArrayList;
    }

    /**
     * Same steps as the departure getter, applied to the arrival list and the same shared map.
     */
    public ArrayList<CheckListElement> getAllCheckListElementArrive(){
        LOG.debug("get all CheckListElementArrive");
        if(mCheckListElementArriv == null){
            this.mCheckListElementArriv = mDAOChecklistPAV.getAllChkLstElementArrive();
            LOG.debug("DAO give all CheckListElementArrive");

            if(mHashMapCheckListElement == null){
                mHashMapCheckListElement = new HashMap<Integer, CheckListElement>();
            }

            if(mCheckListElementArriv == null){
                return new ArrayList<CheckListElement>();
            }
            for (CheckListElement chckLstElmt : mCheckListElementArriv){
                mHashMapCheckListElement.put(chckLstElmt.getIDElement(), chckLstElmt);
            }
        }
        ArrayList<CheckListElement> cloneArrayList = new ArrayList<CheckListElement>();
        for (CheckListElement chckLstElmt : mCheckListElementArriv){
            try {
                CheckListElement clone = chckLstElmt.clone();
                cloneArrayList.add(clone);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return cloneArrayList;
    }


    /**
     * When the map is null, both getters run to fill it. If the DAO returns nothing, the map stays
     * empty and the method returns null. It also returns null when the ID is unknown or cloning
     * fails.
     */
    public CheckListElement getCheckListElementOfID(int id){
        if(mHashMapCheckListElement == null){
            getAllCheckListElementDepart();
            getAllCheckListElementArrive();
        }
        CheckListElement bloc = mHashMapCheckListElement.get(id);
        if(bloc != null){
            CheckListElement checkListElement = null;
            try {
                checkListElement = bloc.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return checkListElement;
        }
        return null;
    }

    /**
     * For example, environment id 3 gives the key "date_last_modif_pref3", so each environment
     * tracks its own date.
     */
    private static String getDateLastModifKey() {
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    /**
     * With no stored key, it saves and returns the epoch formatted in UTC. A stored "0" is also
     * turned into that epoch string. If reading preferences throws, the epoch default is returned.
     */
    private String getLastDateModif(){
        String lastDateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
        try{
            SharedPreferences pref = mContext.getSharedPreferences(CHECKLIST_PAV_MANAGER_PREF, Context.MODE_PRIVATE);
            if(!pref.contains(getDateLastModifKey())) {
                //Enregistre une date d'initialisation
                saveDateLastModif(lastDateModif);
            }else{
                //on demande la dernière date de modification
                lastDateModif = pref.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
                if(lastDateModif.equals("0")){
                    lastDateModif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
                }
            }
        }catch(Exception e){
            LOG.error("error in getLastDateModif CheckListElement : " + e.getMessage());
        }
        return lastDateModif;
    }

    /**
     * commit writes synchronously. The result is true whenever no exception was thrown and does
     * not reflect commit's own boolean.
     */
    private boolean saveDateLastModif(String date) {
        boolean result = false;
        try{
            SharedPreferences savePrefs = mContext.getSharedPreferences(CHECKLIST_PAV_MANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = savePrefs.edit();
            ed.putString(getDateLastModifKey(), date);
            ed.commit();
            result = true;
        }catch(Exception e){
            LOG.error("error in saveDateLastModif CheckListElement : " + e.getMessage());
        }
        return  result;
    }

    /**
     * Permet de mettre à jour les éléments de sécurité CITIPAV depuis le réseau
     * @param imei
     * @param idClient
     * @param idCategorieVehicule
     * @return  true si réussit
     */
    public boolean getCheckListCitiPAVFromNet(String imei, long idClient, long idCategorieVehicule){
        // Fills the caches and creates the map before the response is merged, since the map is
        // written to without a null check further down.
        getAllCheckListElementDepart();
        getAllCheckListElementArrive();

        // Starts true and is only set to false by a parse exception, so a request that yields no
        // elements still returns true.
        boolean returnValue = true;
        String lastDateModif = getLastDateModif();

        // The whole URL, with the last modification date and the DAO's current list version and
        // md5, goes through HttpUtility.UrlEncode before use.
        String url = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)+
                "mob_checklistfdr.php?imei="+imei+"&idclient="+idClient+
                "&dhlastmodif="+lastDateModif+
                "&dtype=2"+
                "&versionliste="+mDAOChecklistPAV.getActualVersion()+
                "&md5="+mDAOChecklistPAV.getActualMd5()+
                "&idcategorievehicule="+idCategorieVehicule);
        LOG.debug("URL checklist citiPAV : "+url);
        StringBuilder serverResponse = new StringBuilder();
        try{
            // In demo mode a fixed XML answer in the same Retour/CheckList format replaces the
            // network call.
            if (isDemo) {
                String pavChecklistResponse =
                        "<Retour>\n" +
                        "<CheckList ver=\"1377271645\">\n" +
                        "  <Arrivee>\n" +
                        "    <cl Id=\"743\" Nom=\"Tenue de travail conforme\" St=\"0\"/>\n" +
                        "    <cl Id=\"737\" Nom=\"Controle des niveaux\" St=\"0\"/>\n" +
                        "    <cl Id=\"745\" Nom=\"V\u00e9hicule gar\u00e9 \u00e0 l emplacement pr\u00e9vu\" St=\"0\"/>\n" +
                        "    <cl Id=\"739\" Nom=\"Equipements de s\u00e9curit\u00e9\" St=\"0\"/>\n" +
                        "    <cl Id=\"741\" Nom=\"Pression pneus\" St=\"0\"/>\n" +
                        "  </Arrivee>\n" +
                        "  <Depart>\n" +
                        "    <cl Id=\"744\" Nom=\"Tenue de travail conforme\" St=\"0\"/>\n" +
                        "    <cl Id=\"738\" Nom=\"Controle des niveaux\" St=\"0\"/>\n" +
                        "    <cl Id=\"746\" Nom=\"V\u00e9hicule gar\u00e9 \u00e0 l emplacement pr\u00e9vu\" St=\"0\"/>\n" +
                        "    <cl Id=\"740\" Nom=\"Equipements de s\u00e9curit\u00e9\" St=\"0\"/>\n" +
                        "    <cl Id=\"742\" Nom=\"Pression pneus\" St=\"0\"/>\n" +
                        "    <cl Id=\"741\" Nom=\"TEST\" St=\"0\"/>\n" +
                        "  </Depart>\n" +
                        "</CheckList>\n" +
                        "</Retour>\n";
                serverResponse.append(pavChecklistResponse);
            }
            else {
                // If this call throws, the error is only logged and an empty response goes on to
                // parsing.
                serverResponse.append(FileTools.getFileOrExecute(url, mDAOChecklistPAV.getPathToFolder(), "CheckList"));
            }
        } catch (Exception e) {
            LOG.error("error in getCheckListCitiPAVFromNet in part \"get response server\" : "+e.getMessage());
        }

        try{
            //Parsage de la réponse.
            ArrayList<CheckListElement> listCheckListElement = mDAOChecklistPAV.parseServerResponse(serverResponse.toString());
            // Caches are replaced only when at least one element was parsed, so an empty or failed
            // response keeps the current lists and the saved date.
            if (listCheckListElement.size() >= 1) {
                if (mCheckListElementDep == null) mCheckListElementDep = new ArrayList<CheckListElement>();
                if (mCheckListElementArriv == null) mCheckListElementArriv = new ArrayList<CheckListElement>();
                // The lists are cleared in place but the map is not, so IDs missing from the new
                // response can still be found through getCheckListElementOfID.
                mCheckListElementDep.clear();
                mCheckListElementArriv.clear();

                for (CheckListElement checkListElmt : listCheckListElement) {
                    // An element that is neither departure nor arrival is left out of both lists,
                    // yet it is still put in the map below.
                    if (checkListElmt.isElementDepart()) {
                        mCheckListElementDep.add(checkListElmt);
                    } else if (checkListElmt.isElementArrive()) {
                        mCheckListElementArriv.add(checkListElmt);
                    }
                    mHashMapCheckListElement.put(checkListElmt.getIDElement(), checkListElmt);
                }
                //On enregistre la nouvelle date de dernière modif
                saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
                returnValue = true;
            }
        } catch (Exception e) {
            LOG.error("error in getCheckListCitiPAVFromNet in part \"parse response server\" : "+e.getMessage());
            returnValue = false;
        }

        return returnValue;
    }


    /**
     * Sorts the given list in place and returns that same list. The comparison lowercases each
     * libelle first, so "equipements" sorts before "Pression pneus". A null libelle throws.
     */
    public ArrayList<CheckListElement> sortByName(ArrayList<CheckListElement> checkListElements){
        Collections.sort(checkListElements, new Comparator<CheckListElement>() {
            @Override
            public int compare(CheckListElement bloc1, CheckListElement bloc2) {
                return bloc1.getLibelle().toLowerCase().compareTo(bloc2.getLibelle().toLowerCase());
            }
        });
        return checkListElements;
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        // The elements go to storage through the DAO's saveData; the Bundle carries only a flag
        // telling restoreInstanceState to reload them.
        try{
            if(mCheckListElementDep != null){
                mCheckListElementDep.size();
            }
            if(mCheckListElementArriv != null){
                mCheckListElementArriv.size();
            }
            if(mDAOChecklistPAV != null){
                mDAOChecklistPAV.saveData();
            }
            outState.putBoolean("CheckListCitiPavManager - needToRestoreCheckListElement", true);
        } catch (Exception e){
            LOG.error("CheckListCitiPavManager : saveInstanceState error : "+e.getMessage());
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        try{
            LOG.debug("restoreManager : "+this.toString());
            // Set before the flag is checked, so a later configureManager reloads from file
            // whenever the lists were not restored here.
            managerRestored = true;

            boolean needToRestore = false;
            if(savedInstanceState.containsKey("CheckListCitiPavManager - needToRestoreCheckListElement")) {
                needToRestore = savedInstanceState.getBoolean("CheckListCitiPavManager - needToRestoreCheckListElement");
            }

            if (needToRestore) {
                /*
                   Si nous avons pu charger le DAO on peut directement restorer les zones
                   sinon il faut attendre qu'il soit configuré par configureManager
                 */
                if (mDAOChecklistPAV == null){
                    LOG.debug("mDAOChecklistPAV null");
                    zonesRestored = false;
                } else {
                    LOG.debug("mDAOChecklistPAV restoring zones");
                    // The getters return clones, so the cached lists now hold those copies while
                    // the map keeps the objects the DAO returned. Caches that are already filled
                    // are not read again.
                    mCheckListElementDep = getAllCheckListElementDepart();
                    mCheckListElementArriv = getAllCheckListElementArrive();
                    zonesRestored = true;
                }
            }
        }catch (Exception e){
            LOG.error("CheckListCitiPavManager : restoreInstanceState error : "+e.getMessage());
        }
    }

    /**
     * True once the lists were reloaded by restoreInstanceState or by configureManager after a
     * restore.
     */
    public boolean pointsNoirAlreadyRestored(){
        LOG.debug("CheckListCitiPavManager restored == " + zonesRestored);
        return zonesRestored;
    }

    @Override
    public void posUpdatedSoDoSomething() {
        // Callback from Gps on a position change; it only queries whether the position is valid.
        Gps.getInstance().isPositionValid();
    }

    /**
     * Returns the folder given to configureManager, with its trailing slash, or an empty string
     * before configuration.
     */
    public String getPathToFolder() {
        return pathToFolder;
    }
}
