/*
 * Shares one manager per process for container-lift configurations, which a DAO stores under a
 * ConfLC/ subfolder. getConfigLCFromNet builds a request from a reader string, client and circuit
 * ids, and a version and md5 supplied by the caller. It fetches the reply, or uses a fixed XML
 * string in demo mode, and has the DAO parse it together with the circuit id. The success flag and
 * the caller's idConfLC travel in a Message to the handler, which hands that id back to every
 * registered ConfigLCNbabDLCallBack. configureManager clears the current configuration and loads
 * nothing, so it stays null until setActualConfigLC is called.
 */
package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab.DAOComportementLCNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigLCNbab;

import java.util.ArrayList;

public class ConfigLeveConteneurNbabManager extends Manager {

    /**
     * Bundle key for the success flag; the sender and the handler must agree on it.
     */
    final private String CONFIG_LC_NBAB_DL      = "config_lc_nbab_dl";
    /**
     * Bundle key that carries the caller's idConfLC from getConfigLCFromNet to the handler.
     */
    final private String ID_CONFIG_LC_NBAB_DL  = "id_config_lc_nbab_dl";
    final private String REF_CONFIG_LC_NBAB_DL = "ref_config_lc_nbab_dl";
    
    /**
     * Appended straight to the configureManager path, so "/data/app/" gives "/data/app/ConfLC/".
     */
    private static final String FOLDER_CONF_BTN      = "ConfLC/";

    private DAOComportementLCNbab 		daoComportementLCNbab;

    /**
     * Null after each configureManager call; only setActualConfigLC fills it, and the download
     * never does.
     */
    private ConfigLCNbab mActualConfigLC = null;
    /**
     * Cached id list, reloaded from the DAO only while null or empty.
     */
    private ArrayList<Integer> mLstIdConfigLC = null;

    /**
     * An ArrayList, so a listener added twice is notified twice and must be removed twice.
     */
    private ArrayList<ConfigLCNbabDLCallBack> m_Parent = new ArrayList<ConfigLCNbabDLCallBack>();
    
    private String 			pathFolder = "";


    private ConfigLeveConteneurNbabManager() {
        super();
    }

    /**
     * Per-class singleton in the inherited INSTANCES_MAP; the re-check under the class lock keeps
     * racing threads from each creating one.
     */
    public static ConfigLeveConteneurNbabManager getInstance() {
        if (!INSTANCES_MAP.containsKey(ConfigLeveConteneurNbabManager.class)) {
            synchronized (ConfigLeveConteneurNbabManager.class) {
                if (!INSTANCES_MAP.containsKey(ConfigLeveConteneurNbabManager.class)) {
                	INSTANCES_MAP.put(ConfigLeveConteneurNbabManager.class, new ConfigLeveConteneurNbabManager());
                }
            }
        }

        return (ConfigLeveConteneurNbabManager)INSTANCES_MAP.get(ConfigLeveConteneurNbabManager.class);
    }
    
    public void configureManager(String pathToFolder) {
        super.configureManager(pathToFolder);
        
        // Reset before the DAO is replaced, so reconfiguring drops any configuration chosen
        // earlier.
        mActualConfigLC = null;
        
        daoComportementLCNbab  = new DAOComportementLCNbab();
        pathFolder = pathToFolder + FOLDER_CONF_BTN;
        daoComportementLCNbab.configure(mContext, pathFolder);
    }

    public ConfigLCNbab getActualConfigLC() {
        return mActualConfigLC;
    }
    
    public void setActualConfigLC(ConfigLCNbab actualConfigLC) {
        this.mActualConfigLC = actualConfigLC;
    }

    
    // //////////////////////////////////////////
    // ajout et suppression d un parent en mode Call back
    public void addOneParent(ConfigLCNbabDLCallBack parent)
    {
        m_Parent.add(parent);
    }
    
    public void removeOneParent(ConfigLCNbabDLCallBack parent)
    {
        m_Parent.remove(parent);
    }

    public void removeAllParent()
    {
        m_Parent.clear();
    }
    
    private void onConfigLeveContDL(int idRequest)
    {
        // Iterates the live list; adding or removing listeners from inside a callback makes the
        // iterator throw ConcurrentModificationException.
        for(ConfigLCNbabDLCallBack aParent : m_Parent) {
            aParent.onConfigLeveContDL(idRequest);
        }
    }
    
    private void onConfigLeveContDLFailed(int idRequest)
    {
        for(ConfigLCNbabDLCallBack aParent : m_Parent) {
            aParent.onConfigLeveContDLFailed(idRequest);
        }
    }

    public ArrayList<Integer> getAllConfigLeveConteneurID() {
        // An empty DAO result is cached but re-queried on the next call.
        if ((mLstIdConfigLC == null) || (mLstIdConfigLC.isEmpty())) {
            mLstIdConfigLC = daoComportementLCNbab.getAllIdConfigLC();
        }

        return mLstIdConfigLC;
    }
    
    public ConfigLCNbab getConfigLCOfID(long id) {
        // The id is narrowed to int, so 4294967297 wraps to 1; a null result is returned
        // unchanged, and a failed clone returns the DAO's instance.
        ConfigLCNbab theConfigLC = daoComportementLCNbab.getConfigLCNbabByID((int)id);
        // falls back to the stored instance if cloning fails
        ConfigLCNbab theRet = theConfigLC;
        if (theConfigLC != null) {
            try {
                theRet = theConfigLC.clone();
            } catch (Exception e) {
                LOG.error("Error cloning ConfigLCNbab : " + e.getMessage() );
            }
        }
        
        return theRet;
    }

    public boolean getConfigLCFromNet(String urlLecteur, long idClient, int idCircuit, int idConfLC,
                                     int versionAct, String md5Act) {

        // urlLecteur is sent as the imei parameter, and the version and md5 come from the caller
        // rather than from the DAO; the whole URL is encoded afterwards.
        String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse) + "mob_nbab_acces_blocage.php?imei="
                + urlLecteur+ "&idclient="+idClient
                + "&idcircuit=" + idCircuit
                + "&versionliste=" + versionAct
                + "&dtype=2&md5=" + md5Act
                + "&compression=zip";
        url = HttpUtility.UrlEncode(url);

        String resultServer;
        
        try {
            if (isDemo) {
                // Demo mode bypasses the network with a fixed XML reply carrying no list entries.
                resultServer = "<Retour><NbabBlocageLC ver=\"1553094540\" md5=\"1e622a525f4aaa1336049595af30f355\" acc=\"1\" var=\"3\"/></Retour>";
            } else {
                resultServer = FileTools.getFileOrExecute(url, daoComportementLCNbab.getPathToFolder(), "config_BLOCKLC_Nbab");
            }
        } catch (Exception e) {
            LOG.error("error in getConfigBtnNbabFromNet in part \"get response server\" : " + e.getMessage());
            // A failed fetch leaves an empty string, which is still handed to the DAO parser.
            resultServer = "";
        }

        boolean hasDl = false;

        try {
            // The circuit id reaches the DAO as its decimal string, so 42 becomes "42".
            hasDl = daoComportementLCNbab.parseServerResponse(resultServer, ""+idCircuit );

            final Bundle dataBundle = new Bundle();
            if (handler != null) {
                final Message msg = handler.obtainMessage();
                dataBundle.putBoolean(CONFIG_LC_NBAB_DL, hasDl);
                // The id echoed to listeners is idConfLC exactly as the caller gave it; it is not
                // compared with the parsed data.
                dataBundle.putInt(ID_CONFIG_LC_NBAB_DL, idConfLC);
                msg.setData(dataBundle);
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            LOG.error("error in getConfigBtnNbabFromNet in part \"parse response server\" : " + e.getMessage());
        }

        // False when nothing was downloaded or parsing threw; in the latter case no message is
        // posted, so listeners are not told.
        return hasDl;
    }

    public String getPathFolderConfBtn() {
        return pathFolder;
    }

    public void deleteAllConfigBtnFile() {
    }

    public void stopAllToExit() {
    }

    // Callbacks run on the main thread, whichever thread builds the manager (ParametersNbabManager
    // reaches it from the device configuration's worker thread).
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg)
        {
            final Bundle dataBundle = msg.getData();
            // Missing keys read as false and 0, so a message without data reports a failure for
            // request 0.
            boolean hasDl = dataBundle.getBoolean(CONFIG_LC_NBAB_DL);
            int idRequest = dataBundle.getInt(ID_CONFIG_LC_NBAB_DL);
            if(hasDl) {
                ConfigLeveConteneurNbabManager.this.onConfigLeveContDL(idRequest);
            } else {
                ConfigLeveConteneurNbabManager.this.onConfigLeveContDLFailed(idRequest);
            }
        }
    };

    @Override
    public void saveInstanceState(Bundle _outState) {

    }

    @Override
    public void restoreInstanceState(Bundle _savedInstanceState) {

    }

    @Override
    public void deleteData() {

    }

    /////////////////////////////////////////////
    /////////////////////////////////////////////
    // Element for call back
    /////////////////////////////////////////////
    /////////////////////////////////////////////
    public interface ConfigLCNbabDLCallBack {
        
        /**
         * Called on each listener with the caller's idConfLC when parsing reported a download.
         */
        void onConfigLeveContDL(int idRequest);
        /**
         * Called on each listener with the caller's idConfLC when parsing reported no download.
         */
        void onConfigLeveContDLFailed(int idRequest);
        
    }
}
