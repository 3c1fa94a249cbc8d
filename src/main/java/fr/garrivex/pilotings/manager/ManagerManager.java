/*
 * Creates and wires up the app's singleton managers at start-up, then passes lifecycle calls on to
 * them. configure registers the URL, client and form managers and loads the client record into
 * Global on a worker or UI thread. configureInternal then registers a callback on
 * DeviceConfigHelper and starts loading the device configurations. When the configs are validated,
 * the environment id and override URL are compared with the current ones, and a mismatch restarts
 * configure with a higher try count, for at most three attempts. When the configs are applied,
 * each manager gets the data folder and the demo flag and is added to mListOfManager.
 * changeContext, saveInstanceState, restoreInstanceState, stopAllToExit and destroyManagers all
 * walk that list.
 */
package fr.garrivex.pilotings.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.StatutsConnection;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.NetworkClassSocketKelina3;
import fr.garrivex.android.kelina.NetworkClassSocketMicronetKelina3;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.lib_configurations.ConfigHelper;
import fr.garrivex.lib_configurations.Configurations;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_appbasepackage.manager.SpeechManager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_appbasepackage.manager.addressmanager.AddressManager;
import fr.garrivex.libdroid_geotransdial.manager.ActiviteManager;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.BavClientManager;
import fr.garrivex.libdroid_geotransdial.manager.BavEstimationRemplissageManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTourneeManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTypeContenantManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTypeEtatBavManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTypeEtatTourneeManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTypePrehensionManager;
import fr.garrivex.libdroid_geotransdial.manager.CheckListCitiPavManager;
import fr.garrivex.libdroid_geotransdial.manager.CheckListFdrManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientRiManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.ConfigurationBoitierManager;
import fr.garrivex.libdroid_geotransdial.manager.ContactManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriAnomalyManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriClientManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriContainerTypeManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriCustomerManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriIdentificationManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.manager.DeviceConfigManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.FactoryZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.FormManager;
import fr.garrivex.libdroid_geotransdial.manager.GeocodingManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.AdresseNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.BlacklistNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigBabNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigLeveConteneurNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigNbabCloneManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.ConfigStructNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.MessageEventNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypeCamionNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypePeseeNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypeRfidNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.MatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageExploitationManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.manager.PavManager;
import fr.garrivex.libdroid_geotransdial.manager.PavZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.manager.PointsNoirManager;
import fr.garrivex.libdroid_geotransdial.manager.RoundZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.TemplateMissionManager;
import fr.garrivex.libdroid_geotransdial.manager.TempsReelManager;
import fr.garrivex.libdroid_geotransdial.manager.TourneeCollecteManager;
import fr.garrivex.libdroid_geotransdial.manager.TourneeModeleManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeOTManager;
import fr.garrivex.libdroid_geotransdial.manager.VehicleManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneCatManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneTypeManager;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.pilotings.App;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.config.device.DeviceConfigParams;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Gestionnaire d'onligne, se charge d'appeler tous les gestionnaires.
 * Nécessite d'appeler les méthodes saveInstanceState et restoreInstanceState dans l'activit&e appelante.
 */
public class ManagerManager extends Manager implements KelinaManager.SocketCallback {

    private static final String FOLDER_RESOURCE = "resources";
    /**
     * Name of the private SharedPreferences file for the demo settings, plus its keys. They are
     * public so other classes can read and write the same file. In this class only
     * KEY_PREF_DEMO_THEME is read, in onConfigsApplied.
     */
    public static final String MODE_PREF = "pilotingmodepref";
    public static final String KEY_PREF_DEMO = "pilotingkeyprefdemo";
    public static final String KEY_PREF_DEMO_THEME = "pilotingkeyprefdemotheme";

    // onConfigsApplied adds to it from the configuration thread and from the UI thread at once
    private List<Manager> mListOfManager = Collections.synchronizedList(new ArrayList<>());
    /**
     * Stays null until KelinaManager reports its sockets through onSocketsReadyToInit, so
     * onSocketsReadyToStop checks it before calling stop.
     */
    private KelinaSocketManager kelinaSocketManager;

    /**
     * Set by startKelinaManager. stopAllToExit(boolean) stops it only when this field is non-null,
     * so Kelina is left alone when exit happens before the configs were applied.
     */
    private KelinaManager mKelinaManager = null;

    /**
     * A bundle handed in before any manager is registered. restoreInstanceState stores it here
     * when the list is empty, and onConfigsApplied replays it once the managers have been added.
     */
    Bundle savedInstanceState = null;

    /**
     * Private so that the only instance comes from getInstance, which keys it in the inherited
     * INSTANCES_MAP.
     */
    private ManagerManager() {
        super();
    }

    /**
     * Entry point for a first attempt: starts the retry counter at 0. Retries pass nbTry + 1
     * through the five-argument overload.
     */
    public void configure(Context ctxt, Callback callback, boolean fromCache, boolean clientSynchron) {
        configure(ctxt, callback, fromCache, clientSynchron, 0);
    }

    /**
     * Guards the retry count, then registers the URL, client and form managers and loads the
     * client. nbTry 0, 1 and 2 run; a call with 3 only reports "Configurations incorrectes" and
     * returns. For example, two environment mismatches lead to calls with 1 and 2, and a third
     * mismatch ends the chain. ctxt must be an Activity, because the config callbacks below cast
     * it to post work with runOnUiThread.
     */
    public void configure(final Context ctxt, final Callback callback, final boolean fromCache, final boolean clientSynchron, final int nbTry) {
        if (nbTry >= 3) {
            if (callback != null)
                callback.onConfigurationError("Configurations incorrectes");
            return;
        }

        // mContext holds the application context. The ctxt parameter itself is kept by the
        // closures below for the Activity casts.
        mContext = ctxt.getApplicationContext();
        final UrlAndPathManager urlm = UrlAndPathManager.getInstance();
        // The URL manager is configured with an empty path and comes first, because its
        // getPathToFolder() is the data folder that every other manager is configured with.
        urlm.configureManager("");
        urlm.setIsDemo(isDemo);
        mListOfManager.add(urlm);

        final ClientManager clientManager = ClientManager.getInstance();
        clientManager.configureManager(urlm.getPathToFolder());
        clientManager.setIsDemo(isDemo);
        mListOfManager.add(clientManager);

        final FormManager formManager = FormManager.getInstance();
        formManager.setIsDemo(isDemo);
        formManager.configureManager(urlm.getPathToFolder());
        mListOfManager.add(formManager);

        // Récupération des informations client
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Step 0 of the progress sequence. configureInternal reports 1 and
                // onConfigsValidated reports 2.
                if (callback != null) {
                    callback.onConfigurationProgress(0, "Chargement des informations client...");
                }
                // Vérification de la connexion réseau
                boolean connected = StatutsConnection.isConnected(ctxt);
                // Si le client n'est pas en réseau
                if (!connected && !Global.isDemo) {
                    // Offline and not in demo mode: the code only logs and still returns true.
                    // configureInternal then runs with Global.sClient left as it was, and
                    // isConfigsValid will fail if ClientManager has no client.
                    LOG.error("connected to the internet: " + connected);
                } else {
                    // Récupération distante des informations du client
                    if (!fromCache)
                        clientManager.getClientFromNet(Global.sImei);

                    // Récupération du client dans la base local
                    Global.sClient = clientManager.getClientFromDAO();

                    if (Global.sClient != null) {
                        // Récupération des informations
                        Global.sVehicleID = Global.sClient.getIdVehicule();
                        Global.sVehicleCat = Global.sClient.getIdCatVehicule();
                        Global.sIdBoitier = Global.sClient.getIdBoitier();
                        Global.sIdServer = Global.sClient.getIdServer();
                    } else {
                        if (callback != null) {
                            callback.onConfigurationError("Impossible de charger les informations client");
                            // The attempt stops here only when a callback exists. With a null
                            // callback, execution falls through to return true and configuration
                            // continues without a client.
                            return false;
                        }
                    }
                }
                return true;
            }
        }).subscribeOn(clientSynchron ? Schedulers.io() : AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean success) {

                        // A false result means the error was already reported, so configuration
                        // stops. true moves on to loading the device configs.
                        if (success)
                            configureInternal(urlm, callback, ctxt, fromCache, clientSynchron, nbTry);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception in the callable reports the client error and still
                        // continues with configureInternal. The caller therefore sees an error and
                        // may still receive later progress or finish calls.
                        e.printStackTrace();
                        if (callback != null)
                            callback.onConfigurationError("Impossible de charger les informations client");
                        configureInternal(urlm, callback, ctxt, fromCache, clientSynchron, nbTry);
                    }
                });

    }

    /**
     * Creates the remaining manager instances early, registers the slow ones, installs the config
     * callback and then starts DeviceConfigHelper.configure. The callback is installed before
     * configure is called, so it is in place when the configs are validated and applied.
     */
    private void configureInternal(final UrlAndPathManager urlm, final Callback callback, Context ctxt, boolean fromCache, boolean clientSynchron, int nbTry) {
        if (callback != null) {
            // Step 1 of the progress sequence reported to the caller.
            callback.onConfigurationProgress(1, "Chargement des configurations...");
        }

        // Set before the configs have loaded, so the flag is already true while this attempt is
        // still running or if it later fails.
        mConfigured = true;

        // Préparation des gestionnaires rapidement
        EvenementManager.getInstance();
        CircuitManager.getInstance(1);
        CircuitManager.getInstance(4);
        CircuitManager.getInstance(3);
        MissionManager.getInstance();
        MissionBavManager.getInstance();
        // Unlike the other early instances, MessageManager is also given the data folder at this
        // point.
        MessageManager.getInstance().configureManager(urlm.getPathToFolder());
        MessageExploitationManager.getInstance();
        GeocodingManager.getInstance();
        PlanningManager.getInstance();
        DasriRoundManager.getInstance();
        TempsReelManager.getInstance();
        InAppNavigationManager.getInstance();

        // Préparation des gestionnaires lents
        ConfigManager configm = ConfigManager.getInstance();
        configm.configureManager(urlm.getPathToFolder());
        configm.setIsDemo(isDemo);
        mListOfManager.add(configm);

        DeviceConfigManager deviceConfigm = DeviceConfigManager.getInstance();
        deviceConfigm.configureManager(urlm.getPathToFolder());
        deviceConfigm.setIsDemo(isDemo);
        mListOfManager.add(deviceConfigm);

        // Ajout du gestionnaire de texte
        SpeechManager speechManager = SpeechManager.getInstance();
        speechManager.configureManager(urlm.getPathToFolder());
        speechManager.setIsDemo(isDemo);
        mListOfManager.add(speechManager);

        // Ajout du gestionnaire des modules
        ModuleManager modulem = ModuleManager.getInstance();
        modulem.configureManager(urlm.getPathToFolder());
        modulem.setIsDemo(isDemo);
        mListOfManager.add(modulem);

        // Ajout de l'helper pour les configurations
        final DeviceConfigHelper configHelper = DeviceConfigHelper.getInstance();
        // Callbacks are cleared before this attempt's callback is added, so a retry through
        // configure goes through the same reset before it registers its own callback.
        configHelper.removeCallbacks();
        configHelper.addCallback(new Configurations.Callback() {

            // Retourne vers le controlleur quand les configurations sont chargées
            @Override
            public boolean onConfigsValidated() {
                // On a mismatch, the environment id and override URL from the loaded configs are
                // pushed into UrlAndPathManager. configure then restarts on the UI thread with
                // nbTry + 1, so the managers are rebuilt against the new environment. This branch
                // returns true and the matching branch returns false.
                if (!isConfigsValid()) {

                    // Reconfigure les managers pour charger les bonnes données
                    ((Activity) ctxt).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LOG.error("(onConfigsValidated) invalid env id " + UrlAndPathManager.getInstance().getIdEnvironment() + " applying new env id" + configHelper.getEnvId());
                            // Both values must be applied before configure runs again; otherwise
                            // isConfigsValid would compare against the old id and URL and fail
                            // again.
                            UrlAndPathManager.getInstance().setNewIdEnvironment(configHelper.getEnvId());
                            UrlAndPathManager.getInstance().setNewUrlInterfaceSurcharge(configHelper.getSurchargeUrlToUse());
                            configure(ctxt, callback, fromCache, clientSynchron, nbTry + 1);
                        }
                    });
                    return true;
                } else {
                    ((Activity) ctxt).runOnUiThread(() -> {
                        if (callback != null) {
                            callback.onConfigurationProgress(2, "Configuration...");
                        }
                    });

                    return false;
                }
            }

            // Configure les autres managers si les configurations sont
            // valides
            @Override
            public void onConfigsApplied() {

                // Configuration du gestionnaire d'url&path
                final UrlAndPathManager urlm = UrlAndPathManager.getInstance();
                // UrlAndPathManager is configured again after the environment may have changed, so
                // getPathToFolder() below reflects the applied configs. The list keeps duplicates,
                // so this instance can appear in it more than once and then receives each
                // broadcast once per entry.
                urlm.configureManager("");
                urlm.setIsDemo(isDemo);
                mListOfManager.add(urlm);

                // Configuration des thèmes en cas de demo
                final SharedPreferences settings = mContext.getSharedPreferences(MODE_PREF,
                        Context.MODE_PRIVATE);
                // The saved demo theme is applied only in demo mode and only when the key was ever
                // written. The 2D map and navigation controllers are then reselected on the UI
                // thread from the theme-dependent ids.
                if (Global.isDemo && settings.contains(KEY_PREF_DEMO_THEME)) {
                    DeviceConfigHelper.getInstance().setDemoTheme(settings.getInt(KEY_PREF_DEMO_THEME, 2));

                    ((Activity) ctxt).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Carto2DManager.getInstance().configureNavToController(DeviceConfigHelper.getInstance().getIDCarto2DToUse());
                            NavToManager.getInstance().configureNavToController(DeviceConfigHelper.getInstance().getIdNavToController());
                        }
                    });
                }

                // The client id is turned into a String by concatenation. When no client was
                // loaded, the mission managers are configured without these values.
                if (Global.sClient != null) {
                    MissionManager.getInstance().setValue(Global.sClient.getClientID() + "", Global.sImei);
                    MissionBavManager.getInstance().setValue(Global.sClient.getClientID() + "", Global.sImei);
                }
                // Ajout du gestionnaire pour les missions
                MissionBavManager misBavm = MissionBavManager.getInstance();
                misBavm.configureManager(urlm.getPathToFolder());
                misBavm.setIsDemo(isDemo);
                // The wait time comes from the applied device configs, which is why the mission
                // managers are configured here and not in configureInternal.
                misBavm.setTimeToWait(DeviceConfigHelper.getInstance().getTimeToWaitMission());
                mListOfManager.add(misBavm);

                ((Activity) ctxt).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ajout du gestionnaire pour les circuits
                        CircuitManager cm = CircuitManager.getInstance(1);
                        cm.configureManager(urlm.getPathToFolder());
                        cm.setIsDemo(isDemo);
                        // Each CircuitManager key gets its own context file prefix ("FDR_",
                        // "FDR_SECTEUR_", "FDR_CITIID_"), which keeps their saved circuit files
                        // apart.
                        cm.setCircuitPrefixeContexteFile("FDR_");
                        mListOfManager.add(cm);

                        CircuitManager cms = CircuitManager.getInstance(4);
                        cms.configureManager(urlm.getPathToFolder());
                        cms.setIsDemo(isDemo);
                        cms.setCircuitPrefixeContexteFile("FDR_SECTEUR_");
                        mListOfManager.add(cms);

                        CircuitManager cmCiti = CircuitManager.getInstance(3);
                        cmCiti.configureManager(urlm.getPathToFolder());
                        cmCiti.setIsDemo(isDemo);
                        cmCiti.setCircuitPrefixeContexteFile("FDR_CITIID_");
                        mListOfManager.add(cmCiti);

                        // Ajout du gestionnaire pour les missions
                        MissionManager misManager = MissionManager.getInstance();
                        misManager.configureManager(urlm.getPathToFolder());
                        misManager.setIsDemo(isDemo);
                        misManager.setTimeToWait(DeviceConfigHelper.getInstance().getTimeToWaitMission());
                        mListOfManager.add(misManager);

                        // Ajout du gestionnaire pour les messages exploitations
                        MessageExploitationManager mesexpm = MessageExploitationManager.getInstance();
                        mesexpm.configureManager(urlm.getPathToFolder());
                        mesexpm.setIsDemo(isDemo);
                        mListOfManager.add(mesexpm);

                        // Ajout du gestionnaire pour la communication
                        MessageManager messageManager = MessageManager.getInstance();
                        messageManager.configureManager(urlm.getPathToFolder());
                        messageManager.setIsDemo(isDemo);
                        messageManager.setTimeToWait(DeviceConfigHelper.getInstance().getTimeToWaitMessage());
                        mListOfManager.add(messageManager);

                        // Ajout du gestionnaire pour le géocodage
                        GeocodingManager geocodingManager = GeocodingManager.getInstance();
                        geocodingManager.configureManager(urlm.getPathToFolder());
                        geocodingManager.setIsDemo(isDemo);
                        mListOfManager.add(geocodingManager);

                        // Ajout du gestionnaire pour les infos temp réel
                        TempsReelManager temsManag = TempsReelManager.getInstance();
                        temsManag.configureManager(urlm.getPathToFolder());
                        temsManag.setIsDemo(isDemo);
                        mListOfManager.add(temsManag);

                        // Ajout du gestionnaire pour les plannings
                        PlanningManager planMd = PlanningManager.getInstance();
                        planMd.configureManager(urlm.getPathToFolder());
                        planMd.setIsDemo(isDemo);
                        mListOfManager.add(planMd);

                        // Ajout du gestionnaire pour les évenements
                        EvenementManager evenementMd = EvenementManager.getInstance();
                        evenementMd.configureManager(urlm.getPathToFolder());
                        evenementMd.setIsDemo(isDemo);
                        mListOfManager.add(evenementMd);

                        DasriRoundManager dasriRoundManager = DasriRoundManager.getInstance();
                        dasriRoundManager.configureManager(urlm.getPathToFolder());
                        dasriRoundManager.setIsDemo(isDemo);
                        mListOfManager.add(dasriRoundManager);

                        // Ajout du gestionnaire pour la navigation in-app
                        InAppNavigationManager navman = InAppNavigationManager.getInstance();
                        navman.configureManager(urlm.getPathToFolder());
                        navman.setIsDemo(isDemo);
                        mListOfManager.add(navman);

                        // Add the correct navController for inAppNavigation
                        if (Global.isDemo && settings.contains(KEY_PREF_DEMO_THEME)) {
                            InAppNavigationManager.getInstance().configureNavToController(DeviceConfigHelper.getInstance().getIdInAppNavigationController());
                        }

                        // Ajout du gestionnaire pour la cartographie
                        Carto2DManager cartoMan = Carto2DManager.getInstance();
                        cartoMan.configureManager(urlm.getPathToFolder());
                        cartoMan.setIsDemo(isDemo);
                        mListOfManager.add(cartoMan);

                        // Add config bac NBAB manager
                        ConfigBabNbabManager configBabNbabManager = ConfigBabNbabManager.getInstance();
                        configBabNbabManager.configureManager(urlm.getPathToFolder());
                        configBabNbabManager.setIsDemo(isDemo);
                        mListOfManager.add(configBabNbabManager);

                        ConfigLeveConteneurNbabManager leveConteneurNbabManager = ConfigLeveConteneurNbabManager.getInstance();
                        leveConteneurNbabManager.configureManager(urlm.getPathToFolder());
                        leveConteneurNbabManager.setIsDemo(isDemo);
                        mListOfManager.add(leveConteneurNbabManager);
                    }
                });

                // The TextManager is built for the side effects of its constructor and is not kept
                // or added to the list.
                new TextManager(mContext, urlm.getPathToFolder());

                // Ajout du gestionnaire pour la navigaiton
                NavToManager nav2m = NavToManager.getInstance();
                nav2m.configureManager(urlm.getPathToFolder());
                nav2m.setIsDemo(isDemo);
                mListOfManager.add(nav2m);

                // Ajout du gestionnaire de point GPS
                LatestPointManager latestPointManager = LatestPointManager.getInstance();
                latestPointManager.configureManager(urlm.getPathToFolder());
                latestPointManager.setIsDemo(isDemo);
                mListOfManager.add(latestPointManager);

                // Ajout du gestionnaire de paramètres
                ParametersManager paraMan = ParametersManager.getInstance();
                paraMan.configureManager(urlm.getPathToFolder());
                paraMan.setIsDemo(isDemo);
                mListOfManager.add(paraMan);

                // Ajout du gestionnaire d'adresse
                AddressManager addressm = AddressManager.getInstance();
                addressm.configureManager(urlm.getPathToFolder());
                addressm.setIsDemo(isDemo);
                mListOfManager.add(addressm);

                //ajout du gestionnaire pour les geo points et geo zone
                ZoneManager geoPointManager = ZoneManager.getInstance();
                // The zone manager also takes the geofencing flag from the applied device configs.
                geoPointManager.configureManager(urlm.getPathToFolder(), DeviceConfigHelper.getInstance().isGeofencing());
                geoPointManager.setIsDemo(isDemo);
                mListOfManager.add(geoPointManager);

                //ajout du geo manager pour les categorie
                ZoneCatManager geoCatManger = ZoneCatManager.getInstance();
                geoCatManger.configureManager(urlm.getPathToFolder());
                geoCatManger.setIsDemo(isDemo);
                mListOfManager.add(geoCatManger);

                //ajout du geo manager pour les type de zone
                ZoneTypeManager geoTypeManger = ZoneTypeManager.getInstance();
                geoTypeManger.configureManager(urlm.getPathToFolder());
                geoTypeManger.setIsDemo(isDemo);
                mListOfManager.add(geoTypeManger);

                // Add the contact manager
                ContactManager contactManager = ContactManager.getInstance();
                contactManager.configureManager(urlm.getPathToFolder());
                contactManager.setIsDemo(isDemo);
                mListOfManager.add(contactManager);

                TourneeModeleManager tmm = TourneeModeleManager.getInstance();
                tmm.configureManager(urlm.getPathToFolder());
                tmm.setIsDemo(isDemo);
                mListOfManager.add(tmm);

                // Ajout du gestionnaire d'anomalie
                AnomalieManager anomalieManager = AnomalieManager.getInstance();
                // The anomaly manager is configured in HTTP interface mode, passed as a second
                // argument next to the folder.
                anomalieManager.configureManager(urlm.getPathToFolder(), AnomalieManager.MODE_INTERFACE_HTTP);
                anomalieManager.setIsDemo(isDemo);
                mListOfManager.add(anomalieManager);

                // Add action activity manager
                ActionActivityManager actionActivityManager = ActionActivityManager.getInstance();
                actionActivityManager.configureManager(urlm.getPathToFolder());
                actionActivityManager.setIsDemo(isDemo);
                mListOfManager.add(actionActivityManager);

                // Ajout de l'action tour manager
                ActionTourManager actionTourManager = ActionTourManager.getInstance();
                actionTourManager.configureManager(urlm.getPathToFolder());
                actionTourManager.setIsDemo(isDemo);
                mListOfManager.add(actionTourManager);

                // Ajout du manager de modèle de mission
                TemplateMissionManager templateMissionManager = TemplateMissionManager.getInstance();
                templateMissionManager.configureManager(urlm.getPathToFolder());
                templateMissionManager.setIsDemo(isDemo);
                mListOfManager.add(templateMissionManager);

                // Ajout du gestionnaire de compléments envoyé par le serveur
                ComplementManager complementManager = ComplementManager.getInstance();
                complementManager.configureManager(urlm.getPathToFolder());
                complementManager.setIsDemo(isDemo);
                mListOfManager.add(complementManager);

                // Ajout du manager des tournées de collecte
                TourneeCollecteManager tourneeCollecteManager = TourneeCollecteManager.getInstance();
                tourneeCollecteManager.configureManager(urlm.getPathToFolder());
                tourneeCollecteManager.setIsDemo(isDemo);
                mListOfManager.add(tourneeCollecteManager);

                // Ajout du manager pour le référentiel
                CircuitReferentielManager referentielManager = CircuitReferentielManager.getInstance();
                referentielManager.configureManager(urlm.getPathToFolder());
                referentielManager.setIsDemo(isDemo);
                mListOfManager.add(referentielManager);

                // Ajout du manager pour les activies
                ActiviteManager activiteManager = ActiviteManager.getInstance();
                activiteManager.configureManager(urlm.getPathToFolder());
                activiteManager.setIsDemo(isDemo);
                mListOfManager.add(activiteManager);

                // Ajout du manager pour les equipages
                EquipageManager equipageManager = EquipageManager.getInstance();
                equipageManager.configureManager(urlm.getPathToFolder());
                equipageManager.setIsDemo(isDemo);
                mListOfManager.add(equipageManager);

                // Ajout du manager pour les Points Noirs
                PointsNoirManager pnManager = PointsNoirManager.getInstance();
                pnManager.configureManager(urlm.getPathToFolder());
                pnManager.setIsDemo(isDemo);
                mListOfManager.add(pnManager);

                // Ajout du manager de historique et version du boitier
                ConfigurationBoitierManager configurationBoitierManager = ConfigurationBoitierManager.getInstance();
                configurationBoitierManager.configureManager(urlm.getPathToFolder());
                configurationBoitierManager.setIsDemo(isDemo);
                mListOfManager.add(configurationBoitierManager);

                // Ajout du manager des PAV
                PavManager pavManager = PavManager.getInstance();
                pavManager.configureManager(urlm.getPathToFolder());
                pavManager.setIsDemo(isDemo);
                mListOfManager.add(pavManager);

                // Ajout du manager pour les matières
                MatiereManager matiereManager = MatiereManager.getInstance();
                matiereManager.configureManager(urlm.getPathToFolder());
                matiereManager.setIsDemo(isDemo);
                mListOfManager.add(matiereManager);

                // updater
                UpdaterManager updaterManager = UpdaterManager.getInstance();
                updaterManager.configureManager(urlm.getPathToFolder());
                updaterManager.setIsDemo(isDemo);
                mListOfManager.add(updaterManager);

                // Ajout du manager pour les types de mission
                TypeMissionManager typeMissionManager = TypeMissionManager.getInstance();
                typeMissionManager.configureManager(urlm.getPathToFolder());
                typeMissionManager.setIsDemo(isDemo);
                mListOfManager.add(typeMissionManager);

                // Ajout du manager pour les types d'OT
                TypeOTManager typeOTManager = TypeOTManager.getInstance();
                typeOTManager.configureManager(urlm.getPathToFolder());
                typeOTManager.setIsDemo(isDemo);
                mListOfManager.add(typeOTManager);

                // Manager des collaborateurs producteurs
                BavClientManager bavClientManager = BavClientManager.getInstance();
                bavClientManager.configureManager(urlm.getPathToFolder());
                bavClientManager.setIsDemo(isDemo);
                mListOfManager.add(bavClientManager);

                // Manager des types de contenants pour l'offre BAV
                BavTypeContenantManager bavTypeContenantManager = BavTypeContenantManager.getInstance();
                bavTypeContenantManager.configureManager(urlm.getPathToFolder());
                bavTypeContenantManager.setIsDemo(isDemo);
                mListOfManager.add(bavTypeContenantManager);

                // Manager des types de prehension pour l'offre BAV
                BavTypePrehensionManager bavTypePrehensionManager = BavTypePrehensionManager.getInstance();
                bavTypePrehensionManager.configureManager(urlm.getPathToFolder());
                bavTypePrehensionManager.setIsDemo(isDemo);
                mListOfManager.add(bavTypePrehensionManager);

                // Manager des tournees BAV
                BavTourneeManager bavTourneeManager = BavTourneeManager.getInstance();
                bavTourneeManager.configureManager(urlm.getPathToFolder());
                bavTourneeManager.setIsDemo(isDemo);
                mListOfManager.add(bavTourneeManager);

                //manager pour les jointures entre les pav et les zones
                PavZonesManager pavZonesManager = PavZonesManager.getInstance();
                pavZonesManager.configureManager(urlm.getPathToFolder());
                pavZonesManager.setIsDemo(isDemo);
                mListOfManager.add(pavZonesManager);

                //Manager des matieres BAV
                BavMatiereManager bavMatiereManger = BavMatiereManager.getInstance();
                bavMatiereManger.configureManager(urlm.getPathToFolder());
                bavMatiereManger.setIsDemo(isDemo);
                mListOfManager.add(bavMatiereManger);

                //Manager des BAV
                BavManager bavManager = BavManager.getInstance();
                bavManager.configureManager(urlm.getPathToFolder());
                bavManager.setIsDemo(isDemo);
                mListOfManager.add(bavManager);

                // Manager des etats de tournée BAV
                BavTypeEtatTourneeManager bavTypeEtatTourneeManager = BavTypeEtatTourneeManager.getInstance();
                bavTypeEtatTourneeManager.configureManager(urlm.getPathToFolder());
                bavTypeEtatTourneeManager.setIsDemo(isDemo);
                mListOfManager.add(bavTypeEtatTourneeManager);

                // Manager des etats de bav BAV
                BavTypeEtatBavManager bavTypeEtatBavManager = BavTypeEtatBavManager.getInstance();
                bavTypeEtatBavManager.configureManager(urlm.getPathToFolder());
                bavTypeEtatBavManager.setIsDemo(isDemo);
                mListOfManager.add(bavTypeEtatBavManager);

                // Manager des estimations remplissage
                BavEstimationRemplissageManager bavEstimationRemplissageManager = BavEstimationRemplissageManager.getInstance();
                bavEstimationRemplissageManager.configureManager(urlm.getPathToFolder());
                bavEstimationRemplissageManager.setIsDemo(isDemo);
                mListOfManager.add(bavEstimationRemplissageManager);

                // Manager de checkList FDR
                CheckListFdrManager checkListFdrManager = CheckListFdrManager.getInstance();
                checkListFdrManager.configureManager(urlm.getPathToFolder());
                checkListFdrManager.setIsDemo(isDemo);
                mListOfManager.add(checkListFdrManager);

                // Manager de checkList Citi pav
                CheckListCitiPavManager checkListCitiPavManager = CheckListCitiPavManager.getInstance();
                checkListCitiPavManager.configureManager(urlm.getPathToFolder());
                checkListCitiPavManager.setIsDemo(isDemo);
                mListOfManager.add(checkListCitiPavManager);

                // Manager du vehicule
                VehicleManager vehicleManager = VehicleManager.getInstance();
                vehicleManager.configureManager(urlm.getPathToFolder());
                vehicleManager.setIsDemo(isDemo);
                mListOfManager.add(vehicleManager);

                KelinaManager.getInstance();
                // Gives KelinaManager its NBAB config folder (data folder + "/ConfigNBAB/") before
                // startKelinaManager configures it further down.
                KelinaManager.getInstance().setPathToNbabConfigFile(urlm.getPathToFolder() + "/ConfigNBAB/");

                // Manager des types de contenants Dasri
                DasriContainerTypeManager dasriContainerTypeManager = DasriContainerTypeManager.getInstance();
                dasriContainerTypeManager.configureManager(urlm.getPathToFolder());
                dasriContainerTypeManager.setIsDemo(isDemo);
                mListOfManager.add(dasriContainerTypeManager);

                // Manager des POI Dasri
                DasriPOIManager dasriPOIManager = DasriPOIManager.getInstance();
                dasriPOIManager.configureManager(urlm.getPathToFolder());
                dasriPOIManager.setIsDemo(isDemo);
                mListOfManager.add(dasriPOIManager);
                // Manager des zones des POI Dasri
                DasriPOIZonesManager dasriPOIZonesManager = DasriPOIZonesManager.getInstance();
                dasriPOIZonesManager.configureManager(urlm.getPathToFolder());
                dasriPOIZonesManager.setIsDemo(isDemo);
                mListOfManager.add(dasriPOIZonesManager);

                // Manager des clients Dasri
                DasriCustomerManager dasriCustomerManager = DasriCustomerManager.getInstance();
                dasriCustomerManager.configureManager(urlm.getPathToFolder());
                dasriCustomerManager.setIsDemo(isDemo);
                mListOfManager.add(dasriCustomerManager);

                // Manager des zones de tournée
                RoundZonesManager roundZonesManager = RoundZonesManager.getInstance();
                roundZonesManager.configureManager(urlm.getPathToFolder());
                roundZonesManager.setIsDemo(isDemo);
                mListOfManager.add(roundZonesManager);

                // CLients Dasri
                DasriClientManager dasriClientManager = DasriClientManager.getInstance();
                dasriClientManager.configureManager(urlm.getPathToFolder());
                dasriClientManager.setIsDemo(isDemo);
                mListOfManager.add(dasriClientManager);

                DasriIdentificationManager dasriIdentificationManager = DasriIdentificationManager.getInstance();
                dasriIdentificationManager.configureManager(urlm.getPathToFolder());
                dasriIdentificationManager.setIsDemo(isDemo);
                mListOfManager.add(dasriIdentificationManager);

                // Usines Dasri
                DasriFactoryManager dasriFactoryManager = DasriFactoryManager.getInstance();
                dasriFactoryManager.configureManager(urlm.getPathToFolder());
                dasriFactoryManager.setIsDemo(isDemo);
                mListOfManager.add(dasriFactoryManager);

                //Zones usines
                FactoryZonesManager factoryZonesManager = FactoryZonesManager.getInstance();
                factoryZonesManager.configureManager(urlm.getPathToFolder());
                factoryZonesManager.setIsDemo(isDemo);
                mListOfManager.add(factoryZonesManager);

                // Anomalies Dasri
                DasriAnomalyManager dasriAnomalyManager = DasriAnomalyManager.getInstance();
                dasriAnomalyManager.configureManager(urlm.getPathToFolder());
                dasriAnomalyManager.setIsDemo(isDemo);
                mListOfManager.add(dasriAnomalyManager);

                // NBAB Manager
                ParametersNbabManager paramNbbManager = ParametersNbabManager.getInstance();
                // The NBAB parameters and the blacklist manager at 754 read from the
                // "/ConfigNBAB/" subfolder, while the other NBAB managers use the base data
                // folder.
                paramNbbManager.configureManager(urlm.getPathToFolder() + "/ConfigNBAB/");
                paramNbbManager.setIsDemo(isDemo);
                mListOfManager.add(paramNbbManager);

                MessageEventNbabManager nbabmessagemanager = MessageEventNbabManager.getInstance();
                nbabmessagemanager.configureManager(urlm.getPathToFolder());
                nbabmessagemanager.setIsDemo(isDemo);
                mListOfManager.add(nbabmessagemanager);

                AdresseNbabManager addressManager = AdresseNbabManager.getInstance();
                addressManager.configureManager(urlm.getPathToFolder());
                addressManager.setIsDemo(isDemo);
                mListOfManager.add(addressManager);

                TypeCamionNbabManager truckTypeManager = TypeCamionNbabManager.getInstance();
                truckTypeManager.configureManager(urlm.getPathToFolder());
                truckTypeManager.setIsDemo(isDemo);
                mListOfManager.add(truckTypeManager);

                TypePeseeNbabManager typePeseeManager = TypePeseeNbabManager.getInstance();
                typePeseeManager.configureManager(urlm.getPathToFolder());
                typePeseeManager.setIsDemo(isDemo);
                mListOfManager.add(typePeseeManager);

                TypeRfidNbabManager typeRfidNbabManager = TypeRfidNbabManager.getInstance();
                typeRfidNbabManager.configureManager(urlm.getPathToFolder());
                typeRfidNbabManager.setIsDemo(isDemo);
                mListOfManager.add(typeRfidNbabManager);

                BlacklistNbabManager blacklistManager = BlacklistNbabManager.getInstance();
                blacklistManager.configureManager(urlm.getPathToFolder() + "/ConfigNBAB/");
                blacklistManager.setIsDemo(isDemo);
                mListOfManager.add(blacklistManager);

                ConfigStructNbabManager configStructNbabManager = ConfigStructNbabManager.getInstance();
                configStructNbabManager.configureManager(urlm.getPathToFolder());
                configStructNbabManager.setIsDemo(isDemo);
                mListOfManager.add(configStructNbabManager);


                // CONFIG CLONE
                ConfigNbabCloneManager nbabCloneManager = ConfigNbabCloneManager.getInstance();
                // The clone manager is configured with the context and not with a folder path.
                nbabCloneManager.configureManager(ctxt);
                nbabCloneManager.setIsDemo(isDemo);
                mListOfManager.add(nbabCloneManager);

                ClientRiManager clientRiManager = ClientRiManager.getInstance();
                clientRiManager.configureManager(urlm.getPathToFolder());
                clientRiManager.setIsDemo(isDemo);
                mListOfManager.add(clientRiManager);

                // KELINA MANAGER
                startKelinaManager();
                // Added to the list without being configured here, so it still receives the
                // context change, save, restore and stop broadcasts.
                mListOfManager.add(UniversalNavigationManager.getInstance());

                // Replays a bundle that reached restoreInstanceState while the list was still
                // empty.
                if (savedInstanceState != null)
                    restoreInstanceState(savedInstanceState);

                // When onConfigsApplied runs off the UI thread, this call can come before the
                // block posted to the UI thread above has configured its managers.
                if (callback != null)
                    callback.onConfigurationFinish();
            }
        });



        // Starts loading the device configs from cache or network. Without observeOn, the config
        // callbacks run on the subscribeOn thread: a new thread when clientSynchron is true,
        // otherwise the main thread. onSuccess is empty because the work happens in the callback
        // registered above.
        configHelper.configure(new DeviceConfigParams(), fromCache)
                .subscribeOn(clientSynchron ? Schedulers.newThread() : AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HashMap<String, Config>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HashMap<String, Config> stringConfigHashMap) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // With a null callback the error is only logged.
                        LOG.error("error in configure managermanager err :" + e.getMessage());
                        // LoadingException and ProcessingException get their own message; any
                        // other error is reported as a loading failure.
                        if (callback == null) {
                            return;
                        } else if (e instanceof ConfigHelper.LoadingException) {
                            callback.onConfigurationError("Impossible de charger les configurations");
                        } else if (e instanceof ConfigHelper.ProcessingException) {
                            callback.onConfigurationError("Erreur de configuration");
                        } else {
                            callback.onConfigurationError("Impossible de charger les configurations");
                        }
                    }
                });
    }

    /**
     * The configs match the running setup only when four things hold: the loaded env id is
     * non-negative, it equals UrlAndPathManager's id, ClientManager holds a client, and both
     * override URLs are equal. Null URLs count as "". For example, a config override "srv/api"
     * becomes "srv/api/" and matches a stored "srv/api/"; if both are null, both become "" and
     * match.
     */
    private boolean isConfigsValid() {
        DeviceConfigHelper configsHelper = DeviceConfigHelper.getInstance();
        String url = UrlAndPathManager.getInstance().getUrlSurcharge() == null ? "" : UrlAndPathManager.getInstance().getUrlSurcharge();
        String surcharge = configsHelper.getSurchargeUrlToUse() != null ? configsHelper.getSurchargeUrlToUse() : "";
        // UrlAndPathManager keeps the override URL with a trailing slash.
        if (!surcharge.isEmpty() && !surcharge.endsWith("/")) surcharge += "/";

        return (configsHelper.getEnvId() >= 0 && configsHelper.getEnvId() == UrlAndPathManager.getInstance().getIdEnvironment()
                && ClientManager.getInstance().getClient() != null && url.equals(surcharge));
    }

    /**
     * Double-checked creation keyed by class in the inherited INSTANCES_MAP. Because stopAllToExit
     * clears that map, the next call after an exit creates a fresh instance with an empty manager
     * list.
     */
    public static ManagerManager getInstance() {
        if (!INSTANCES_MAP.containsKey(ManagerManager.class)) {
            synchronized (ManagerManager.class) {
                if (!INSTANCES_MAP.containsKey(ManagerManager.class)) {
                    INSTANCES_MAP.put(ManagerManager.class, new ManagerManager());
                }
            }
        }
        return (ManagerManager) INSTANCES_MAP.get(ManagerManager.class);
    }

    /**
     * Registers this class for the socket callbacks and copies the device config flags into
     * KelinaManager. configure is called only after that, so it runs with the new settings. Each
     * run of onConfigsApplied calls this again.
     */
    public void startKelinaManager() {
        mKelinaManager = KelinaManager.getInstance();
        mKelinaManager.addSocketCallBackListener(this);

        KelinaManager.getInstance().setBTName1(DeviceConfigHelper.getInstance().getBluetoothName1());
        KelinaManager.getInstance().setBTName2(DeviceConfigHelper.getInstance().getBluetoothName2());


        KelinaManager.getInstance().setUsewifiPasserelle(DeviceConfigHelper.getInstance().isUseWifiPasserelle());
        KelinaManager.getInstance().setUseKelina3Wifi(DeviceConfigHelper.getInstance().isUseKelina3Wifi());
        KelinaManager.getInstance().setUseBluetoothPasserelle(DeviceConfigHelper.getInstance().isUseBlutoothPasserelle());
        KelinaManager.getInstance().setTypePeseeConfig(DeviceConfigHelper.getInstance().getPeseeType());
        KelinaManager.getInstance().setUseKelinaRS232(DeviceConfigHelper.getInstance().isUseKelinaRS232());

        mKelinaManager.configure(App.getContext(), false);

    }

    @Override
    public void onSocketsReadyToInit(NetworkClassSocketKelina3 kel3, NetworkClassSocketMicronetKelina3 mico) {
        kelinaSocketManager = new KelinaSocketManager.Builder()
                .setInfoSocket(kel3)
                .setMicroSocket(mico)
                .setKelinaManager(KelinaManager.getInstance())
                .setContext(mContext)
                .build();
    }

    @Override
    public void onSocketsReadyToStop() {
        if (kelinaSocketManager != null)
            kelinaSocketManager.stop();
    }

    @Override
    public void changeContext(Context ctxt) {
        mContext = ctxt;
        for (Manager manager : new ArrayList<>(mListOfManager)) {
            manager.changeContext(mContext);
        }
    }

    @Override
    public void stopAllToExit() {
        try {
            LOG.debug("stop all managers");
            stopAllToExit(true);
        } catch (Exception err) {
            LOG.error("error in stopAllToExit : " + err.getMessage());
        }
    }

    /**
     * Managers are stopped in list order, and then Kelina only when stopKelina is true and it was
     * started. The list and the shared INSTANCES_MAP are cleared last, so the next getInstance on
     * any manager, this one included, builds a new object. If one manager throws, the managers
     * after it are not stopped and nothing is cleared.
     */
    public void stopAllToExit(boolean stopKelina) {
        try {
            LOG.debug("stop all managers");
            for (Manager manager : mListOfManager) {
                manager.stopAllToExit();
            }

            if (stopKelina && mKelinaManager != null) {
                mKelinaManager.stopAll();
            }
            mListOfManager.clear();
            INSTANCES_MAP.clear();
        } catch (Exception err) {
            LOG.error("error in stopAllToExit : " + err.getMessage());
        }
    }

    @Override
    public void saveInstanceState(Bundle savedInstanceState) {
        try {
            if (!mListOfManager.isEmpty()) {
                for (Manager manager : new ArrayList<>(mListOfManager)) {
                    try {
                        manager.saveInstanceState(savedInstanceState);
                    } catch (Exception excep) {
                        LOG.error("Exception while saving " + manager.getClass() + " : " + excep.getMessage());
                    }
                }
            }
        } catch (Exception exe) {
            LOG.error("saveInstanceState error : " + exe.getMessage());
        }
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        try {
            if (!mListOfManager.isEmpty()) {
                for (Manager manager : mListOfManager) {
                    try {
                        manager.restoreInstanceState(savedInstanceState);
                    } catch (Exception excep) {
                        LOG.error("Exception while restoring " + manager.getClass() + " : " + excep.getMessage());
                    }
                }
            } else {
                this.savedInstanceState = savedInstanceState;
            }
        } catch (Exception exe) {
            LOG.error("restoreInstanceState error : " + exe.getMessage());
        }
    }

    /**
     * Empties the list and clears mConfigured without calling stopAllToExit on the managers, so
     * their singletons in INSTANCES_MAP stay as they were.
     */
    public void destroyManagers() {
        mListOfManager.clear();
        mConfigured = false;
    }

    /**
     * Lets the caller hand in a bundle directly. onConfigsApplied restores it after registration.
     */
    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Clears stored data for the zone, contact, mission, message, PAV, BAV, checklist and related
     * managers, plus the context and circuit files of all three CircuitManager keys. All calls
     * share one try, so an exception in any call skips every call after it.
     */
    public void deleteAllData() {
        try {
            ZoneManager.getInstance().deleteData();
            ZoneTypeManager.getInstance().deleteData();
            CircuitManager.getInstance(1).deleteContexteCircuit();
            CircuitManager.getInstance(4).deleteContexteCircuit();
            CircuitManager.getInstance(3).deleteContexteCircuit();

            CircuitManager.getInstance(1).deleteAllCircuitFile();
            CircuitManager.getInstance(4).deleteAllCircuitFile();
            CircuitManager.getInstance(3).deleteAllCircuitFile();
            ContactManager.getInstance().deleteData();
            MissionManager.getInstance().deleteData();
            MissionBavManager.getInstance().deleteData();
            ComplementManager.getInstance().deleteData();
            MessageManager.getInstance().deleteData();
            EvenementManager.getInstance().deleteData();
            EquipageManager.getInstance().deleteData();
            PointsNoirManager.getInstance().deleteData();
            PavManager.getInstance().deleteData();
            BavManager.getInstance().deleteData();
            PavZonesManager.getInstance().deleteData();
            BavClientManager.getInstance().deleteData();
            MatiereManager.getInstance().deleteData();
            BavTypeContenantManager.getInstance().deleteData();
            BavEstimationRemplissageManager.getInstance().deleteData();
            BavTypePrehensionManager.getInstance().deleteData();
            BavMatiereManager.getInstance().deleteData();
            TourneeModeleManager.getInstance().deleteData();
            TypeMissionManager.getInstance().deleteData();
            TypeOTManager.getInstance().deleteData();
            CheckListFdrManager.getInstance().deleteData();
            MessageExploitationManager.getInstance().deleteData();
        } catch (Exception e) {
            LOG.error("error deleteAllData : " + e.getMessage());
        }
    }

    @Override
    public void deleteData() {

    }

    /*
      Ecouteur de la progression de la configuration
     */
    public interface Callback {

        /*
            Appelé lors d'une progression de configuration
         */
        void onConfigurationProgress(int step, String message);

        /*
            Appelé si erreur de configuration
         */
        void onConfigurationError(String message);

        /*
            Appelé lorsque la configuration est terminé
         */
        void onConfigurationFinish();
    }
}
