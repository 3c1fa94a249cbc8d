/*
 * Singleton connection built like NetworkClassSocketKelina3 from FB and FA protocol handlers, but
 * it passes 45000 to the base class and tags itself MICRO.
 */
package fr.garrivex.android.kelina;

import fr.garrivex.android.kelina.socket.FAProtocol;
import fr.garrivex.android.kelina.socket.FBProtocol;
import fr.garrivex.android.kelina.socket.Protocol;

public class NetworkClassSocketMicronetKelina3 extends SocketConnection {
    private static NetworkClassSocketMicronetKelina3 instance = null;

    public static NetworkClassSocketMicronetKelina3 getInstance() {
        if (instance == null) {
            instance = new NetworkClassSocketMicronetKelina3();
        }
        return instance;
    }

    private NetworkClassSocketMicronetKelina3() {
        // Protocol order, FB then FA, matches the other Kelina3 connection.
        super(new Protocol[]{new FBProtocol(), new FAProtocol()}, 45000);
    }

    @Override
    String getTag() {
        return "MICRO";
    }
}
