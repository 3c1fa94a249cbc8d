/*
 * Starts and stops two Kelina sockets in step with the Wi-Fi state. build checks that all four
 * builder fields are set, creates the manager and runs init, which subscribes it to the default
 * EventBus and starts each socket in the background only if Wi-Fi is connected at that moment.
 * Afterwards, a Wi-Fi disconnected event stops both sockets and a connection completed event
 * restarts whichever one is not connected, both handled on the main thread. stop ends both sockets
 * and unsubscribes, which is needed for EventBus to drop its reference to the manager.
 */
package fr.garrivex.pilotings.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.NetworkClassSocketKelina3;
import fr.garrivex.android.kelina.NetworkClassSocketMicronetKelina3;
import fr.garrivex.pilotings.utils.WifiReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KelinaSocketManager {

    private Context context;
    private NetworkClassSocketKelina3 networkClassSocketInfoKelina3;
    private NetworkClassSocketMicronetKelina3 networkClassSocketMicronetKelina3;


    private KelinaSocketManager(NetworkClassSocketKelina3 networkClassSocketInfoKelina3, NetworkClassSocketMicronetKelina3 networkClassSocketMicronetKelina3, Context context) {
        this.context = context;
        this.networkClassSocketInfoKelina3 = networkClassSocketInfoKelina3;
        this.networkClassSocketMicronetKelina3 = networkClassSocketMicronetKelina3;

    }

    /**
     * Registration comes before the sockets start, so Wi-Fi events posted while they are starting
     * still reach this manager.
     */
    private void init(){
        EventBus.getDefault().register(this);
        startKelina3Sockets();
    }

    private void startKelina3Sockets() {
        // A missing ConnectivityManager or Wi-Fi NetworkInfo counts as no Wi-Fi, so neither socket
        // starts until a connection completed event triggers a restart.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnectedToWifi = false;
        if (cm != null) {
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isConnectedToWifi = networkInfo != null && networkInfo.isConnected();
        }
        startInfoSocket(isConnectedToWifi);
        startMicronetSocket(isConnectedToWifi);
    }

    private void startInfoSocket(boolean isConnectedtoWifi) {
        if (isConnectedtoWifi) {
            networkClassSocketInfoKelina3.startInBackground();
        }
    }

    private void startMicronetSocket(boolean isConnectedToWifi) {
        if (isConnectedToWifi) {
            networkClassSocketMicronetKelina3.startInBackground();
        }
    }

    private void restartKelina3Sockets() {
        // Each socket restarts only if it reports itself not connected, and its cancelled flag is
        // cleared before startInBackground is called again; the micronet socket is handled first
        // here, the reverse of the start order.
        if (!networkClassSocketMicronetKelina3.isConnected()) {
            networkClassSocketMicronetKelina3.setIsCancelled(false);
            networkClassSocketMicronetKelina3.startInBackground();
        }
        if (!networkClassSocketInfoKelina3.isConnected()) {
            networkClassSocketInfoKelina3.setIsCancelled(false);
            networkClassSocketInfoKelina3.startInBackground();
        }
    }

    private void stopKelina3Sockets() {
        // Through build both sockets are always non-null, since the constructor is private and
        // build rejects null fields; the checks only matter for other construction paths.
        if (networkClassSocketMicronetKelina3 != null) {
            networkClassSocketMicronetKelina3.stop();
        }
        if (networkClassSocketInfoKelina3 != null) {
            networkClassSocketInfoKelina3.stop();
        }
    }

    public void stop(){
        stopKelina3Sockets();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiReceiver.OnWifiDisconnectedEvent event) {
        stopKelina3Sockets();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WifiReceiver.OnWifiConnectionCompletedEvent event) {
        restartKelina3Sockets();
    }

    public static class Builder {
        private NetworkClassSocketKelina3 infoSocket = null;
        private NetworkClassSocketMicronetKelina3 microSocket = null;
        private KelinaManager kelinaManager = null;
        private Context context = null;

        public Builder setInfoSocket(
                NetworkClassSocketKelina3 infoSocket) {
            this.infoSocket = infoSocket;
            return this;
        }

        public Builder setMicroSocket(
                NetworkClassSocketMicronetKelina3 microSocket) {
            this.microSocket = microSocket;
            return this;
        }

        public Builder setKelinaManager(KelinaManager kelinaManager) {
            this.kelinaManager = kelinaManager;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public KelinaSocketManager build() {
            // Returns null rather than throwing when any of the four fields is unset, so callers
            // must check the result. kelinaManager is required here even though the constructor
            // does not receive it.
            if (infoSocket == null || microSocket == null || kelinaManager == null || context == null) {
                Log.e("KelinaSocketManager", "Builder is missing arguments. Instance is null");
                return null;
            }

            KelinaSocketManager kelinaSocketManager = new KelinaSocketManager(
                    infoSocket,
                    microSocket,
                    context
            );
            kelinaSocketManager.init();
            return kelinaSocketManager;
        }
    }
}
