/*
 * Exposes the device's remote configuration as typed getters and setters over the key-value store
 * inherited from ConfigHelper, through a shared instance created on first use. loadConfigs
 * downloads the entries for the device's Global.sImei, passes the "modules" entry to
 * ModuleManager, and converts every entry into a RawConfig for the base class. Most accessors map
 * one string key to getConfig, getIntConfig, getBooleanConfig or setConfig. Derived checks combine
 * several keys, runtime parameters from ParametersManager, or module presence. The theme code
 * turns a stored theme id into style resources, using isNightTheme to pick a night variant.
 * setDemoTheme calls setThemeID first and then writes its own colour, navigation and map
 * overrides.
 */
package fr.garrivex.pilotings.config.device;

import android.util.SparseIntArray;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.SunsetCalculator;
import fr.garrivex.lib_configurations.ConfigHelper;
import fr.garrivex.lib_configurations.RawConfig;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_geotransdial.manager.DeviceConfigManager;
import fr.garrivex.libdroid_geotransdial.object.config.DeviceConfigs;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.object.HereConfig;
import fr.garrivex.pilotings.config.device.object.WidgetModule;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.ParametersManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceConfigHelper extends ConfigHelper<DeviceConfigurations> {
    private static final Logger LOG = new Logger(DeviceConfigHelper.class);

    /**
     * Map ids stored under "idcarto2d". setThemeID writes 2 (ID_CARTO_HERE) for the Garrivex and
     * both Alralio themes. setDemoTheme writes 0 (ID_CARTO_GEOTRANS) for the Piloting demos.
     */
    public static final int ID_CARTO_GOOGLE_MAP = 3;
    public static final int ID_CARTO_HERE = 2;
    public static final int ID_CARTO_SYTERIX = 1;
    public static final int ID_CARTO_GEOTRANS = 0;

    //ID Themes de l'application
    public static final int ID_APP_THEME_DASRI = 5;
    /**
     * One numbering serves both the "theme" entry and the "idappiconandname" entry. Every branch
     * of setThemeID writes the same id to both entries.
     */
    public static final int ID_APP_THEME_ALRALIO_STD = 4;
    public static final int ID_APP_THEME_ALRALIO = 3;
    public static final int ID_APP_THEME_PILOTING_M = 2;
    public static final int ID_APP_THEME_PILOTING = 1;
    public static final int ID_APP_THEME_GARRIVEX = 0;

    /**
     * The ID_THEME_* constants are aliases with the same values as ID_APP_THEME_*, so the switches
     * below can mix the two sets. DASRI has no ID_THEME_ alias and is matched through
     * ID_APP_THEME_DASRI.
     */
    public static final int ID_THEME_ALRALIO_STD = ID_APP_THEME_ALRALIO_STD;
    public static final int ID_THEME_ALRALIO = ID_APP_THEME_ALRALIO;
    public static final int ID_THEME_PILOTING_M = ID_APP_THEME_PILOTING_M;
    public static final int ID_THEME_PILOTING = ID_APP_THEME_PILOTING;
    public static final int ID_THEME_GARRIVEX = ID_APP_THEME_GARRIVEX;

    /**
     * Values of "stop_mode_mapmatchingauto". 0 makes both isStopMapMachingAutoHorsCarto and
     * isStopMapMachingAutoMtPieton true, while 1 and 2 each make only one of them true. 3 is the
     * only value for which isStopMapMachingAutoNever is true, and any other value makes all three
     * false.
     */
    public static final int ID_STOP_MAPMATCHING_AUTO_ALL_KNOWN_CASE = 0;
    public static final int ID_STOP_MAPMATCHING_AUTO_HORS_CARTO = 1;
    public static final int ID_STOP_MAPMATCHING_AUTO_MODE_PIETON = 2;
    public static final int ID_STOP_MAPMATCHING_AUTO_NEVER = 3;

    /**
     * Values of both "typechecklistfdr" and "typechecklist_citipav". 0 turns on the departure and
     * arrival checks, 1 turns on only departure, and 2 turns on only arrival. Any other value
     * makes both checks false.
     */
    public static final int ID_CONF_CHKL_BOTH = 0;
    public static final int ID_CONF_CHKL_DEPART = 1;
    public static final int ID_CONF_CHKL_ARRIVE = 2;

    /**
     * Values of "modeselecteqstrn". 0 makes both isUseSelectionEquipageInTrnPlanned and
     * isUseSelectionEquipageInTrnNotPlanned true, 1 only the planned one, and 2 only the
     * not-planned one.
     */
    public static final int ID_CONF_SEL_EQUIP_TRN_BOTH = 0;
    public static final int ID_CONF_NEED_SEL_EQUIP_TRN_PREV = 1;
    public static final int ID_CONF_NEED_SEL_EQUIP_TRN_NON_PREV = 2;

    /**
     * Values of "typeidentificationcond". setDemoConfigFDR stores ID_CONF_IDENT_COND_MATRICULE.
     */
    public static final int ID_CONF_IDENT_COND_BADGE = 0;
    public static final int ID_CONF_IDENT_COND_MATRICULE = 1;
    public static final int ID_CONF_IDENT_COND_LISTE = 2;
    public static final int ID_CONF_IDENT_COND_NFC = 3;

    /**
     * Held only in this object, outside the configuration store, so loadConfigs never fills it. It
     * keeps whatever setConfigFilePath last set, or null.
     */
    private String configFilePath;
    /**
     * Filled lazily by getInstance(). The constructor is public, so other instances can still be
     * built, and they do not share this one.
     */
    private static DeviceConfigHelper instance;

    public DeviceConfigHelper(DeviceConfigurations configs) {
        super(configs);
    }

    /**
     * On the first call, builds the helper around DeviceConfigurations.getInstance(). Every later
     * call returns that same object.
     */
    public static DeviceConfigHelper getInstance() {
        if (instance == null)
            instance = new DeviceConfigHelper(DeviceConfigurations.getInstance());
        return instance;
    }

    /**
     * Asks DeviceConfigManager to download this device's configuration, keyed by Global.sImei. It
     * reads the downloaded set only when that call reports success. A failed download throws
     * LoadingException and returns no list.
     */
    @Override
    protected List<RawConfig> loadConfigs () throws LoadingException {
        LOG.error("(loadConfigs) loading configurations");
        boolean issuccess = DeviceConfigManager.getInstance().getDeviceConfigsFromNet(Global.sImei);
        LOG.debug("(loadConfigs) loading configurations issucces=" + issuccess);
        if (issuccess ) {
            // A successful download with no held configuration falls back to an empty
            // DeviceConfigs, so the method returns an empty list instead of failing.
            DeviceConfigs configsTmp = DeviceConfigManager.getInstance().getConfigs();
            if (configsTmp == null)
                configsTmp = new DeviceConfigs();

            // The "modules" value goes to ModuleManager before the conversion loop, so module
            // lookups made after loading, such as those in isNightTheme, can see it. The entry
            // also stays in the raw list like every other entry.
            DeviceConfigs.Config config = configsTmp.get("modules");

            if (config != null)
                ModuleManager.getInstance().injectJsonModules(config.getValue() );

            List<RawConfig> rawList = new ArrayList<>();
            for (DeviceConfigs.Config configTmp : configsTmp) {
                // Each entry keeps its key, type and value. The fourth RawConfig argument is
                // always 0 here.
                rawList.add( new RawConfig(configTmp.getKey(), configTmp.getType(), configTmp.getValue(), 0 ) );
            }
            return rawList;
        }
        throw new LoadingException();
    }

    /**
     * Set by setNightTheme, and overwritten by isNightTheme() when the "dayModeAuto" parameter is
     * "1". In the other branches isNightTheme() returns a value computed from the parameters, not
     * this field.
     */
    private boolean isNightTheme = false;

    public void setNightTheme(boolean isNightTheme) {
        this.isNightTheme = isNightTheme;
    }

    public String getConfigFilePath() {
        return this.configFilePath;
    }

    public void setConfigFilePath(String configFilePath) {
        this.configFilePath = configFilePath;
    }

    public int getEnvId() {
        // Plain int read. setDemoTheme writes 3 here for every demo theme, whatever id is
        // requested.
        return getIntConfig("idenvironment");
    }

    public void setEnvId(int idEnvironment) {
        setConfig("idenvironment", idEnvironment);
    }

    public HereConfig getHereConfig() {
        // Casts the stored object to HereConfig. A null from getConfig stays null, and an entry of
        // another type throws ClassCastException.
        return (HereConfig) getConfig("here");
    }

    public String getLogLevel() {
        return (String) getConfig("loglevel");
    }

    public void setLogLevel(String logLevel) {
        setConfig("loglevel", logLevel);
    }

    public String getBluetoothName2() {
        return (String) getConfig("btname2");
    }

    public void setBluetoothName2(String popName) {
        setConfig("btname2", popName);
    }

    public boolean isUseVoiceRecognizing() {
        return getBooleanConfig("usevoicecommand");
    }

    public void setUseVoiceRecognizing(boolean useIt) {
        setConfig("usevoicecommand", useIt);
    }

    public String getBluetoothName1() {
        return (String) getConfig("btname1");
    }

    public void setBluetoothName1(String popName) {
        setConfig("btname1", popName);
    }

    /**
     * Both Bluetooth names must be non-null and non-empty. For example, btname1 "X" with btname2
     * "" gives false. isUseBlutoothPasserelle checks btname2 alone.
     */
    public boolean hasBluetoothConfig () {
        return getBluetoothName1() != null && !getBluetoothName1().isEmpty()
                && getBluetoothName2() != null && !getBluetoothName2().isEmpty();
    }

    public int getAppIconAndNameThemeID() {
        // Unboxes the Integer from getConfig, so a missing "idappiconandname" entry throws
        // NullPointerException instead of returning a number.
        return (Integer) getConfig("idappiconandname");
    }

    public void setAppIconAndNameThemeID(int theme) {
        setConfig("idappiconandname", theme);
    }

    public String getBackgroundColorFilter() {
        return (String) getConfig("backgroundcolorfilter");
    }

    public void setBackgroundColorFilter(String color) {
        setConfig("backgroundcolorfilter", color);
    }

    public boolean needToRemoveLogo() {
        return getBooleanConfig("needtoremovelogo");
    }

    public int getConfigThemeID() {
        return getIntConfig("theme");
    }

    public void setConfigThemeID(int idTheme) {
        setConfig("theme", idTheme);
    }

    /**
     * Default theme id, ALRALIO_STD (4). setDemoTheme keeps the tmpValues "theme" entry only
     * for this id.
     */
    public int getDefaultConfigThemeID() {
        return ID_THEME_ALRALIO_STD;
    }

    /**
     * Style for the configured theme id, with a night variant only for ALRALIO_STD. Any id
     * outside the listed cases gets R.style.AppTheme.
     */
    public int getThemeID() {
        // Re-reads "theme" on every call, and for id 4 also calls isNightTheme(). That call
        // queries ModuleManager and ParametersManager and may read the GPS position. Example:
        // theme 4, module 31 present, "dayModeAuto" "0" and "dayMode" "0" gives
        // R.style.NightAlralioAppThemeNoActionBar. That is the same style getThemeIDNoTitleBar
        // returns for that case.
        switch (getConfigThemeID()) {
            case ID_THEME_GARRIVEX:
                return R.style.AppTheme;
            case ID_THEME_ALRALIO_STD:
                return isNightTheme() ? R.style.NightAlralioAppThemeNoActionBar : R.style.AlralioAppTheme;
            case ID_THEME_ALRALIO:
                return R.style.CitiPavAppTheme;
            case ID_THEME_PILOTING_M:
                return R.style.PilotingMTheme;
            case ID_THEME_PILOTING:
                return R.style.PilotingSTheme;
            case ID_APP_THEME_DASRI:
                return R.style.DasriAppTheme;
        }
        return R.style.AppTheme;
    }

    public int getThemeIDNoTitleBar() {
        // Uses the same id table as getThemeID, with the NoActionBar styles. Only id 4 has a night
        // variant here, and ids outside 0 to 5 fall back to R.style.AppThemeNoActionBar.
        switch (getConfigThemeID()) {
            case ID_THEME_GARRIVEX:
                return R.style.AppThemeNoActionBar;
            case ID_THEME_ALRALIO_STD:
                return isNightTheme () ? R.style.NightAlralioAppThemeNoActionBar : R.style.AlralioAppThemeNoActionBar;
            case ID_THEME_ALRALIO:
                return R.style.CitiPavAppThemeNoActionBar;
            case ID_THEME_PILOTING_M:
                return R.style.PilotingMThemeNoActionBar;
            case ID_THEME_PILOTING:
                return R.style.PilotingSThemeNoActionBar;
            case ID_APP_THEME_DASRI:
                return R.style.DasriAppThemeNoActionBar;
        }
        return R.style.AppThemeNoActionBar;
    }

    /**
     * Unlike the two other mappings, here both ALRALIO and ALRALIO_STD switch to the night
     * popup style.
     */
    public int getThemeIDPopUp() {
        // Ids 1, 2 and 5 get their own popup styles. Id 0 and any id without a case end on
        // R.style.AppPopUpSoundAndLightStyle.
        switch (getConfigThemeID()) {
            case ID_APP_THEME_GARRIVEX:
                return R.style.AppPopUpSoundAndLightStyle;
            case ID_APP_THEME_ALRALIO_STD:
                return isNightTheme () ? R.style.NightAppPopUpSoundAndLightStyle : R.style.AppPopUpSoundAndLightStyle;
            case ID_APP_THEME_ALRALIO:
                return isNightTheme () ? R.style.NightAppPopUpSoundAndLightStyle : R.style.AppPopUpSoundAndLightStyle;
            case ID_APP_THEME_PILOTING_M:
                return R.style.PilotingMPopUpSoundAndLightStyle;
            case ID_APP_THEME_PILOTING:
                return R.style.PilotingSPopUpSoundAndLightStyle;
            case ID_APP_THEME_DASRI:
                return R.style.DasriAppPopUpSoundAndLightStyle;
        }
        return R.style.AppPopUpSoundAndLightStyle;
    }

    public void setDemoTheme(int idNewTheme) {
        // The theme id is kept in Global.tmpValues only when it is the default theme
        // (ALRALIO_STD, 4). Any other id removes the entry.
        if (idNewTheme == getDefaultConfigThemeID())
            Global.tmpValues.put("theme", idNewTheme);
        else
            Global.tmpValues.remove("theme");

        // setThemeID writes the theme, icon, navigation and map entries first, and the lines below
        // then add colour and Piloting overrides. For an id setThemeID ignores, such as 5, the
        // only changes are environment id 3 and the tmpValues removal above.
        setThemeID(idNewTheme);
        setEnvId(3);

        // The Piloting demos are PILOTING, or PILOTING_M on a phone, which setThemeID stores as
        // PILOTING. They set the in-app navigation id to 0, the filter to "#AA0000" and the map id
        // to 0 (ID_CARTO_GEOTRANS).
        if ((idNewTheme == ID_THEME_PILOTING_M && !Global.isTablet) || idNewTheme == ID_THEME_PILOTING) {
            setIdInAppNavigationController(0);
            setBackgroundColorFilter("#AA0000");
            setIDCarto2DToUse(0);
        }

        // This checks the requested id, not the stored one. A PILOTING_M request on a phone stores
        // theme 1 but ends with filter "#3B424A", replacing the "#AA0000" just written. A PILOTING
        // request keeps "#AA0000".
        if (idNewTheme == ID_THEME_PILOTING_M) {
            setBackgroundColorFilter("#3B424A");
        }
        else if (idNewTheme == ID_THEME_GARRIVEX) {
            setBackgroundColorFilter("#BBFFFFFF");
            // Only the Garrivex and ALRALIO_STD demos load the preset feature flags of
            // setDemoConfigFDR.
            setDemoConfigFDR();
        }
        else if (idNewTheme == ID_THEME_ALRALIO) {
            setBackgroundColorFilter("#ECECED");
        }
        else if (idNewTheme == ID_THEME_ALRALIO_STD) {
            setBackgroundColorFilter("#BBFFFFFF");
            setDemoConfigFDR();
        }
    }

    public void setThemeID(int idThemeTmp) {
        // On a phone (Global.isTablet false), PILOTING_M is downgraded, and both the theme and
        // icon ids become PILOTING (1). Ids with no branch, such as DASRI 5, write nothing, so the
        // previous theme and icon remain.
        if ((idThemeTmp == ID_THEME_PILOTING_M && !Global.isTablet) || idThemeTmp == ID_THEME_PILOTING) {
            setConfigThemeID(ID_THEME_PILOTING);
            setAppIconAndNameThemeID(ID_APP_THEME_PILOTING);
        }
        else if (idThemeTmp == ID_THEME_PILOTING_M) {
            setConfigThemeID(ID_THEME_PILOTING_M);
            setAppIconAndNameThemeID(ID_APP_THEME_PILOTING_M);
        }
        else if (idThemeTmp == ID_THEME_GARRIVEX) {
            setConfigThemeID(ID_THEME_GARRIVEX);
            setAppIconAndNameThemeID(ID_APP_THEME_GARRIVEX);
            // The Garrivex and both Alralio themes also set navtowith to 5, inappnavtowith to 1
            // and the map id to 2, which equals ID_CARTO_HERE.
            setIdNavToController(5);
            setIdInAppNavigationController(1);
            setIDCarto2DToUse(2);
        }
        else if (idThemeTmp == ID_THEME_ALRALIO) {
            // Writes ID_APP_THEME_ALRALIO, which has the same value 3 as ID_THEME_ALRALIO.
            setConfigThemeID(ID_APP_THEME_ALRALIO);
            setAppIconAndNameThemeID(ID_APP_THEME_ALRALIO);
            setIdNavToController(5);
            setIdInAppNavigationController(1);
            setIDCarto2DToUse(2);
        }
        else if (idThemeTmp == ID_THEME_ALRALIO_STD) {
            setConfigThemeID(ID_THEME_ALRALIO_STD);
            setAppIconAndNameThemeID(ID_APP_THEME_ALRALIO_STD);
            setIdNavToController(5);
            setIdInAppNavigationController(1);
            setIDCarto2DToUse(2);
        }
    }

    public void setDemoConfigFDR() {
        // Writes a fixed feature set. The identification type MATRICULE is stored while
        // identification itself is switched off. Checklist type BOTH makes isUseCheckListDepart
        // and isUseCheckListArrive both true. Fixed-button anomaly declaration is off, and every
        // other flag written here is on.
        setUseAlerteSortieCircuit(true);
        setUseIdentificationCond(false);
        setTypeIdentificationCond(ID_CONF_IDENT_COND_MATRICULE);
        setUseCheckListFdr(true);
        setTypeCheckListFdr(ID_CONF_CHKL_BOTH);
        setUseSaisiKmService(true);
        setUseSaisiKmExutoire(true);
        setUseSaisiKmCollecte(true);
        setUseSaisieCarburant(true);
        setSchowInfoNbBac(true);
        setUseDecAnoByTor(true);
        setUseDecAnoByBoutonFixe(false);
        setUseDecPause(true);
        setUseSaisieObservation(true);
        setUseSelectionEquipage(true);
    }

    /**
     * @return vrai si on doit enregistrer la position par delai de temps
     */
    public boolean getTakePosByDate() {
        // Reads the same "tracking_by_date" key as isTakePosByDate below, so the two methods
        // always agree.
        return getBooleanConfig("tracking_by_date");
    }

    public int getTimeToSendPos() {
        // Sending interval, kept apart from the sampling interval in "tracking_time_take_pos".
        // Neither value is range-checked here.
        return getIntConfig("tracking_time_send_pos");
    }

    public void setTimeToSendPos(int time) {
        setConfig("tracking_time_send_pos", time);
    }


    /**
     * Permet de diminuer ou d'augmenter l'échantillonnage des positions
     */
    public int getTimeToTakePos() {
        return getIntConfig("tracking_time_take_pos");
    }

    public void setTimeToTakePos(int time) {
        setConfig("tracking_time_take_pos", time);
    }

    /**
     * Permet d'activer/désactiver le suivi des positions
     */
    public boolean isNeedToLogPos() {
        return getBooleanConfig("tracking");
    }

    public void setNeedToLogPos(boolean needtToPos) {
        setConfig("tracking", needtToPos);
    }

    public boolean isTakePosByDate() {
        return getBooleanConfig("tracking_by_date");
    }

    public void setTakePosByDate(boolean needtToPos) {
        setConfig("tracking_by_date", needtToPos);
    }

    public boolean isTakePosByDist() {
        return getBooleanConfig("tracking_by_dist");
    }

    public void setTakePosByDist(boolean needtToPos) {
        setConfig("tracking_by_dist", needtToPos);
    }

    public boolean isTakePosByCap() {
        return getBooleanConfig("tracking_by_cap");
    }

    public void setTakePosByCap(boolean needtToPos) {
        setConfig("tracking_by_cap", needtToPos);
    }

    public int getCapToTakePos() {
        return getIntConfig("tracking_cap_take_pos");
    }

    public void setCapToTakePos(int capToTakePos) {
        setConfig("tracking_cap_take_pos", capToTakePos);
    }

    public int getDistToTakePos() {
        return getIntConfig("tracking_dist_take_pos");
    }

    public void setDistToTakePos(int distToTakePos) {
        setConfig("tracking_dist_take_pos", distToTakePos);
    }

    public int getIDCarto2DToUse() {
        // Holds one of the ID_CARTO_* values. setThemeID and setDemoTheme also write this key.
        return getIntConfig("idcarto2d");
    }

    public void setIDCarto2DToUse(int idCarto) {
        setConfig("idcarto2d", idCarto);
    }

    public String getDefaultCountry () {
        // Backed by the "defaultcity" key, which setDefaultCountry writes too.
        return (String) getConfig("defaultcity");
    }

    public void setDefaultCountry (String defaultCity) {
        setConfig("defaultcity", defaultCity);
    }

    public int getTypeRFIDCommunicaction () {
       return getIntConfig("rfidprovider");
    }

    public void setTypeRFIDCommunicaction (int typeRFID) {
        setConfig("rfidprovider", typeRFID);
    }

    public int getTypeBarCodeCommunicaction () {
        return getIntConfig("barcodeprovider");
    }

    public void setTypeBarCodeCommunicaction (int typeBarCode) {
        setConfig("barcodeprovider", typeBarCode);
    }

    public int getConfigSendTourneeCollecte () {
        return getIntConfig("sendmodetourneecollecte");
    }

    public void setConfigSendTourneeCollecte (int configSendTourneeCollecte) {
        setConfig("sendmodetourneecollecte", configSendTourneeCollecte);
    }

    public String getFTPServer() {
        return (String) getConfig("ftpserver");
    }

    public void setFTPServer(String ftpServer) {
        setConfig("ftpserver", ftpServer);
    }

    public String getFTPLogin() {
        return (String) getConfig("ftplogin");
    }

    public void setFTPLogin(String ftpLogin) {
        setConfig("ftplogin", ftpLogin);
    }

    public String getFTPPass() {
        return (String) getConfig("ftppass");
    }

    public void setFTPPass(String ftpPassword) {
        setConfig("ftppass", ftpPassword);
    }

    public String getFTPFolder() {
        return (String) getConfig("ftpfolder");
    }

    public void setFTPFolder(String ftpFolder) {
        setConfig("ftpfolder", ftpFolder);
    }

    public boolean getShowMissionDescOrder() {
        return getBooleanConfig("showmissionorderdesc");
    }

    public void setShowMissionDescOrder(boolean show) {
        setConfig("showmissionorderdesc", show);
    }

    public boolean getVeilleAutomatique() {
        return getBooleanConfig("veilleauto");
    }
    public void setVeilleAutomatique(boolean veilleAutomatique) {
        setConfig("veilleauto", veilleAutomatique);
    }

    public boolean getMontrerConsommationData() {
        return getBooleanConfig("datamonitor");
    }

    public void setMontrerConsommationData(boolean datamon) { setConfig("datamonitor", datamon); }

    public boolean getStartOnCarto() {
        return getBooleanConfig("startoncarto");
    }

    public void setStartOnCarto(boolean start) { setConfig("startoncarto", start); }

    public boolean getRFIDAlwaysON() {
        return getBooleanConfig("rfid_always_on");
    }

    public void setRFIDAlwaysON(boolean on) { setConfig("rfid_always_on", on); }

    public int getTimeToWaitMessage() {
        return getIntConfig("timetowaitmessage");
    }
    public void setTimeToWaitMessage(int timetowaitmessage) {
        setConfig("timetowaitmessage", timetowaitmessage);
    }

    public int getTimeToWaitMission() {
        return getIntConfig("timetowaitmission");
    }

    public void setTimeToWaitMission(int timetowaitmission) {
        setConfig("timetowaitmission", timetowaitmission);
    }

    public boolean isUseWifiPasserelle() {
        return getBooleanConfig("usewifipasserelle");
    }

    public void setUseWifiPasserelle(boolean usewifipasserelle) {
        setConfig("usewifipasserelle", usewifipasserelle);
    }

    public boolean isUseKelina3Wifi() {
        return getBooleanConfig("usekelina3wifi");
    }

    public void setUseKelina3Wifi(boolean usewifipasserelle) {
        setConfig("usekelina3wifi", usewifipasserelle);
    }

    public boolean isUseKelinaRS232() {
        return getBooleanConfig("usekelinars232");
    }

    public void setUseKelinaRS232(boolean usewifipasserelle) {
        setConfig("usekelinars232", usewifipasserelle);
    }

    public boolean isAccShutdownScreen() {
        return getBooleanConfig("acc_shutdown_screen");
    }

    public void setAccShutdownScreen(boolean accShutdownScreen) {
        setConfig("acc_shutdown_screen", accShutdownScreen);
    }

    public boolean isAccShutdownTablet() {
        return getBooleanConfig("acc_shutdown_tablet");
    }

    public void setAccShutdownTablet(boolean accShutdownTablet) {
        setConfig("acc_shutdown_tablet", accShutdownTablet);
    }

    public int getAccScreenShutdownTimer() {
        return getIntConfig("acc_shutdown_screen_timer");
    }

    public void setAccScreenShutdownTimer(int accShutdownScreenTimer) {
        setConfig("acc_shutdown_screen_timer", accShutdownScreenTimer);
    }

    public int getAccTabletShutdownTimer() {
        return getIntConfig("acc_shutdown_tablet_timer");
    }

    public void setAccTabletShutdownTimer(int accShutdownTabletTimer) {
        setConfig("acc_shutdown_tablet_timer", accShutdownTabletTimer);
    }

    public boolean isUseBlutoothPasserelle() {
        // Looks only at btname2, so it is true when btname2 is set even if btname1 is missing.
        // hasBluetoothConfig requires both names.
        return getBluetoothName2() != null && !getBluetoothName2().equals("") ? true : false;
    }

    public int getIdInAppNavigationController() {
        return getIntConfig("inappnavtowith");
    }

    public void setIdInAppNavigationController(int idIanService) {
        setConfig("inappnavtowith", idIanService);
    }

    public int getIdNavToController() {
        return getIntConfig("navtowith");
    }

    public void setIdNavToController(int idExtService) {
        setConfig("navtowith", idExtService);
    }

    public boolean getLstZonesByClient () {
        return getBooleanConfig("lstzone_by_client");
    }

    public void setLstZonesByClient (boolean lstzone_by_client){
        setConfig("lstzone_by_client", lstzone_by_client);
    }

    public boolean isCollecte_ChoixListeCircuit () {
        return getBooleanConfig("collecte_choixlistecircuit");
    }

    public void setCollecte_ChoixListeCircuit(boolean collecte_choixlistecircuit) {
        setConfig("collecte_choixlistecircuit", collecte_choixlistecircuit);
    }

    public boolean isCollecte_ChoixListeNomVehicule () {
        return getBooleanConfig("collecte_choixlistenomvehicule");
    }

    public void setCollecte_ChoixListeNomVehicule(boolean collecte_choixlistenomvehicule) {
        setConfig("collecte_choixlistenomvehicule", collecte_choixlistenomvehicule);
    }

    public boolean isCollecte_EcranAnomalie () {
        return getBooleanConfig("collecte_ecrananomalie");
    }

    public void setCollecte_EcranAnomalie(boolean collecte_ecrananomalie) {
        setConfig("collecte_ecrananomalie", collecte_ecrananomalie);
    }

    public int getCollecte_NombreSecondesBlocageRelecture () {
        // Unboxes the Integer from getConfig, so a missing entry throws NullPointerException
        // instead of returning a number.
        return (Integer) getConfig("collecte_nombresecondesblocagerelecture");
    }

    public void setCollecte_NombreSecondesBlocageRelecture(int collecte_nombresecondesblocagerelecture) {
        setConfig("collecte_nombresecondesblocagerelecture", collecte_nombresecondesblocagerelecture);
    }

    public boolean isCollecte_EnvoiLecturesEnTempsReel () {
        return getBooleanConfig("collecte_envoilecturesentempsreel");
    }

    public void setCollecte_EnvoiLecturesEnTempsReel(boolean collecte_envoilecturesentempsreel) {
        setConfig("collecte_envoilecturesentempsreel", collecte_envoilecturesentempsreel);
    }

    public boolean isModeEcoEnergie() {
        return getBooleanConfig("modeecoenergie");
    }

    public void setModeEcoEnergie(boolean modeecoenergie) {
        setConfig("modeecoenergie", modeecoenergie);
    }

    public boolean isBoutonPauseOn() {
        return getBooleanConfig("boutton_pause");
    }

    public void setBoutonPauseOn (boolean isbpOn){
        setConfig("boutton_pause", isbpOn);
    }

    public boolean isNoDownloadZone() {
        // Shares the "no_download_zone" key with isIgnorerChargementZones and
        // setIgnorerChargementZones, so both pairs of methods read and write the same flag.
        return getBooleanConfig("no_download_zone");
    }

    public void setNoDownloadZone (boolean isNDzOn){
        setConfig("no_download_zone", isNDzOn);
    }

    public boolean isUseMatierePAV() {
        return getBooleanConfig("use_matiere_pav");
    }

    public void setUseMatierePAV (boolean is_use_matiere_pav){
        setConfig("use_matiere_pav", is_use_matiere_pav);
    }

    public String getPeseeType() {
        return (String) getConfig("peseetype");
    }

    public void setPeseeType(String pesee_type) {
        // Passes true as a third argument to setConfig, as setCabinModules does, unlike the other
        // setters in this class.
        setConfig("peseetype", pesee_type, true);
    }

    public boolean isPavFullConf() {
        return getBooleanConfig("pav_conf_mode");
    }

    public void setPavFullConf(boolean pav_conf_mode) {
        setConfig("pav_conf_mode", pav_conf_mode);
    }

    public boolean isFirebaseBlocked() {
        return getBooleanConfig("block_firebase");
    }

    public void setFirebaseBlocked(boolean find_device) {
        setConfig("block_firebase", find_device);
    }


    public boolean isUseKelinaGPS() {
        return getBooleanConfig("use_kelina_gps");
    }

    public void setUseKelinaGPS(boolean usekelinagps) {
        setConfig("use_kelina_gps", usekelinagps);
    }

    public String getTypeEnvoiLog() {
        return (String) getConfig("type_envoi_log");
    }

    public void setTypeEnvoiLog(String type_envoi_log) {
        setConfig("type_envoi_log", type_envoi_log);
    }

    public String getSurchargeUrlToUse() {
        return (String) getConfig("surcharge_url_interface_to_use");
    }

    public void setSurchargeUrlToUse(String surcharge_url_interface_to_use) {
        setConfig("surcharge_url_interface_to_use", surcharge_url_interface_to_use);
    }

    public boolean isDoOTinOrder() {
        // The "orderByOrder" parameter, which defaults to "1", takes precedence. When it is "0"
        // the result is false whatever "dootinorder" holds. Any other value, including the
        // default, returns the configured flag.
        if (ParametersManager.getInstance().getParam("orderByOrder", "1").equals("0"))
            return false;

        return getBooleanConfig("dootinorder");
    }

    public void setDoOTinOrder(boolean doot) {
        setConfig("dootinorder", doot);
    }

    public boolean isPeseeConfig() {
        String pesee = getPeseeType();
        // Null, empty and "AUCUN" in any letter case all count as no weighing setup. For example,
        // "aucun" gives false and any other non-empty text gives true.
        return pesee != null && !pesee.equalsIgnoreCase("AUCUN") && !pesee.isEmpty();
    }

    public boolean isUseIdentificationCond() {
        return getBooleanConfig("useidentificationcond");
    }

    public void setUseIdentificationCond(boolean useIdentificationCond) {
        setConfig("useidentificationcond", useIdentificationCond);
    }

    public int getTypeIdentificationCond() {
        return getIntConfig("typeidentificationcond");
    }

    public void setTypeIdentificationCond(int type) {
        setConfig("typeidentificationcond", type);
    }

    public boolean isUseCheckListFdr() {
        return getBooleanConfig("usechecklistfdr");
    }

    public void setUseCheckListFdr(boolean useCheckListFdr) {
        setConfig("usechecklistfdr", useCheckListFdr);
    }

    public boolean isUseCheckListDepart() {
        // Depends only on "typechecklistfdr", not on the "usechecklistfdr" flag. Type 0 or 1 makes
        // this true, and type 2 makes only isUseCheckListArrive true.
        return getTypeCheckListFdr() == ID_CONF_CHKL_BOTH || getTypeCheckListFdr() == ID_CONF_CHKL_DEPART;
    }

    public boolean isUseCheckListArrive() {
        return getTypeCheckListFdr() == ID_CONF_CHKL_BOTH || getTypeCheckListFdr() == ID_CONF_CHKL_ARRIVE;
    }

    public boolean isUseCheckListDepartCitipav() {
        // Same rule as isUseCheckListDepart, applied to "typechecklist_citipav". Neither CitiPav
        // check reads the "usechecklist_citipav" flag.
        return getTypeChecklistCitiPav() == DeviceConfigHelper.ID_CONF_CHKL_BOTH ||
               getTypeChecklistCitiPav() == DeviceConfigHelper.ID_CONF_CHKL_DEPART;
    }

    public boolean isUseCheckListArriveCitiPav() {
        return getTypeChecklistCitiPav() == DeviceConfigHelper.ID_CONF_CHKL_BOTH ||
               getTypeChecklistCitiPav() == DeviceConfigHelper.ID_CONF_CHKL_ARRIVE;
    }

    public boolean isUseSaisiKmService() {
        return getBooleanConfig("usesaisikmservice");
    }

    public void setUseSaisiKmService(boolean useSaisiKmService) {
        setConfig("usesaisikmservice", useSaisiKmService);
    }

    public boolean isUseSaisiKmExutoire() {
        return getBooleanConfig("usesaisikmexutoire");
    }

    public void setUseSaisiKmExutoire(boolean useSaisiKmExutoire) {
        setConfig("usesaisikmexutoire", useSaisiKmExutoire);
    }

    public boolean isUseSaisiKmCollecte() {
        return getBooleanConfig("usesaisikmcollecte");
    }

    public void setUseSaisiKmCollecte(boolean useSaisiKmCollecte) {
        setConfig("usesaisikmcollecte", useSaisiKmCollecte);
    }

    public boolean isSchowInfoNbBac() {
        return getBooleanConfig("schowinfonbbac");
    }

    public void setSchowInfoNbBac(boolean schowInfoNbBac) {
        setConfig("schowinfonbbac", schowInfoNbBac);
    }

    public boolean isUseDecAnoByTor() {
        return getBooleanConfig("usedecanobytor");
    }

    public void setUseDecAnoByTor(boolean useDecAnoByTor) {
        setConfig("usedecanobytor", useDecAnoByTor);
    }

    public int getAnoCodeForTor(int idTor) {
        // Returns -1 when no "anocodetor" table is stored. An id missing from a stored table gives
        // 0, which is SparseIntArray.get's default.
        SparseIntArray lstAnoCodes = (SparseIntArray) getConfig("anocodetor");
        return lstAnoCodes == null ? -1 : lstAnoCodes.get(idTor);
    }

    public boolean isUseDecAnoByBoutonFixe() {
        return getBooleanConfig("usedecanobyboutonfixe");
    }

    public void setUseDecAnoByBoutonFixe(boolean useDecAnoByBoutonFixe) {
        setConfig("usedecanobyboutonfixe", useDecAnoByBoutonFixe);
    }

    public boolean isUseDecPause() {
        return getBooleanConfig("usedecpause");
    }

    public void setUseDecPause(boolean useDecPause) {
        setConfig("usedecpause", useDecPause);
    }

    public boolean isUseSaisieObservation() {
        return getBooleanConfig("usesaisieobservation");
    }

    public void setUseSaisieObservation(boolean useSaisieObservation) {
        setConfig("usesaisieobservation", useSaisieObservation);
    }

    public int getTypeCheckListFdr() {
        return getIntConfig("typechecklistfdr");
    }

    public void setTypeCheckListFdr(int typechecklist) {
        setConfig("typechecklistfdr", typechecklist);
    }

    public boolean isUseSelectionEquipage() {
        return getBooleanConfig("useselectionequipage");
    }

    public void setUseSelectionEquipage(boolean useSelectionEquipage) {
        setConfig("useselectionequipage", useSelectionEquipage);
    }

    public boolean isUseAlerteSortieCircuit() {
        return getBooleanConfig("usealertesortiecircuit");
    }

    public void setUseAlerteSortieCircuit(boolean useAlerteSortieCircuit) {
        setConfig("usealertesortiecircuit", useAlerteSortieCircuit);
    }

    public boolean isUseAlerteVitesse() {
        return getBooleanConfig("usealertevitesse");
    }

    public void setUseAlerteVitesse(boolean useAlerteVitesse) {
        setConfig("usealertevitesse", useAlerteVitesse);
    }

    public boolean isUseInfoTraffic() {
        return getBooleanConfig("useinfotraffic");
    }

    public void setUseInfoTraffic(boolean useInfoTraffic) {
        setConfig("useinfotraffic", useInfoTraffic);
    }

    public boolean getSameVehiculeCategoryOnly() {
        return getBooleanConfig("samevehiculecategoryonly");
    }

    public void setSameVehiculeCategoryOnly(boolean sameVehiculeCategoryOnly) {
        setConfig("samevehiculecategoryonly", sameVehiculeCategoryOnly);
    }

    public int getLimitMaxAnoInOt() {
        return getIntConfig("maxanoinot");
    }

    public void setLimitMaxAnoInOt(int limitMaxAnoInOt) { setConfig("maxanoinot", limitMaxAnoInOt); }

    public boolean isUseDecTacheOT() {
        return getBooleanConfig("usedectacheot");
    }

    public void setUseDecTacheOT(boolean useDecTacheOT) {
        setConfig("usedectacheot", useDecTacheOT);
    }

    public int getTimeToRefreshLstBAV() {
        return getIntConfig("timetorefreshlstbav");
    }

    public void setTimeToRefreshLstBAV(int secondes) {
        setConfig("timetorefreshlstbav", secondes);
    }

    public int getTimeToRefreshLstBAVOnClick() {
        return getIntConfig("timetorefreshlstbavonclick");
    }

    public void setTimeToRefreshLstBAVOnClick(int secondes) {
        setConfig("timetorefreshlstbavonclick", secondes);
    }

    public int getModeSelectEqsTrn() {
        return getIntConfig("modeselecteqstrn");
    }

    public void setModeSelectEqsTrn(int modeselecteqstrn) {
        setConfig("modeselecteqstrn", modeselecteqstrn);
    }

    public boolean isUseSelectionEquipageInTrnPlanned() {
        // Mode 0 or 1 makes this true. Mode 2 makes only the not-planned check true, and any other
        // mode makes both false.
        return getModeSelectEqsTrn() == ID_CONF_SEL_EQUIP_TRN_BOTH ||
               getModeSelectEqsTrn() == ID_CONF_NEED_SEL_EQUIP_TRN_PREV;
    }

    public boolean isUseSelectionEquipageInTrnNotPlanned() {
        return getModeSelectEqsTrn() == ID_CONF_SEL_EQUIP_TRN_BOTH ||
               getModeSelectEqsTrn() == ID_CONF_NEED_SEL_EQUIP_TRN_NON_PREV;
    }

    public int getReusableContainerBarcodeLength() {
        return getIntConfig("reusablebarcodelength");
    }

    public void setReusableContainerBarcodeLength(int reusableContainerBarcodeLength) {
        setConfig("reusablebarcodelength", reusableContainerBarcodeLength);
    }

    public int getSingleUsageContainerBarcodeLength() {
        return getIntConfig("singleusagebarcodelength");
    }

    public void setSingleUsageContainerBarcodeLength(int singleUsageContainerBarcodeLength) {
        setConfig("singleusagebarcodelength", singleUsageContainerBarcodeLength);
    }

    public int getDriverBarcodeLength() {
        return getIntConfig("driverbarcodelength");
    }

    public void setDriverBarcodeLength(int driverBarcodeLength) {
        setConfig("driverbarcodelength", driverBarcodeLength);
    }

    public int getCollectPointBarcodeLength() {
        return getIntConfig("poibarcodelength");
    }

    public void setCollectPointBarcodeLength(int collectPointBarcodeLength) {
        setConfig("poibarcodelength", collectPointBarcodeLength);
    }

    public int getAnomalyBarcodeLength() {
        return getIntConfig("anomalybarcodelength");
    }

    public void setAnomalyBarcodeLength(int anomalyBarcodeLength) {
        setConfig("anomalybarcodelength", anomalyBarcodeLength);
    }

    public boolean isUseSaisieCarburant() {
        return getBooleanConfig("usesaisicarburant");
    }

    public void setUseSaisieCarburant(boolean useSaisieCarburant) {
        setConfig("usesaisicarburant", useSaisieCarburant);
    }

    public boolean isWaitingFilesUpload() {
        return getBooleanConfig("waitfilesupload");
    }

    public void setWaitingFilesUpload(boolean waitingFilesUpload) {
        setConfig("waitfilesupload", waitingFilesUpload);
    }

    public boolean isGetLstChauffeursByClient() {
        // Read-only here: no setter in this class writes "lstchauffeur_by_client".
        return getBooleanConfig("lstchauffeur_by_client");
    }

    public boolean isIgnorerChargementZones() {
        return getBooleanConfig("no_download_zone");
    }

    public void setIgnorerChargementZones (boolean no_download_zone){
        setConfig("no_download_zone", no_download_zone);
    }

    public void setCabinModules(List<CabinManager.ModuleInfo> modulesInfo) {
        // Stores the modules as an array. A null list throws NullPointerException from toArray,
        // and an empty list stores an empty array.
        setConfig("cabin_modules", modulesInfo.toArray(new CabinManager.ModuleInfo[0]), true);
    }

    public List<CabinManager.ModuleInfo> getCabinModules() {
        // Returns null when nothing is stored. Otherwise Arrays.asList wraps the array in a
        // fixed-size list, so add or remove on the result throw UnsupportedOperationException.
        CabinManager.ModuleInfo[] infos = (CabinManager.ModuleInfo[]) getConfig("cabin_modules");
        if (infos == null)
            return null;

        return Arrays.asList(infos);
    }

    public boolean isRazPoidsTotalAfterVidage() {
        return getBooleanConfig("razpoidstotalaftervidage");
    }

    public void savePeseeOnConfigPeseeFile() {
    }

    public int getGpsMinTime() {
        return getIntConfig("gps_min_time");
    }

    public void setGpsMinTime(int min_time) {
        setConfig("gps_min_time", min_time);
    }

    public int getGpsMinDistance() {
        return getIntConfig("gps_min_distance");
    }

    public void setGpsMinDistance(int min_distance) {
        setConfig("gps_min_distance", min_distance);
    }

    public void setTimeToWaitExitZone(int time_to_wait) {
        setConfig("timetoconfirmexitzone", time_to_wait);
    }

    public int getTimeToWaitExitZone() {
        return getIntConfig("timetoconfirmexitzone");
    }

    public int getDistanceToRefreshBAVOnMap () {
        return getIntConfig("dsttorefreshbavonmap");
    }

    public boolean idAskConfirmationEnabled () {
        return false;
    }

    public String getPathToClientLogo() {
        return "";
    }

    public String getPathToFournisseurLogo() {
        return "";
    }

    public String getPathToRepresentationImgFiles() {
        return "";
    }

    public String getPathToBackgroundFile() {
        return "";
    }

    public List<WidgetModule> getAccesOngletGuidageModules () {
        // Returns null when "guid_access_modules" is unset. Otherwise it returns a fixed-size
        // Arrays.asList view, so callers cannot add or remove modules through it.
        WidgetModule[] listModules = (WidgetModule[]) getConfig("guid_access_modules");

        if (listModules == null)
            return null;

        return Arrays.asList(listModules);
    }

    public boolean isNightTheme() {
        // A night theme is possible only when at least one of modules 31, 32 or 33 is present.
        // Without any of them this returns false whatever the day-mode parameters say.
        if (!ModuleManager.getInstance ().haveModuleOfId(31) &&
            !ModuleManager.getInstance ().haveModuleOfId(32) &&
            !ModuleManager.getInstance ().haveModuleOfId(33))
            return false;

        // When "dayModeAuto" is "1", it is night when SunsetCalculator reports no daylight at the
        // current GPS latitude and longitude. The result is also stored in the field.
        if (ParametersManager.getInstance().getParam("dayModeAuto", "0").equals("1")) {
            isNightTheme = !SunsetCalculator.isItDayInLocation(Gps.getInstance().getLattitude(), Gps.getInstance().getLongitude());
            return isNightTheme;
        }
        else {
            // In manual mode, "dayMode" defaults to "1", which means day. Any other value, for
            // example "0", makes this return true.
            return !ParametersManager.getInstance().getParam("dayMode", "1").equals("1");
        }
    }

    public boolean isGeofencing() {
            return getBooleanConfig("geofencing");
    }

    public boolean isGuidageToAddressEnabled(){
        return getBooleanConfig("pw_guid_access_guid_gotoadress");
    }

    public boolean isGuidageToZoneEnabled(){
        return getBooleanConfig("pw_guid_access_guid_gotozone");
    }

    public boolean isGuidageToLatestDestEnabled(){
        return getBooleanConfig("pw_guid_access_guid_gotolastdest");
    }

    public boolean canCreateNewPav (){
        return getBooleanConfig("can_create_new_pav");
    }

    public boolean canModifyExistingPav (){
        return getBooleanConfig("can_modify_existing_pav");
    }

    public boolean sendAlertAsMsgExploitation () {
        return getBooleanConfig("alert_as_msg_exploitation");
    }

    public boolean isUseRecapFdr (){
        return getBooleanConfig("userecapfdr");
    }

    public boolean isUseCheckListPav() {
        // A separate flag from "typechecklist_citipav". The CitiPav departure and arrival checks
        // read only the type, not this flag.
        return getBooleanConfig("usechecklist_citipav");
    }

    public int getTypeChecklistCitiPav () {
        return getIntConfig("typechecklist_citipav");
    }

    public boolean isUseSaisieKmCitiPav() {
        return getBooleanConfig("usesaisikmservice_citipav");
    }

    public boolean isMapMachingAutoNeeded() {
        // Independent of "stop_mode_mapmatchingauto". None of the stop-mode checks below reads
        // this flag.
        return getBooleanConfig("usemapmatchingauto");
    }

    public int getStopModeMapMachingAuto () {
       return getIntConfig("stop_mode_mapmatchingauto");
    }

    public boolean isStopMapMachingAutoHorsCarto () {
        // True for mode 0 or 1. Mode 2 makes only isStopMapMachingAutoMtPieton true.
        return getStopModeMapMachingAuto() == ID_STOP_MAPMATCHING_AUTO_ALL_KNOWN_CASE ||
                getStopModeMapMachingAuto() == ID_STOP_MAPMATCHING_AUTO_HORS_CARTO;
    }

    public boolean isStopMapMachingAutoMtPieton () {
        return getStopModeMapMachingAuto() == ID_STOP_MAPMATCHING_AUTO_ALL_KNOWN_CASE ||
                getStopModeMapMachingAuto() == ID_STOP_MAPMATCHING_AUTO_MODE_PIETON;
    }

    public boolean isStopMapMachingAutoNever () {
        // True only for mode 3. Mode 0 is not "never", because it makes both other stop checks
        // true.
        return getStopModeMapMachingAuto() == ID_STOP_MAPMATCHING_AUTO_NEVER;
    }

    public int getDistanceValidationDebutTroncon () {
        return getIntConfig("circ_dst_validation_deb_tr");
    }

    public int getDistanceValidationFinTroncon () {
        return getIntConfig("circ_dst_validation_fin_tr");
    }

    public int getDistanceSortieCircuit () {
        return getIntConfig("circ_dst_sortie_circuit");
    }

    public int getDistance1AnnonceManeuvre () {
        return getIntConfig("circ_dst1_speak_man");
    }

    public int getDistance2AnnonceManeuvre () {
        return getIntConfig("circ_dst2_speak_man");
    }

    public boolean isUsePointsNoirs () {
        return getBooleanConfig("usepointsnoirs");
    }

    public boolean isUsePointsNoirsTimeCheck () {
        return getBooleanConfig("usepointsnoirs_timecheck");
    }

    public int getDistanceMargeZoneRestrictionPn () {
        return getIntConfig("pn_zone_restric_marge");
    }

    public int getDistanceLimitZoneRestrictionPn () {
        return getIntConfig("pn_zone_restric_dst_limit");
    }

    public boolean isUseAvertissementAuto () {
        return getBooleanConfig("use_avertissement_auto");
    }

    public int getDelaiToPassAvertissementAuto () {
        return getIntConfig("avertissement_auto_delai");
    }

    // Mode 1 : mot de passe configuré, mode 2 : mot de passe vide, sinon mot de passe annuel
    public String getMasterPassword () {
        // The mode is read separately in each test. In mode 1 the stored "pwd_crypt_master" string
        // is returned as is, or null when unset. Every mode other than 1 and 2, including 0, falls
        // through to LibUtils.getAnnualPassword().
        if (getIntConfig("pwd_crypt_master_mode") == 1)
            return (String) getConfig("pwd_crypt_master");
        else if (getIntConfig("pwd_crypt_master_mode") == 2)
            return "";

        return LibUtils.getAnnualPassword();
    }

    public String getAdminPassword () {
       return (String) getConfig("pwd_crypt_admin");
    }

    public String getUserPassword () {
        return (String) getConfig("pwd_cryp_user");
    }

    public boolean isUseDeclarationVidage() {
        return getBooleanConfig("usedeclarationvidage");
    }

    public boolean isUseZoomAutoCarto () {
      return getBooleanConfig("carto_usezoomauto");
    }

    public String getCodeConfigurationComplementDeltaPompage () {
        return (String) getConfig("codeconfigurationcomplementdeltapompage");
    }
}
