/*
 * Keeps the message-event list in memory, backed by DAOMessageEventNbab, and refreshes it from the
 * server. getAllMessageEventNbab loads the DAO list once and builds an id-keyed map beside it. The
 * lookup methods go through these caches and hand out clones, so callers can't change the cached
 * entries. getMessagesEventNbabFromNet sends the stored last-modification date with the DAO's
 * version and md5; when the parsed reply is not empty, it replaces list and map and stores the
 * current date in SharedPreferences under a key specific to the environment. configureManager must
 * run before the other calls because it creates the DAO, and after restoreInstanceState it may
 * also reload the DAO data.
 */
package fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab.DAOMessageEventNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.MessageEventNbab;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class MessageEventNbabManager extends Manager {

    //##############################################################################################
    //################################################################################ singleton ##
    //##############################################################################################

    public static MessageEventNbabManager getInstance() {
        synchronized (MessageEventNbabManager.class){
            if (!INSTANCES_MAP.containsKey(MessageEventNbabManager.class)) {
                LOG.debug("new MessageEventNbabManager");
                INSTANCES_MAP.put(MessageEventNbabManager.class, new MessageEventNbabManager());
            }
        }
        return ((MessageEventNbabManager) INSTANCES_MAP.get(MessageEventNbabManager.class));
    }

    /**********************************************************************************************/
    /* zones */
    /**********************************************************************************************/
	private ArrayList<MessageEventNbab> mListMsgEventNbab;
    /**
     * Holds the same objects as the list, keyed by getId(); it is filled together with the list,
     * and when two entries share an id the later one wins in the map.
     */
    private HashMap<Integer, MessageEventNbab> mHashMapMessageEventNbab;
    private DAOMessageEventNbab mDAOMessageEventNbab;
    /**
     * Set by restoreInstanceState; while zonesRestored is still false, it makes the next
     * configureManager reload the data once.
     */
    private boolean managerRestored;
    private boolean zonesRestored;
    /**
     * Working folder given to configureManager, always ending with a slash; it is an empty string
     * until then.
     */
    private String pathToFolder;

    /**********************************************************************************************/
    /* clef de sauvegarde de la shared preference */
    /**********************************************************************************************/
    private static final String MSG_EVENT_NBAB_MANAGER_PREF = "MSG_EVENT_NBAB_MANAGER_PREF";
    /**
     * The current environment id is appended on each use, so each environment id gets its own
     * date key, also after a later environment change.
     */
    private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

    /**********************************************************************************************/
    /* constructeur */
    /**********************************************************************************************/

    private MessageEventNbabManager() {
        super();
        mListMsgEventNbab = null;
        mHashMapMessageEventNbab = null;
        managerRestored = false;
        zonesRestored = false;
        pathToFolder = "";
    }

    @Override
    public void configureManager(String path) {
        LOG.debug("configure MessageEventNbabManager");

        // From here on the path ends with a slash, both in the DAO and in pathToFolder.
        if (!path.endsWith("/")) {
            path += "/";
        }
        super.configureManager(path);

        // Dropping both caches makes the next getter load from the newly configured DAO.
        mListMsgEventNbab = null;
        mHashMapMessageEventNbab = null;

        mDAOMessageEventNbab = new DAOMessageEventNbab();
        // The DAO receives mContext as it stands at this call.
        mDAOMessageEventNbab.configure(mContext, path);
        pathToFolder = path;


        // Runs only when restoreInstanceState came first and couldn't fill the caches because no
        // DAO existed yet; loadData and then getAllMessageEventNbab refill them, and zonesRestored
        // prevents a second reload.
        if ((managerRestored) && (!zonesRestored)) {
            LOG.debug("configureManager restoring MessageEventNbab");
            mDAOMessageEventNbab.loadData();
            getAllMessageEventNbab();
            zonesRestored = true;
        }
    }

    @Override
    public void stopAllToExit() {
    }

    @Override
    public void deleteData() {
        // Stores the epoch as the last-modification date, so the next download sends it as
        // dhlastmodif.
        saveDateLastModif(
                LibUtils.getStringDate(new Date(0),
                "yyyy-MM-dd HH:mm:ss"));
        mDAOMessageEventNbab.deleteData();
        // With both caches cleared, the next getter reads the DAO again.
        mListMsgEventNbab = null;
        mHashMapMessageEventNbab = null;
    }

    /**********************************************************************************************/
    /* Getters */
    /**********************************************************************************************/

    public ArrayList<MessageEventNbab> getAllMessageEventNbab() {
        LOG.debug("get all MessageEventNbab");
        // The DAO is asked only while the list cache is null. If the DAO returns null, an empty
        // list is returned and the cache stays null, so the next call asks the DAO again; the map
        // is created even in that case.
        if (mListMsgEventNbab == null) {
            mListMsgEventNbab = mDAOMessageEventNbab.getAllLstMsgEventNbab();
            LOG.debug("DAO give all MessageEventNbab");
            if (mHashMapMessageEventNbab == null) {
                mHashMapMessageEventNbab = new HashMap<>();
            }
            if( mListMsgEventNbab == null ) {
                return new ArrayList<>();
            }
            for (MessageEventNbab msgEventNbab : mListMsgEventNbab) {
                mHashMapMessageEventNbab.put(msgEventNbab.getId(), msgEventNbab);
            }
        }
        // Every call returns fresh clones, so caller changes never reach the cache; with n cached
        // entries, each call makes n clones.
        ArrayList<MessageEventNbab> lstMsgEventNbabClone = new ArrayList<>();
        for (MessageEventNbab msgEventNbab : mListMsgEventNbab) {
            lstMsgEventNbabClone.add(msgEventNbab.clone());
        }

        return lstMsgEventNbabClone;
    }

    public MessageEventNbab getMessageEventNbabOfID(int id) {
        // getAllMessageEventNbab creates the map even when the DAO gives no list; an unknown id
        // returns null.
        if (mHashMapMessageEventNbab == null) {
            getAllMessageEventNbab();
        }
        MessageEventNbab msgEventNbab = mHashMapMessageEventNbab.get(id);
        if (msgEventNbab != null) {
            return msgEventNbab.clone();
        } else {
            return null;
        }
    }

    public MessageEventNbab getMessageEventNbabOfCode(String codeV) {
        // Called only to fill the cache. The search is linear over the cached list, and the first
        // entry whose codeV equals the argument wins.
        getAllMessageEventNbab();
        MessageEventNbab mMessageEventNbab = null;
        if (mListMsgEventNbab == null) {
            return null;
        }

        for (MessageEventNbab msgEventNbab : mListMsgEventNbab) {
            if (msgEventNbab.getCodeV().equals(codeV)) {
                mMessageEventNbab = msgEventNbab;
                break;
            }
        }
        if (mMessageEventNbab != null) {
            // on renvoie une copie
            return mMessageEventNbab.clone();
        } else {
            return null;
        }
    }

    /**********************************************************************************************/
    /* download de la liste */
    /**********************************************************************************************/

    private static String getDateLastModifPref() {
        // Each environment gets its own date key; for example, environment id 3 gives
        // date_last_modif_pref3.
        return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
    }

    private String getLastDateModif() {
        // The default is the epoch, formatted in UTC with the same pattern used for stored dates.
        String res = LibUtils.getStringDate(new Date(0),
                "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));

        try {
            SharedPreferences prefs = mContext.getSharedPreferences(
                    MSG_EVENT_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);
            // A missing key is first written with the default, so later reads find a value.
            if (!prefs.contains(getDateLastModifPref())) {
                // on sauvegarde la date par defaut zero
                saveDateLastModif(res);
            } else {
                res = prefs.getString(getDateLastModifPref(),
                        LibUtils.getStringDate(new Date(0),
                                "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));
                // A stored value of "0" is treated like a missing date and replaced by the epoch
                // string.
                if(res.equals("0"))
                {
                    res = LibUtils.getStringDate(new Date(0),
                            "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
                }
            }
        } catch (Exception e) {
            // Any preference error is only logged, and whatever res holds at that point is
            // returned.
            LOG.error("error in getLastDateModif MSG_EVENT_NBAB : " + e.getMessage());
        }
        return res;
    }

    /**
     * Writes synchronously through commit and returns true once commit has been called without an
     * exception.
     */
    private boolean saveDateLastModif(String date) {
        boolean res = false;
        try {
            SharedPreferences prefs = mContext.getSharedPreferences(
                    MSG_EVENT_NBAB_MANAGER_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putString(getDateLastModifPref(), date);
            ed.commit();
            res = true;
        } catch (Exception e) {
            LOG.error("error in saveDateLastModif MSG_EVENT_NBAB : " + e.getMessage());
        }

        return res;
    }

    public boolean getMessagesEventNbabFromNet(String idIMEI,
                                      long idClient) {
        // Filling the cache first makes sure the map exists for the clear further down.
        getAllMessageEventNbab();
        String lastdtmodif = getLastDateModif();
        // Besides the device ids, the query carries the last-modification date and the DAO's
        // current version and md5, and it always asks for dtype 2 and zip compression.
        String url = HttpUtility.UrlEncode(
                UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
                        + "mob_nbab_message_event.php?imei="
                        + idIMEI
                        + "&idclient=" + idClient
                        + "&dhlastmodif=" + lastdtmodif
                        + "&dtype=2"
                        + "&versionliste=" + mDAOMessageEventNbab.getActualVersion()
                        + "&md5=" + mDAOMessageEventNbab.getActualMd5()
                        + "&compression=zip");

        LOG.debug("URL checklistfdr : " + url);

        StringBuilder response = new StringBuilder();

        try {
            // Demo mode skips the network and parses a fixed sample list.
            if (isDemo) {
                response.append( "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                        "<Retour>\n" +
                        "<LISTME ver=\"1\" md5=\"39be3b97373dcb69ed8c977ed571b74f\">\n" +
                        "<me id=\"0\" m=\"EVT_RESTART_TAG\" v=\"13\" s=\"Redemarrage des lecteurs de tags\" />\n" +
                        "<me id=\"1\" m=\"EVT_RESET_BAB_PRM\" v=\"14\" s=\"Reset bab suite a modification parametre\" />\n" +
                        "<me id=\"2\" m=\"EVT_STOP_NOTAG\" v=\"15\" s=\"Arret par absence de puce\" />\n" +
                        "<me id=\"3\" m=\"EVT_STOP_NO_TBB\" v=\"16\" s=\"Arret par absence ODB\" />\n" +
                        "<me id=\"4\" m=\"EVT_STOP_STARTING\" v=\"17\" s=\"Arret pendant le demarrage\" />\n" +
                        "<me id=\"5\" m=\"EVT_EP_ERRCODE\" v=\"18\" s=\"Erreur systeme de pesee ecoprocess\" />\n" +
                        "<me id=\"6\" m=\"EVT_PBCOM_SKP\" v=\"19\" s=\"Probleme de communication XCAN Skyplate\" />\n" +
                        "<me id=\"7\" m=\"EVT_PBCOM_XCAN\" v=\"20\" s=\"Probleme de communication BAB XCAN\" />\n" +
                        "<me id=\"8\" m=\"EVT_PBSEQ_MTR\" v=\"21\" s=\"Erreur de N de sequence sur METIRON\" />\n" +
                        "<me id=\"9\" m=\"EVT_RESET_DENT0\" v=\"22\" s=\"La dent 0 (gauche) s est reinitialisee\" />\n" +
                        "<me id=\"10\" m=\"EVT_RESET_DENT1\" v=\"23\" s=\"La dent 1 (droite centrale) s est reinitialisee\" />\n" +
                        "<me id=\"11\" m=\"EVT_RESET_DENT2\" v=\"24\" s=\"La dent 2 (droite bicomp) s est reinitialisee\" />\n" +
                        "<me id=\"12\" m=\"EVT_CARD_MISSING\" v=\"25\" s=\"La cartouche n est pas detectee alors que le nBAB doit memoriser les levees\" />\n" +
                        "<me id=\"13\" m=\"EVT_CARD_MISMATCH\" v=\"26\" s=\"Le nombre de secteurs programmes par le TBB est different du nombre de secteurs disponibles sur la cartouche\" />\n" +
                        "<me id=\"14\" m=\"EVT_NVRAM_RESET\" v=\"27\" s=\"La nvram s est reinitialisee (panne batterie ou composant)\" />\n" +
                        "<me id=\"15\" m=\"EVT_PB_GPS\" v=\"28\" s=\"Pas de communication avec le GPS\" />\n" +
                        "<me id=\"16\" m=\"EVT_DATIM_RESET\" v=\"29\" s=\"Panne batterie ou RTC\" />\n" +
                        "<me id=\"17\" m=\"EVT_BROWNOUT\" v=\"30\" s=\"Baisse de tension detectee\" />\n" +
                        "<me id=\"18\" m=\"EVT_PB_COMM_GPS\" v=\"31\" s=\"Perte de communication GPS &gt; 10 secondes\" />\n" +
                        "<me id=\"19\" m=\"EVT_RESET_GPS\" v=\"32\" s=\"Redemarrage du GPS\" />\n" +
                        "<me id=\"20\" m=\"EVT_LOST_GPS_POS\" v=\"33\" s=\"Perte de la position GPS &gt; 60 secondes\" />\n" +
                        "<me id=\"21\" m=\"EVT_LOOPBACK_GPS\" v=\"34\" s=\"Loopback detecte sur la liaison GPS\" />\n" +
                        "<me id=\"22\" m=\"EVT_NO_GPS_POS\" v=\"35\" s=\"Aucune position GPS recue\" />\n" +
                        "<me id=\"23\" m=\"EVT_PB_QUARTZ_RTC\" v=\"36\" s=\"L heure obtenue par lecture de l horloge temps reel ne varie pas\" />\n" +
                        "<me id=\"24\" m=\"EVT_BAB_STARTED\" v=\"37\" s=\"Le nBAB demarre\" />\n" +
                        "<me id=\"25\" m=\"EVT_ODB_DET_DATIM\" v=\"38\" s=\"Le terminal de bord a positionne la date et l heure de nBAB\" />\n" +
                        "<me id=\"26\" m=\"EVT_GPS_SET_DATIM\" v=\"39\" s=\"La date et l heure de nBAB ont ete positionnees apres reception d une date heure valide\" />\n" +
                        "</LISTME>\n" +
                        "</Retour>");
            } else {
                // getFileOrExecute gets the URL, the DAO's folder and the fixed name ListMSGEVENT,
                // and the reply text it returns is appended to response.
                response.append(FileTools.getFileOrExecute(url,
                        mDAOMessageEventNbab.getPathToFolder(),
                        "ListMSGEVENT"));

            }
        } catch (Exception e) {
            // A download failure is only logged, and parsing then runs on the collected text,
            // which may be empty.
            LOG.error("error in getMessagesEventNbabFromNet in part \"get response server\" : " + e.getMessage());
        }

        // The result says only whether parsing threw; it says neither whether the download worked
        // nor whether anything changed.
        boolean res = true;
        try {
            ArrayList<MessageEventNbab> lstMsgEventNbabFromNet = mDAOMessageEventNbab.parseServerResponse(response.toString());
            // An empty parsed list keeps the current cache and the stored date; only a non-empty
            // list replaces them.
            if (lstMsgEventNbabFromNet.size() >= 1) {
                if (mListMsgEventNbab == null) {
                    mListMsgEventNbab = new ArrayList<>();
                }
                // List and map are cleared and refilled together so that both hold the same
                // objects.
                mListMsgEventNbab.clear();
                mHashMapMessageEventNbab.clear();
                for (MessageEventNbab msgEventNbab : lstMsgEventNbabFromNet) {
                    mListMsgEventNbab.add(msgEventNbab);
                    mHashMapMessageEventNbab.put(msgEventNbab.getId(), msgEventNbab);
                }
                // The current time is stored as the next dhlastmodif only after the cache has been
                // replaced, so a failed parse leaves the old date for the next request.
                saveDateLastModif(LibUtils.getStringDate(
                        "yyyy-MM-dd HH:mm:ss"));
            }
        } catch (Exception e) {
            LOG.error("error in getMessagesEventNbabFromNet in part \"parse response server\" : " + e.getMessage());
            res = false;
        }

        return res;
    }

    /**********************************************************************************************/
    /* save et restore */
    /**********************************************************************************************/

    @Override
    public void saveInstanceState(Bundle outState) {
        try {
            if (mListMsgEventNbab != null) {
                mListMsgEventNbab.size();
            }
            if( mDAOMessageEventNbab != null ) {
                // Persists the DAO data and then flags the Bundle, so restoreInstanceState knows
                // there is data to restore.
                mDAOMessageEventNbab.saveData();
            }

            outState.putBoolean("MessageEventNbabManager - needToRestoreMessageEventNbab", true);
        } catch (Exception e) {
            LOG.error("MessageEventNbabManager : saveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        try {
            LOG.debug("restoreManager : " + this.toString() );

            // Set even when the flag is absent, which lets a later configureManager reload the
            // data once the DAO exists.
            managerRestored = true;

            boolean needToRestoreMessageEventNbab = false;
            if (savedInstanceState.containsKey("MessageEventNbabManager - needToRestoreMessageEventNbab")) {
                needToRestoreMessageEventNbab = savedInstanceState.getBoolean(
                        "MessageEventNbabManager - needToRestoreMessageEventNbab");
            }
            if (needToRestoreMessageEventNbab) {
                // With no DAO yet, zonesRestored stays false and configureManager does the reload
                // after creating the DAO.
                if (mDAOMessageEventNbab == null) {
                    LOG.debug("mDAOMessageEventNbab null");
                    zonesRestored = false;
                } else {
                    // With an existing DAO, the caches are filled now, and zonesRestored keeps
                    // configureManager from loading again.
                    LOG.debug("mDAOMessageEventNbab restoring zones");
                    mListMsgEventNbab = getAllMessageEventNbab();
                    zonesRestored = true;
                }
            }
        } catch (Exception e) {
            LOG.error("MessageEventNbabManager : restoreInstanceState error : " + e.getMessage());
        }
    }

    /**
     * Returns the folder set by configureManager, ending with a slash, or an empty string before
     * that call.
     */
    public String getPathToFolder() {
        return pathToFolder;
    }

}
