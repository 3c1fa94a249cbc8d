/*
 * Keeps the departure and arrival checklist elements for a vehicle, loaded lazily from a DAO and
 * refreshed from a server query. Two lists and an id map act as a shared cache, and every public
 * getter hands out clones so callers cannot change the cached objects. getCheckListFDRFromNet
 * fills the cache first, sends the per-environment last-modification date with the DAO's version
 * and md5, and replaces both lists when the parsed answer is non-empty. Saving and restoring
 * instance state works with configureManager through the managerRestored and zonesRestored flags,
 * so the cache is rebuilt once whichever of the two runs with a DAO available.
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
import fr.garrivex.libdroid_geotransdial.dao.DAOCheckListFDR;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class CheckListFdrManager extends Manager implements Gps.GPSChangeCallback{
    private static final String CHKLST_FDR_MANAGER_PREF = "CHKLST_FDR_MANAGER_PREF";
    /**
     * Prefix of the key; getDateLastModifKey appends the current environment id on each
     * access, so each environment keeps its own date.
     */
    private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

    /**
     * Cached departure elements; null means not loaded yet, and each getter call retries the DAO
     * until it returns a list.
     */
    private ArrayList<CheckListElement> mCheckListElementDep = null;
    private ArrayList<CheckListElement> mCheckListElementAriv = null;
    /**
     * Id-to-element index over both lists; a later put replaces an earlier element with the same
     * id.
     */
    private HashMap<Integer,CheckListElement> mHashMapCheckListElement = null;
    /**
     * Set by restoreInstanceState so that a later configureManager knows it must reload data when
     * restore could not.
     */
    private boolean managerRestored = false;
    private boolean zonesRestored = false;

    private String pathToFolder = "";

    private DAOCheckListFDR mDAOChkLstElementFdr;


    private CheckListFdrManager() {
        super();
    }

    @Override
    public void stopAllToExit() {
    }

    /**
     * Invoked by Gps once startCheckInAndOutZone has registered this manager; the validity check
     * result is not used here.
     */
    @Override
    public void posUpdatedSoDoSomething() {
        Gps.getInstance().isPositionValid();
    }

    /**
     * Stores a date built from epoch zero as the last modification, so the next server query sends
     * that date instead of the last successful update.
     */
    @Override
    public void deleteData() {
        saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss"));
        mDAOChkLstElementFdr.deleteData();
        mCheckListElementDep = null;
        mCheckListElementAriv = null;
        mHashMapCheckListElement = null;
    }

    /**
     * Builds a manager that is not the shared singleton, configures it on the given folder and
     * registers it through Manager.addTempInstance.
     */
    public static CheckListFdrManager createTempInstance(String pathToFolder){
        CheckListFdrManager cm = new CheckListFdrManager();
        cm.configureManager(pathToFolder);
        Manager.addTempInstance(cm);
        return cm;
    }

    public static CheckListFdrManager getInstance(){
        // The supplier is only used by Manager.getInstance to build the shared instance; the
        // private constructor blocks other creation.
        return Manager.getInstance(CheckListFdrManager.class, () -> new CheckListFdrManager());
    }

    @Override
    public void configureManager(String pathToFolder){
        LOG.debug("configure CheckListFdrManager");
        // Adds a trailing slash so DAO and manager paths can be joined by plain string
        // concatenation, e.g. "data/chk" becomes "data/chk/".
        if(!pathToFolder.endsWith("/")) pathToFolder+="/";
        super.configureManager(pathToFolder);

        // Dropping the caches forces the next getter to read from the newly configured DAO rather
        // than from a previous folder.
        mCheckListElementDep = null;
        mCheckListElementAriv = null;
        mHashMapCheckListElement = null;
        mDAOChkLstElementFdr = new DAOCheckListFDR();
        mDAOChkLstElementFdr.configure(mContext, pathToFolder);
        this.pathToFolder = pathToFolder;

        // Covers the case where restoreInstanceState ran before any DAO existed: data is reloaded
        // here exactly once, then zonesRestored stops repeats.
        if(managerRestored && !zonesRestored){
            LOG.debug("configureManager restoring zones");
            mDAOChkLstElementFdr.loadData();
            getAllCheckListElementDepart();
            getAllCheckListElementArrive();
            zonesRestored = true;
        }
    }

    public void startCheckInAndOutZone(){
        Gps mGps = Gps.getInstance();
        mGps.addNewParent(this);
    }

    public void stopCheckInAndOutZone(){
        Gps mGps = Gps.getInstance();
        mGps.removeOneParent(this);
    }


    /**
     * Loads from the DAO on first use, indexes each element by id, then returns clones; an element
     * whose clone fails is left out of the result.
     */
    public ArrayList<CheckListElement> getAllCheckListElementDepart(){

        LOG.debug("get all CheckListElementDepart");
        if(mCheckListElementDep == null){

            mCheckListElementDep = mDAOChkLstElementFdr.getAllChkLstElementDepart();
            LOG.debug("DAO give all CheckListElementDepart");

            if(mHashMapCheckListElement == null){
                mHashMapCheckListElement = new HashMap<Integer, CheckListElement>();
            }

            // The map is created before this early return, so getCheckListElementOfID never reads
            // a null map after this call; the field stays null and the next call asks the DAO
            // again.
            if(mCheckListElementDep == null) return new ArrayList<CheckListElement>();

            for (CheckListElement checkListElement : mCheckListElementDep) {
                mHashMapCheckListElement.put(checkListElement.getIDElement(), checkListElement);
            }
        }

        ArrayList<CheckListElement> clones = new ArrayList<CheckListElement>();
        for (CheckListElement element : mCheckListElementDep) {
            try {
                clones.add(element.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return clones;
    }

    /**
     * Same lazy load as for departures; since it runs after the departure load in this class, an
     * arrival element shares its id with a departure one and replaces it in the map.
     */
    public ArrayList<CheckListElement> getAllCheckListElementArrive(){

        LOG.debug("get all CheckListElementArrive");
        if(mCheckListElementAriv == null){

            mCheckListElementAriv = mDAOChkLstElementFdr.getAllChkLstElementArrive();
            LOG.debug("DAO give all CheckListElementArrive");


            if(mHashMapCheckListElement == null){
                mHashMapCheckListElement = new HashMap<Integer, CheckListElement>();
            }

            if(mCheckListElementAriv == null) return new ArrayList<CheckListElement>();

            for (CheckListElement checkListElement : mCheckListElementAriv) {
                mHashMapCheckListElement.put(checkListElement.getIDElement(), checkListElement);
            }
        }

        ArrayList<CheckListElement> clones = new ArrayList<CheckListElement>();
        for (CheckListElement element : mCheckListElementAriv) {
            try {
                clones.add(element.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return clones;
    }

    /**
     * Returns a clone of the cached element, or null when the id is unknown or cloning fails.
     */
    public CheckListElement getCheckListElementOfID(int id){

        if(mHashMapCheckListElement == null){
            //charger tous les éléments de checklist et les placer en cache
            getAllCheckListElementDepart();
            getAllCheckListElementArrive();
        }
        CheckListElement cl = mHashMapCheckListElement.get(id);
        try {
            return cl==null?null:cl.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Key is the prefix followed by the environment id, e.g. environment 3 gives
     * "date_last_modif_pref3".
     */
    private static String getDateLastModifKey() {
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    /**
     * Default is epoch zero formatted in UTC; an absent key is first written with that default,
     * and a stored "0" is read as that default too. On any exception the default is returned.
     */
    private String getLastDateModif(){
        String date_last_modif = LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC"));
        try {
            SharedPreferences options = mContext.getSharedPreferences(CHKLST_FDR_MANAGER_PREF,Context.MODE_PRIVATE);
            if(!options.contains(getDateLastModifKey()))
                saveDateLastModif(date_last_modif);
            else{
                date_last_modif = options.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC")));
                if(date_last_modif.equals("0")){
                    date_last_modif = LibUtils.getStringDate(new Date(0),"yyyy-MM-dd HH:mm:ss",TimeZone.getTimeZone("UTC"));
                }
            }
        } catch (Exception e) {
            LOG.error("error in getLastDateModif CheckListElement : "+e.getMessage());
        }
        return date_last_modif;
    }

    /**
     * commit writes synchronously; the result is true unless getting or editing the preferences
     * threw.
     */
    private boolean saveDateLastModif(String date_last_modif){
        boolean success = false;
        try {
            SharedPreferences options = mContext.getSharedPreferences(CHKLST_FDR_MANAGER_PREF,Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = options.edit();
            edit.putString(getDateLastModifKey(), date_last_modif);
            edit.commit();

            success = true;
        } catch (Exception e) {
            LOG.error("error in saveDateLastModif CheckListElement : "+e.getMessage());
        }
        return success;
    }

    /**
     * Returns false only when parsing throws; a failed download is logged and leaves an empty
     * response that is still parsed.
     */
    public boolean getCheckListFDRFromNet(String imei, long idclient, long idCatVeh) {

        // si la liste des cl FDR n'ont jamais été chargé, on le fait maintenant
        getAllCheckListElementDepart();
        // Loading both lists first also creates mHashMapCheckListElement, which the parsing loop
        // below writes into without a null check.
        getAllCheckListElementArrive();

        String date_last_update = getLastDateModif();

        String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_checklist.php?imei=" + imei;
        url += "&idclient=" + idclient;
        url += "&dhlastmodif=" + date_last_update;
        url += "&dtype=2&versionliste=" + mDAOChkLstElementFdr.getActualVersion() + "&md5="+mDAOChkLstElementFdr.getActualMd5();
        // Without a positive category id the query asks for vehicle-only checklists instead.
        if(idCatVeh>0) url += "&idcategorievehicule="+idCatVeh;
        else url += "&vehiculeonly=1";
        url += "&compression=zip";

        // The whole URL, query included, is encoded as one string after all parameters are
        // appended.
        url = HttpUtility.UrlEncode(url);

        LOG.debug("URL checklistfdr : " + url);

        boolean bResult = true;
        StringBuilder sb = new StringBuilder();
        try{
            // get response server
            if(isDemo) // réponse fixe si on est en démo
            sb.append("<Retour>\n" +
                    "<CheckList ver=\"1377271645\">\n" +
                    "  <Arrivee>\n" +
                    "    <cl Id=\"1\" Nom=\"Vérification cabine\" St=\"0\" Bl=\"1\">\n"+
                    "    <cl Id=\"10\" Nom=\"Tenue de travail conforme\" St=\"0\" Bl=\"1\"/>\n" +
                    "    <cl Id=\"11\" Nom=\"Controle des niveaux\" St=\"0\" Bl=\"1\"/>\n" +
                    "    <cl Id=\"12\" Nom=\"Véhicule garé à l emplacement prévu\" St=\"0\" Bl=\"1\"/>\n" +
                    "    <cl Id=\"13\" Nom=\"Equipements de sécurité\" St=\"0\" Bl=\"1\"/>\n" +
                    "    <cl Id=\"14\" Nom=\"Pression pneus\" St=\"0\" Bl=\"1\"/>\n" +
                    "</cl>"+
                    "  </Arrivee>\n" +
                    "  <Depart>\n" +
                    "    <cl Id=\"1\" Nom=\"Vérification cabine\" St=\"0\" Bl=\"1\">\n" +
                    "       <cl Id=\"15\" Nom=\"CEINTURES DE SECURITE\" St=\"0\" Bl=\"1\"/>\n" +
                    "       <cl Id=\"16\" Nom=\"ARRET D’URGENCE GENERAL\" St=\"0\" Bl=\"1\"/>\n" +
                    "    </cl>" +
                    "    <cl Id=\"2\" Nom=\"VERIFICATIONS EXTERIEURES\" St=\"0\" Bl=\"1\">\n" +
                    "       <cl Id=\"20\" Nom=\"CARROSERIE (dont la propreté)\" St=\"0\" Bl=\"1\"/>\n" +
                    "       <cl Id=\"21\" Nom=\"PLAQUE IMMATRICULATION AV ET AR (dont l’éclairage)\" St=\"0\" Bl=\"1\"/>\n" +
                    "       <cl Id=\"22\" Nom=\"MARCHEPIEDS AV\" St=\"0\" Bl=\"1\"/>\n" +
                    "       <cl Id=\"23\" Nom=\"ANTEVISEUR ET RETROVISEURS CABINE\" St=\"0\" Bl=\"1\"/>\n" +
                    "       <cl Id=\"24\" Nom=\"ELM 5\" St=\"0\" Bl=\"0\"/>\n" +
                    "       <cl Id=\"25\" Nom=\"ELM 6\" St=\"0\" Bl=\"0\"/>\n" +
                    "       <cl Id=\"26\" Nom=\"ELM 7\" St=\"0\" Bl=\"0\"/>\n" +
                    "       <cl Id=\"27\" Nom=\"ELM 8\" St=\"0\" Bl=\"0\"/>\n" +
                    "    </cl>" +
                    "    <cl Id=\"3\" Nom=\"VERIFICATIONS SECURITE POSTE ARRIERE\" St=\"0\" Bl=\"1\">\n" +
                    "       <cl Id=\"30\" Nom=\"LEVE-CONTENEUR\" St=\"0\" Bl=\"1\"/>\n" +
                    "       <cl Id=\"31\" Nom=\"BOITIER DE COMMANDE\" St=\"0\" Bl=\"1\"/>\n" +
                    "    </cl>" +
                    "  </Depart>\n" +
                    "</CheckList>\n" +
                    "</Retour>\n"
            );
            else{
                // Response comes from FileTools using the DAO's folder and the "CheckList" name;
                // in demo mode the fixed XML above is used instead.
                sb.append(FileTools.getFileOrExecute(url,mDAOChkLstElementFdr.getPathToFolder(),"CheckList"));
            }
        }catch(Exception e){
            LOG.error("error in getCheckListFDRFromNet in part \"get response server\" : "+e.getMessage());
        }

        // mise à jour de la dernière date de modification
        try{
            ArrayList<CheckListElement> listEl = mDAOChkLstElementFdr.parseServerResponse(sb.toString());

            // remplir arraylist CheckListElementDep et CheckListElementAriv
            if(listEl.size() >= 1){
                if(mCheckListElementDep == null) mCheckListElementDep = new ArrayList<CheckListElement>();
                if(mCheckListElementAriv == null) mCheckListElementAriv = new ArrayList<CheckListElement>();
                // Existing lists are cleared in place rather than replaced; the id map is not
                // cleared, so ids missing from the new answer keep their old entries.
                mCheckListElementDep.clear();
                mCheckListElementAriv.clear();

                for (CheckListElement el : listEl) {

                    // An element that is neither departure nor arrival is only indexed in the map.
                    if(el.isElementDepart())
                        mCheckListElementDep.add(el);
                    else if(el.isElementArrive())
                        mCheckListElementAriv.add(el);

                    mHashMapCheckListElement.put(el.getIDElement(), el);
                }

                // Stores the current date as the new last modification, using the overload without
                // an explicit time zone.
                saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
            }
        }catch(Exception e){
            bResult = false;
            LOG.error("error in getCheckListFDRFromNet in part \"parse response server\" : "+e.getMessage());
        }

        return bResult;
    }

    /**
     * Sorts the given list in place, comparing lowercased labels, and returns that same list.
     */
    public ArrayList<CheckListElement> sortByName(ArrayList<CheckListElement> listCheckListElement){
        Collections.sort(listCheckListElement, new Comparator<CheckListElement>() {

            @Override
            public int compare(CheckListElement pmc1,CheckListElement pmc2) {
                return pmc1.getLibelle().toLowerCase().compareTo(pmc2.getLibelle().toLowerCase());
            }
        });
        return listCheckListElement;
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        try {
            if (mCheckListElementDep != null)
                mCheckListElementDep.size();
            if (mCheckListElementAriv != null)
                mCheckListElementAriv.size();
            // The DAO persists its own data; the bundle only receives the flag telling
            // restoreInstanceState to rebuild the cache.
            if (mDAOChkLstElementFdr != null) {
                mDAOChkLstElementFdr.saveData();
            }
            outState.putBoolean("CheckListFdrManager - needToRestoreCheckListFdrManager", true);
        } catch (Exception e) {
            LOG.error("CheckListFdrManager : saveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        try {
            LOG.debug("restoreManager : "+toString());
            managerRestored = true;
            boolean needToRestoreMGAL = false;
            // A bundle saved without this flag leaves needToRestoreMGAL false, so nothing is
            // reloaded here.
            if (!savedInstanceState.containsKey("CheckListFdrManager - needToRestoreCheckListFdrManager")) {
                needToRestoreMGAL = false;
            } else {
                needToRestoreMGAL = savedInstanceState
                        .getBoolean("CheckListFdrManager - needToRestoreCheckListFdrManager");
            }

            if (needToRestoreMGAL) {
                // No DAO yet: zonesRestored stays false so configureManager will load the data
                // once it creates the DAO.
                if (mDAOChkLstElementFdr == null) {
                    LOG.debug("mDAOChkLstElementFdr null");
                    zonesRestored = false;
                } else {
                    LOG.debug("mDAOChkLstElementFdr restoring zones");
                    // The getters return clones, so these fields now hold the cloned lists.
                    mCheckListElementDep = getAllCheckListElementDepart();
                    mCheckListElementAriv = getAllCheckListElementArrive();
                    zonesRestored = true;
                }
            }
        } catch (Exception e) {
            LOG.error("CheckListFdrManager : restoreInstanceState error : " + e.getMessage());
        }
    }


    /**
     * Reports whether the checklist cache has been rebuilt after a restore.
     */
    public boolean pointsNoirAlreadyRestored(){
        LOG.debug("CheckListFdrRestored == "+zonesRestored);
        return zonesRestored;
    }

    public String getPathToFolder() {
        return pathToFolder;
    }
}
