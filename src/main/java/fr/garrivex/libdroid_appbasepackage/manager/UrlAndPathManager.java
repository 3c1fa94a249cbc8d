/*
 * Keeps the app's server URLs and local storage paths, all chosen by one environment id.
 * configureManager reads that id from private SharedPreferences, defaulting to production. Every
 * change made through setNewIdEnvironment or setNewUrlInterfaceSurcharge is written back and
 * triggers configureUrl, which clears the URL map, refills it for that environment and then lays
 * the URLs given through setUrlFor on top. Callers read URLs by key with getUrlFor, which yields
 * an empty string for keys the map lacks. Local paths join external storage, the package name and
 * the numeric environment id, so each environment gets its own data folder, and every preference
 * and path method needs mContext to be set.
 */
package fr.garrivex.libdroid_appbasepackage.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;

import fr.garrivex.android.util.LibUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Only one instance exists; it is stored in INSTANCES_MAP under this class as key, and all state
 * below lives on that one object.
 */
public class UrlAndPathManager extends Manager{

    /**
     * Keys of the URL map, as taken by getUrlFor and setUrlFor. URL_FILE_FTP also has variants
     * with the suffixes "2" and "3", and getUrlFor treats the suffix "1" as the plain key.
     */
    public final static String URL_FILE_FTP = "url_file_ftp";
    public final static String URL_INTERFACE = "url_interface";
    public final static String URL_INTERFACE_RECYCLE = "url_interface_recycle";
    public final static String URL_INTERFACE_SCHNEIDER = "url_interface_schneider";
    public final static String URL_INTERFACE_COMMAND = "url_interface_command";
    public final static String URL_INTERFACE_COMMAND_SAC = "url_interface_command_sac";
    public final static String URL_INTERFACE_COMMAND_SAC_FILE = "url_interface_command_sac_file";
    public final static String URL_INTERFACE_COMMAND_SCHNEIDER = "url_interface_command_schneider";
    public final static String URL_INTERFACE_UPLOAD_FILE = "url_interface_upload_file";
    /**
     * configureUrl never fills URL_TEMPLATE, so getUrlFor returns an empty string for it unless
     * setUrlFor has stored a value.
     */
    public final static String URL_TEMPLATE = "url_template";
    public final static String URL_GEOTRANS = "url_geotrans";
    public final static String URL_UPLOAD_GEOTRANS = "url_upload_geotrans";
    public final static String URL_COUGAR = "url_cougar";
    /**
     * Name of the private preferences file that holds the environment id and the base URL for the
     * overridden interface.
     */
    private final static String URL_MANAGER_PREF = "urlManagerPref";
    private final static String URL_SURCHARGE_INTERFACE = "URL_SURCHARGE_INTERFACE";
    /**
     * Base URL for the overridden-interface environment. After it is loaded or set, a non-empty
     * value always ends with a slash, so names such as commandes.php can be appended directly.
     */
    private String mUrlInterfaceSurcharge = "";


    /**
     * Environment ids are persisted, select the branch in configureUrl and become the folder name
     * in getPathToFolder, so changing a value moves that environment's data to another folder. The
     * values don't follow declaration order: ID_OTHER is 4, while the two ids declared before it
     * are 5 and 6.
     */
    public final static int ID_DEV = 0;
    public final static int ID_RECETTE = 1;
    public final static int ID_PROD = 2;
    public final static int ID_DEV_ST = 3;
    public final static int ID_DEV_CITIPAV = 5;
    public final static int ID_SURCHARGE_URL_INTERFACE = 6;
    public final static int ID_OTHER = 4;
    /**
     * Current environment id. An unknown id read from preferences is kept as it is, but it selects
     * no branch in configureUrl.
     */
    private int mIdEnvironment;
    private final static String ID_ENVIRONMENT_PREF = "idEnvironment";
    /**
     * Display names; getIdEnvironmentByName matches them exactly and getEnvironmentName returns
     * them.
     */
    public final static String NAME_DEV = "dev";
    public final static String NAME_RECETTE = "recette";
    public final static String NAME_PROD = "prod";
    public final static String NAME_DEV_ST = "dev Saint Aunes";
    public final static String NAME_DEV_CITIPAV = "dev CitiPAV";
    public final static String NAME_OTHER = "autre";
    public final static String NAME_SURCHARGE_URL_INTERFACE = "URL interface surchargée";

    /**
     * Live URL map read by getUrlFor. configureUrl rebuilds it from scratch, and setUrlFor and
     * setUrlWithIp also write to it directly.
     */
    private HashMap<String,String> mHMUrl;
    /** URLs given by the device configuration (setUrlFor); they stay when the environment's URLs are rebuilt. */
    private final HashMap<String,String> mUrlsSet = new HashMap<>();

    //####################################################################################################################################################
    //################################################################  CONFIGURATION MANAGER  ###########################################################
    //####################################################################################################################################################

    private UrlAndPathManager() {
        // The map stays empty until configureUrl runs, so getUrlFor returns an empty string for
        // every key before configureManager or setNewIdEnvironment has run.
        mHMUrl = new HashMap<>();
    }

    public static UrlAndPathManager getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the inner one stops two threads that both passed the first check from creating two
        // instances.
        if (!INSTANCES_MAP.containsKey(UrlAndPathManager.class)) {
            synchronized (UrlAndPathManager.class) {
                if (!INSTANCES_MAP.containsKey(UrlAndPathManager.class)) {
                    INSTANCES_MAP.put(UrlAndPathManager.class, new UrlAndPathManager());
                }
            }
        }
        return (UrlAndPathManager) INSTANCES_MAP.get(UrlAndPathManager.class);
    }

    @Override
    public void configureManager(String configVersion) {
        try{
            // Runs the base setup first. If it or any later step throws, the error is only logged,
            // and the URL map may stay empty.
            super.configureManager(configVersion);

            SharedPreferences sharedPreferences = mContext.getSharedPreferences(URL_MANAGER_PREF, Context.MODE_PRIVATE);
            // On first launch no id is stored, so production is chosen; setNewIdEnvironment also
            // persists that id and builds the map.
            if(!sharedPreferences.contains(ID_ENVIRONMENT_PREF)){
               setNewIdEnvironment(ID_PROD);
            }
            else{
               mIdEnvironment = sharedPreferences.getInt(ID_ENVIRONMENT_PREF, ID_PROD);
               // An override environment is kept only when a base URL is stored. An empty base
               // falls back to production, which overwrites the stored id, while a base such as
               // "abc" becomes "abc/".
               if (mIdEnvironment == ID_SURCHARGE_URL_INTERFACE) {
                   mUrlInterfaceSurcharge = sharedPreferences.getString(URL_SURCHARGE_INTERFACE, "");
                   if(mUrlInterfaceSurcharge.isEmpty()){
                       setNewIdEnvironment(ID_PROD);
                   }
                   else if (!mUrlInterfaceSurcharge.endsWith("/")) {
                       mUrlInterfaceSurcharge = mUrlInterfaceSurcharge + "/";
                   }
               }
            }

            // Builds the map for the final id. On the first-launch and fallback paths
            // setNewIdEnvironment has already built it, so this second build produces the same
            // content.
            configureUrl();
        }
        catch(Exception e){
            LOG.error("error in configure : "+e.getMessage());
        }
    }

    @Override
    public void changeContext(Context context) {
        // Only swaps the context used for preferences and paths; nothing is reloaded.
        mContext = context;
    }

    @Override
    public void deleteData() {

    }

    @Override
    public void saveInstanceState(Bundle outState) {
        try{
            // Only the id goes into the bundle; the override URL, the map and the setUrlFor values
            // are not saved.
            outState.putInt("UrlAndPathManager - mIdEnvironment", mIdEnvironment);
        }catch(Exception e){
            LOG.error("saveInstanceState error : "+e.getMessage());
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedState) {
        try{
            // Restores the id without persisting it or calling configureUrl. The URL map keeps the
            // entries of the previously active id until something rebuilds it, while the path
            // methods use the restored id at once.
            if(savedState.containsKey("UrlAndPathManager - mIdEnvironment")){
                mIdEnvironment = savedState.getInt("UrlAndPathManager - mIdEnvironment");
            }
        }catch(Exception e){
            LOG.error("restoreInstanceState error : "+e.getMessage());
        }
    }

    @Override
    public void stopAllToExit() {

    }


    //####################################################################################################################################################
    //########################################################################## URL #####################################################################
    //####################################################################################################################################################

    private void configureUrl(){

        // Clearing drops the previous environment's entries and the per-address values written by
        // setUrlWithIp, so keys the new environment does not define read as empty strings.
        if(mHMUrl == null){
            mHMUrl = new HashMap<>();
        }
        else{
            mHMUrl.clear();
        }

        // Each branch fills the fixed URLs of one environment, and not every branch defines every
        // key. The ID_DEV and ID_OTHER branches set no URL_INTERFACE_UPLOAD_FILE, so getUrlFor
        // returns an empty string for it there.
        if(mIdEnvironment == ID_DEV){

            mHMUrl.put(URL_FILE_FTP,"http://qa-files.example/installMobile/GeoDroid/");
            mHMUrl.put(URL_FILE_FTP+"2","http://qa-files.example/installMobile/GeoDroid/SAEIV/");
            mHMUrl.put(URL_FILE_FTP+"3","http://qa-files.example/installMobile/GeoDroid/TAD/");
            mHMUrl.put(URL_UPLOAD_GEOTRANS,"http://dev-apps.example:8081/geos/TP/upload.php");

            mHMUrl.put(URL_INTERFACE,"http://dev-apps.example:8081/tools/interface_std/");
            mHMUrl.put(URL_INTERFACE_RECYCLE,"http://dev-apps.example:8081/tools/interface_std/");
            mHMUrl.put(URL_INTERFACE_SCHNEIDER,"http://dev-apps.example:8081/tools/interface_std/");
            mHMUrl.put(URL_INTERFACE_COMMAND,"http://dev-apps.example:8081/tools/interface_std/commandes.php");
            mHMUrl.put(URL_INTERFACE_COMMAND_SAC,"http://dev-apps.example:8081/tools/interface_std/commandes_sac.php");
            mHMUrl.put(URL_INTERFACE_COMMAND_SAC_FILE,"http://dev-apps.example:8081/tools/interface_std/sac_import_file_incident.php");
            mHMUrl.put(URL_INTERFACE_COMMAND_SCHNEIDER,"http://dev-apps.example:8081/tools/interface_std/schneider/commandes.php");

            mHMUrl.put(URL_GEOTRANS,"http://dev-apps.example:8081/geos/TP/");
            mHMUrl.put(URL_COUGAR,"https://203.0.113.10:8080/Cougar/json/getObjetsGeneralByProcAndArgs.jsp?proc=");

        }
        else if(mIdEnvironment == ID_RECETTE){

            mHMUrl.put(URL_FILE_FTP,"http://downloads.example/installMobile/GeoDroid/");

            mHMUrl.put(URL_FILE_FTP+"2","http://downloads.example/installMobile/GeoDroid/SAEIV/");
            mHMUrl.put(URL_FILE_FTP+"3","http://downloads.example/installMobile/GeoDroid/TAD/");

            mHMUrl.put(URL_UPLOAD_GEOTRANS,"http://mapping-server.example/upload.php");

            mHMUrl.put(URL_INTERFACE,"http://preprod-host.example/interface_preprod/");

            mHMUrl.put(URL_INTERFACE_RECYCLE,"http://preprod-host.example/interface_preprod/");

            mHMUrl.put(URL_INTERFACE_SCHNEIDER,"http://preprod-host.example/interface_preprod/" + "schneider/");

            mHMUrl.put(URL_INTERFACE_COMMAND,"http://preprod-host.example/interface_preprod/" + "commandes.php");

            mHMUrl.put(URL_INTERFACE_UPLOAD_FILE,"http://preprod-host.example/interface_preprod/" + "add_file.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC,"http://preprod-host.example/interface_preprod/" + "commandes_sac.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC_FILE,"http://preprod-host.example/interface_preprod/" + "sac_import_file_incident.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SCHNEIDER,"http://preprod-host.example/interface_preprod/schneider/" + "commandes.php");

            mHMUrl.put(URL_GEOTRANS,"http://mapping-server.example/recette/");

            mHMUrl.put(URL_COUGAR,"https://qa-files.example/Cougar/json/getObjetsGeneralByProcAndArgs.jsp?proc=");
        }
        else if(mIdEnvironment == ID_DEV_ST){

            mHMUrl.put(URL_FILE_FTP,"http://downloads.example/installMobile/GeoDroid/");

            mHMUrl.put(URL_FILE_FTP+"2","http://downloads.example/installMobile/GeoDroid/SAEIV/");
            mHMUrl.put(URL_FILE_FTP+"3","http://downloads.example/installMobile/GeoDroid/TAD/");

            mHMUrl.put(URL_UPLOAD_GEOTRANS,"http://mapping-server.example/upload.php");

            mHMUrl.put(URL_INTERFACE,"http://dev-gateway.example/");

            mHMUrl.put(URL_INTERFACE_RECYCLE,"http://dev-gateway.example/");

            mHMUrl.put(URL_INTERFACE_SCHNEIDER,"http://dev-gateway.example/" + "/schneider/");

            mHMUrl.put(URL_INTERFACE_COMMAND,"http://dev-gateway.example/" + "commandes.php");

            mHMUrl.put(URL_INTERFACE_UPLOAD_FILE,"http://dev-gateway.example/" + "add_file.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC,"http://build-server.example:8001/tools/dev" + "/interface_std/commandes_sac.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC_FILE,"http://build-server.example:8001/tools/dev" + "/interface_std/sac_import_file_incident.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SCHNEIDER,"http://build-server.example:8001/tools/dev" + "/interface_std/schneider/commandes.php");

            mHMUrl.put(URL_GEOTRANS,"http://mapping-server.example/recette/");

            mHMUrl.put(URL_COUGAR,"https://203.0.113.20:80/Cougar/json/getObjetsGeneralByProcAndArgs.jsp?proc=");
        }
        else if(mIdEnvironment == ID_PROD){

            mHMUrl.put(URL_FILE_FTP,"http://downloads.example/installMobile/GeoDroid/");

            mHMUrl.put(URL_FILE_FTP+"2","http://downloads.example/installMobile/GeoDroid/SAEIV/");
            mHMUrl.put(URL_FILE_FTP+"3","http://downloads.example/installMobile/GeoDroid/TAD/");

            mHMUrl.put(URL_UPLOAD_GEOTRANS,"http://mapping-server.example/upload.php");

            mHMUrl.put(URL_INTERFACE,"http://prod-gateway.example/");

            mHMUrl.put(URL_INTERFACE_RECYCLE,"http://prod-gateway.example/");

            mHMUrl.put(URL_INTERFACE_SCHNEIDER,"http://prod-gateway.example/" + "schneider/");

            mHMUrl.put(URL_INTERFACE_COMMAND,"http://prod-gateway.example/" + "commandes.php");

            mHMUrl.put(URL_INTERFACE_UPLOAD_FILE,"http://prod-gateway.example/" + "add_file.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC,"http://prod-gateway.example/" + "commandes_sac.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC_FILE,"http://prod-gateway.example/" + "sac_import_file_incident.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SCHNEIDER,"http://prod-gateway.example/" + "schneider/commandes.php");

            mHMUrl.put(URL_GEOTRANS,"http://mapping-server.example/");

            mHMUrl.put(URL_COUGAR,"https://prod-services.example/Cougar/json/getObjetsGeneralByProcAndArgs.jsp?proc=");
        }
        else if(mIdEnvironment == ID_OTHER){

            mHMUrl.put(URL_FILE_FTP,"http://downloads.example/installMobile/GeoDroid/");

            mHMUrl.put(URL_FILE_FTP+"2","http://downloads.example/installMobile/GeoDroid/SAEIV/");
            mHMUrl.put(URL_FILE_FTP+"3","http://downloads.example/installMobile/GeoDroid/TAD/");

            mHMUrl.put(URL_UPLOAD_GEOTRANS,"http://mapping-server.example/upload.php");

            mHMUrl.put(URL_INTERFACE,"http://prod-gateway.example/");

            mHMUrl.put(URL_INTERFACE_RECYCLE,"http://prod-gateway.example/");

            mHMUrl.put(URL_INTERFACE_SCHNEIDER,"http://prod-gateway.example/" + "schneider/");

            mHMUrl.put(URL_INTERFACE_COMMAND,"http://prod-gateway.example/" + "commandes.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC,"http://prod-gateway.example/" + "commandes_sac.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC_FILE,"http://prod-gateway.example/" + "sac_import_file_incident.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SCHNEIDER,"http://prod-gateway.example/" + "schneider/commandes.php");

            mHMUrl.put(URL_GEOTRANS,"http://mapping-server.example/");

            mHMUrl.put(URL_COUGAR,"https://prod-services.example/Cougar/json/getObjetsGeneralByProcAndArgs.jsp?proc=");
        }
        else if(mIdEnvironment == ID_DEV_CITIPAV){

            mHMUrl.put(URL_FILE_FTP,"http://downloads.example/installMobile/GeoDroid/");

            mHMUrl.put(URL_FILE_FTP+"2","http://downloads.example/installMobile/GeoDroid/SAEIV/");
            mHMUrl.put(URL_FILE_FTP+"3","http://downloads.example/installMobile/GeoDroid/TAD/");

            mHMUrl.put(URL_UPLOAD_GEOTRANS,"http://mapping-server.example/upload.php");

            mHMUrl.put(URL_INTERFACE,"http://build-server.example:8001/tools/dev" + "/interface_citipav/");

            mHMUrl.put(URL_INTERFACE_RECYCLE,"http://build-server.example:8001/tools/dev" + "/interface_citipav/interface_std/");

            mHMUrl.put(URL_INTERFACE_SCHNEIDER,"http://build-server.example:8001/tools/dev" + "/interface_citipav/schneider/");

            mHMUrl.put(URL_INTERFACE_COMMAND,"http://build-server.example:8001/tools/dev" + "/interface_citipav/commandes.php");

            mHMUrl.put(URL_INTERFACE_UPLOAD_FILE,"http://build-server.example:8001/tools/dev" + "/interface_citipav/add_file.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC,"http://build-server.example:8001/tools/dev" + "/interface_citipav/commandes_sac.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC_FILE,"http://build-server.example:8001/tools/dev" + "/interface_citipav/sac_import_file_incident.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SCHNEIDER,"http://build-server.example:8001/tools/dev" + "/interface_citipav/schneider/commandes.php");

            mHMUrl.put(URL_GEOTRANS,"http://mapping-server.example/recette/");

            mHMUrl.put(URL_COUGAR,"https://203.0.113.20:80/Cougar/json/getObjetsGeneralByProcAndArgs.jsp?proc=");
        }
        else if(mIdEnvironment == ID_SURCHARGE_URL_INTERFACE && mUrlInterfaceSurcharge != null && !mUrlInterfaceSurcharge.isEmpty()){

            mHMUrl.put(URL_FILE_FTP,"http://downloads.example/installMobile/GeoDroid/");

            mHMUrl.put(URL_FILE_FTP+"2","http://downloads.example/installMobile/GeoDroid/SAEIV/");
            mHMUrl.put(URL_FILE_FTP+"3","http://downloads.example/installMobile/GeoDroid/TAD/");

            mHMUrl.put(URL_UPLOAD_GEOTRANS,"http://mapping-server.example/upload.php");

            mHMUrl.put(URL_INTERFACE,mUrlInterfaceSurcharge);

            mHMUrl.put(URL_INTERFACE_RECYCLE,mUrlInterfaceSurcharge + "interface_std/");

            mHMUrl.put(URL_INTERFACE_SCHNEIDER,mUrlInterfaceSurcharge + "schneider/");

            mHMUrl.put(URL_INTERFACE_COMMAND,mUrlInterfaceSurcharge + "commandes.php");

            mHMUrl.put(URL_INTERFACE_UPLOAD_FILE,mUrlInterfaceSurcharge + "add_file.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC,mUrlInterfaceSurcharge + "commandes_sac.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SAC_FILE,mUrlInterfaceSurcharge + "sac_import_file_incident.php");

            mHMUrl.put(URL_INTERFACE_COMMAND_SCHNEIDER,mUrlInterfaceSurcharge + "schneider/commandes.php");

            mHMUrl.put(URL_GEOTRANS,"http://mapping-server.example/recette/");

            mHMUrl.put(URL_COUGAR,"https://203.0.113.20:80/Cougar/json/getObjetsGeneralByProcAndArgs.jsp?proc=");
        }
        // Applied last, so a URL given through setUrlFor always wins over the environment's fixed
        // value for the same key.
        mHMUrl.putAll(mUrlsSet);
    }

    public void setNewIdEnvironment(int idEnvironment){
        try{
            // Any id outside the seven known values is ignored without an error or a log entry,
            // and the current environment stays as it is.
            if(idEnvironment == ID_PROD || idEnvironment == ID_DEV || idEnvironment == ID_RECETTE || idEnvironment == ID_DEV_ST || idEnvironment == ID_OTHER || idEnvironment == ID_DEV_CITIPAV || idEnvironment == ID_SURCHARGE_URL_INTERFACE){

                mIdEnvironment = idEnvironment;

                SharedPreferences sharedPreferences = mContext.getSharedPreferences(URL_MANAGER_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPreferences.edit();
                prefEditor.putInt(ID_ENVIRONMENT_PREF, mIdEnvironment);
                // commit writes synchronously, so the stored id is on disk before the map is
                // rebuilt.
                prefEditor.commit();

                configureUrl();
            }
        }
        catch(Exception e){
            LOG.error("error in setNewIdEnvironment : "+e.getMessage());
        }
    }

    public void setNewUrlInterfaceSurcharge(String urlInterfaceSurcharge){
        try{
            // The environment id does not change here; the new base only reaches the map when the
            // id is ID_SURCHARGE_URL_INTERFACE.
            mUrlInterfaceSurcharge = urlInterfaceSurcharge;
            // Null and empty values are stored unchanged, while a non-empty value such as "abc" is
            // stored as "abc/".
            if (mUrlInterfaceSurcharge != null && !mUrlInterfaceSurcharge.isEmpty() && !mUrlInterfaceSurcharge.endsWith("/")) {
                mUrlInterfaceSurcharge = mUrlInterfaceSurcharge + "/";
            }

            SharedPreferences sharedPreferences = mContext.getSharedPreferences(URL_MANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = sharedPreferences.edit();
            // The current id is written together with the base, and apply writes asynchronously,
            // unlike the commit in setNewIdEnvironment.
            prefEditor.putInt(ID_ENVIRONMENT_PREF, mIdEnvironment);
            prefEditor.putString(URL_SURCHARGE_INTERFACE, mUrlInterfaceSurcharge);
            prefEditor.apply();

            configureUrl();
        }
        catch(Exception e){
            LOG.error("error in setNewIdEnvironment : "+e.getMessage());
        }
    }

    public String getUrlFor(String type){
        // A null type throws NullPointerException here, and nothing catches it. The suffix "1"
        // maps to the plain FTP key, so callers can read the suffixes 1, 2 and 3 the same way.
        if(type.equals(URL_FILE_FTP+"1")){
            type = URL_FILE_FTP;
        }
        // A key missing from the map gives an empty string. A key that setUrlFor stored with a
        // null value gives null until the next rebuild.
        if(mHMUrl.containsKey(type)){
            return mHMUrl.get(type);
        }
        else{
            return "";
        }
    }

    public boolean setUrlWithIp(String ip){
        try{
            // When LibUtils.isIpAddress rejects the address, nothing changes but the method still
            // returns true; it returns false only when an exception is thrown.
            if(LibUtils.isIpAddress(ip)){
                // Switching to ID_OTHER persists that id and rebuilds the map first, so the
                // address-based entries below overwrite both the fixed ID_OTHER URLs and any
                // setUrlFor values for the same keys.
                setNewIdEnvironment(ID_OTHER);
                mHMUrl.put(URL_FILE_FTP,"http://downloads.example/installMobile/GeoDroid/");
                mHMUrl.put(URL_FILE_FTP+"2","http://downloads.example/installMobile/GeoDroid/SAEIV/");
                mHMUrl.put(URL_FILE_FTP+"3","http://downloads.example/installMobile/GeoDroid/TAD/");
                mHMUrl.put(URL_UPLOAD_GEOTRANS,"http://"+ip+"/upload.php");
                mHMUrl.put(URL_INTERFACE,"http://"+ip+"/");
                mHMUrl.put(URL_INTERFACE_RECYCLE,"http://"+ip+"/");
                mHMUrl.put(URL_INTERFACE_SCHNEIDER,"http://"+ip+"/" + "schneider/");
                mHMUrl.put(URL_INTERFACE_COMMAND,"http://"+ip+"/" + "commandes.php");
                mHMUrl.put(URL_INTERFACE_COMMAND_SAC,"http://"+ip+"/" + "commandes_sac.php");
                mHMUrl.put(URL_INTERFACE_COMMAND_SAC_FILE,"http://"+ip+"/" + "sac_import_file_incident.php");
                mHMUrl.put(URL_INTERFACE_COMMAND_SCHNEIDER,"http://"+ip+"/" + "schneider/commandes.php");
                mHMUrl.put(URL_GEOTRANS,"http://"+ip+"/");
                mHMUrl.put(URL_COUGAR,"http://"+ip+"/Cougar/json/getObjetsGeneralByProcAndArgs.jsp?proc=");
            }
            return true;
        }
        catch(Exception e){
            LOG.error("Error in setUrlFor : "+e.getMessage());
            return false;
        }
    }

    public boolean setUrlFor(String type, String url){
        try{
            // The live map always takes the value, even when it is null or empty.
            mHMUrl.put(type,url);
            // Only non-empty values are kept for later rebuilds. A null or empty value drops the
            // kept one, so after the next configureUrl the environment's fixed URL, or an empty
            // string, is returned again.
            if(url != null && !url.isEmpty()){
                mUrlsSet.put(type,url);
            }
            else{
                mUrlsSet.remove(type);
            }
            return true;
        }
        catch(Exception e){
            LOG.error("Error in setUrlFor : "+e.getMessage());
            return false;
        }
    }

    public int getIdEnvironment(){ return mIdEnvironment; }

    public String getEnvironmentName(){
        // Any id that no case below matches, ID_PROD included, is reported with the production
        // name.
        String environmentName = NAME_PROD;
        switch(mIdEnvironment){
            case ID_RECETTE:
                environmentName = NAME_RECETTE;
                break;
            case ID_DEV_ST:
                environmentName = NAME_DEV_ST;
                break;
            case ID_DEV_CITIPAV:
                environmentName = NAME_DEV_CITIPAV;
                break;
            case ID_DEV:
                environmentName = NAME_DEV;
                break;
            case ID_OTHER:
                environmentName = NAME_OTHER;
                break;
            case ID_SURCHARGE_URL_INTERFACE:
                environmentName = NAME_SURCHARGE_URL_INTERFACE;
                break;
        }

        return environmentName;
    }

    public int  getIdEnvironmentByName(String name){
        // Names are compared exactly, so case matters. Any unknown name gives ID_PROD, and a null
        // name throws.
        int idTemp = ID_PROD;

        if(name.equals(NAME_DEV)){
            idTemp = ID_DEV;
        }
        else if(name.equals(NAME_RECETTE)){
            idTemp = ID_RECETTE;
        }
        else if(name.equals(NAME_DEV_ST)){
            idTemp = ID_DEV_ST;
        }
        else if(name.equals(NAME_DEV_CITIPAV)){
            idTemp = ID_DEV_CITIPAV;
        }
        else if(name.equals(NAME_SURCHARGE_URL_INTERFACE)){
            idTemp = ID_SURCHARGE_URL_INTERFACE;
        }
        else if(name.equals(NAME_OTHER)){
            idTemp = ID_OTHER;
        }

        return idTemp;
    }

    public ArrayList<String> getAllEnvironmentName(){
        // Lists the names in the same order as getAllEnvironmentId, so index i of one list matches
        // index i of the other; index 2, for example, is NAME_PROD and ID_PROD.
        ArrayList<String> allName = new ArrayList<String>();
        allName.add(NAME_DEV);
        allName.add(NAME_RECETTE);
        allName.add(NAME_PROD);
        allName.add(NAME_DEV_ST);
        allName.add(NAME_DEV_CITIPAV);
        allName.add(NAME_SURCHARGE_URL_INTERFACE);
        allName.add(NAME_OTHER);
        return allName;
    }

    public ArrayList<Integer> getAllEnvironmentId(){
        // Parallel to getAllEnvironmentName; when an environment is added, both lists must keep
        // the same order.
        ArrayList<Integer> allId = new ArrayList<Integer>();
        allId.add(ID_DEV);
        allId.add(ID_RECETTE);
        allId.add(ID_PROD);
        allId.add(ID_DEV_ST);
        allId.add(ID_DEV_CITIPAV);
        allId.add(ID_SURCHARGE_URL_INTERFACE);
        allId.add(ID_OTHER);
        return allId;
    }


    //####################################################################################################################################################
    //####################################################################### PATH #######################################################################
    //####################################################################################################################################################

    public String getPathToFolder(){
        // The numeric id is the last folder name, so with ID_PROD the data sits under data/2/, and
        // switching environment points every path method below at another folder.
        return Environment.getExternalStorageDirectory()+"/Android/data/" + mContext.getPackageName() +"/data/"+mIdEnvironment+"/";
    }

    public String getPathToConfigFolder(){
        // Unlike getPathToFolder, this folder is shared by all environments.
        return Environment.getExternalStorageDirectory()+"/Android/data/" + mContext.getPackageName() +"/data/config/";
    }

    public String getPathToFolderPhoto(){
        // Ends with a slash, like getPathToFolder, so a file name can be appended directly.
        return getPathToFolder()+"Photo/";
    }

    public String getPathToFolderRessource(){ return getPathToFolder()+"Ressource/"; }

    public String getUrlSurcharge(){
        // Returns the base with its trailing slash, or an empty string if none was loaded or set,
        // or null if setNewUrlInterfaceSurcharge was given null.
        return mUrlInterfaceSurcharge;
    }

    public String getPathToFolderFromExternalDirectoryVersion(){
        // Same folder as getPathToFolder, but relative, without the external storage root in
        // front.
        return "Android/data/" + mContext.getPackageName() + "/data/" + mIdEnvironment + "/";
    }

    public String getPathToTemplateFolder(){
        // Unlike the Photo and Ressource folders, this path and the folders below have no trailing
        // slash, so callers must add one before a file name.
        return getPathToFolder()+"uploadToGeoTrans";
    }

    public String getPathToErrorFolder(){
        return getPathToFolder()+"fileToSendWhenStart";
    }

    public String getPathToInterfaceFolder() { return getPathToFolder() + "FileToInterfaceToGeoTrans";}
    public String getPathToInterfaceFolderTemp() { return getPathToFolder() + "FileToInterfaceTemp";}

}
