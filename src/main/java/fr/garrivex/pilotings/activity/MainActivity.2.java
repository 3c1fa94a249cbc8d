package fr.garrivex.pilotings.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.gson.Gson;
import fr.garrivex.android.com.UploadInterfaceGeotrans;
import fr.garrivex.android.com.WebUpload;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.GarrivexDialogFragment;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.libdroid_connectedcabin.ui.CabinPanelLayout;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriClientManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigStructNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.Group;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.MessageToSendNbab_Thread;
import fr.garrivex.pilotings.PlaySoundOrVibrate;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.lavar.config.NbabConfigsStructProvider;
import fr.garrivex.pilotings.manager.BarCodeReceiver;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.ManagerManager;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.ParametersNbabManager;
import fr.garrivex.pilotings.manager.UpdaterManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen after login. It registers itself as a callback with the Kelina, message, mission and
 * BAV managers, and keeps the current fragment and module in static fields so they outlive an
 * activity recreation.
 */
public class MainActivity extends BaseActivity implements MessageManager.MessageManagerCallback, Gps.GPSChangeCallback,
        KelinaManager.KelinaManagerCallBack, SpeechManager.SpeechManagerCallBack, MissionManager.MissionManagerCallback, GenericPopupAdapter.GenericPopupAdapterOnClickHandler, DialogPassword.DialogPasswordCallback {
    /**
     * Static and shared by every instance. On recreation it is looked up again by tag, so the last
     * value stays in place when no saved tag matches.
     */
    protected static FragmentAdapter mCurrentFragment;
    protected static Integer mCurrentModule;
    protected static HashMap<Integer, FragmentAdapter> mLastFragmentKnowByModule;
    protected Logger LOG = LoggerFactory.getLogger(MainActivity.class);
    private CabinPanelLayout cabinPanelLayout;
    private LinearLayout mLinearLayoutNoTouchInDrive;
    private View mDummedLayoutPopUp;
    private Thread.UncaughtExceptionHandler defaultUEH;
    private Intent serviceIntent;
    private Intent uploadServiceIntent;
    private FrameLayout frameLayoutSecondScreen;
    private int mThemeId = 0;
    private CheckLifeTrameTask mCheckLifeTrameTask = null;
    private CheckLifeBlueToothTrameTask mCheckLifeBlueToothTrameTask = null;
    private int nbTrame = 0;
    private Handler mHandlerSendLogByMail = new Handler();
    private final Runnable mRunnableSendLogByMail;
    /**
     * The order matters here: Global is restored before it is read, the theme is applied before
     * setContentView, and a first fragment is added only when there is no saved state.
     */
    @Override
    protected void onConfigured(Bundle inSavedInstanceState) {
        super.onConfigured(inSavedInstanceState);

        // récupération du module selectionné grace à l'écran de login
        fr.garrivex.pilotings.object.Module mDriver = (fr.garrivex.pilotings.object.Module) Global.tmpValues.get("selected_module");

        // Restores Global before the Dasri check and configureManagers read it. The saved-state
        // block further down restores it again.
        if(inSavedInstanceState!=null) Global.restoreInstanceState(inSavedInstanceState);
        Global.isTablet = isTablet();
        if (Global.isDasriApp()) {

            GarrivexDialogFragment.setPopupStyle(0);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // set prefix bar code for dasri
            try {
                // The prefix is set only once, while it is still empty. Any exception is logged
                // and startup goes on without a prefix.
                if (DasriManagement.getDasriBarCodePrefix().equals("")) {
                    String prefix = DasriClientManager.getInstance().getDasriClient().getBarCodeHeader();
                    DasriManagement.setDasriBarCodePrefix(prefix);
                }
            } catch (Exception e) {
                Log.d("DLOG", "Dasri error : can't set prefix " + e);
            }
        }

        // chargement des managers
        configureManagers(inSavedInstanceState);
        Global.animationInProgress = false;
        // Stored values are read back with defaults of "0" and 0 when nothing was saved yet.
        String sValue = getSharedPreferences("PREFS_POIDS_TOTAL", 0).getString("POIDS_TOTAL", "0");
        Global.poidsTotal = sValue;
        int accurateKM=getSharedPreferences("LAST_KNOWN_KILOMETRAGE_PREF",0).getInt("last_known_kilometrage",0);
        Global.kilometrageVeh=accurateKM;
        // instanciation du UEH par defaut
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();



        // The style is applied to the theme before setContentView inflates the layout, so the
        // inflated views pick it up.
        mThemeId = DeviceConfigHelper.getInstance().getThemeIDNoTitleBar();
        getTheme().applyStyle(mThemeId, true);
        watchForSunChanges();
        if (inSavedInstanceState!=null) {
            // on restaure l'état de l'application
            LOG.debug("restoreInstance");
            Global.restoreInstanceState(inSavedInstanceState);

            LOG.errorTrameInfo("Recreation application");

            if (inSavedInstanceState.containsKey("isDemo")) {
                Global.isDemo = inSavedInstanceState.getBoolean("isDemo");
            }

            if (inSavedInstanceState.containsKey("IMEI")) {
                Global.sImei = inSavedInstanceState.getString("IMEI");
            }

            if (inSavedInstanceState.containsKey("codeEcranCurrent")) {
                Global.codeEcranCurrent = inSavedInstanceState.getString("codeEcranCurrent");
            }

            if (inSavedInstanceState.containsKey("nbTrame")) {
                nbTrame = inSavedInstanceState.getInt("nbTrame");
            }

            if (inSavedInstanceState.containsKey("codeEcranPrecedent")) {
                Global.codeEcranPrecedent = inSavedInstanceState.getString("codeEcranPrecedent");
            }
            if (inSavedInstanceState.containsKey("idendConducteur")) {
                Global.condIdent = (Equipier) inSavedInstanceState.getSerializable("idendConducteur");
            }

            // on restore le fragment mCurrentFragment
            if (inSavedInstanceState.containsKey("mCurrentFragmentTag")) {

                // If the fragment manager restored no fragments, the data loading screen is
                // started and this activity is finished.
                if(getSupportFragmentManager().getFragments()==null||getSupportFragmentManager().getFragments().isEmpty()){
                    LOG.error("list fragment empty");
                    Intent loadData = new Intent(this,LoadingDataActivity.class);
                    startActivity(loadData);
                    finish();
                }
                // Looks up the tag saved in the bundle first, then the tag kept in
                // Global.tmpValues. If neither matches, the field stays null and that is only
                // logged.
                mCurrentFragment = (FragmentAdapter) getSupportFragmentManager().findFragmentByTag(inSavedInstanceState.getString("mCurrentFragmentTag"));
                if (mCurrentFragment == null) {
                    LOG.error("try to restore mCurrentFragment in Global.tmpValues");
                    mCurrentFragment = (FragmentAdapter) getSupportFragmentManager().findFragmentByTag((String) Global.tmpValues.get("mCurrentFragmentTag"));

                }
                if (mCurrentFragment != null) {
                    LOG.error("mCurrentFragment tag = " + mCurrentFragment.getTag());
                } else {
                    LOG.error("mCurrentFragment null");
                }
            } else {
                LOG.error("mCurrentFragment not saved");
            }

            // on restore le module en cours de navigation
            if (inSavedInstanceState.containsKey("mCurrentModule")) {
                // When the key is absent, the static value from the previous instance is kept.
                mCurrentModule = inSavedInstanceState.getInt("mCurrentModule");
            }

            if (mCurrentFragment!=null) {
                LOG.debug("mCurrentFragment restored : " + mCurrentFragment.getTag());
            }

            restoreZones();
        }


        // For a CitiPAV tablet this landscape request comes after the portrait request made for
        // Dasri, so landscape wins.
        if (Global.isCitiPAVDevice() && Global.isTablet) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }



        setContentView(R.layout.activity_main);

        // on ajoute la toolbar avec le titre
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        try {
            setSupportActionBar(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }


        cabinPanelLayout = (CabinPanelLayout) findViewById(R.id.cabin_panel);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mDummedLayoutPopUp = findViewById(R.id.transparent_pop_up_Main);
        frameLayoutSecondScreen = (FrameLayout) findViewById(R.id.frameLayoutSecondScreen);

        // The map is created once per process and is kept across recreations because it is static.
        if (mLastFragmentKnowByModule == null) {
            mLastFragmentKnowByModule = new HashMap<>();
        }

        // This runs only on a fresh start. After a recreation the fragment manager already holds
        // the restored fragments, so adding one here would duplicate them.
        if (inSavedInstanceState == null) {
            FragmentAdapter mCurrentFragment = null;
            if (!DeviceConfigHelper.getInstance().getStartOnCarto()) {
                mCurrentFragment = new ModuleFragment().setModuleSelected(mDriver);
            }
            getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).add(R.id.container, mCurrentFragment, mCurrentFragment.getTagForManager()).commit();
            MainActivity.mCurrentFragment = mCurrentFragment;
        }

        // This is called before the addOneParent calls below, so the MessageManager parents list
        // is emptied before this instance is added.
        MessageManager.getInstance().removeAllParent();
        KelinaManager.getInstance().addOneParent(this);
        ManagerManager.getInstance().changeContext(this);
        MessageManager.getInstance().addOneParent(this);
        MissionManager.getInstance().addOneParent(this);
        MissionBavManager.getInstance().addOneParent(this);

        NavToManager.getInstance().setDefaultClassToLaunch(getClass());
        NavToManager.getInstance().setClassToLaunch(getClass());

        // on rattache la carto à ses callbacks.
        try {
            Carto2DManager.getInstance().prepareMapController();
        } catch (Exception e) {
            LOG.error("Error when Carto2DManager.prepareMapController : " + e.getMessage());
        }
        // on configure l'upload vers le serveur ...
        if (!UploadInterfaceGeotrans.getInstance().getStarted()) {

            UploadInterfaceGeotrans.getInstance().configure(
                    Global.sImei
                    , UrlAndPathManager.getInstance().getUrlFor("url_interface_command")
                    , UrlAndPathManager.getInstance().getPathToInterfaceFolder()
                    , UrlAndPathManager.getInstance().getPathToErrorFolder()
                    , 60000
                    , getApplicationContext()

                    , UrlAndPathManager.getInstance().getUrlFor("url_interface_upload_file")
            );

            // ... Et aux photos
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("Imei", Global.sImei);
            WebUpload.getInstance().setmParamPost(param);
        }

        // on verifie s'il y a un module cartographique
        if (ModuleManager.getInstance().haveCartoModule()) {

            try {
                // The last position is stored as strings. A parse error is caught and logged and
                // does not stop startup.
                SharedPreferences settings = getSharedPreferences("LASTPOSITION_KNOWN_PREF", 0);
                double latitudeKnown = 0;
                double longitudeKnown = 0;
                if (settings.contains("last_known_position_lat")) {
                    latitudeKnown = Double.parseDouble(settings.getString("last_known_position_lat", "0"));
                    longitudeKnown = Double.parseDouble(settings.getString("last_known_position_lon", "0"));
                }

                // A zero latitude or longitude is treated as "no known position", so a point
                // exactly on the equator or the prime meridian is never restored.
                if (latitudeKnown != 0 && longitudeKnown != 0) {
                    LOG.debug("test setLastKnownPosition lat/lon : " + latitudeKnown + "/" + longitudeKnown);
                    InAppNavigationManager.getInstance().setLastKnownPosition(latitudeKnown, longitudeKnown);
                }
            } catch (Exception e) {
                LOG.error("Error when InAppNavigationManager.setLastKnownPosition : " + e.getMessage());
            }

            // on raccroche la carto embarquée à ses callbacks.
            try {

                InAppNavigationManager.getInstance().prepareMapController();
            } catch (Exception e) {
                LOG.error("Error when InAppNavigationManager.prepareMapController : " + e.getMessage());
            }
        }

        //configuration et initialisation du InterfaceCreator
        try {
            // Each id is turned into a string by concatenating it with "". A failure is only
            // logged and startup continues.
            InterfaceCreator.getInstance().configure(
                    Global.sImei // immatriculation boitier = imei
                    , "" + Global.sClient.getClientID() // id du client
                    , "" + Global.sVehicleID // id du véhicule
                    , "" + Global.sIdBoitier // id du boitier
                    , "" + Global.sIdServer // id du serveur
                    , UrlAndPathManager.getInstance().getPathToInterfaceFolder()
                    , UrlAndPathManager.getInstance().getPathToInterfaceFolderTemp()
                    , Global.isDemo
            );

        } catch (Exception e) {
            LOG.error("Error while configurating InterfaceCreator : " + e.getMessage());
        }

        // lancement des services
        try {
            // si le "need to log pos" est actif
            if (!Global.isDemo && DeviceConfigHelper.getInstance().isNeedToLogPos()) {
                LOG.error("Start GeoPositionService");
                if (serviceIntent == null)
                    serviceIntent = new Intent("fr.garrivex.pilotings.GeoPositionService");
                // Setting the package makes the action intent explicit. Android 5 and later refuse
                // to start a service from an implicit intent.
                serviceIntent.setPackage("fr.garrivex.pilotings");
                serviceIntent.putExtra("time_to_take_pos", DeviceConfigHelper.getInstance().getTimeToTakePos());
                serviceIntent.putExtra("time_to_send_pos", DeviceConfigHelper.getInstance().getTimeToSendPos());
                serviceIntent.putExtra("imei", Global.sImei);
                serviceIntent.putExtra("path_to_interface", UrlAndPathManager.getInstance().getPathToInterfaceFolder());
                serviceIntent.putExtra("vehicule_id", "" + Global.sVehicleID);

                serviceIntent.putExtra("cap_to_take_pos", DeviceConfigHelper.getInstance().getCapToTakePos());
                serviceIntent.putExtra("dist_to_take_pos", DeviceConfigHelper.getInstance().getDistToTakePos());
                serviceIntent.putExtra("take_pos_by_cap", DeviceConfigHelper.getInstance().isTakePosByCap());
                serviceIntent.putExtra("take_pos_by_date", DeviceConfigHelper.getInstance().isTakePosByDate());
                serviceIntent.putExtra("take_pos_by_dist", DeviceConfigHelper.getInstance().isTakePosByDist());
                serviceIntent.putExtra("client_id", Global.sClient.getClientID());
                startService(serviceIntent);
            }

            // lancement de la fusion et de l'upload des fichiers ...
            uploadServiceIntent = new Intent("fr.garrivex.pilotings.UploadInterfaceService");
            uploadServiceIntent.setPackage("fr.garrivex.pilotings");
            UrlAndPathManager urlAndPathManager = UrlAndPathManager.getInstance();
            uploadServiceIntent.putExtra("upload_url", urlAndPathManager.getUrlFor("url_interface_command"));
            uploadServiceIntent.putExtra("upload_path", urlAndPathManager.getPathToInterfaceFolder());
            uploadServiceIntent.putExtra("error_path", urlAndPathManager.getPathToErrorFolder());
            uploadServiceIntent.putExtra("imei", Global.sImei);
            startService(uploadServiceIntent);
        } catch (Exception e) {
            LOG.error("Error while configurating loggerPosition : " + e.getMessage());
        }


        mLinearLayoutNoTouchInDrive = (LinearLayout) findViewById(R.id.linearLayoutNoTouchInDrive);
        // This empty listener consumes clicks on the overlay, so the views underneath get no
        // touches while it is shown.
        mLinearLayoutNoTouchInDrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing (just intercept touch event)
            }
        });
        TextView textViewNoTouchInDrive = (TextView) findViewById(R.id.textViewNoTouchInDrive);
        textViewNoTouchInDrive.setText(TextManager.getInstance().convert("Impossible d'utiliser l'application pendant que vous conduisez.") + "\n\n" + TextManager.getInstance().convert("Merci de vous arrêter pour utiliser de nouveau l'application"));


        ImageView imageViewBackground = (ImageView) findViewById(R.id.imageViewBackground);

        // The background image and the color filter are applied only when their config strings are
        // non-empty. Color.parseColor throws IllegalArgumentException on an unknown color string.
        if (!DeviceConfigHelper.getInstance().getPathToBackgroundFile().isEmpty()) {
            imageViewBackground.setImageDrawable(GraphicTools.getDrawable(this, DeviceConfigHelper.getInstance().getPathToBackgroundFile()));
        }

        View viewColorFilter = (View) findViewById(R.id.viewColorFilter);
        if (!DeviceConfigHelper.getInstance().getBackgroundColorFilter().isEmpty()) {
            viewColorFilter.setBackgroundColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter()));
        }


        // on lance la reconnaissance vocale
        SpeechManager.getInstance().setNeedToRunContinuously(true).setTextToFindToSend("");

        if (DeviceConfigHelper.getInstance().isUseVoiceRecognizing() && !SpeechManager.getInstance().isListening())
            SpeechManager.getInstance().start();

        // on met le volume sonnerie du device sur le media
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The screen is kept on when automatic sleep is disabled in the config.
        keepScreenOn(!DeviceConfigHelper.getInstance().getVeilleAutomatique());

        // etat du parc
        generateEtatParc();

        // These file counts are only logged and change nothing in the startup flow.
        int nbFileError = UploadInterfaceGeotrans.getInstance().getNbFileInErrorDir();

        if (nbFileError > 0) {
            LOG.error("getNbFileInErrorDir  : " + nbFileError);
        }
        int nbCommande = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".xml");
        int nbFileTosend = UploadInterfaceGeotrans.getInstance().getNbFileToSendBySuffix(".jpg");

        if (nbCommande > 0 || nbFileTosend > 0) {
            LOG.error("nbCommande  : " + nbCommande);
            LOG.error("nbFileTosend  : " + nbFileTosend);
        }

        // Wakelock
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // FULL_WAKE_LOCK keeps the screen and keyboard backlight at full brightness. It is
        // acquired here without a timeout.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "MyWakelockTag");

        wakeLock.acquire();

        UpdaterManager.getInstance().setActivity(this);
        UpdaterManager.getInstance().checkUpdate();

        // The frame watchdog tasks run only outside demo mode. The null checks keep this instance
        // from starting them a second time.
        if (!Global.isDemo) {

            // on lance les taches de verif de la réception des trames et des infos de la carte bluetooth
            if (mCheckLifeTrameTask == null) {
                mCheckLifeTrameTask = new CheckLifeTrameTask();
                mCheckLifeTrameTask.start();
            }

            if (mCheckLifeBlueToothTrameTask == null) {
                mCheckLifeBlueToothTrameTask = new CheckLifeBlueToothTrameTask();
                mCheckLifeBlueToothTrameTask.start();
            }

        }

        // thread d'envoi de message depuis Idea
        MessageToSendNbab_Thread.getInstance().configure(5000L, Global.listMessageToSendIdea);
        if (ModuleManager.getInstance().haveModuleOfId(31) || ModuleManager.getInstance().haveModuleOfId(33)) {

            MessageToSendNbab_Thread.getInstance().startThread_MsgToSend();
        }

        // lancement de l'envoi des logs par mail
        mHandlerSendLogByMail.postDelayed(mRunnableSendLogByMail, 20000);

        Global.dateDebutApplication = new Date().getTime();

        invalidateOptionsMenu();


        if (DeviceConfigHelper.getInstance().isUseIdentificationCond()) {

            SharedPreferences app_preferences = getSharedPreferences("IDENTIFICATION_CONDUCTEUR", 0);

            // A stored driver is read back from JSON. With none stored, the driver module (id 1)
            // is opened. If that module is not configured, an empty one named "Chauffeur" is built
            // for it.
            if (!"".equals(app_preferences.getString("CONDUCTEUR_IDENT", ""))) {
                Global.condIdent = new Gson().fromJson(app_preferences.getString("CONDUCTEUR_IDENT", ""), Equipier.class);
            } else {

                fr.garrivex.pilotings.object.Module driverModule = ModuleManager.getInstance().getModuleOfId(1);
                if (driverModule == null) {
                    driverModule = new fr.garrivex.pilotings.object.Module(1, "Chauffeur", new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>());
                }
                onModuleSelected(driverModule);
            }
        }


        PlaySoundOrVibrate.getInstance(this);

        BarCodeReceiver.getInstance().setMainActivity(this);

        initConnectedCabin();

        // Initialiser les configurations Identéa
        initNbabConfigs();
        loadGPIO_N776();
        initLightSensor();

        LOG.debug("Fin onCreate MainActivity");

    }

    /**
     * The fallback provider is set before the struct provider is registered and before init. Init
     * runs only when Global.infoConfigSysIdentifacation is set, with verHi passed as a String.
     */
    private void initNbabConfigs() {
        NbabConfigHelper.getInstance().setFallbackProvider(ParametersNbabManager.getInstance());
        NbabConfigHelper.getInstance().registerProvider(new NbabConfigsStructProvider() {
            @Override
            public List<Group> getGroups(String verHi, int verLo, String versionApp) {
                return ConfigStructNbabManager.getInstance().getAllGroups(verHi,verLo,versionApp);
            }

            @Override
            public List<ParamNbab> getParams(String verHi, int verLo, String versionApp) {
                return ConfigStructNbabManager.getInstance().getAllParamNbab(verHi,verLo,versionApp);
            }
        });
        if (Global.infoConfigSysIdentifacation != null) {
            NbabConfigHelper.getInstance().init(String.valueOf(Global.infoConfigSysIdentifacation.getVerHi()), Global.infoConfigSysIdentifacation.getVerLo(),
                    Global.infoConfigSysIdentifacation.getVersionAPP());
        }
    }



    // Subscribers
    @Subscribe
    public void onConfigFileReceived(Protomicronet.onConfigFileReceived ocf) {
        // With the default EventBus ThreadMode.POSTING, readXml runs on the thread that posted the
        // event.
        ParametersNbabManager.getInstance().readXml();
    }

}
