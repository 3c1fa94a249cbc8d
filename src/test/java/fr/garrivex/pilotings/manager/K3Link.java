package fr.garrivex.pilotings.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.NetworkClassSocketKelina3;
import fr.garrivex.android.kelina.NetworkClassSocketMicronetKelina3;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypePeseeNbabManager;
import fr.garrivex.libdroid_geotransdial.manager.IdentificationNbab.TypeRfidNbabManager;
import fr.garrivex.pilotings.config.device.resolver.IpKelinaSckNbabResolver;
import fr.garrivex.pilotings.config.device.resolver.IpKelinaSckTrameInfoResolver;
import fr.garrivex.pilotings.config.device.resolver.PortSckMicronetKelina;
import fr.garrivex.pilotings.config.device.resolver.PortSckTrackingKelina;

import java.io.File;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import k3.K3Unit;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Test rule: the K3 stand-in on 127.0.0.1, the device configuration resolvers pointed at it, and
 * KelinaManager and ParametersNbabManager set on one ConfigNBAB folder as ManagerManager does; the
 * two sockets are opened as the K3 socket manager does once Wi-Fi is up.
 */
public class K3Link extends ExternalResource {
    public K3Unit k3;
    public KelinaManager kelina;

    @Override
    protected void before() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        k3 = new K3Unit(0, 0, 1000);
        new IpKelinaSckTrameInfoResolver().apply(new Config<>("ipkelinascktrack", "127.0.0.1"));
        new IpKelinaSckNbabResolver().apply(new Config<>("ipkelinascknbab", "127.0.0.1"));
        new PortSckTrackingKelina().apply(new Config<>("portscktrkkelina", k3.getInfoPort()));
        new PortSckMicronetKelina().apply(new Config<>("portscknbabkelina", k3.getMicronetPort()));

        String folder = new File(app.getFilesDir(), "ConfigNBAB").getPath() + "/";
        kelina = KelinaManager.getInstance();
        kelina.setUseKelinaRS232(false);
        kelina.setUseKelina3Wifi(true);
        kelina.setPathToNbabConfigFile(folder);
        UrlAndPathManager.getInstance().changeContext(app); // the managers' shared context, as ManagerManager sets it
        ParametersNbabManager.getInstance().configureManager(folder);
        TypePeseeNbabManager.getInstance().configureManager(app.getFilesDir().getPath());
        TypeRfidNbabManager.getInstance().configureManager(app.getFilesDir().getPath());
        kelina.addSocketCallBackListener(new KelinaManager.SocketCallback() {
            NetworkClassSocketKelina3 info;
            NetworkClassSocketMicronetKelina3 micronet;

            @Override
            public void onSocketsReadyToInit(NetworkClassSocketKelina3 info, NetworkClassSocketMicronetKelina3 micronet) {
                this.info = info;
                this.micronet = micronet;
                micronet.setIsCancelled(false);
                micronet.startInBackground();
                info.setIsCancelled(false);
                info.startInBackground();
            }

            @Override
            public void onSocketsReadyToStop() {
                micronet.stop();
                info.stop();
            }
        });
        kelina.configure(app, false);
        await(() -> kelina.isKelinaConnectionOk() && k3.isMicronetConnected());
    }

    @Override
    protected void after() {
        kelina.stopAll();
        k3.close();
    }

    /** From now on, reads each parameter file the K3 sends, as MainActivity's subscriber does. */
    public void readParameterFiles() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onConfigFileReceived(Protomicronet.onConfigFileReceived event) {
        ParametersNbabManager.getInstance().readXml();
    }

    /** Runs the main looper (socket frames, EventBus and Rx main-thread deliveries) until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
