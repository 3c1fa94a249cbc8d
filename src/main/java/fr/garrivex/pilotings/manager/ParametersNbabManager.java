/*
 * Keeps the NBAB parameter store as a Properties map whose values are encoded with a password and
 * written as XML to disk. It also supplies the fixed group and parameter structure for
 * configuration screens, and tracks whether the unit's lift-container (LC) stop flags match the
 * server or temporary values. configureManager must run first: it prepares both files, loads the
 * password from shared preferences, loads the stored map, and registers with NbabConfigHelper,
 * ConfigLeveConteneurNbabManager and EventBus. Every write encodes with the current mPassword and
 * every read decodes with it, so the password must match the one used to write the stored values.
 * Circuit start and end notices are resent every 3.5 s through RxJava until an EventBus
 * acknowledgement flips a shared flag, and each outcome is posted back as an EventBus event.
 */
package fr.garrivex.pilotings.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigLeveConteneurNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypePeseeNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypeRfidNbabManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigLCNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.Group;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.PeseeTypeNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.RfidTypeNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.SubParam;
import fr.garrivex.pilotings.lavar.config.NbabConfig;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.lavar.config.NbabConfigsStructProvider;
import fr.garrivex.pilotings.lavar.config.NbabConfigurations;
import fr.garrivex.pilotings.lavar.config.NbabConnector;
import fr.garrivex.pilotings.lavar.config.connector.DynamicConnector;
import fr.garrivex.pilotings.lavar.config.connector.StaticConnector;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParametersNbabManager extends Manager implements NbabConfigsStructProvider, NbabConfigHelper.RequestingListener, ConfigLeveConteneurNbabManager.ConfigLCNbabDLCallBack {

    /**
     * Id and label pairs. getParams picks each SubParam's group by array position (groups[0] to
     * groups[9]), so reordering or inserting an entry moves every sub-parameter that uses a later
     * index into a different group.
     */
    public static final Group[] GROUPS = {
            new Group("0", "Autres"),
            new Group("1", "Gestion de la lecture "),
            new Group("2", "Gestion du poids "),
            new Group("3", "Arrêt de la levée"),
            new Group("4", "Boutons"),
            new Group("5", "Type de puces"),
            new Group("6", "Accessoires"),
            new Group("7", "Interface avec le véhicule"),
            new Group("8", "Gestion des levées"),
            new Group("99", "Obselété")
    };

    //////////////////////////// patch pour kelina
    private boolean isDebutCircuitAck;
    /**
     * Acknowledgement flags. The EventBus handlers set them on a background thread, and the
     * repeatUntil suppliers read them from the Rx schedulers. notifyNbabDebutTournee resets both
     * flags, while notifyNbabFinTournee resets only the end flag.
     */
    private boolean isFinCircuitAck;

    /**
     * SENT is posted when a notification subscription starts. RECEIVED is posted when the repeat
     * loop completes. FAILED is posted on error or once the retry counter reaches its limit.
     */
    public enum State {SENT, FAILED, RECEIVED}

    /**
     * Posted with postSticky, so a subscriber that registers later still receives the latest start
     * state; each post replaces the previous sticky instance of this class.
     */
    public static class OnNbabCircuitStartEvent {
        State state;

        public OnNbabCircuitStartEvent(State state) {
            this.state = state;
        }

        public State getState() {
            return state;
        }
    }

    /**
     * Posted with a plain post, so only subscribers registered at that moment receive the end
     * state.
     */
    public static class OnNbabCircuitEndingEvent {
        State state;

        public OnNbabCircuitEndingEvent(State state) {
            this.state = state;
        }

        public State getState() {
            return state;
        }
    }

    //////////////////////////// patch pour kelina

    private static final String MODE_PREF = "pilotingmodepref" ;

    //Clé de préférence du mot de passe
    private static final String KEY_PREF_PASSWORD_PARAM = "pilotingkeyprefpasswordparam" ;

    /**
     * Logger of the class
     */
    private static Logger LOG = LoggerFactory.getLogger(ParametersNbabManager.class);

    /**
     * Plain-text import file "configNbab". configureManager recreates it empty, and
     * loadFromFileNotSecured empties it again after each import.
     */
    private File mFileConfig;
    /**
     * Encoded store "configNbab.acme". saveParamOnDrive rewrites it in full on every save, and
     * loadParamFromDrive reads it back.
     */
    private File mFileConfigS;
    /**
     * Both names are resolved against mPath, so they only point to the right files after
     * configureManager has set the folder.
     */
    private static final String CONF_NBAB_FILE = "ParamNbab.xml";
    private static final String CONF_NBAB_BLOC_LC_FILE = "ParamNbabBlocLC.xml";

    /**
     * mPassword keeps this default until loadPassword finds a stored value, or until setPassword
     * or restoreInstanceState replaces it. It is the key for every encode and decode in this
     * class.
     */
    private String mPath = "", mPassword = "CHANGE_ME_PASSWORD";
    /**
     * Replaced by a new stream on each saveParamOnDrive call.
     */
    private FileOutputStream mOutputFile = null;
    public  boolean bIsParamNbabLue = false;

    /**
     * Static, so it is shared across the class, and it is recreated on every configureManager
     * call. It holds encoded values keyed by parameter name and also serves as the lock for the
     * bulk import, bulk save and load blocks.
     */
    private static Properties mHashMapParamValue;

    /**
     * An ArrayList, so the same listener added twice is notified twice. dispatchLCConfigsUpdated
     * notifies listeners in insertion order.
     */
    private ArrayList<ConfigLCUpdateListener> configLCUpdateListeners = new ArrayList<>();

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private ParametersNbabManager() {}

    /**
     * Double-checked lookup in the inherited INSTANCES_MAP, keyed by class. The second check
     * inside the lock stops two threads that both missed the first check from each creating an
     * instance.
     */
    public static ParametersNbabManager getInstance() {
        if (!INSTANCES_MAP.containsKey(ParametersNbabManager.class)) {
            synchronized(ParametersNbabManager.class) {
                if (!INSTANCES_MAP.containsKey(ParametersNbabManager.class))
                    INSTANCES_MAP.put(ParametersNbabManager.class, new ParametersNbabManager());
            }
        }
        return (ParametersNbabManager) INSTANCES_MAP.get(ParametersNbabManager.class);
    }

    @Override
    protected void configureManager(String path) {
        // The parent configuration runs first. After it, mContext is used by loadPassword below.
        super.configureManager(path);
        // Normalises the folder so later concatenations form child paths; for example,
        // "/data/nbab" becomes "/data/nbab/" and the store becomes "/data/nbab/configNbab.acme".
        if (!path.endsWith("/"))
            path = path + "/";
        mPath = path;

        // Discards any values held in memory; loadParamFromDrive below refills the map from disk.
        mHashMapParamValue = new Properties() ;

        mFileConfig = new File(path + "configNbab");

        //Pour le security
        mFileConfigS = new File(path + "configNbab.acme");
        try {
            mFileConfigS.getParentFile().mkdirs();
            // Only a freshly created store gets defaults. generateDefaultParam saves an empty map,
            // which writes the current empty Properties as valid XML, so the load below can parse
            // the file.
            if (!mFileConfigS.exists()) {
                mFileConfigS.createNewFile();
                generateDefaultParam();
            }
            // The plain import file is deleted and recreated empty on every configuration, so any
            // content left in it is dropped before an import can run.
            mFileConfig.getParentFile().mkdirs();
            if (mFileConfig.exists())
                mFileConfig.delete();
            mFileConfig.createNewFile();
        } catch (Exception e) {
            LOG.error("error in create file to output text : " + e.getMessage());
        }

        // The password must be in place before any getParam or saveParam call. loadParamFromDrive
        // copies the encoded values as they are and does not decode them.
        loadPassword();

        //Chargement des données
        loadParamFromDrive();


        // Registers for configuration request results (onConfigReceived, onRequestTimeout,
        // onRequestError) and for LC configuration download callbacks.
        NbabConfigHelper.getInstance().addRequestingListener(this);
        ConfigLeveConteneurNbabManager.getInstance().addOneParent(this);

        // Checking first avoids registering the same subscriber twice when configureManager runs
        // again; EventBus rejects a double registration with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }






    /**
     * Listeners are called from dispatchLCConfigsUpdated, on whatever thread the triggering
     * callback runs.
     */
    public void addConfigLCUpdateListener (ConfigLCUpdateListener listener) {
        configLCUpdateListeners.add(listener);
    }

    public void removeConfigLCUpdateListener (ConfigLCUpdateListener listener) {
        configLCUpdateListeners.remove(listener);
    }

    /**
     * Retourne le fichier de paramètres non sécurisé
     */
    public File getFileToFileNotSecured() {
        // Callers write a Java properties XML document into this file, then call
        // loadFromFileNotSecured to import it.
        return mFileConfig;
    }

    /**
     * Cette méthode ne se charge pas de l'accès aux fichiers, donc les droits doivent être checked ailleurs
     */
    public boolean loadFromFileNotSecured() {
        // Merges the plain import into the encoded store: keys in the file overwrite stored ones,
        // other stored keys are kept. The plain file is then emptied and the store saved. Returns
        // false if any step throws, including reading an empty file, because loadFromXML cannot
        // parse an empty document.
        boolean bResult = true ;

        try {


            // The lock keeps other code that synchronises on the same map, such as
            // loadParamFromDrive, from running in the middle of the merge.
            synchronized(mHashMapParamValue) {
                Properties array = new Properties();
                InputStream iNS = null;
                iNS = new FileInputStream(mFileConfig);

                // The file must be in Properties XML format; a malformed file throws here, and the
                // map is left unchanged.
                array.loadFromXML(iNS);
                String key = "", value = "";

                for(Object objTemp:array.keySet()){
                    key = (String) objTemp;
                    value = (String)array.get((objTemp)) ;
                    try {
                        // If encoding fails, the plain value is stored without encoding, and a
                        // later getParam will try to decrypt it.
                        value = LibUtils.encodeStringWithPassword(value, mPassword) ;
                    } catch (Exception exc) {
                        LOG.error("error in endecode value : " + exc.getMessage()) ;
                    }

                    mHashMapParamValue.put(key, value) ;

                }
                try {
                    iNS.close();
                } catch (Exception exc) {
                    LOG.error("Error while closing inputFileStream : " + exc.getMessage()) ;
                }

                // Deleting and recreating the file leaves it empty after the import; a failure at
                // either step is only logged and does not change the result.
                if (!mFileConfig.delete())
                    LOG.error("Can't delete file of param not secured in loadFromFileNotSecured") ;

                if (!mFileConfig.createNewFile())
                    LOG.error("Can't create file of param not secured in loadFromFileNotSecured") ;

            }

            // Runs outside the lock and persists the merged map.
            saveParamOnDrive();


        } catch (Exception exception) {
            LOG.error("Error in loadFromFileNotSecured : " + exception.getMessage()) ;

            bResult = false ;
        }

        return bResult ;
    }

    /**
     * Permet d'encoder les données avec un nouveau mot de passe (cette méthode décode les données avec l'ancien mot de passe
     * puis les encode avec le nouveau, à vous de vérifier que vous n'écrasez pas une sauvegarde par erreur)
     * @param mNewPassword
     */
    public void setPassword(String mNewPassword) {
        // Decrypts each value with the old password and re-encodes it with the new one. Existing
        // keys are only overwritten, so iterating keySet while calling put does not change the key
        // set.
        try {
            for (Object objTemp:mHashMapParamValue.keySet()) {
                mHashMapParamValue.put(objTemp,
                        LibUtils.encodeStringWithPassword(
                                LibUtils.decryptStringWithPassword((String)mHashMapParamValue.get(objTemp), mPassword),
                                mNewPassword)) ;
            }
        } catch (Exception exc)	{
            LOG.error("Error in updating password : " + exc.getMessage()) ;
        }

        // The new password is switched in and saved to preferences, but the re-encoded values
        // reach the file only on the next saveParamOnDrive call.
        mPassword = mNewPassword ;

        savePassword();
    }

    private void savePassword() {

        // Written with apply, so the preference is committed in the background and the method
        // returns before the write finishes.
        SharedPreferences settings = mContext.getSharedPreferences(MODE_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_PREF_PASSWORD_PARAM, mPassword);
        editor.apply();

    }

    private void loadPassword() {
        SharedPreferences settings = mContext.getSharedPreferences(MODE_PREF, Context.MODE_PRIVATE);
        // When no password has been stored, mPassword keeps its current value.
        if (settings.contains(KEY_PREF_PASSWORD_PARAM))
            mPassword = settings.getString(KEY_PREF_PASSWORD_PARAM, "CHANGE_ME_PASSWORD");
    }

    /**
     * Désabonne le manager de l'EventBus
     */
    @Override
    public void stopAllToExit () {
        // Only the EventBus registration is undone; the listeners added to NbabConfigHelper and
        // ConfigLeveConteneurNbabManager in configureManager stay registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Encodes one value, puts it in the map and rewrites the whole store file. If encoding throws,
     * the raw value is stored instead. Always returns true, because save errors are only logged.
     */
    public boolean saveParam(String i_Key, String i_Value){
        try {
            i_Value = LibUtils.encodeStringWithPassword(i_Value, mPassword) ;
        } catch (Exception exc) {
            LOG.error("error in decode value : " + exc.getMessage()) ;
        }

        mHashMapParamValue.put(i_Key, i_Value);
        saveParamOnDrive();
        return true;
    }

    /**
     * La méthode save appelée si différentes valeurs de paramètres doivent être mises à jour.
     * @param i_NewUpdate La HashMap de différent élément à mettre à jour
     */
    public boolean saveParam(HashMap<String, String> i_NewUpdate){
        // Bulk form: each value is encoded, the batch is put under the map lock, and the file is
        // written once after the loop. An empty map changes nothing but still rewrites the file.
        // Always returns true.
        String valueDecoupe;

        //Ajout des données modifiées

        synchronized(mHashMapParamValue) {
            for (String key : i_NewUpdate.keySet()) {
                valueDecoupe = i_NewUpdate.get(key) ;
                try {
                    valueDecoupe = LibUtils.encodeStringWithPassword(valueDecoupe, mPassword) ;
                } catch (Exception exc) {
                    LOG.error("error in endecode value : " + exc.getMessage()) ;
                }
                mHashMapParamValue.put(key, valueDecoupe);
            }
        }

        saveParamOnDrive();

        return true;
    }

    /**
     * Decrypts the stored value with the current password. Returns i_Default when the key is
     * absent or decryption throws; for example, getParam("X", "0") with no "X" stored returns "0".
     */
    public String getParam(String i_Key, String i_Default){
        String stringValueReturn = (String)mHashMapParamValue.get(i_Key) ;
        if (stringValueReturn != null) {
            try {
                return LibUtils.decryptStringWithPassword(stringValueReturn, mPassword) ;
            } catch (Exception exc) {
                LOG.error("error in decode value : " + exc.getMessage()) ;
            }
        } else
            return i_Default ;

        return i_Default ;
    }

    /**
     * Deleting and recreating the file gives a truncated target, then the full map is written. Any
     * exception is logged and the file may be left empty.
     */
    private void saveParamOnDrive () {

        try {
            if (mFileConfigS.exists()) {
                mFileConfigS.delete();
            }

            mFileConfigS.createNewFile();

            mOutputFile = new FileOutputStream(mFileConfigS);
            // Writes the encoded values with an empty header comment, in the Properties XML format
            // that loadParamFromDrive expects.
            mHashMapParamValue.storeToXML(mOutputFile, "");

        } catch (Exception exception) {
            LOG.error("Error in saveParamOnDrive : " + exception.getMessage()) ;
        }
    }

    /**
     * Replaces the in-memory map with the file contents. If the file is missing or malformed, the
     * map stays empty because clear has already run.
     */
    private void loadParamFromDrive() {

        try {
            synchronized(mHashMapParamValue) {
                mHashMapParamValue.clear();

                InputStream iNS = new FileInputStream(mFileConfigS);
                mHashMapParamValue.loadFromXML(iNS);
            }
        } catch (Exception exc)	{
            LOG.error("error in loadParamFromDrive : " + exc.getMessage()) ;
        }
    }



    @Override
    public void saveInstanceState(Bundle bundle) {
        try {
            // The password is saved alongside the path so restoreInstanceState can bring back the
            // key needed to decode the in-memory values.
            bundle.putString("ParametersManager - mPath", mPath);
            bundle.putString("ParametersManager - mPassword", mPassword);

        } catch (Exception exc) {
            LOG.error("saveInstanceState error : " + exc.getMessage()) ;
        }
    }

    @Override
    public void restoreInstanceState(Bundle bundle) {
        try {
            // Only keys present in the bundle overwrite the current fields; a bundle without them
            // leaves mPath and mPassword unchanged.
            if (bundle.containsKey("ParametersManager - mPath"))
                mPath = bundle.getString("ParametersManager - mPath");
            if (bundle.containsKey("ParametersManager - mPassword"))
                mPassword = bundle.getString("ParametersManager - mPassword");
        } catch (Exception exc) {
            LOG.error("restoreInstanceState error : " + exc.getMessage()) ;
        }
    }

    @Override
    public void deleteData() {

    }

    /**
     * Saves an empty map, so no value changes; the effect is that the current store is written to
     * mFileConfigS. getInstance returns this same singleton.
     */
    private void generateDefaultParam () {
        try {
            HashMap<String, String> mHashMapParamTemp;

            mHashMapParamTemp = new HashMap<String, String>() ;

            getInstance().saveParam(mHashMapParamTemp);
        }
        catch (Exception e){
            LOG.error("Error in generateDefaultParam : " + e.getMessage()) ;
        }
    }

    public String getPathOfParamNbabFolder() {
        return mPath;
    }

    /**
     * Built by plain concatenation, so it depends on configureManager having added the trailing
     * slash.
     */
    public String getPathOfParamNbabFile() {
        return mPath + CONF_NBAB_FILE;
    }
    public String getPathOfParamNbabBlocLCFile() {
        return mPath + CONF_NBAB_BLOC_LC_FILE;
    }


    /**
     * Reads ParamNbab.xml from the configured folder as text, chooses a connector from its
     * content, installs that connector on NbabConfigHelper before parsing, and lets the connector
     * read the configurations. Any exception is logged only.
     */
    public void readXml()
    {
        try {
            Log.i("ReadXmlConfNbab", "Reaxml paramNbab path=" + mPath + CONF_NBAB_FILE);

            File fichier = new File(mPath + CONF_NBAB_FILE);
            String content = FileTools.readFileToStr(fichier, false);
            // Le format statique est reconnu à la présence de la balise NbabList
            NbabConnector connector = content.contains("NbabList") ? new StaticConnector() : new DynamicConnector();
            NbabConfigHelper.getInstance().setConnector(connector);
            connector.readConfigs(content);
        }
        catch (Exception e){
            LOG.error("Error in ReadXml ParamNbab.xml : " + e.getMessage() ) ;
        }
    }




    /**
     * StringFromlong
     */
    public String MyStringFromlong(long valLong) {
        // Boxing a primitive never yields null, so the result is always the decimal text; for
        // example, 42L becomes "42".
        Long param= valLong;
        String paramStr="";
        if (param==null) return paramStr;
        else  return paramStr+""+param;
    }




    public String MyStringFrombyte(byte valByte) {
        // Formatted as a signed byte; for example, (byte) 0xFF becomes "-1".
        Byte param= valByte;
        String paramStr="";
        if (param==null) return paramStr;
        else  return paramStr+""+param;
    }



    public String MyStringFromuint(int valuint) {
        // Formatted as a signed int; for example, -1 becomes "-1".
        Integer param= valuint;
        String paramStr="";
        if (param==null) return paramStr;
        else  return paramStr+""+param;
    }

    public String MyStringFrombool(boolean valBool) {
        // true becomes "1" and false becomes "0"; the boxed value is never null.
        Boolean param= valBool;
        String paramStr="";
        if (param==null) return paramStr;
        else  return (param)?"1":"0";
    }


    public long GetTimeStamp() {
        // Unix time in whole seconds, because integer division drops the milliseconds; for
        // example, 1700000000999 ms gives 1700000000.
        return  new Date().getTime()/1000;
    }

    public ParamNbab getmParamNbab() {
        // Always returns null.
        return null;
    }

    public void saveParamLCToXml() {

    }

    public void setmParamNbab(ParamNbab paramNbab) {

    }

    /**
     * Copies the bits of acc into the four stop sub-parameters of every structure entry that has
     * them: bit 1 to FS_NOTAG, bit 2 to FS_NORSP, bit 4 to FS_BLACKLIST, bit 8 to FS_WHITELIST.
     * For example, acc = 5 injects FS_NOTAG 1, FS_NORSP 0, FS_BLACKLIST 1, FS_WHITELIST 0.
     */
    public void saveConfigLCToNbabParameters(ConfigLCNbab c) {
        try {
            // Unboxing happens at the first bit test that runs; a null acc throws there, the
            // exception is caught below, and applyInjection is skipped.
            Integer acc = c.getAcc();

            NbabConfigHelper helper = NbabConfigHelper.getInstance();

            for (ParamNbab paramNbab : helper.getParamsStuct()) {
                SubParam noTag = paramNbab.getSubParam("FS_NOTAG");
                SubParam blackList = paramNbab.getSubParam("FS_BLACKLIST");
                SubParam whiteList = paramNbab.getSubParam("FS_WHITELIST");
                SubParam norsp = paramNbab.getSubParam("FS_NORSP");

                // Entries without a given sub-parameter are skipped, so only the structures that
                // declare these names receive values.
                if (noTag != null)
                    helper.inject(helper.generateTag(paramNbab, noTag), (acc & 1) != 0 ? 1 : 0);
                if (norsp != null)
                    helper.inject(helper.generateTag(paramNbab, norsp), (acc & 2) != 0 ? 1 : 0);
                if (blackList != null)
                    helper.inject(helper.generateTag(paramNbab, blackList), (acc & 4) != 0 ? 1 : 0);
                if (whiteList != null)
                    helper.inject(helper.generateTag(paramNbab, whiteList), (acc & 8) != 0 ? 1 : 0);
            }

            // Called once after every injection, so all collected values are applied in a single
            // step.
            helper.applyInjection(true);
        } catch (Exception e) {
            LOG.error("Error in saveConfigLCToNbabParameters : " + e.getMessage());
        }
    }

    @Override
    public List<Group> getGroups(String scenario, int level, String url) {
        // Ignores all three arguments and returns a fixed-size list view of GROUPS.
        return Arrays.asList(GROUPS);
    }

    @Override
    public List<ParamNbab> getParams(String scenario, int level, String url) {
        // Ignores its arguments and rebuilds the full structure on every call, so each call
        // returns new objects. The array size must match the number of entries filled in below; an
        // unfilled slot would appear as null in the returned list.
        ParamNbab[] paramsLoc = new ParamNbab[18];
        Group[] groups = GROUPS;

        // Sub-parameters assigned groups[9] fall in the group labelled "Obselété".
        paramsLoc[0] = new ParamNbab("0", "TBP_MODEFUNC", "", Arrays.asList(
                new SubParam("5", "OF_PDS_OBL", "OF_PDS_OBL", groups[9], 0,  "checkbox", null),
                new SubParam("3", "OF_WRTAG", "OF_WRTAG", groups[9], 0, "checkbox", null),
                new SubParam("0", "Présence des lecteurs de puces", "OF_TAG", groups[1], 1, "checkbox", null),
                new SubParam("1", "OF_TAG240", "OF_TAG240", groups[9], 0, "checkbox", null),
                new SubParam("6", "Envoyer le N° fondeur au système de pesée", "OF_TX_ID",  groups[0], 0, "checkbox", null),
                new SubParam("4", "Présence pesée dynamique", "OF_PDS",  groups[2], 1, "checkbox", null),
                new SubParam("7", "Envoyer tag à l’ODB pour contrôle BL / W", "OF_CTRLTAG",  groups[0], 0, "checkbox", null),
                new SubParam("2", "OF_TAG_OBL", "OF_TAG_OBL",  groups[9], 0, "checkbox", null)
        ));

        // intParams(20, 250, 0.1f) yields the keys min = 20, max = 250 and display_ratio = 0.1.
        paramsLoc[1] = new ParamNbab("1", "TBP_TIMCYCMIN", "Temps cycle mini en dixième de secondes", Arrays.asList(
                new SubParam("0", "Temps cycle mini (1/10 s)", "V", groups[8], 1, "int", intParams(20, 250, 0.1f) )
        ));


        paramsLoc[2] = new ParamNbab("2", "TBP_TIMOUTPDS", "Temps maximum d’attente du poids en dixième de secondes", Arrays.asList(
                new SubParam("0", "Temps maximum attente poids (1/10 s)", "V", groups[2], 3, "int", intParams(0, 250, 0.1f) )
        ));


        paramsLoc[3] = new ParamNbab("4", "TBP_MAXLVSEC", "Nombre de secteurs à allouer sur la cartouche.", Arrays.asList(
                new SubParam("0", "Nombre de secteurs à allouer sur la cartouche", "V", groups[8], 8, "int", null )
        ));

        // The snapshot keys read in checkIfLCConfigsUpToDate, "18$0", "18$2" and "18$3", match
        // this entry's first argument together with the first arguments of its FS_NOTAG,
        // FS_BLACKLIST and FS_WHITELIST sub-parameters.
        paramsLoc[4] = new ParamNbab("18", "TBP_FLAGSTOP", "Conditions d'arrêt Leve Conteneur.", Arrays.asList(
                new SubParam("2", "Arrêt si bac en blacklist", "FS_BLACKLIST",  groups[0], 0, "checkbox", null),
                new SubParam("1", "Arrêt LC si TBB Absent",  "FS_NORSP" , groups[3], 0xa, "checkbox", null),
                new SubParam("0", "Arrêt si absence de puce",  "FS_NOTAG" , groups[3], 0xb, "checkbox", null),
                new SubParam("3", "Whilelist (ne sert que de stockage)", "FS_WHITELIST",  groups[0], 0, "checkbox", null)
        ));

        paramsLoc[5] = new ParamNbab("19", "TBP_NBLVNOTAG", "Nombre de levées sans puce.", Arrays.asList(
                new SubParam("0", "Nombre de levées sans puce", "V", groups[0], 0, "int", null )
        ));

        paramsLoc[6] = new ParamNbab("23", "TBP_MFUNC2", "Flags de fonctionnement groupe 2.", Arrays.asList(
                new SubParam("14", "Clés ACPI sur boite à bouton CAN droit",  "ACPI_CAN_D", groups[0], 0, "checkbox", null),
                new SubParam("13", "Clés ACPI sur boite à bouton CAN gauche",  "ACPI_CAN_G", groups[0], 0, "checkbox", null),
                new SubParam("15", "Clés ACPI sur entrées sorties d'origine", "ACPI_CAN_IO",  groups[0], 0, "checkbox", null),
                new SubParam("8", "ACPI modèle 1 (pas dautres dans linstant)",  "ACPI_MODE1", groups[0], 0, "checkbox", null),
                new SubParam("11", "BICOMP",  "BICOMP", groups[0], 0, "checkbox", null),
                new SubParam("12", "Boutons connectés en CAN", "BTN_CAN",  groups[4], 1, "radiobouton", new HashMap<String, Object>() {{
                    put("0", "Boutons");
                    put("1", "Voyants");
                }}),
                new SubParam("2", "Autorisation traitement-Défaut de tri", "DEFTRI",  groups[0], 0, "checkbox", null),
                new SubParam("10", "Utiliser un signal GO plutôt qu'un signal STOP",  "GO_SIGNAL", groups[3], 0x3, "checkbox", null),
                new SubParam("3", "Ignorer levée sans puce ni tag", "IGN_GHOSTLV",  groups[0], 0, "checkbox", null),
                new SubParam("7", "Pas de sorties (obsolète)", "NO_OUTPUTS",  groups[9], 0, "checkbox", null),
                new SubParam("1", "Ignorer basculements sur premier basculement",  "SKIP1BASC", groups[0], 0, "checkbox", null),
                new SubParam("4", "Arrêt si défaut de tri",  "STOP_DEFTRI", groups[0], 0, "checkbox", null),
                new SubParam("5", "Arrêt LC par impulsion", "STOP_IMPULS",  groups[3], 0x2, "checkbox", null),
                new SubParam("9", "Détection bacs sans puces avec capteurs", "USE_CAPT",  groups[0], 0, "checkbox", null),
                new SubParam("6", "Utiliser les présences de bacs en mode sans capteur",  "USE_PRES_BAC", groups[3], 0x8, "checkbox", null),
                new SubParam("0", "Utilisation skyplate", "USE_SKP",  groups[4], 0x2, "checkbox", null)
        ));

        paramsLoc[7] = new ParamNbab("31", "TBP_LENTXID_PME", "Nb digits d'identification à envoyer à PME.", Arrays.asList(
                new SubParam("0", "Nb digits d'identification à envoyer à PME", "V", groups[0], 0, "int", null )
        ));

        paramsLoc[8] = new ParamNbab("35", "TBP_TMDET", "", Arrays.asList(
                new SubParam("0", "Temps après accrochage du bac (s)", "tmBacOn",  groups[0], 0, "int", null ),
                new SubParam("8", "Temps après identification (s)", "tmTagDet",  groups[0], 0, "int", null ),
                new SubParam("16", "Temps après 1ier décrochage du bac (s)", "tmTLost",  groups[0], 0, "int", null )
        ));



        // The combobox choices are read from TypePeseeNbabManager at call time, so they reflect
        // whatever types that manager holds at that moment.
        paramsLoc[9] = new ParamNbab("36", "TBP_PDYNMDL", "Modèle du système de pesée.", Arrays.asList(
                new SubParam("0", "Modèle du système de pesée", "V", groups[2], 2, "combobox", getTypesPeseeChoicesList() )
        ));
        // A null ratio leaves out the display_ratio key, so these two values carry only min and
        // max.
        paramsLoc[10] = new ParamNbab("38", "TBP_TIMBTN", "Temps en secondes avant RAZ boutons (normal et stop).", Arrays.asList(
                new SubParam("0", "Temps avant RAZ boutons (s)", "TimBtn",  groups[8], 0x2, "int", intParams(1, 60, null) ),
                new SubParam("8", "Temps en secondes avant RAZ bouton stop", "TimBtnStop", groups[8], 0x5, "int", intParams(1, 255, null ) )
        ));
        paramsLoc[11] = new ParamNbab("39", "TBP_TIME_GPS", "Intervalle en secondes entre deux envois de position GPS.", Arrays.asList(
                new SubParam("0", "Intervalle en secondes entre deux envois de position GPS", "V", groups[8], 3, "int",  intParams(1, 255, 0.1f))
        ));
        paramsLoc[12] = new ParamNbab("40", "TBP_TAG_MASK", "Type de puces à lire.", Arrays.asList(
                new SubParam("0", "13.56 Mhz",  "TBP_TAG_MASK$0", groups[5], 0x4, "checkbox", null ),
                new SubParam("1", "125 kHz 02",  "TBP_TAG_MASK$1", groups[5], 0x1, "checkbox", null ),
                new SubParam("2", "ISO 15693",  "TBP_TAG_MASK$2", groups[5], 0x5, "checkbox", null ),
                new SubParam("3", "13.56 Mhz R/W",  "TBP_TAG_MASK$3", groups[5], 0x8, "checkbox", null ),
                new SubParam("4", "134 kHz",  "TBP_TAG_MASK$4", groups[5], 0x6, "checkbox", null ),
                new SubParam("5", "ISO 15693 - B0B1",  "TBP_TAG_MASK$5", groups[5], 0x7, "checkbox", null ),
                new SubParam("6", "125 kHz HT1",  "TBP_TAG_MASK$6", groups[5], 0x2, "checkbox", null ),
                new SubParam("7", "125 kHz FDXB",  "TBP_TAG_MASK$7", groups[5], 0x3, "checkbox", null ),
                new SubParam("8", "125 kHz HT1/OLUS", "TBP_TAG_MASK$8",  groups[5], 0xa, "checkbox", null ),
                new SubParam("9", "125 kHz HT/Inverse",  "TBP_TAG_MASK$9", groups[5], 0x9, "checkbox", null )
        ));
        paramsLoc[13] = new ParamNbab("41", "TBP_TM_TAG", "Temps max d'attente puce en 1/10 de secondes.", Arrays.asList(
                new SubParam("0", "Temps max d'attente puce en 1/10 de secondes", "V", groups[3], 1, "int", intParams(5, 150, 0.1f))
        ));
        // The choices come from TypeRfidNbabManager at call time.
        paramsLoc[14] = new ParamNbab("42", "TBP_TAG_MAP", "Mapping de connexion des lecteurs de puce.", Arrays.asList(
                new SubParam("0", "Mapping de connexion des lecteurs de puce", "V", groups[1], 4, "combobox", getRFIDChoiceslist())
        ));
        paramsLoc[15] = new ParamNbab("43", "TBP_FLAGS4", "Flags de fonctionnement groupe 4.", Arrays.asList(
                new SubParam("2", "Commutation btns sur entrée 12",  "BTN_SWITCH_D", groups[3], 0x9, "checkbox", null ),
                new SubParam("5", "Un GPS arrière est installé",  "GPS_PRESENT", groups[6], 0x3, "checkbox", null ),
                new SubParam("4", "Activation point haut (BBV)",  "LC_HAUT_BBV", groups[7], 0x1, "checkbox", null ),
                new SubParam("6","Activation point haut (IO)",  "LC_HAUT_IO", groups[7], 0x2, "checkbox", null ),
                new SubParam("3", "Le LC stop réellement", "LC_STOP_REEL",  groups[3], 0x6, "checkbox", null ),
                new SubParam("0", "Fonctionnement sans TBB", "NO_TBB",  groups[0], 0, "checkbox", null ),
                new SubParam("1", "STOPLC Gauche et Droite communs", "STOP_COMMUN",  groups[3], 0x7, "checkbox", null )
        ));
        paramsLoc[16] = new ParamNbab("44", "TBP_RDR_MAP", "Mapping des lecteurs non connectés.", Arrays.asList(
                new SubParam("0", "Lecteur/dent 0 non connecté (gauche)",  "LECT0ABS", groups[1], 0x3, "checkbox", null ),
                new SubParam("1", "Lecteur/dent 1 non connecté (droit / central)",  "LECT1ABS", groups[1], 0x5, "checkbox", null ),
                new SubParam("2", "Lecteur/dent 2 non connecté (droit bicomp)", "LECT2ABS",  groups[1], 0x6, "checkbox", null )
        ));

        paramsLoc[17] = new ParamNbab("1", "KELINA", "Parametres additionnels pour Kelina. Non transmis au NBAB.", Arrays.asList(
                new SubParam("0", "Arrêt en liste blanche", "STOP_INWL",  groups[0], 0, "checkbox", null ),
                new SubParam("1", "Arrêt en liste noire",  "STOP_INBL", groups[0], 0, "checkbox", null )
        ));

        // The returned list is backed by the array and has a fixed size: set works on it, but add
        // and remove throw.
        return Arrays.asList(paramsLoc);
    }

    /**
     * Shortcut pour generer les param de type int
     * @param min valeur min
     * @param max valeur max
     * @param decimal en cas de valeur decimal
     */
    private HashMap<String, Object> intParams (Integer min, Integer max, Float decimal) {
        // Only non-null arguments create keys; for example, intParams(1, 60, null) gives {min = 1,
        // max = 60}.
        HashMap<String, Object> params = new HashMap<>();
        if (min != null)
            params.put("min", min);
        if (max != null)
            params.put("max", max);
        if (decimal != null)
            params.put("display_ratio", decimal);
        return params;
    }

    private HashMap<String, Object> getTypesPeseeChoicesList () {
        HashMap<String, Object> choices = new HashMap<>();
        // Keyed by code; if two types share a code, the later one's label replaces the earlier
        // one.
        for (PeseeTypeNbab type : TypePeseeNbabManager.getInstance().getAlltypePeseeNbab())
            choices.put(type.getCodeV(), type.getLibelle());
        return choices;
    }

    private HashMap<String, Object> getRFIDChoiceslist () {
        HashMap<String, Object> choices = new HashMap<>();
        for (RfidTypeNbab type : TypeRfidNbabManager.getInstance().getAllRfidTypesNbab())
            choices.put(type.getCodeV(), type.getLibelle());
        return choices;
    }

    /**
     * Compares the unit's current no-tag, blacklist and whitelist flags with the bits of acc; the
     * FS_NORSP bit is not part of the comparison. For example, acc = 9 gives {1, 0, 1}, which
     * matches only if the snapshot values are "1", "0" and "1". A missing snapshot key throws a
     * NullPointerException out of this method.
     */
    private boolean checkIfLCConfigsUpToDate (int acc) {
        NbabConfigurations configurations = NbabConfigHelper.getInstance().getConfigurations();
        HashMap<String, Config> configsSnap = configurations.generateSnapshot();

        NbabConfig noTag = (NbabConfig) configsSnap.get("18$0").getValue();
        NbabConfig blacklist = (NbabConfig) configsSnap.get("18$2").getValue();
        NbabConfig whitelist = (NbabConfig) configsSnap.get("18$3").getValue();

        int[] values = convertAcctoValues(acc);
        boolean noTagValid = noTag.getValue().equals(String.valueOf(values[0]));
        boolean blacklistValid = blacklist.getValue().equals(String.valueOf(values[1]));
        boolean whitelistValid = whitelist.getValue().equals(String.valueOf(values[2]));

        LOG.error("-- NbabConfigHelper = " + noTag.getValue() + " " + blacklist.getValue() + " " + whitelist.getValue() + " " +
                "-- local = " + values[0] + " " + values[1] + " " + values[2] );

        return blacklistValid && noTagValid && whitelistValid;
    }

    @Override
    public void onConfigLeveContDL(int idDL) {
        CircuitManager instance = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
        instance.setNbabUpToDateWithServer(false);
        LOG.error("Config leve conteneur downloaded : false");
        dispatchLCConfigsUpdated();
    }

    @Override
    public void onConfigLeveContDLFailed (int idDL) {
        CircuitManager instance = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
        instance.setNbabUpToDateWithServer(false);
        LOG.error("Config leve conteneur download failed");
        dispatchLCConfigsUpdated();
    }

    public void onLocalLCConfigChange () {
        // A local LC change clears only the temporary flag; onConfigReceived recomputes it from
        // getTempAcc.
        CircuitManager instance = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());
        instance.setNbabUpToDateWithTemp(false);
        LOG.error("onLocalLCConfigChange, isNbabUpToDateWithTemp = false");
        dispatchLCConfigsUpdated();
    }

    //Notifié lors d'une mise à jour de l'état des configs LC
    public interface ConfigLCUpdateListener {
        void configLCUpdated();
    }

    @Override
    public void onRequestTimeout(int timeoutType) {
        // Only timeout type 2 triggers a new configuration request; any other type is only logged.
        if (timeoutType == 2) {
            NbabConfigHelper.getInstance().requestConfigs(); //... on retente
        }
        LOG.error("onRequestTimeout");
    }

    @Override
    public void onConfigReceived() {

        // Both checks below can run on the same call, and listeners are notified once at the end,
        // even when neither check applies.
        CircuitManager circuitManager = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController());

        Circuit circuit = circuitManager.getActualCircuit();

        // Without a current circuit or its LC configuration, the server flag is left as it was.
        if (circuit != null && circuit.getConfigLC() != null) {
            boolean isServerUpToDate = checkIfLCConfigsUpToDate(circuit.getConfigLC().getAcc());
            circuitManager.setNbabUpToDateWithServer(isServerUpToDate);
            LOG.error("onConfigFileReceived, isNbabUpToDateWithServer = " + isServerUpToDate);
        }

        // A temporary acc of -1 skips the temporary comparison and leaves that flag unchanged.
        if (circuitManager.getTempAcc() != -1) {
            boolean isServerUpToDate = checkIfLCConfigsUpToDate(circuitManager.getTempAcc());
            circuitManager.setNbabUpToDateWithTemp(isServerUpToDate);
            LOG.error("onConfigFileReceived, isNbabUpToDateWithTemp = " + isServerUpToDate);
        }

        dispatchLCConfigsUpdated();
    }

    @Override
    public void onRequestError(Throwable throwable, String configFile) {
        LOG.error("onRequestError");
    }



    private void dispatchLCConfigsUpdated () {
        LOG.info("dispatchLCConfigsUpdated()");
        // Listeners run synchronously in list order. A listener that adds or removes listeners
        // during the loop makes the iterator throw a ConcurrentModificationException.
        if (configLCUpdateListeners != null)
            for (ConfigLCUpdateListener listener : configLCUpdateListeners)
                listener.configLCUpdated();
    }

    /////////////////////////////////////////////////////////////////
    /////////////// PATCH POUR KELINA ///////////////////////////////
    /////////////////////////////////////////////////////////////////

    public int[] convertAcctoValues(int acc) {
        // Returns {bit 1, bit 4, bit 8} of acc as 0 or 1, in the order no-tag, blacklist,
        // whitelist; bit 2 is not included. For example, acc = 13 (binary 1101) gives {1, 1, 1},
        // and acc = 2 gives {0, 0, 0}.
        return new int[] { (acc & 1) != 0 ? 1 : 0, (acc & 4) != 0 ? 1 : 0, (acc & 8) != 0 ? 1 : 0};
    }

    public void notifyNbabFinTournee (final String codeCircuit) {

        // Cleared before subscribing, so only an acknowledgement received after this call can end
        // the repeat loop.
        isFinCircuitAck = false;

        // Each resubscription runs this callable again, so every repeat resends the end of
        // circuit. The Boolean it returns is only logged; repeats depend solely on the
        // acknowledgement flag.
        Observable.fromCallable(() -> {
                    LOG.info("sendFinCircuit");
                    return KelinaManager.getInstance().sendFinCircuitBab(codeCircuit, "");
                }
                )
                .delay(3500, TimeUnit.MILLISECONDS)
                .repeatUntil(() -> {
                    LOG.info("isFinCircuitAck = " + isFinCircuitAck);
                    return isFinCircuitAck == true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    // Counts emissions for this subscription only; each call to
                    // notifyNbabFinTournee starts again from zero.
                    private int tries = 0;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // SENT is posted as soon as the subscription starts, before the first send
                        // has finished.
                        EventBus.getDefault().post(new OnNbabCircuitEndingEvent(State.SENT));
                    }

                    @Override
                    public void onNext(Boolean isSent) {
                        tries++;
                        LOG.info("fin tournée envoyé : " + isSent + " --- tries : " + tries);
                        // On the fourth emission, FAILED is posted, onError is called directly and
                        // posts FAILED again, and the acknowledgement flag is set, which ends the
                        // repeat loop. onComplete then posts RECEIVED, so subscribers see FAILED,
                        // FAILED, RECEIVED.
                        if (tries == 4) {
                            EventBus.getDefault().post(new OnNbabCircuitEndingEvent(State.FAILED));
                            onError(new Throwable("Max tries exceeded"));
                            isFinCircuitAck = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.error("notifyNbabFinTournee " + e.getMessage());
                        EventBus.getDefault().post(new OnNbabCircuitEndingEvent(State.FAILED));
                    }

                    @Override
                    public void onComplete() {
                        LOG.error("onComplete, fin de tournée");
                        EventBus.getDefault().post(new OnNbabCircuitEndingEvent(State.RECEIVED));
                    }
                });
    }

    public void notifyNbabDebutTournee (final String codeCircuit) {

        // Both flags are cleared because either acknowledgement ends this loop; an end of circuit
        // acknowledged meanwhile also stops the start retries.
        isDebutCircuitAck = false;
        isFinCircuitAck = false;

        // Every repeat resends the start of circuit; only the circuit code is given, and every
        // other argument is an empty string.
        Observable.fromCallable(() ->
                KelinaManager.getInstance().sendDebutCircuitBab("",codeCircuit,"","","","","","","", "", "","")
                )
                .delay(3500, TimeUnit.MILLISECONDS)
                .repeatUntil(() -> {
                    LOG.error("debut circuit : " + isDebutCircuitAck + " -- fin circuit : " + isFinCircuitAck);
                    return isDebutCircuitAck == true || isFinCircuitAck == true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    private int tries = 0;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Sticky, so a screen that registers after this call still sees that the
                        // start was sent.
                        EventBus.getDefault().postSticky(new OnNbabCircuitStartEvent(State.SENT));
                    }

                    @Override
                    public void onNext(Boolean isSent) {
                        tries++;
                        // On the fifth emission a sticky FAILED is posted, but the loop keeps
                        // resending until an acknowledgement flag is set, which is followed by a
                        // later RECEIVED.
                        if (tries == 5)
                            EventBus.getDefault().postSticky(new OnNbabCircuitStartEvent(State.FAILED));
                        LOG.info("début tournée envoyé : " + isSent + " --- tries : " + tries);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LOG.error("notifyNbabDebutTournee " + e.getMessage());
                        EventBus.getDefault().postSticky(new OnNbabCircuitStartEvent(State.FAILED));
                    }

                    @Override
                    public void onComplete() {
                        // Also runs when the loop ended because of an end of circuit
                        // acknowledgement. demandeCompteurIDEA is called before RECEIVED is
                        // posted.
                        KelinaManager.getInstance().demandeCompteurIDEA();
                        EventBus.getDefault().postSticky(new OnNbabCircuitStartEvent(State.RECEIVED));
                    }
                });
    }

    /**
     * Delivered on a background thread. Only the value 1 sets the flag; any other value is
     * ignored, and this handler never clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent (Protomicronet.onRecAckDebutCircuitIdea msg) {
        try {
             if (msg.getMsgAckDebutCircuitIdea() == 1) {
                 LOG.error("onRecAckDebutCircuitIdea : msg debut circuit idea ack rec");
                 isDebutCircuitAck = true;
             }
        } catch (Exception e) {
            LOG.error("onRecAckDebutCircuitIdea / ERROR : " + e.getMessage());
        }
    }

    /**
     * The end acknowledgement ends both repeat loops, because notifyNbabDebutTournee's stop
     * condition also checks this flag.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent (Protomicronet.onRecAckFinCircuitIdea msg) {
        try {
            if (msg.getMsgAckFinCircuitIdea() == 1) {
                isFinCircuitAck = true;
                LOG.error("onEvent onRecAckFinCircuitIdea : msg fin circuit idea ack ok");
            }
        } catch (Exception e) {
            LOG.error("onRecAckFinCircuitIdea / ERROR : " + e.getMessage());
        }
    }
}
