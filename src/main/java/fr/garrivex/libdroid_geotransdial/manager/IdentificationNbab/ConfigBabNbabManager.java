/*
 * Keeps one shared manager per process for the button configuration set. configureManager builds
 * the DAO over a ConfBtn/ subfolder and loads the first stored configuration as the current one.
 * getConfigBtnNbabFromNet builds a request URL from the DAO's current version and md5, then
 * fetches the reply, or uses a fixed XML string in demo mode. It lets the DAO parse the reply and,
 * on success, reloads the current configuration. The outcome is posted as a boolean in a Message
 * to the inner Handler, which later calls the registered ConfigBtnNbabDLCallBack listeners on the
 * handler's thread; configureManager must run before any DAO-backed method, since the DAO field is
 * null until then.
 */
package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOConfigBabNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigBabNbab;

import java.util.ArrayList;
import java.util.List;

public class ConfigBabNbabManager extends Manager {

    /**
     * Bundle key for the download result: getConfigBtnNbabFromNet writes it and the handler reads
     * it back, so both sides must use this same key.
     */
    final private String CONFIG_BTN_NBAB_DL      = "config_btn_nbab_dl";

    /**
     * Appended directly to the folder given to configureManager, so that path needs a trailing
     * separator: "/data/app/" gives "/data/app/ConfBtn/".
     */
    private static final String FOLDER_CONF_BTN      = "ConfBtn/";


    private final String ID_CONFIG_BTN_NBAB_DL  = "id_config_btn_nbab_dl";
    private final String REF_CONFIG_BTN_NBAB_DL = "ref_config_btn_nbab_dl";
    
    /**
     * Null until configureManager runs; every DAO-backed method dereferences it.
     */
    private DAOConfigBabNbab 			daoConfigBoutonNbab;
  
    /**
     * Current configuration, set from the first entry the DAO lists or by setActualConfigBtn; it
     * stays null if the DAO has nothing stored.
     */
    private ConfigBabNbab 		        	mActualConfigBtn = null;
    /**
     * Cached id list, loaded lazily and reloaded only while null or empty; nothing in this class
     * clears it.
     */
    private ArrayList<Integer>	    		mLstConfigBtnId = null;
    
    /**
     * Listeners called from the handler; being an ArrayList, a listener added twice is called
     * twice, and each remove drops one occurrence.
     */
    private ArrayList<ConfigBtnNbabDLCallBack>     	m_Parent = new ArrayList<ConfigBtnNbabDLCallBack>();
    
    private String 			pathFolder = "";

    private ConfigBabNbabManager() {
        super();
    }
    
    /**
     * Lazy per-class singleton kept in the inherited INSTANCES_MAP; the second containsKey inside
     * the class lock stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static ConfigBabNbabManager getInstance() {
        if (!INSTANCES_MAP.containsKey(ConfigBabNbabManager.class)) {
            synchronized (ConfigBabNbabManager.class) {
                if (!INSTANCES_MAP.containsKey(ConfigBabNbabManager.class)) {
                	INSTANCES_MAP.put(ConfigBabNbabManager.class, new ConfigBabNbabManager());
                }
            }
        }

        return (ConfigBabNbabManager)INSTANCES_MAP.get(ConfigBabNbabManager.class);
    }
    
    public void configureManager(String pathToFolder) {
        super.configureManager(pathToFolder);
        
        daoConfigBoutonNbab  = new DAOConfigBabNbab();
        pathFolder = pathToFolder + FOLDER_CONF_BTN;
        // The DAO must be configured before updateActualConfigBtn on the next line reads from it.
        daoConfigBoutonNbab.configure(mContext, pathFolder);
        updateActualConfigBtn();
    }

    public ConfigBabNbab getActualConfigBtn() {
        return mActualConfigBtn;
    }

    public void setActualConfigBtn(ConfigBabNbab actualConfigBtn) {
        this.mActualConfigBtn = actualConfigBtn;
    }

    // //////////////////////////////////////////
    // ajout et suppression d un parent en mode Call back
    public void addOneParent(ConfigBtnNbabDLCallBack parent)
    {
        m_Parent.add(parent);
    }
    
    public void removeOneParent(ConfigBtnNbabDLCallBack parent)
    {
        m_Parent.remove(parent);
    }

    public void removeAllParent()
    {
        m_Parent.clear();
    }
    
    private void onConfigBtnNnabDL()
    {
        // Iterates the live list, so a listener must not add or remove listeners from inside its
        // callback, or the ArrayList iterator throws ConcurrentModificationException.
        for(ConfigBtnNbabDLCallBack aParent : m_Parent) {
            aParent.onConfigBtnNnabDL();
        }
    }
    
    private void onConfigBtnNbabDLFailed()
    {
        for(ConfigBtnNbabDLCallBack aParent : m_Parent) {
            aParent.onConfigBtnNbabDLFailed();
        }
    }

    public ArrayList<Integer> getAllConfigBtnID() {
        // An empty result from the DAO is stored, but it triggers a fresh DAO query on the next
        // call.
        if ((mLstConfigBtnId == null) || (mLstConfigBtnId.isEmpty())) {
            mLstConfigBtnId = daoConfigBoutonNbab.getAllConfigBtnID();
        }

        return mLstConfigBtnId;
    }
    
    public ConfigBabNbab getConfigBtnOfID(long id) {
        // The long id is narrowed to int, so ids above Integer.MAX_VALUE wrap: 4294967297 becomes
        // 1.
        ConfigBabNbab theConfigBtnNbab = daoConfigBoutonNbab.getConfigBtnById((int)id);
        // falls back to the stored instance if cloning fails
        ConfigBabNbab theRet = theConfigBtnNbab;
        // A null from the DAO, meaning no such id, is returned as is; otherwise the clone() result
        // is returned, or the DAO's own instance if cloning throws.
        if (theConfigBtnNbab != null) {
            try {
                theRet = theConfigBtnNbab.clone();
            } catch (Exception e) {
                LOG.error("Error cloning ConfigBabNbab : " + e.getMessage() );
            }
        }
        
        return theRet;
    }

    public boolean getConfigBtnNbabFromNet(String imei, long idClient) {
        // Sends the DAO's stored version and md5 along with the client ids; the parameters are
        // joined as plain strings, and the next line passes the whole URL through
        // HttpUtility.UrlEncode.
        String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_nbab_config_boutons.php?imei="
                + imei + "&idclient="+idClient
                + "&versionliste=" + daoConfigBoutonNbab.getActualVersion()
                + "&dtype=2&md5=" + daoConfigBoutonNbab.getActualMd5()
                + "&compression=zip";
        url = HttpUtility.UrlEncode(url);
        String resultServer;
        
        try {
            // Demo mode skips the network and uses a fixed XML reply in which every btn element
            // has only zero or empty attributes.
            if (isDemo) {
                resultServer = "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n" +
                        "<Retour><ConfigBtn acc=\"0\" var=\"15\" ver=\"1419002700\" md5=\"test\">\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "  <btn NumFld=\"0\" ChGa=\"0\" ChDr=\"0\" Ch4r=\"0\" ChDrBi=\"0\" Rema=\"0\" Envi=\"0\" BlocLc=\"0\" CodCls=\"0\" CodVal=\"0\" SpecFun=\"0\" Lib=\"\"></btn>\n" +
                        "</ConfigBtn></Retour>";
            } else {
                // The DAO's folder and the name configBtnNbab are passed along with the URL to
                // FileTools.getFileOrExecute.
                resultServer = FileTools.getFileOrExecute(url, daoConfigBoutonNbab.getPathToFolder(), "configBtnNbab");
            }
        } catch (Exception e) {
            LOG.error("error in getConfigBtnNbabFromNet in part \"get response server\" : " + e.getMessage());
            // A failed fetch still goes on to parsing with an empty string, so the DAO decides how
            // an empty reply ends.
            resultServer = "";
        }
        
        boolean hasDl = false;

        try {
            hasDl = daoConfigBoutonNbab.parseServerResponse(resultServer);
            
            // Only a successful parse reloads the current configuration; on false, the previous
            // one stays.
            if (hasDl) {
            	updateActualConfigBtn();
            }
            
            final Bundle dataBundle = new Bundle();
            // Listeners are not called inside this method: the result is posted to the handler and
            // delivered later on its looper's thread. If parsing throws, no message is posted and
            // no listener hears of this attempt.
            if (handler != null) {
                final Message msg = handler.obtainMessage();
                dataBundle.putBoolean(CONFIG_BTN_NBAB_DL, hasDl);
                msg.setData(dataBundle);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            LOG.error("error in getConfigBtnNbabFromNet in part \"parse response server\" : " + e.getMessage());
        }
        
        // False when the DAO reports nothing downloaded or when parsing throws.
        return hasDl;
    }
    
    private void updateActualConfigBtn() {
    	List<ConfigBabNbab>  lstConfigBtn = daoConfigBoutonNbab.getAllConfigBtn();
        // Leaves the current configuration unchanged when the DAO returns null or an empty list;
        // otherwise the first element becomes current.
        if ( (lstConfigBtn != null) && (!lstConfigBtn.isEmpty())) {
            this.setActualConfigBtn(lstConfigBtn.get(0));
        }
    }
    
    public String getPathFolderConfBtn() {
        return pathFolder;
    }
    
    /**
     * Delegates to the DAO, so configureManager must have run first.
     */
    public String getPathConfBtn() {
        return daoConfigBoutonNbab.getPathToFile();
    }
    
    public void stopAllToExit() {
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs this singleton; construction fails if that thread has no looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg)
        {
            
            final Bundle dataBundle = msg.getData();
            // A missing key reads as false, so any message without the flag reports a failure.
            if(dataBundle.getBoolean(CONFIG_BTN_NBAB_DL)) {
                ConfigBabNbabManager.this.onConfigBtnNnabDL();
                
            } else {
                ConfigBabNbabManager.this.onConfigBtnNbabDLFailed();
            }
        
        }
    
    };

    /**
     * Nothing is restored here; the current configuration comes back only through configureManager
     * reloading it from the DAO.
     */
    @Override
    public void restoreInstanceState(Bundle _savedInstanceState) {

    }

    @Override
    public void saveInstanceState(Bundle _outcicle) {

    }

    @Override
    public void deleteData() {

    }

    public void deleteAllConfigBtnFile() {
        
    }

    /////////////////////////////////////////////
    /////////////////////////////////////////////
    // Element for call back
    /////////////////////////////////////////////
    /////////////////////////////////////////////
    public interface ConfigBtnNbabDLCallBack {
        
        /**
         * Called on each listener, on the handler's thread, when parsing reported a download.
         */
        void onConfigBtnNnabDL();
        /**
         * Called on each listener when parsing reported no download.
         */
        void onConfigBtnNbabDLFailed();
        
    }

}
