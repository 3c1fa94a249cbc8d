/*
 * Keeps a device's configuration and display assets in step with a file server, then parses the
 * configuration file into a DeviceConfigs collection. configureManager must run first: it works
 * out every local path from the manager's root folder, reads the device identifier, and makes sure
 * an empty configuration file exists. getDeviceConfigs then fetches each remote file
 * (configuration, three images, a text archive and an event-icon archive) in turn. For each one it
 * checks a folder specific to the device first and falls back to the current client's folder. It
 * re-reads the configuration through readConfigFile, refreshes the text resources through
 * TextManager, and returns the parsed entries.
 */
package fr.garrivex.pilotings.manager;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.lib_configurations.ConfigParams;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.libdroid_geotransdial.object.config.DeviceConfigs;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Singleton manager stored in the INSTANCES_MAP it shares with the other Manager subclasses, keyed
 * by its class.
 */
public class ConfigManager extends Manager {

    /**
     * Remote file names looked up on the server under the "TP/<device id>/" or "Client/<client
     * name>/" folders; most also name the local copy.
     */
    private static final String FOURNISSEUR_LOGO_FILE_NAME = "fournisseur.png";
    /**
     * Only the remote name: the downloaded client logo is saved locally as collectivite.png (see
     * configureManager).
     */
    private static final String CLIENT_LOGO_FILE_NAME = "client.png";
    private static final String BACKGROUND_FILE_NAME = "background.png";
    private static final String CONFIG_FILE_NAME = "configFile.txt";
    private static final String CONFIG_PESEE_FILE_NAME = "configPeseeFile.txt";
    /**
     * Event-icon archive, downloaded into the RepresentationEvent directory and unpacked there.
     */
    private static final String REPRESENTATION_EVENT_ICO_FILE_NAME = "ressourcesImgEvent.zip";

    /**
     * Remote name of the text archive; the local copy is fileTextZip, which has a different name.
     */
    private static final String TEXT_FILE_ZIP_NAME = "ressourcesTextuellesGarrivexG.zip";
    /**
     * Absolute local paths, empty until configureManager fills them from the manager root.
     */
    private String mPathToFournisseurLogo = "";
    private String mPathToClientLogo = "";
    private String mPathToBackgroundFile = "";
    private String mPathToConfigFile = "";
    private String mPathToConfigPeseeFile = "";
    /**
     * Directory path ending in "/", so file names can be appended directly.
     */
    private String mPathToIcoRepresentationAnoFiles = "";
    /**
     * Device identifier read from TelephonyManager; it selects the device-specific server folder
     * "TP/<id>/".
     */
    private String mImei;

    /**
     * Rebuilt from scratch on every readConfigFile call and returned by getDeviceConfigs.
     */
    DeviceConfigs deviceConfigs;
    /**
     * Local XML properties file of UI texts, seeded from a raw resource when missing and replaced
     * from the downloaded archive.
     */
    private File fileText = null;
    private File fileTextZip = null;

    // Archive des icônes de représentation des événements
    private File fileRepEventZip = null;

    /**
     * Private so that instances come only from getInstance.
     */
    private ConfigManager() {
    }

    /**
     * Retourne l'instance unique du manager
     *
     * @return l'instance du manager
     */
    public static ConfigManager getInstance() {

        // Check-then-put under the class lock, so two threads calling at once cannot each create
        // and store an instance.
        synchronized (ConfigManager.class) {

            if (!INSTANCES_MAP.containsKey(ConfigManager.class)) {

                INSTANCES_MAP.put(ConfigManager.class, new ConfigManager());
            }
        }
        // Read after the lock; once stored, the entry for this class is never replaced here.
        return (ConfigManager) INSTANCES_MAP.get(ConfigManager.class);
    }

    @Override
    protected void configureManager(String pPathManager) {

        // Parent setup runs before this class reads mContext below.
        super.configureManager(pPathManager);
        String lPathManager = pPathManager;

        // Normalises the root so the concatenations below form valid paths, e.g. "/sdcard/app"
        // becomes "/sdcard/app/".
        if (!lPathManager.endsWith("/")) {

            lPathManager += "/";
        }

        mImei = LibUtils.getDeviceID((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE), mContext);

        // Each path hangs off the Config folder under the root, e.g.
        // "/sdcard/app/Config/configFile.txt".
        mPathToFournisseurLogo = lPathManager + "Config/Graphic/img/logo/" + FOURNISSEUR_LOGO_FILE_NAME;
        mPathToClientLogo = lPathManager + "Config/Graphic/img/logo/" + "collectivite.png";
        mPathToBackgroundFile = lPathManager + "Config/Graphic/img/logo/" + BACKGROUND_FILE_NAME;
        mPathToConfigFile = lPathManager + "Config/" + CONFIG_FILE_NAME;
        mPathToConfigPeseeFile = lPathManager + "Config/" + CONFIG_PESEE_FILE_NAME;
        mPathToIcoRepresentationAnoFiles = lPathManager + "Config/Graphic/img/RepresentationEvent/";

        // The configuration file is created empty if absent, so readConfigFile and the server-date
        // comparison always have a local file to work on.
        File file = new File(mPathToConfigFile);

        // mkdirs creates the whole Config chain in one call; its boolean result is not checked.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        if (!file.exists()) {
            try {
                // A failure here is only logged; readConfigFile later logs its own read errors and
                // yields an empty DeviceConfigs.
                file.createNewFile();
            } catch (Exception e) {
                LOG.error("error while creating graphic config file : " + e.getMessage());
            }
        }



        try {
            if (isDemo) {
            }
        } catch (Exception e) {
            LOG.error("error set demo theme : " + e.getMessage());
        }
        fileText = new File(lPathManager + "/Config/text/textepilotings.garrivex");

        fileTextZip = new File(lPathManager + "/Config/text/textpilotingsserv.zip");

        // Zip path inside the RepresentationEvent directory, so extracted icons land beside it.
        fileRepEventZip = new File(mPathToIcoRepresentationAnoFiles + REPRESENTATION_EVENT_ICO_FILE_NAME);
    }

    /**
     * The manager keeps no per-screen state, so nothing is saved or restored across activity
     * recreation.
     */
    @Override
    public void saveInstanceState(Bundle pSavedInstanceState) {

    }

    @Override
    public void restoreInstanceState(Bundle pSavedInstanceState) {

    }

    /**
     * No threads or resources are held between calls, so there is nothing to stop.
     */
    @Override
    public void stopAllToExit() {

    }

    /**
     * Permet de recharger le fichier de configuration chargé à partir du serveur
     */
    private void readConfigFile() {

        // A new collection on each call, so entries from an earlier read never linger.
        deviceConfigs = new DeviceConfigs();

        File file = new File(mPathToConfigFile);

        try {
            // The file is also loaded as java.util.Properties and kept in mConfigFileProperties;
            // the parsing below reads the same file a second time, line by line.
            mConfigFileStream = new FileInputStream(mPathToConfigFile);
            mConfigFileProperties = new Properties();
            mConfigFileProperties.load(mConfigFileStream);
        } catch (Exception e) {
            LOG.error("error load mConfigFileProperties  : " + e.getMessage());
        }

        BufferedReader bf = null;
        String line = null;
        try {
            // If opening fails, line stays null and the loop is skipped, leaving deviceConfigs
            // empty.
            bf = new BufferedReader(new FileReader(file));
            line = bf.readLine();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        while (line != null) {
            // Drops everything from an XML-style "<!--" marker and removes every space, including
            // spaces inside the value. Example: "Theme = 3 <!-- note -->" becomes "Theme=3".
            line = line.split("<!--")[0].replace(" ", "");
            // With "Theme=3" this gives ["Theme","3"]; "theme=" gives a single element because
            // String.split drops trailing empty strings, so keys without a value are skipped.
            String[] lstLine = line.split("=");
            DeviceConfigParams deviceConfigParams = new DeviceConfigParams();
            // Each line is compared against every known parameter key; only lines whose
            // lower-cased key equals a parameter key produce an entry.
            for (ConfigParams.Param p : deviceConfigParams.getParams()) {

                if (lstLine.length > 1 && lstLine[0].toLowerCase().equals(p.getKey())) {

                    // The value is everything after the first "=", so "url_ftp=a=b" stores "a=b".
                    // The type name comes from the types map and is null for a key the map lacks.
                    deviceConfigs.add(new DeviceConfigs.Config(p.getKey(), line.substring(line.indexOf("=") + 1), types.get(p.getKey())));
                }
            }
            try {
                // Advances the loop; reaching end of file returns null and ends it.
                line = bf.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // Both readers are closed together and close errors are ignored; mConfigFileProperties
        // keeps the loaded values.
        try {
            if (bf != null) {
                bf.close();
            }
            if (mConfigFileStream != null) {
                mConfigFileStream.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Blocking sequence of server checks and downloads followed by parsing; each asset follows the
     * same pattern: device folder first, client folder only when the device copy is not available.
     */
    public DeviceConfigs getDeviceConfigs() {
        //recherche sur le serveur
        String urlFile = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "TP/" + mImei + "/" + CONFIG_FILE_NAME;
        File configTPFile = new File(mPathToConfigFile);

        // The first entry equal to 1 means the file exists on the server; the other two entries
        // are passed, with the local file, to isFileOnServerIsMoreRecent to decide whether to
        // download.
        long[] t = HttpUtility.fileOnServerAvailable(mContext, urlFile);
        if (t[0] == 1) {
            // Downloads only when the server copy is newer, so an unchanged file is not fetched
            // again.
            if (HttpUtility.isFileOnServerIsMoreRecent(t[1], t[2], configTPFile)) {
                LOG.error("get file CONFIG");
                TransfertHTTP.getFile(urlFile, configTPFile);
            }else{
                LOG.error("File available, local more recent than server");
            }
        } else {
            // Fallback to the client's folder, used only when a client is set; otherwise the local
            // file stays as it was.
            Client client = ClientManager.getInstance().getClient();
            if (client != null) {
                String urlN = client.getClientName();
                urlFile = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "Client/" + urlN + "/" + CONFIG_FILE_NAME;
                t = HttpUtility.fileOnServerAvailable(mContext, urlFile);
                if (t[0] == 1) {
                    if (HttpUtility.isFileOnServerIsMoreRecent(t[1], t[2], configTPFile)) {
                        TransfertHTTP.getFile(urlFile, configTPFile);
                    }
                } else {
                    LOG.error("File not available, local more recent than server");
                }
            }
        }

        // Runs whether or not a download happened, so the existing local configuration is still
        // parsed when the server is unreachable.
        readConfigFile();

        // The same device-then-client lookup is repeated for the provider logo, the client logo
        // and the background image; failures leave the previous local image in place.
        urlFile = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "TP/" + mImei + "/" + FOURNISSEUR_LOGO_FILE_NAME;
        File logoFournisseurFile = new File(mPathToFournisseurLogo);

        t = HttpUtility.fileOnServerAvailable(mContext, urlFile);
        if (t[0] == 1) {
            if (HttpUtility.isFileOnServerIsMoreRecent(t[1], t[2], logoFournisseurFile)) {
                TransfertHTTP.getFile(urlFile, logoFournisseurFile);
            }
        } else {
            Client client = ClientManager.getInstance().getClient();
            if (client != null) {
                String urlN = client.getClientName();
                urlFile = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "Client/" + urlN + "/" + FOURNISSEUR_LOGO_FILE_NAME;
                t = HttpUtility.fileOnServerAvailable(mContext, urlFile);
                if (t[0] == 1) {
                    if (HttpUtility.isFileOnServerIsMoreRecent(t[1], t[2], logoFournisseurFile)) {
                        TransfertHTTP.getFile(urlFile, logoFournisseurFile);
                    }
                }
            }
        }

        urlFile = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "TP/" + mImei + "/" + CLIENT_LOGO_FILE_NAME;
        // Downloaded into the collectivite.png path even though the server file is named
        // client.png.
        File logoClientFile = new File(mPathToClientLogo);

        t = HttpUtility.fileOnServerAvailable(mContext, urlFile);
        if (t[0] == 1) {
            if (HttpUtility.isFileOnServerIsMoreRecent(t[1], t[2], logoClientFile)) {
                TransfertHTTP.getFile(urlFile, logoClientFile);
            }
        } else {
            Client client = ClientManager.getInstance().getClient();
            if (client != null) {
                String urlN = client.getClientName();
                urlFile = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "Client/" + urlN + "/" + CLIENT_LOGO_FILE_NAME;
                t = HttpUtility.fileOnServerAvailable(mContext, urlFile);
                if (t[0] == 1) {
                    if (HttpUtility.isFileOnServerIsMoreRecent(t[1], t[2], logoClientFile)) {
                        TransfertHTTP.getFile(urlFile, logoClientFile);
                    }
                }
            }
        }

        urlFile = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "TP/" + mImei + "/" + BACKGROUND_FILE_NAME;
        File logoBackGroundFile = new File(mPathToBackgroundFile);

        t = HttpUtility.fileOnServerAvailable(mContext, urlFile);
        if (t[0] == 1) {
            if (HttpUtility.isFileOnServerIsMoreRecent(t[1], t[2], logoBackGroundFile)) {
                TransfertHTTP.getFile(urlFile, logoBackGroundFile);
            }
        } else {
            Client client = ClientManager.getInstance().getClient();
            if (client != null) {
                String urlN = client.getClientName();
                urlFile = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "Client/" + urlN + "/" + BACKGROUND_FILE_NAME;
                t = HttpUtility.fileOnServerAvailable(mContext, urlFile);
                if (t[0] == 1) {
                    if (HttpUtility.isFileOnServerIsMoreRecent(t[1], t[2], logoBackGroundFile)) {
                        TransfertHTTP.getFile(urlFile, logoBackGroundFile);
                    }
                }
            }
        }

        // Used only to copy the bundled default texts when no local text file exists yet.
        Properties properties = new Properties();

        try {
            // First run: the raw textfr resource, an XML properties document, is re-written to
            // fileText so that TextManager always finds a file to check.
            if (!fileText.exists()) {
                if (!fileText.getParentFile().exists()) {
                    fileText.getParentFile().mkdirs();
                }
                InputStream inputStream = mContext.getResources().openRawResource(R.raw.textfr);
                try {
                    // The finally blocks close each stream even when loading or storing throws;
                    // the outer catch then logs the error.
                    properties.loadFromXML(inputStream);
                } finally {
                    inputStream.close();
                }
                OutputStream outputStream = new FileOutputStream(fileText);
                try {
                    properties.storeToXML(outputStream, "");
                } finally {
                    outputStream.close();
                }
            }
            // Runs on every call, including when the file already existed.
            TextManager.getInstance().checkFile(fileText.getAbsolutePath());
        } catch (Exception e) {
            LOG.error("error while loading text file : " + e.getMessage());
        }

        try {
            // Creates the text directory only when neither the zip nor its parent directory
            // exists.
            if (fileTextZip.exists() || fileTextZip.getParentFile().exists()) {

            } else {
                fileTextZip.getParentFile().mkdirs();

            }
        } catch (Exception e) {
            LOG.error("error while creating zip text file : " + e.getMessage());
        }
        // Set to true only by a download that actually took place and reported success; it gates
        // the unzip step below.
        boolean resTextMobile = false;
        String urlFileText = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "TP/" + mImei + "/" + TEXT_FILE_ZIP_NAME;
        long[] tt = HttpUtility.fileOnServerAvailable(mContext, urlFileText);
        if (tt[0] == 1) {
            LOG.error("File ressourcesTextuellesGarrivexG.zip available (TP)");
            if (HttpUtility.isFileOnServerIsMoreRecent(tt[1], tt[2], fileTextZip)) {
                LOG.error("File ressourcesTextuellesGarrivexG.zip downloaded (TP)");
                // The old archive is removed before fetching, so after a failed download no zip is
                // left and resTextMobile stays false, which skips the unpacking.
                fileTextZip.delete();
                resTextMobile = TransfertHTTP.getFile(urlFileText, fileTextZip);
            }
        } else {
            Client client = ClientManager.getInstance().getClient();
            if (client != null) {
                String urlN = client.getClientName();
                urlFileText = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "Client/" + urlN + "/" + TEXT_FILE_ZIP_NAME;
                tt = HttpUtility.fileOnServerAvailable(mContext, urlFileText);
                if (tt[0] == 1) {
                    LOG.error("File ressourcesTextuellesGarrivexG.zip available (Client)");
                    if (HttpUtility.isFileOnServerIsMoreRecent(tt[1], tt[2], fileTextZip)) {
                        LOG.error("File ressourcesTextuellesGarrivexG.zip downloaded (Client)");
                        fileTextZip.delete();
                        resTextMobile = TransfertHTTP.getFile(urlFileText, fileTextZip);
                    }
                }
            }
        }

        if (resTextMobile) {
            try {
                // Unpacks the archive next to itself; the returned raw list holds entry names,
                // cast to String below.
                List lstFile = TextManager.unZipFile(fileTextZip);
                for (int i = 0; i < lstFile.size(); i++) {
                    String s1 = (String) lstFile.get(i);

                    // Only the first entry whose name contains ".xml" is used; the break ignores
                    // any later XML entries.
                    if (s1.contains(".xml")) {

                        File newTextFile = new File(fileTextZip.getParentFile().getAbsolutePath() + "/" + s1);
                        // The extracted XML takes over fileText's name, so the next checkFile call
                        // loads the server texts instead of the defaults.
                        TextManager.renameFile(newTextFile, fileText.getName(), "");
                        break;
                    }
                }
                TextManager.getInstance().checkFile(fileText.getAbsolutePath());

            } catch (Exception e) {
                LOG.error("error in charge text from file : " + e.getMessage());
            }
        }

        // Création du répertoire des icônes de représentation des événements

        try {
            // Unlike the text zip check, the directory is created only when both the archive and
            // its directory are missing.
            if (!fileRepEventZip.exists() && !fileRepEventZip.getParentFile().exists()) {
                fileRepEventZip.getParentFile().mkdirs();
            }
        } catch (Exception e) {
            LOG.error("error while creating repertoire fileRepEventZip   : " + e.getMessage());
        }
        // Same delete-then-download flow as the text archive, applied to the event-icon archive.
        boolean resRepEventZip = false;
        String urlFileRepEventZip = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "TP/" + mImei + "/" + REPRESENTATION_EVENT_ICO_FILE_NAME;
        tt = HttpUtility.fileOnServerAvailable(mContext, urlFileRepEventZip);
        if (tt[0] == 1) {
            LOG.error("File ressourcesImgEvent.zip available (TP)");
            if (HttpUtility.isFileOnServerIsMoreRecent(tt[1], tt[2], fileRepEventZip)) {
                LOG.error("File ressourcesImgEvent.zip downloaded (TP)");
                fileRepEventZip.delete();
                resRepEventZip = TransfertHTTP.getFile(urlFileRepEventZip, fileRepEventZip);
            }
        } else {
            Client client = ClientManager.getInstance().getClient();
            if (client != null) {
                String urlN = client.getClientName();
                urlFileRepEventZip = UrlAndPathManager.getInstance().getUrlFor("url_file_ftp") + "Client/" + urlN + "/" + REPRESENTATION_EVENT_ICO_FILE_NAME;
                tt = HttpUtility.fileOnServerAvailable(mContext, urlFileRepEventZip);
                if (tt[0] == 1) {
                    LOG.error("File ressourcesImgEvent.zip available (Client)");
                    if (HttpUtility.isFileOnServerIsMoreRecent(tt[1], tt[2], fileRepEventZip)) {
                        LOG.error("File ressourcesImgEvent.zip downloaded (Client)");
                        fileRepEventZip.delete();
                        resRepEventZip = TransfertHTTP.getFile(urlFileRepEventZip, fileRepEventZip);
                    }
                }
            }

        }

        if (resRepEventZip) {
            try {
                // Unpacking into the RepresentationEvent directory makes the icons available under
                // mPathToIcoRepresentationAnoFiles.
                List lstFile = TextManager.unZipFile(fileRepEventZip);
                for (int i = 0; i < lstFile.size(); i++) {
                    String s1 = (String) lstFile.get(i);
                    File newRepEventFile = new File(fileRepEventZip.getParentFile().getAbsolutePath() + "/" + s1);
                }

            } catch (Exception e) {
                LOG.error("error in save img rep event from file : " + e.getMessage());
            }
        }

        // Holds only the entries parsed by readConfigFile above; the later asset downloads do not
        // change it.
        return deviceConfigs;
    }

    /**
     * No data is removed: the configuration and downloaded files stay on disk.
     */
    @Override
    public void deleteData() {

    }

    /**
     * Filled by readConfigFile; package-private, so other classes in the same package can read it.
     */
    Properties mConfigFileProperties = null;

    /**
     * Kept as a field only between opening and closing in readConfigFile.
     */
    FileInputStream mConfigFileStream = null;

    /**
     * Maps each configuration key to the type name ("integer", "string" or "boolean") handed to
     * DeviceConfigs.Config. The keys are lower case because readConfigFile lower-cases file keys
     * before matching parameter keys. The anonymous-subclass initializer fills the map once per
     * ConfigManager instance.
     */
    private HashMap<String, String> types = new HashMap() {{
        put("theme", "integer");
        put("idenvironment", "integer");
        put("url_interface", "string");
        put("url_interface_commande", "string");
        put("url_ftp", "string");
        put("url_template", "string");
        put("max_number_message", "integer");
        put("tracking", "boolean");
        put("tracking_by_date", "boolean");
        put("tracking_by_dist", "boolean");
        put("tracking_by_cap", "boolean");
        put("tracking_time_take_pos", "integer");
        put("tracking_time_send_pos", "integer");
        put("tracking_dist_take_pos", "integer");
        put("tracking_cap_take_pos", "integer");
        put("loglevel", "string");
        put("maxlastdest", "integer");
        put("blockwhendriving", "boolean");
        put("speedblockwhendriving", "integer");
        put("apnetworkname", "string");
        put("apnetworkpassword", "string");
        put("ipnport", "string");
        put("ipkelina", "string");
        put("idcarto2d", "integer");
        put("idappiconandname", "integer");
        put("usevoicecommand", "boolean");
        put("btname1", "string");
        put("btname2", "string");
        put("backgroundcolorfilter", "string");
        put("needtoremovelogo", "boolean");

        // Integer selectors; what each number means is decided by the code that reads the config,
        // not here.
        put("navtowith", "integer");
        put("inappnavtowith", "integer");

        put("missnbdaybeforetoday", "integer");
        put("missnbdayaftertoday", "integer");

        put("usewifipasserelle", "boolean");
        put("usekelina3wifi", "boolean");
        put("defaultcity", "string");
        put("rfidprovider", "integer");
        put("barcodeprovider", "integer");
        put("sendmodetourneecollecte", "integer");

        // File-server settings read from the configuration file like any other string entry.
        put("ftpserver", "string");
        put("ftplogin", "string");
        put("ftppass", "string");
        put("ftpfolder", "string");

        put("showmissionorderdesc", "boolean");
        put("veilleauto", "boolean");
        put("datamonitor", "boolean");
        put("startoncarto", "boolean");
        put("rfid_always_on", "boolean");
        put("timetowaitmessage", "integer");
        put("timetowaitmission", "integer");
        put("lstzone_by_client", "boolean");
        put("collecte_choixlistecircuit", "boolean");
        put("collecte_choixlistenomvehicule", "boolean");
        put("collecte_ecrananomalie", "boolean");
        put("collecte_nombresecondesblocagerelecture", "integer");
        put("collecte_envoilecturesentempsreel", "boolean");
        put("modeecoenergie", "boolean");

        put("boutton_pause", "boolean");
        put("no_download_zone", "boolean");
        put("use_matiere_pav", "boolean");
        put("peseetype", "string");
        put("pav_conf_mode", "integer");
        put("type_envoi_log", "string");
        put("surcharge_url_interface_to_use", "string");

        put("block_firebase", "boolean");
        put("usekelinars232", "boolean");
        put("use_kelina_gps", "boolean");

        put("dootinorder", "boolean");
        put("lstchauffeur_by_client", "boolean");
        put("useidentificationcond", "boolean");
        put("typeidentificationcond", "string");
        put("usechecklistfdr", "boolean");
        put("typechecklistfdr", "string");

        put("usesaisikmservice", "boolean");
        put("usesaisikmexutoire", "boolean");
        put("usesaisikmcollecte", "boolean");
        put("usesaisicarburant", "boolean");
        put("schowinfonbbac", "boolean");
        put("usedecpause", "boolean");
        put("usedecanobyboutonfixe", "boolean");
        put("usedecanobytor", "boolean");
        put("usesaisieobservation", "boolean");
        put("useselectionequipage", "boolean");
        put("modeselecteqstrn", "integer");
        put("usealertesortiecircuit", "boolean");
        put("usealertevitesse", "boolean");
        put("useinfotraffic", "boolean");
        put("samevehiculecategoryonly", "boolean");
        put("maxanoinot", "integer");
        put("usedectacheot", "boolean");
        put("timetorefreshlstbav", "integer");
        put("timetorefreshlstbavonclick", "integer");
        put("reusablebarcodelength", "integer");
        put("singleusagebarcodelength", "integer");
        put("driverbarcodelength", "integer");
        put("poibarcodelength", "integer");
        put("anomalybarcodelength", "integer");
        put("anocodetor", "string");
        put("waitfilesupload", "boolean");
        put("timetoconfirmexitzone", "integer");
        put("dsttorefreshbavonmap","integer");

        // Port numbers are typed as integers, while the matching addresses are strings.
        put("portscktrkkelina","integer");
        put("portscknbabkelina","integer");
        put("ipkelinascktrack","string");
        put("ipkelinascknbab","string");

        put("geofencing", "boolean");
        put("alert_as_msg_exploitation", "boolean");

        // Each on/off flag is paired with an integer timer entry.
        put("acc_shutdown_screen", "boolean");
        put("acc_shutdown_screen_timer", "integer");

        put("acc_shutdown_tablet", "boolean");
        put("acc_shutdown_tablet_timer", "integer");
    }};

}
