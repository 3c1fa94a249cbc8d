package fr.garrivex.pilotings.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * The app's Wi-Fi pairing with the K3 access point: the network is set up by
 * {@link fr.garrivex.android.kelina.Wificonfig}, then the process is bound to the Wi-Fi network
 * (the K3 access point gives no internet, so Android would otherwise route the K3 sockets elsewhere)
 * until {@link #unregister()}.
 */
public class Wificonfig extends fr.garrivex.android.kelina.Wificonfig {

    private static Wificonfig instance;

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    public static Wificonfig getInstance() {
        if (instance == null) {
            instance = new Wificonfig();
        }
        return instance;
    }

    @Override
    public void ConnectToWifi(Context context, String SSID, String Password) {
        super.ConnectToWifi(context, SSID, Password);
        unregister();
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connectivityManager.bindProcessToNetwork(network);
            }

            @Override
            public void onLost(Network network) {
                connectivityManager.bindProcessToNetwork(null);
            }
        };
        connectivityManager.requestNetwork(new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), networkCallback);
    }

    /**
     * Releases the Wi-Fi network request and the process binding made by the last ConnectToWifi.
     */
    public void unregister() {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            connectivityManager.bindProcessToNetwork(null);
        }
        networkCallback = null;
    }
}
