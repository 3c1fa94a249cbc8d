/*
 * Singleton connection that hands the base class two protocol handlers, FB first and then FA,
 * together with the value 360000, and tags itself INFO.
 */
package fr.garrivex.android.kelina;

import fr.garrivex.android.kelina.socket.FAProtocol;
import fr.garrivex.android.kelina.socket.FBProtocol;
import fr.garrivex.android.kelina.socket.Protocol;

public class NetworkClassSocketKelina3 extends SocketConnection {
    private static NetworkClassSocketKelina3 instance = null;

    public static NetworkClassSocketKelina3 getInstance() {
        if (instance == null) {
            instance = new NetworkClassSocketKelina3();
        }
        return instance;
    }

    private NetworkClassSocketKelina3() {
        // Only this number and the tag differ from NetworkClassSocketMicronetKelina3.
        super(new Protocol[]{new FBProtocol(), new FAProtocol()}, 360000);
    }

    @Override
    String getTag() {
        return "INFO";
    }
}
