/*
 * Sets up the application on start: it stores the application context in a static field,
 * configures logging and the cache directory, registers a Wi-Fi supplicant receiver and itself on
 * the default EventBus, and starts the Nbab equipment watch. After that it works through EventBus
 * handlers that run on the main thread. K3 socket state changes start or stop the trame de vie
 * observation and either request Nbab configs again or wait for the Nbab hello. Trame and general
 * errors, and changes in Wi-Fi or socket state, are sent as exploitation messages only when the
 * device config allows it. onTerminate undoes the registrations made in onCreate.
 */
package fr.garrivex.pilotings;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import androidx.multidex.MultiDexApplication;

import com.mooveit.library.Fakeit;

import fr.garrivex.android.com.InternetUtils;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.TemplateCreatorUtil;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.lavar.equipment.NbabEquipmentState;
import fr.garrivex.pilotings.utils.WifiReceiver;
import fr.garrivex.pilotings.utils.Wificonfig;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class App extends MultiDexApplication {

    private static Logger LOG = LoggerFactory.getLogger(App.class);
    /**
     * Registered in onCreate for supplicant state changes and unregistered in onTerminate, so both
     * calls must stay paired.
     */
    private WifiReceiver receiverWifi = new WifiReceiver();

    /**
     * Event codes passed to createMsgExploitationLavar by the trame error and general error
     * handlers.
     */
    private static final String EVENT_CODE_ERROR_TRAME = "40003";
    private static final String EVENT_CODE_ERROR_GEN = "40013";

    /**
     * Holds the application context and stays null until onCreate sets it, so callers of
     * getContext, such as CabinModuleFactory's constructor, must run after onCreate.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        // The Application base setup must run before any of the app's own initialisation.
        super.onCreate();
        Fakeit.init();

        //Usefull basepackage
        if (getExternalCacheDir() != null) {
            // getExternalCacheDir returns null when external storage is unavailable, and in that
            // case the cache dir is left unset.
            TemplateCreatorUtil.setCacheDir(getExternalCacheDir().getAbsolutePath());
        }

        //Init du systeme de Logs
        LoggerFactory.getInstance().configure(this, "debug", Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Logs/");

        // Set before the bus registration and the watchers below, so that event handlers and code
        // they trigger can use getContext.
        App.context = getApplicationContext();

        //Register broadcast
        App.this.registerReceiver(receiverWifi, new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        // Registers every @Subscribe onEvent overload of this class. The matching unregister is in
        // onTerminate.
        EventBus.getDefault().register(this);

        InternetUtils.init(this);
        NbabEquipmentState.getInstance().startWatching();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Protomicronet.onRecMsgHelloBab event) {
        // Keeps the Nbab information from the hello message in the shared Global state.
        Global.infoConfigSysIdentifacation = event.getInformationNbab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.K3SocketConnectionEvent event) {

        NbabConfigHelper nbabConfHelper = NbabConfigHelper.getInstance();

        //Notification du changement d'etat de la socket micronet

        //Si pas de connection : on signale la déconnection des NBAB afin d'abandonner le suivi des équipements et on arrete de verifié la trame de vie
        if (event.getState() == 0) {
            // A state of 0 is the only case treated as disconnected; any other value goes to the
            // reconnect branch.
            nbabConfHelper.notifyNbabConnectionLost();
            KelinaManager.getInstance().stopObservingTrameDeVie();
        }
        //Si une connexion est ouverte
        else {
            //On attend la trame de vie vers le K3 pour entamer les demandes de configuration
            KelinaManager.getInstance().observeTrameDeVie();

            //Fast Relaunch Nbabs
            if (nbabConfHelper.isInitialized()) nbabConfHelper.requestConfigs();

            //Sinon on attend le msg hello du nbab
            else KelinaManager.getInstance().getMsgHelloNbab();
        }

        //On notifie par un message d'exploitation le changement
        sendAlertK3ConnectionChanged();
    }

    /**
     * Last reported states, compared in sendAlertK3ConnectionChanged. They start false, so the
     * first call sends an alert only if at least one current state is true. microOk stores the
     * info socket result and infoOk the micronet result, and the comparisons read them the same
     * way.
     */
    private boolean wifiOk = false;
    private boolean microOk = false;
    private boolean infoOk = false;

    /**
     * Builds a string such as "wifi:ON;InfoSocket(2020):true;MicroSocket(24017):false;" and sends
     * it under code 40004 only when it differs from the last sent flags. Any exception is
     * swallowed, so a failed alert never interrupts the connection handler.
     */
    private void sendAlertK3ConnectionChanged() {
        try {
            if (DeviceConfigHelper.getInstance().sendAlertAsMsgExploitation()) {
                WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                boolean changeWifiState = false;

                String state = "";
                // changeWifiState is simply the Wi-Fi enabled flag and is compared with wifiOk
                // below.
                if (wifiManager.isWifiEnabled()) {
                    state += "wifi:" + "ON" + ";";
                    changeWifiState = true;
                } else state += "wifi:" + "OFF" + ";";

                //Get Kelina Connection Status
                boolean stateSynchro = KelinaManager.getInstance().isTrameInfoSocketK3ConnectionOK();
                state += "InfoSocket(" + 2020 + "):" + stateSynchro + ";";

                boolean stateMicronet = KelinaManager.getInstance().isSocketMicronetK3ConnectionOK();
                state += "MicroSocket(" + 24017 + "):" + stateMicronet + ";";

                // Example: the stored flags are all false and Wi-Fi is now on with both sockets
                // down, so the Wi-Fi flag differs and a message is sent. An identical call right
                // after sends nothing.
                if (changeWifiState != this.wifiOk || stateSynchro != this.microOk || stateMicronet != this.infoOk) {

                    this.wifiOk = changeWifiState;

                    this.microOk = stateSynchro;
                    this.infoOk = stateMicronet;

                    ConnectivityManager connManager = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                    if (mWifi.isConnected() && wifiManager.getConnectionInfo() != null) {
                        // The SSID is appended only on a connected Wi-Fi network, with its
                        // surrounding quotes removed.
                        state += "SSID:" + wifiManager.getConnectionInfo().getSSID().replace("\"", "");
                    }

                    InterfaceCreator.getInstance().createMsgExploitationLavar("40004", state);
                }
            }
        } catch (Exception e) {
            //On ne leve pas l'erreur s'il y a une erreur d'envoi
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.NewInfoK3Event event) {
        // Events without K3 info are ignored before any network work starts.
        if (event.getInfoK3() == null) return;

        // The client lookup runs on the RxJava io scheduler, which keeps the network call off the
        // main thread this handler runs on.
        Single.fromCallable(() -> {
            Client clientInfo = ClientManager.getInstance().getKelinaClientInfoFromNet(event.getInfoK3().getImeiKelina());

            if (clientInfo == null) {
                // A null result is turned into an exception so that it reaches onError and gets
                // logged instead of passing silently.
                throw new NullPointerException("Error getting K3 client info");
            } else {
                return clientInfo;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Client>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //No influence onSubscribe
                    }

                    @Override
                    public void onSuccess(Client client) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LOG.error(e.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.onTrameErrorEvent event) {
        try {
            if (DeviceConfigHelper.getInstance().sendAlertAsMsgExploitation()) {
                // An error trame is reported only when the device config enables exploitation
                // alerts, and a failure to send is ignored.
                InterfaceCreator.getInstance().createMsgExploitationLavar(EVENT_CODE_ERROR_TRAME, "trame : " + event.getTrameOnError());
            }
        } catch (Exception e) {
            //Probleme appel interface => atteinte au fonctionnement d'exploitation
        }
   }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KelinaManager.onGeneralErrorEvent event) {
        try {
            if (DeviceConfigHelper.getInstance().sendAlertAsMsgExploitation()) {
                InterfaceCreator.getInstance().createMsgExploitationLavar(EVENT_CODE_ERROR_GEN, "error : " + event.getTrameOnError());
            }
        } catch (Exception e) {
            //Probleme appel interface => atteinte au fonctionnement d'exploitation
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        //Gestion Evenementiel
        EventBus.getDefault().unregister(this);
        // Must match the registerReceiver call in onCreate.
        unregisterReceiver(receiverWifi);
        // Wificonfig is unregistered only when its instance exists.
        if (Wificonfig.getInstance() != null) Wificonfig.getInstance().unregister();
    }

}
