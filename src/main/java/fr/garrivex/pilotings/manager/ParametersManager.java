/*
 * Keeps the app's settings in a static Properties map whose values are stored encrypted with a
 * password, and persists that map as XML in config/configS.garrivex under the configured path.
 * configureManager must run first: it creates the folders, seeds defaults into a new secured file,
 * recreates an empty plain file config/config.garrivex, loads the password from SharedPreferences
 * and then reads the secured file into the map. getParam decrypts on read, and both saveParam
 * overloads encrypt and rewrite the whole secured file. loadFromFileNotSecured imports plain
 * values written into the plain file, and generateListParam builds the settings entries from
 * module 100.
 */
package fr.garrivex.pilotings.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.object.Module;
import fr.garrivex.pilotings.object.OptionParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/**
 * Process-wide singleton that the Manager base registers in INSTANCES_MAP; mContext and LOG used
 * below also come from that base.
 */
public class ParametersManager extends Manager {

    /**
     * Static, so it is shared by every instance. Each value is encrypted with mPassword, and it is
     * rebuilt on each configureManager call.
     */
    private static Properties mHashMapParamValue;
    /**
     * Plain XML file that another component can fill with clear values; it is emptied after each
     * import.
     */
    private File mFileConfig;
    /**
     * Secured XML store holding the encrypted map, rewritten in full on every save.
     */
    private File mFileConfigS;
    private FileOutputStream mOutputFile = null;

    private ParametersManager() {
        super();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that passed the first test from both creating one.
     */
    public static ParametersManager getInstance() {
        if (!INSTANCES_MAP.containsKey(ParametersManager.class)) {
            synchronized (ParametersManager.class) {
                if (!INSTANCES_MAP.containsKey(ParametersManager.class)) {
                    INSTANCES_MAP.put(ParametersManager.class, new ParametersManager());
                }
            }
        }
        return (ParametersManager) INSTANCES_MAP.get(ParametersManager.class);
    }

    @Override
    public void stopAllToExit() {

    }

    /**
     * Kept only so saveInstanceState and restoreInstanceState can carry it; the files are built
     * from the argument of configureManager.
     */
    private String mPath = "";

    private static final String MODE_PREF = "pilotingmodepref";
    /**
     * Key for encrypting and decrypting every stored value. loadPassword or setPassword replaces
     * it, and it is saved under KEY_PREF_PASSWORD_PARAM in the MODE_PREF preferences.
     */
    private String mPassword = "PARAM_PASSWORD_PLACEHOLDER";
    private static final String KEY_PREF_PASSWORD_PARAM = "pilotingkeyprefpasswordparam";

    /**
     * String codes stored as the value of KEY_PARAM_VEHICLE_TYPE; the default set by
     * generateDefaultParam is the car code.
     */
    public static final String VALUE_PARAM_VEHICLE_TYPE_CAR = "0";
    public static final String VALUE_PARAM_VEHICLE_TYPE_TAXI = "2";
    public static final String VALUE_PARAM_VEHICLE_TYPE_WALKER = "1";
    public static final String VALUE_PARAM_VEHICLE_TYPE_BUS = "2";
    public static final String VALUE_PARAM_VEHICLE_TYPE_TRUCK = "5";
    public static final String VALUE_PARAM_VEHICLE_TYPE_EMERGENCY = "6";

    /**
     * Keys for the settings map. Only part of them get a default in generateDefaultParam, so a
     * caller reading the rest gets its own default from getParam until something saves them.
     */
    public static final String KEY_PARAM_MAX_SPEED = "maxSpeed";
    public static final String KEY_PARAM_MAX_SPEED_MAIN_ROAD = "maxSpeedMainRoad";
    public static final String KEY_PARAM_MAX_SPEED_SECONDARY_ROAD = "maxSpeedSecondaryRoad";
    public static final String KEY_PARAM_MAX_SPEED_ROAD_3 = "maxSpeedRoad3";
    public static final String KEY_PARAM_MAX_SPEED_ROAD_4 = "maxSpeedRoad4";
    public static final String KEY_PARAM_DELAY_RESTART_DRIVING = "delayRestartDriving";
    public static final String KEY_PARAM_VEHICLE_HEIGHT = "vehicleHeight";
    public static final String KEY_PARAM_VEHICLE_WIDTH = "vehicleWidth";
    public static final String KEY_PARAM_VEHICLE_LENGTH = "vehicleLenght";
    public static final String KEY_PARAM_VEHICLE_WEIGHT = "vehicleWeight";
    public static final String KEY_PARAM_VEHICLE_WEIGHT_BY_ESSIEU = "vehicleWeightByEssieu";
    public static final String KEY_PARAM_FASTER_MODE = "roadFasterMode";
    public static final String KEY_PARAM_WITHOUT_PEAGE = "roadWithoutPeage";
    public static final String KEY_PARAM_WITHOUT_HIGHWAY = "roadWithoutHighway";
    public static final String KEY_PARAM_WITHOUT_TUNNELS = "roadWithoutTunnels";
    public static final String KEY_PARAM_WITHOUT_DIRT_ROADS = "roadWithoutDirtRoads";
    public static final String KEY_PARAM_WITHOUT_CAR_SHUTTLE_TRAINS = "roadWithoutCarShuttleTrains";
    public static final String KEY_PARAM_WITHOUT_FERRIES = "roadWithoutFerries";
    public static final String KEY_PARAM_VEHICLE_TYPE = "vehicleType";
    public static final String KEY_PARAM_DAY_MODE = "dayMode";
    public static final String KEY_PARAM_DAY_MODE_AUTO = "dayModeAuto";
    public static final String KEY_PARAM_TUNNEL_DETECTION_AUTO = "tunnelDetectionAuto";
    public static final String KEY_PARAM_MAT_EXPLOSIVE = "matExplosive";
    public static final String KEY_PARAM_MAT_GAS = "matGas";
    public static final String KEY_PARAM_MAT_FLAMMABLE = "matInflammable";
    public static final String KEY_PARAM_MAT_COMBUSTIBLE = "matCombustible";
    public static final String KEY_PARAM_MAT_ORGANIC = "matBiologique";
    public static final String KEY_PARAM_MAT_POISON = "matPoison";
    public static final String KEY_PARAM_MAT_RADIOACTIVE = "matRadioActive";
    public static final String KEY_PARAM_MAT_CORROSIVE = "matCorrosive";
    public static final String KEY_PARAM_MAT_WATER_NOCIF_EFFECT = "matWaterNocifEffect";
    public static final String KEY_PARAM_MAT_HARZARDOUS = "matHazardous";
    public static final String KEY_PARAM_MAT_SELECTED = "matSelectedCode";
    public static final String KEY_PARAM_ORDER_BY_ORDER = "orderByOrder";
    public static final String KEY_PARAM_ZONE_SEARCH_RADIUS = "zone_search_radius";

    /**
     * Codes numbered "0" to "10", exposed for callers of this manager.
     */
    public static final String VALUE_PARAM_MATIERE_EXPLOSIVE = "0";
    public static final String VALUE_PARAM_MATIERE_GAS = "1";
    public static final String VALUE_PARAM_MATIERE_FLAMMABLE = "2";
    public static final String VALUE_PARAM_MATIERE_COMBUSTIBLE = "3";
    public static final String VALUE_PARAM_MATIERE_ORGANIC = "4";
    public static final String VALUE_PARAM_MATIERE_POISON = "5";
    public static final String VALUE_PARAM_MATIERE_RADIOACTIVE = "6";
    public static final String VALUE_PARAM_MATIERE_CORROSIVE = "7";
    public static final String VALUE_PARAM_MATIERE_POISON_INHALATION = "8";
    public static final String VALUE_PARAM_MATIERE_WATER_NOCIF_EFFECT = "9";
    public static final String VALUE_PARAM_MATIERE_OTHER = "10";

    /**
     * Cached settings entries that getAllOptionParam builds lazily.
     */
    private ArrayList<OptionParam> mLstOptionParam;

    @Override
    protected void configureManager(String path) {
        super.configureManager(path);

        mLstOptionParam = new ArrayList<>();

        // Normalises the base path so the file names below can be joined onto it.
        if (!path.endsWith("/")) {
            path += "/";
        }
        mPath = path;
        mHashMapParamValue = new Properties();
        mFileConfig = new File(path + "/config/config.garrivex");
        mFileConfigS = new File(path + "/config/configS.garrivex");

        try {
            // The secured file is created and seeded only when it does not exist, so saved
            // settings survive a restart. The defaults are encrypted with the mPassword held at
            // this point, because loadPassword runs only afterwards.
            mFileConfigS.getParentFile().mkdirs();
            if (!mFileConfigS.exists()) {
                mFileConfigS.createNewFile();
                generateDefaultParam();
            }
            // The plain file is deleted and recreated on every configuration, so any clear values
            // left in it from an earlier run are dropped, not imported.
            mFileConfig.getParentFile().mkdirs();
            if (mFileConfig.exists()) {
                mFileConfig.delete();
            }
            mFileConfig.createNewFile();
        } catch (Exception e) {
            LOG.error("error in create file to output text : " + e.getMessage());
        }

        // The password must be loaded before loadParamFromDrive, because the values read are later
        // decrypted with it.
        loadPassword();
        loadParamFromDrive();
    }

    public File getFileToFileNotSecured() {
        return mFileConfig;
    }

    /**
     * Imports the plain file: each clear value is encrypted with the current password and merged
     * into the map, replacing keys that already exist and keeping the others. The plain file is
     * then emptied and the secured file rewritten. It returns false on any exception; an empty or
     * malformed file makes loadFromXML throw, so the map stays unchanged in that case.
     */
    public boolean loadFromFileNotSecured() {
        try {
            synchronized (mHashMapParamValue) {
                Properties tmpProperties = new Properties();
                /** Use the path to create the stream, object and read. */
                FileInputStream lFileInput = new FileInputStream(mFileConfig);
                tmpProperties.loadFromXML(lFileInput);

                for (Object key : tmpProperties.keySet()) {
                    String value = (String) tmpProperties.get(key);
                    try {
                        // If encryption fails, the error is only logged and the clear value is
                        // stored as is.
                        value = LibUtils.encodeStringWithPassword(value, mPassword);
                    } catch (Exception e) {
                        LOG.error("error in endecode value : " + e.getMessage());
                    }
                    mHashMapParamValue.put(key, value);
                }

                try {
                    lFileInput.close();
                } catch (Exception e) {
                    LOG.error("Error while closing inputFileStream : " + e.getMessage());
                }

                // The plain file is deleted and recreated empty so the clear values do not stay on
                // disk next to the encrypted copy.
                if (!mFileConfig.delete()) {
                    LOG.error("Can't delete file of param not secured in loadFromFileNotSecured");
                }
                if (!mFileConfig.createNewFile()) {
                    LOG.error("Can't create file of param not secured in loadFromFileNotSecured");
                }
            }
            // This runs outside the synchronized block, after the merge, and writes the whole map
            // to the secured file.
            saveParamOnDrive();
            return true;
        } catch (Exception e) {
            LOG.error("Error in loadFromFileNotSecured : " + e.getMessage());
        }
        return false;
    }

    /**
     * Re-keys the map: each value is decrypted with the old password, encrypted with the new one
     * and put back. The new password is then saved in SharedPreferences. The secured file is not
     * written here, so the disk copy is rewritten only on the next saveParam or import.
     */
    public void setPassword(String neWpassword) {
        try {
            for (Object key : mHashMapParamValue.keySet()) {
                String value = (String) mHashMapParamValue.get(key);
                value = LibUtils.decryptStringWithPassword(value, mPassword);
                value = LibUtils.encodeStringWithPassword(value, neWpassword);
                mHashMapParamValue.put(key, value);
            }
        } catch (Exception e) {
            LOG.error("Error in updating password : " + e.getMessage());
        }
        // This runs even when the loop above threw, so the password always changes.
        mPassword = neWpassword;
        savePassword();
    }

    private void savePassword() {
        SharedPreferences sp = mContext.getSharedPreferences(MODE_PREF, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_PREF_PASSWORD_PARAM, mPassword);
        editor.apply();
    }

    /**
     * Keeps the field's initial password when the preference has never been written.
     */
    private void loadPassword() {
        SharedPreferences lSharedPreference = mContext.getSharedPreferences(MODE_PREF, Context.MODE_PRIVATE);
        if (lSharedPreference.contains(KEY_PREF_PASSWORD_PARAM)) {
            mPassword = lSharedPreference.getString(KEY_PREF_PASSWORD_PARAM, "PARAM_PASSWORD_PLACEHOLDER");
        }
    }

    /**
     * Encrypts one value and stores it, then rewrites the whole secured file. It always returns
     * true, because errors in encrypting or writing are only logged.
     */
    public boolean saveParam(String key, String value) {
        try {
            value = LibUtils.encodeStringWithPassword(value, mPassword);
        } catch (Exception e) {
            LOG.error("error in decode value : " + e.getMessage());
        }
        mHashMapParamValue.put(key, value);
        saveParamOnDrive();
        return true;
    }

    /**
     * Batch version: all values are encrypted and put into the map under its lock, and the file is
     * written once at the end, not once per key.
     */
    public boolean saveParam(HashMap<String, String> hashMap) {
        synchronized (mHashMapParamValue) {
            for (String key : hashMap.keySet()) {
                String value = hashMap.get(key);
                try {
                    value = LibUtils.encodeStringWithPassword(value, mPassword);
                } catch (Exception e) {
                    LOG.error("error in endecode value : " + e.getMessage());
                }
                mHashMapParamValue.put(key, value);
            }
        }
        saveParamOnDrive();
        return true;
    }

    /**
     * Returns the decrypted value, or defaultValue when the key is absent or decryption throws.
     * For example, a value stored under an older password that fails to decrypt yields
     * defaultValue.
     */
    public String getParam(String key, String defaultValue) {
        String res = (String) mHashMapParamValue.get(key);
        if (res != null) {
            try {
                res = LibUtils.decryptStringWithPassword(res, mPassword);
            } catch (Exception e) {
                LOG.error("error in decode value : " + e.getMessage());
                res = defaultValue;
            }
        } else {
            res = defaultValue;
        }
        return res;
    }

    /**
     * Deletes and recreates the secured file, then writes the full map as XML with an empty
     * comment. Any failure is only logged, so callers cannot tell whether the write happened.
     */
    private void saveParamOnDrive() {
        try {
            if (mFileConfigS.exists()) {
                mFileConfigS.delete();
            }
            mFileConfigS.createNewFile();
            mOutputFile = new FileOutputStream(mFileConfigS);
            mHashMapParamValue.storeToXML(mOutputFile, "");
        } catch (Exception e) {
            LOG.error("Error in saveParamOnDrive : " + e.getMessage());
        }

    }

    /**
     * The map is cleared before loading, so a missing or unparseable secured file leaves it empty,
     * and getParam then returns defaults.
     */
    private void loadParamFromDrive() {
        try {
            synchronized (mHashMapParamValue) {
                mHashMapParamValue.clear();
                /** Use the path to create the stream, object and read. */
                FileInputStream lFileInput = new FileInputStream(mFileConfigS);
                mHashMapParamValue.loadFromXML(lFileInput);
            }
        } catch (Exception e) {
            LOG.error("error in loadParamFromDrive : " + e.getMessage());
        }
    }


    /**
     * Builds the list on first use, and again whenever the list is empty.
     */
    public ArrayList<OptionParam> getAllOptionParam() {
        if (mLstOptionParam == null || mLstOptionParam.isEmpty()) {
            generateListParam();
        }
        return mLstOptionParam;
    }

    /**
     * Takes module 100 from ModuleManager, or builds a fallback with ten sub-modules, each holding
     * one password from DeviceConfigHelper. It then refills mLstOptionParam with one OptionParam
     * for each accepted sub-module, in sub-module order.
     */
    private void generateListParam() {

        Module lModuleParam = ModuleManager.getInstance().getModuleOfId(100);
        if (lModuleParam == null) {
            // In this fallback the module's own parameter list is empty, so the setPassword step
            // below is skipped.
            lModuleParam = new Module(100, TextManager.getInstance().convert("Param\u00e8tres"), new ArrayList<String>(), new ArrayList<Module>() {
                {
                    add(new Module(110, TextManager.getInstance().convert("Diagnostique"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getUserPassword());
                        }
                    }, new ArrayList<Module>()));
                    add(new Module(101, TextManager.getInstance().convert("Utilisateur"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getUserPassword());
                        }
                    }, new ArrayList<Module>()));
                    add(new Module(102, TextManager.getInstance().convert("Administrateur"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getAdminPassword());
                        }
                    }, new ArrayList<Module>()));
                    add(new Module(103, TextManager.getInstance().convert("Syst\u00e8me"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getMasterPassword());
                        }
                    }, new ArrayList<Module>()));
                    add(new Module(108, TextManager.getInstance().convert("Gestion carto. HERE"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getMasterPassword());
                        }
                    }, new ArrayList<Module>()));
                    add(new Module(111, TextManager.getInstance().convert("Pes\u00e9e"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getAdminPassword());
                        }
                    }, new ArrayList<Module>()));
                    add(new Module(112, TextManager.getInstance().convert("Connexion Kelina 3"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getAdminPassword());
                        }
                    }, new ArrayList<Module>()));
                    add(new Module(109, TextManager.getInstance().convert("Configuration NBAB"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getMasterPassword());
                        }
                    }, new ArrayList<Module>()));
                    add(new Module(113, TextManager.getInstance().convert("Bluetooth"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getAdminPassword());
                        }
                    }, new ArrayList<Module>()));
                    add(new Module(114, TextManager.getInstance().convert("Gestion ACC (EA10X)"), new ArrayList<String>() {
                        {
                            add(DeviceConfigHelper.getInstance().getMasterPassword());
                        }
                    }, new ArrayList<Module>()));
                }
            });
        }

        // Cleared in place, not replaced, so a list reference handed out earlier by
        // getAllOptionParam sees the new contents.
        if (mLstOptionParam != null) {
            mLstOptionParam.clear();
        } else {
            mLstOptionParam = new ArrayList<>();
        }

        // A non-empty first parameter of module 100 becomes the new value password, which
        // re-encrypts the whole map through setPassword.
        if (!lModuleParam.getLstParams().isEmpty() && !lModuleParam.getLstParams().get(0).isEmpty()) {
            setPassword(lModuleParam.getLstParams().get(0));
        }

        for (Module moduleParam : lModuleParam.getLstSSModule()) {

            // Only these ten IDs become entries; any other sub-module of module 100 is ignored.
            if (moduleParam.getID() == 101 || moduleParam.getID() == 102 ||
                    moduleParam.getID() == 103 || moduleParam.getID() == 108 ||
                    moduleParam.getID() == 109 || moduleParam.getID() == 110 ||
                    moduleParam.getID() == 111 || moduleParam.getID() == 112 ||
                    moduleParam.getID() == 113 || moduleParam.getID() == 114) {

                // A sub-module with a null or empty parameter list gets an empty password.
                String password = "";
                if (moduleParam.getLstParams() != null && !moduleParam.getLstParams().isEmpty()) {
                    password = moduleParam.getLstParams().get(0);
                }

                OptionParam optionParam = new OptionParam(moduleParam.getID(), moduleParam.getName(), password);

                setIdDrawable(optionParam);

                mLstOptionParam.add(optionParam);
            }
        }
    }

    /**
     * Maps an entry ID to its icon resource. An ID with no case keeps the person icon, and 109 and
     * 111 share the same icon.
     */
    private void setIdDrawable(OptionParam optionParam) {
        int idDrawable = R.mipmap.ic_person_black_36dp;
        switch (optionParam.getID()) {
            case 101:
                idDrawable = R.mipmap.ic_person_black_36dp;
                break;
            case 102:
                idDrawable = R.mipmap.ic_assignment_ind_black_36dp;
                break;
            case 103:
                idDrawable = R.mipmap.ic_verified_user_black_36dp;
                break;
            case 109:
                idDrawable = R.mipmap.ic_action_settings_green;
                break;
            case 110:
                idDrawable = R.mipmap.ic_diag;
                break;
            case 111:
                idDrawable = R.mipmap.ic_action_settings_green;
                break;
            case 112:
                idDrawable = R.drawable.ic_baseline_signal_wifi_4_bar_lock_24px;
                break;
            case 108:
                idDrawable = R.drawable.gps;
                break;
            case 113:
                idDrawable = R.mipmap.ic__bluetooth_settings_black_24dp;
                break;
            case 114:
                idDrawable = R.mipmap.ic_power_settings_new_black_24dp;
                break;
        }
        optionParam.setIdDrawable(idDrawable);
    }

    /**
     * Saves only the path and the password. The map and the files are not part of the bundle.
     */
    @Override
    public void saveInstanceState(Bundle bundle) {
        try {
            bundle.putString("ParametersManager - mPath", mPath);
            bundle.putString("ParametersManager - mPassword", mPassword);
        } catch (Exception e) {
            LOG.error("saveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        // The keys must match the literal strings used in saveInstanceState. Missing keys leave
        // the current fields unchanged, and the map is not reloaded here.
        try {
            if (savedInstanceState.containsKey("ParametersManager - mPath")) {
                mPath = savedInstanceState.getString("ParametersManager - mPath");
            }
            if (savedInstanceState.containsKey("ParametersManager - mPassword")) {
                mPassword = savedInstanceState.getString("ParametersManager - mPassword");
            }
        } catch (Exception e) {
            LOG.error("restoreInstanceState error : " + e.getMessage());
        }
    }

    /**
     * Seeds 26 keys with start values: vehicle dimensions, route options, vehicle type, day mode
     * and matter flags, all "false", with an empty selected code. They are written through the
     * batch saveParam, so they are encrypted and saved in one file write.
     */
    private void generateDefaultParam() {
        try {
            HashMap<String, String> hash = new HashMap<>();

            hash.put(ParametersManager.KEY_PARAM_VEHICLE_HEIGHT, "4");
            hash.put(ParametersManager.KEY_PARAM_VEHICLE_WIDTH, "2.5");
            hash.put(ParametersManager.KEY_PARAM_VEHICLE_LENGTH, "10");
            hash.put(ParametersManager.KEY_PARAM_VEHICLE_WEIGHT, "26");
            hash.put(ParametersManager.KEY_PARAM_VEHICLE_WEIGHT_BY_ESSIEU, "10");
            hash.put(ParametersManager.KEY_PARAM_FASTER_MODE, "true");
            hash.put(ParametersManager.KEY_PARAM_WITHOUT_PEAGE, "false");
            hash.put(ParametersManager.KEY_PARAM_WITHOUT_HIGHWAY, "false");
            hash.put(ParametersManager.KEY_PARAM_WITHOUT_TUNNELS, "false");
            hash.put(ParametersManager.KEY_PARAM_WITHOUT_DIRT_ROADS, "false");
            hash.put(ParametersManager.KEY_PARAM_WITHOUT_CAR_SHUTTLE_TRAINS, "false");
            hash.put(ParametersManager.KEY_PARAM_WITHOUT_FERRIES, "false");
            hash.put(ParametersManager.KEY_PARAM_VEHICLE_TYPE, ParametersManager.VALUE_PARAM_VEHICLE_TYPE_CAR);
            hash.put(ParametersManager.KEY_PARAM_DAY_MODE, "1");
            hash.put(ParametersManager.KEY_PARAM_DAY_MODE_AUTO, "0");
            hash.put(ParametersManager.KEY_PARAM_MAT_EXPLOSIVE, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_GAS, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_FLAMMABLE, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_COMBUSTIBLE, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_ORGANIC, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_POISON, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_RADIOACTIVE, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_CORROSIVE, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_WATER_NOCIF_EFFECT, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_HARZARDOUS, "false");
            hash.put(ParametersManager.KEY_PARAM_MAT_SELECTED, "");

            // Goes through getInstance, so it writes to the registered singleton; the map is the
            // static one either way.
            ParametersManager.getInstance().saveParam(hash);
        } catch (Exception e) {
            LOG.error("Error in generateDefaultParam : " + e.getMessage());
        }
    }

    @Override
    public void deleteData() {

    }

}
