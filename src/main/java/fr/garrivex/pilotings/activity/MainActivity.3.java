package fr.garrivex.pilotings.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import fr.garrivex.android.com.TransfertHTTP;
import fr.garrivex.android.com.UploadInterfaceGeotrans;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.identification.MsgBabHello;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.lightsensor.LightSensor;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_appbasepackage.manager.addressmanager.AddressManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.CyclicUpdateTrigger;
import fr.garrivex.libdroid_connectedcabin.ui.CabinPanelLayout;
import fr.garrivex.libdroid_geotransdial.manager.ActiviteManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientRiManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.ConfigurationBoitierManager;
import fr.garrivex.libdroid_geotransdial.manager.ContactManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.GeocodingManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.manager.PointsNoirManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneCatManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneTypeManager;
import fr.garrivex.libdroid_peripherique.BarCodeReader;
import fr.garrivex.pilotings.CabinModuleFactory;
import fr.garrivex.pilotings.DisplayInformation;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.composant.PopUpEndMission;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.manager.BarCodeReceiver;
import fr.garrivex.pilotings.manager.ManagerManager;
import fr.garrivex.pilotings.manager.ModuleManager;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements
        MessageManager.MessageManagerCallback,
        Gps.GPSChangeCallback,
        KelinaManager.KelinaManagerCallBack,
        SpeechManager.SpeechManagerCallBack,
        MissionManager.MissionManagerCallback,
        GenericPopupAdapter.GenericPopupAdapterOnClickHandler,
        DialogPassword.DialogPasswordCallback {

    protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);
    /**
     * These fields are static, so they outlive a recreated activity. The fragment tag and module
     * are also put in the saved state.
     */
    protected static FragmentAdapter mCurrentFragment;
    protected static Integer mCurrentModule;
    private TextToSpeech mTts;
    private CabinPanelLayout cabinPanelLayout;

    /**
     * Variable qui permet de déterminer si il faut checker le ifeTASK
     */
    private CheckLifeTrameTask mCheckLifeTrameTask = null;

    /**
     * Variable qui permet de déterminer si il faut checker le ifeTASK du bluetooth interne
     */
    private CheckLifeBlueToothTrameTask mCheckLifeBlueToothTrameTask = null;

    // Pour le connected cabin factory

    private void initConnectedCabin() {

        // Cabin modules are persisted through DeviceConfigHelper. moduleToFocus is not stored, so
        // a reload returns only the module list.
        CabinManager.ConfigurationStore configStore = new CabinManager.ConfigurationStore() {
            @Override
            public void saveConfiguration(List<CabinManager.ModuleInfo> modules, CabinManager.ModuleInfo moduleToFocus) {
                DeviceConfigHelper.getInstance().setCabinModules(modules);
            }

            @Override
            public List<CabinManager.ModuleInfo> loadConfiguration() {
                return DeviceConfigHelper.getInstance().getCabinModules();
            }
        };

        // A failed build is only printed. isBuilt() below then takes the else branch and the panel
        // is collapsed to zero height.
        try {
            CabinManager.builder(getApplicationContext())
                    .setConfigurationStore(configStore)
                    .setUpdateTrigger(new CyclicUpdateTrigger())
                    .setModuleFactory(new CabinModuleFactory())
                    .buildSingle();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // On défini le manager
        if (CabinManager.isBuilt()) {
            cabinPanelLayout.setCabinManager(CabinManager.getInstance());
            CabinManager.getInstance().startAllServices();
        } else {
            cabinPanelLayout.setPanelHeight(0);
        }
    }



    /**
     * Permet de mettre à jour le type de NEBAB connecté, ce message est réçu à la connexion à l'appareil (si la NEBAB est reconnue)
     *
     * @param pMsg : Information du NEBAB connecté
     */
    @Subscribe
    public void onNbabHelloMsg(Protomicronet.onRecMsgHelloBab pMsg) {

        // Only the first hello after the helper is uninitialized sets the version. Later hellos
        // leave it unchanged.
        if (NbabConfigHelper.getInstance().isInitialized() == false) {
            MsgBabHello babHello = pMsg.getInformationNbab();
            NbabConfigHelper.getInstance().init(String.valueOf(babHello.getVerHi()), babHello.getVerLo(), babHello.getVersionAPP());
        }

    }


    /**
     * Writing system settings needs the write-settings permission. Any failure here is logged and
     * the activity carries on. The screen-off timeout is 15000 ms, which is 15 seconds.
     */
    private void activateEcoMode() {
        try {
            this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 75);
            Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);

            // get current window-attributes
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.screenBrightness = 75.0f;
            // set attributes to window
            this.getWindow().setAttributes(lp);
            // change screen-off timeout to 15 sec
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        } catch (Exception e) {

            LOG.error("Error when activateEcoMode : " + e.getMessage() + " => " + e.getStackTrace());

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LOG.debug("saveInstance");
        try {
            // commit() writes synchronously, so the total weight is on disk before the activity
            // can be killed. onDestroy writes the same key again.
            SharedPreferences preferences = getSharedPreferences("PREFS_POIDS_TOTAL", Context.MODE_PRIVATE);
            preferences.edit().putString("POIDS_TOTAL", Global.poidsTotal).commit();

            outState.putBoolean("isDemo", Global.isDemo);
            outState.putString("IMEI", Global.sImei);
            outState.putString("codeEcranPrecedent", Global.codeEcranPrecedent);
            outState.putString("codeEcranCurrent", Global.codeEcranCurrent);
            if (mCurrentFragment != null) {
                outState.putString("mCurrentFragmentTag", mCurrentFragment.getTag());
                Global.tmpValues.put("mCurrentFragmentTag", mCurrentFragment.getTag());
                LOG.debug("mCurrentFragment tag : " + mCurrentFragment.getTag());
            } else
                LOG.debug("mCurrentFragment is null");

            // When no module is selected the key is simply absent, so the restoring code has to
            // check that it exists before reading it.
            if (mCurrentModule != null) {
                outState.putInt("mCurrentModule", mCurrentModule);
            }
            ManagerManager.getInstance().saveInstanceState(outState);
            // Sauvegarde les variables dans Global
            Global.saveInstanceState(outState);
            // The key is removed when there is no identified driver, so a restored bundle never
            // holds a driver from an earlier save.
            if (Global.condIdent != null) {
                outState.putSerializable("idendConducteur", Global.condIdent);
            } else {
                outState.remove("idendConducteur");
            }
            // The framework's own state is saved last and inside the try, so an exception in any
            // step above also skips it.
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber is registered twice, hence the check; onStop
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ActiviteManager.getInstance().getAllActivite();
        initTTS();
        ClientRiManager.getInstance().unselectClientRi();
    }

    @Override
    protected void onStop() {

        try {
            // Bytes counted for this app's UID since the Global.startRX baseline. For example,
            // 5,000,000 now minus a baseline of 1,200,000 gives 3,800,000 bytes received.
            LOG.error("Data reçues : " + Long.toString(TrafficStats.getUidRxBytes(getApplicationInfo().uid) - Global.startRX));
            LOG.error("Data envoyées : " + Long.toString(TrafficStats.getUidTxBytes(getApplicationInfo().uid) - Global.startTX));


            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (Exception e) {

            LOG.error("erreur lors de la lecture des datas consommées");

        }


        stopTTS();
        super.onStop();
    }

    private void initTTS() {
        try {
            // Lance le TTS
            mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        getTts().setLanguage(Locale.getDefault());
                    }

                }
            });
        } catch (Exception e) {
            LOG.error("Exception onCreate MainActivity : textToSpeech");
        }
    }

    /**
     * Safe to call twice: the engine is shut down and the field set to null, so a second call does
     * nothing. onStart creates a new engine.
     */
    private void stopTTS() {
        if (null != mTts) {
            mTts.shutdown();
            mTts = null;
        }
    }

    /**
     * Runs the whole setup only while ManagerManager is not yet configured. Managers are stopped
     * before the demo flag, saved state and context are given to them.
     */
    private void configureManagers(Bundle savedInstanceState) {

        if (ManagerManager.getInstance().isConfigured() == false) {
            ManagerManager.getInstance().stopAllToExit(false);

            ManagerManager.getInstance().setIsDemo(Global.isDemo);
            ManagerManager.getInstance().setSavedInstanceState(savedInstanceState);
            ManagerManager.getInstance().changeContext(this);

            // Logger : réinitialisation
            LoggerFactory.getInstance().configure(
                    this, "debug",
                    Environment.getExternalStorageDirectory()
                            + "/Android/data/" + getPackageName() + "/Logs/");
            // LOG is fetched again after the logger is reconfigured, so this activity writes
            // through the new configuration.
            LOG = LoggerFactory.getLogger(MainActivity.class);


            // Récupération du thème
            DeviceConfigHelper deviceHelper = DeviceConfigHelper.getInstance();
            // With force set to true, the configured theme overrides attributes already in the
            // theme.
            this.getTheme().applyStyle(deviceHelper.getThemeIDNoTitleBar(), true);

            // log level
            LoggerFactory.getInstance().changeLevel(deviceHelper.getLogLevel());

            // Theme ID
            deviceHelper.setThemeID(deviceHelper.getConfigThemeID());

            // on s'assure que le dossier template est bien créé
            File template = new File(UrlAndPathManager.getInstance().getPathToTemplateFolder());
            // mkdir creates only the last folder, so the parent folder has to exist already.
            if (!template.exists()) {
                template.mkdir();
            }


            try {
                AddressManager.getInstance().configureAddressController(0);
                TransfertHTTP.context = this;

                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // The IMEI must be set here, because every network call below uses Global.sImei as
                // the device identifier.
                Global.sImei = LibUtils.getDeviceID(tm, this);
            } catch (Exception e) {
                LOG.error("error creating login_activity : " + e.getMessage());
                PilotingUtils.showPopUp(this, TextManager.getInstance().convert("Une erreur est survenue ..."), false);
                this.onBackPressed();
            }

            LOG.error("error recupr client Manager : ");
            // initialisation des variables globales
            Global.sClient = ClientManager.getInstance().getClient();
            // Without a client none of the downloads, mission threads or GPS setup below run.
            if (Global.sClient != null) {
                Global.sVehicleID = Global.sClient.getIdVehicule();
                Global.sVehicleCat = Global.sClient.getIdCatVehicule();
                Global.sIdBoitier = Global.sClient.getIdBoitier();
                Global.sIdServer = Global.sClient.getIdServer();

                // Configuration du message manager (demarrage de
                // l'agent
                // phase 1)
                MessageManager.getInstance().setExtraConfiguration(Global.sImei, Global.sClient.getClientID() + "", Global.sVehicleID + "");
                // Extra config qui permettra de lancer le geocoding
                // an back
                GeocodingManager.getInstance().setExtraConfiguration(Global.sClient.getClientID() + "", Global.sImei);

                ModuleManager.getInstance().getModuleFromNet(Global.sImei);
                if ( ! Global.isDasriApp() ) {
                    EvenementManager.getInstance().getEvenementFromNet(Global.sImei, Global.sClient.getClientID(), Global.sVehicleCat);
                }

                // Depart des modules
                if (ModuleManager.getInstance().haveModuleOfId(6)) {
                    MessageManager.getInstance().canRunThread(true);
                } else {
                    MessageManager.getInstance().canRunThread(false);
                }

                // Si le module de circuit organisation est activé
                if (ModuleManager.getInstance().haveModuleOfId(8)) {
                    CircuitReferentielManager.getInstance().getCircuitReferentielFromNet(Global.sImei, Global.sClient.getClientID());
                    // Permet de basculer entre get lst chauffeurs et get lst Chauffeurs par client
                    EquipageManager.getInstance().getEquipiersFromNet(Global.sImei, Global.sClient.getClientID(), ClientManager.getInstance().getClient().getIdCatVehicule(), ClientManager.getInstance().getClient().getIdVehicule(), DeviceConfigHelper.getInstance().isGetLstChauffeursByClient());
                    ActiviteManager.getInstance().getActiviteFromNet(Global.sImei, Global.sClient.getClientID());
                    PlanningManager.getInstance().getPlanningCircuitFromNet(Global.sImei, Global.sClient.getClientID());
                    ConfigurationBoitierManager.getInstance().getConfigurationBoitierFromNet(Global.sClient.getClientID(), Global.sVehicleID);
                    PointsNoirManager.getInstance().getPointsNoirFromNet(Global.sImei, Global.sClient.getClientID());
                }
                if (ModuleManager.getInstance().haveModuleOfId(4)) {
                    ContactManager.getInstance().getContactFromNet(Global.sImei, Global.sClient.getClientID(), 0L);
                }

                if (Global.sClient != null) {
                    MissionManager.getInstance().setValue(Global.sClient.getClientID() + "", Global.sImei);
                }
                // Demo mode skips downloading complements and the PDF complement.
                if (!Global.isDemo) {
                    ComplementManager.getInstance().getComplementFromNet(Global.sImei, Global.sClient.getClientID(), "CitiPAV V1.8.2 (0005)", Global.isPilotingDevice());
                    ComplementManager.getInstance().getPdfComplement();
                }
                // setValue is applied before the availability check and the polling thread start,
                // so both use this client ID and IMEI.
                if (ModuleManager.getInstance().haveModuleOfId(15)) {
                    MissionManager.getInstance().loadMission();
                    if (Global.sClient != null) {
                        MissionManager.getInstance().setValue(Long.toString(Global.sClient.getClientID()), Global.sImei);
                    }
                    MissionManager.getInstance().checkAvailaibilityOfMission(true);
                    MissionManager.getInstance().startThreadGetMission();
                    if (!Global.isDemo) {
                        ComplementManager.getInstance().getComplementFromNet(Global.sImei, Global.sClient.getClientID(), "CitiPAV V1.8.2 (0005)", Global.isPilotingDevice());
                        ComplementManager.getInstance().getPdfComplement();
                    }
                }
                // Either module 23 or module 28 is enough to start the Bav missions.
                if (ModuleManager.getInstance().haveModuleOfId(23) || ModuleManager.getInstance().haveModuleOfId(28)) {
                    MissionBavManager.getInstance().loadMission();
                    if (Global.sClient != null) {
                        MissionBavManager.getInstance().setValue(Long.toString(Global.sClient.getClientID()), Global.sImei);
                    }
                    MissionBavManager.getInstance().checkAvailaibilityOfMission(true);
                    MissionBavManager.getInstance().startThreadGetMission();
                }
                // si on a pas le module envoie de message on arrete tout
                // et
                // on se déconnecte du serveur
                if (!ModuleManager.getInstance().haveModuleOfId(6)) {
                    MessageManager.getInstance().stopAllToExit();
                }


                Gps.getInstance().configure(getApplicationContext(), DeviceConfigHelper.getInstance().getGpsMinTime(), DeviceConfigHelper.getInstance().getGpsMinDistance());
            }
        }

    }

    /**
     * Global.sClient must be non-null here. Each of zones, zone categories and zone types is
     * downloaded only if it was not already restored locally.
     */
    private void restoreZones() {
        if (!ZoneManager.getInstance().zonesAlreadyRestored()) {
            LOG.debug("Zones not restored, downloading from net");
            ZoneManager.getInstance().getZoneFromNet(Global.sImei, Global.sClient.getClientID(), 0L,DeviceConfigHelper.getInstance().getLstZonesByClient());
        }
        if (!ZoneCatManager.getInstance().zonesCatAlreadyRestored()) {
            LOG.debug("ZoneCat not restored, downloading from net");
            ZoneCatManager.getInstance().getZoneCatFromNet(Global.sImei, Global.sClient.getClientID());
        }
        if (!ZoneTypeManager.getInstance().zonesTypeAlreadyRestored()) {
            LOG.debug("ZoneType not restored, downloading from net");
            ZoneTypeManager.getInstance().getZoneTypeFromNet(Global.sImei, Global.sClient.getClientID());
        }
    }

    /**
     * Counts down in one-second steps, 10 by default, then sends empty message 0 to sHandler
     * unless it was cancelled first. Cancelling through changeNeedToRun takes effect on the next
     * tick, so up to one second later. changeTime during the countdown replaces the remaining
     * seconds.
     */
    private class CheckLockingScreenTask extends Thread {
        private int mTimeToWaitBeforeReleaseLock = 10;
        private boolean mNeedToRun = true;

        public CheckLockingScreenTask() {
            // The thread registers itself as checkTask when it is built and clears the field at
            // the end of run, whether it fired or was cancelled, so checkTask is non-null only
            // while one countdown exists.
            checkTask = this;
        }

        public void changeTime(int timeToWait) {
            mTimeToWaitBeforeReleaseLock = timeToWait;
        }

        public void changeNeedToRun(boolean needToRun) {
            mNeedToRun = needToRun;
        }

        public void run() {
            while (mNeedToRun && mTimeToWaitBeforeReleaseLock > 0) {
                try {
                    // An interrupt is swallowed and the countdown goes on, so interrupting the
                    // thread does not stop it; only changeNeedToRun(false) does.
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
                mTimeToWaitBeforeReleaseLock--;
            }
            if (mNeedToRun) {
                sHandler.sendEmptyMessage(0);
            }

            checkTask = null;
        }
    }

    private CheckLockingScreenTask checkTask = null;


    protected LightSensor myLightSensor;


    @Override
    public void onResume() {
        super.onResume();

        // Each registration here is matched by a removal in onPause, so the managers call back
        // only while the activity is in the foreground.
        Gps.getInstance().addNewParent(this);
        SpeechManager.getInstance().addOneParent(this);
        MissionManager.getInstance().addOneParent(this);
        MissionBavManager.getInstance().addOneParent(this);


        try {
            if (myLightSensor != null) {
                myLightSensor.sensorRegister_onResume();
            }

            // démarre le thread qui check la vie de la connection bluetooth : interne
            if (mCheckLifeBlueToothTrameTask == null) {
                mCheckLifeBlueToothTrameTask = new CheckLifeBlueToothTrameTask();
                mCheckLifeBlueToothTrameTask.start();
            }

            // démarre le thread qui check la vie de la connection bluetooth : externe ou toutes connexions
            if (mCheckLifeTrameTask == null) {
                mCheckLifeTrameTask = new CheckLifeTrameTask();
                mCheckLifeTrameTask.start();
            }
        } catch (Exception e) {
            LOG.error("onResume " + e.getMessage());
        }

        // Si la séquence de type de communication doit etre lancé
        // Si on a besoin de lancer le scan

        if (DeviceConfigHelper.getInstance().getTypeBarCodeCommunicaction() >= 0) {
            try {
                BarCodeReader.getInstance(DeviceConfigHelper.getInstance().getTypeBarCodeCommunicaction(), getApplicationContext(), this).start();

                // Called only to create the receiver instance; the result is not kept.
                BarCodeReceiver.getInstance(); // Initialisation ;

            } catch (Exception e) {
                LOG.error("Error when init barcode scanner");
            }

        }

        // Attention à ne faire apparaître la popup uniquement si on est dans le module Piloting ! Popup propre
        if (DeviceConfigHelper.getInstance().isWaitingFilesUpload() && UploadInterfaceGeotrans.getInstance().checkPresenceOfFilesToUploadExceptTracking() && isModuleFragmentCurrentFragment()) {
            try {
                if (isFinishing() == false) {
                    PopUpEndMission.showWaitingDialogAndReturnHome(this, false);
                }
            } catch (Exception e) {
                LOG.error("Can't show PopUpEndMission to send wainting files : " + UploadInterfaceGeotrans.getInstance().getNumberOfFilesToUploadExceptTraking() + " in queue");
            }
        }

        /* Relance le créator du fragment courant si besoin */
        setFragmentOnCreateActivity();

    }

    /**
     * Vérifie si le fragment courant est le module fragment
     *
     * @return true si le fragment courant est le module fragment
     */
    public boolean isModuleFragmentCurrentFragment() {
        String moduleFragmentTagID = "fragmentfr.garrivex.pilotings.fragment.ModuleFragment";
        // Compares against the tag made of the prefix "fragment" and the full class name, and
        // throws if there is no current fragment.
        return (getCurrentFragment().getTagForManager().equals(moduleFragmentTagID));
    }

    @Override
    public void onPause() {
        super.onPause();

        // In the Dasri app every open dialog fragment is closed when the activity is paused.
        if (Global.isDasriApp()) {
            DisplayInformation.displayDebugLog("Dasri - Close all pilotings popups");
            LibUtils.clearAllDialogFragment();
        }


        Gps.getInstance().removeOneParent(this);
        SpeechManager.getInstance().removeOneParent(this);
        MissionBavManager.getInstance().removeOneParent(this);
        MissionManager.getInstance().removeOneParent(this);


        if (myLightSensor != null) {
            myLightSensor.sensorUnRegister_onPause();
        }


        // Destruction du thread de check

        if (mCheckLifeTrameTask != null) {
            // Stopping works only through the flag: the thread ends when it next reads mNeedToRun,
            // not right away.
            mCheckLifeTrameTask.mNeedToRun = false;
            mCheckLifeTrameTask = null;
        }


        if (mCheckLifeBlueToothTrameTask != null) {
            mCheckLifeBlueToothTrameTask.mNeedToRun = false;
            mCheckLifeBlueToothTrameTask = null;
        }


        // The countdown is only cancelled here. The thread clears checkTask itself when it ends.
        if (checkTask != null) {
            checkTask.changeNeedToRun(false);
        }

        // Arrête la réception du scanner
        if (DeviceConfigHelper.getInstance().getTypeBarCodeCommunicaction() >= 0) {
            try {
                BarCodeReader.getInstance(DeviceConfigHelper.getInstance().getTypeBarCodeCommunicaction(), getApplicationContext(), this).stop();
            } catch (Exception e) {
                LOG.error("Error when stop barcode scanner");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences preferences = getSharedPreferences("PREFS_POIDS_TOTAL", Context.MODE_PRIVATE);
        preferences.edit().putString("POIDS_TOTAL", Global.poidsTotal).commit();

        // The explicit_restart flag is reset to false before relaunching, so one request gives
        // exactly one restart. No transition animation is shown, and CLEAR_TOP relaunches this
        // activity's own intent on top of the cleared stack.
        Boolean explicitRestart = (Boolean) Global.tmpValues.get("explicit_restart");
        if (explicitRestart != null && explicitRestart) {
            Global.tmpValues.put("explicit_restart", false);
            overridePendingTransition(0, 0);
            getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(getIntent());
        }
    }

}
