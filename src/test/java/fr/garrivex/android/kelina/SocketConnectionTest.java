package fr.garrivex.android.kelina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.garrivex.android.kelina.protomicronet.Encodeur;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * How the K3 socket cuts the byte stream into frames: a frame split over two reads is joined, and
 * the same frame repeated more than six times within two seconds is blocked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketConnectionTest {
    private ServerSocket k3;
    private Socket peer;
    private NetworkClassSocketMicronetKelina3 socket;
    private final List<byte[]> frames = new CopyOnWriteArrayList<>();
    private final List<byte[]> blocked = new CopyOnWriteArrayList<>();

    @Before
    public void connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        k3 = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket = NetworkClassSocketMicronetKelina3.getInstance();
        socket.ip = "127.0.0.1";
        socket.port = k3.getLocalPort();
        socket.context = app;
        socket.setOnConnectListener(null);
        socket.setOnDisconnectListener(null);
        socket.setOnRecNewMessageListener(new SocketConnection.OnRecNewDataListener() {
            @Override
            public void OnRecNewData(byte[]... values) {
                frames.add(values[0]);
            }

            @Override
            public void OnTrameError(byte[]... values) {
                blocked.add(values[0]);
            }
        });
        socket.setIsCancelled(false);
        socket.startInBackground();
        peer = k3.accept();
    }

    @After
    public void disconnect() throws Exception {
        socket.stop();
        peer.close();
        k3.close();
    }

    @Test
    public void frameSplitOverTwoReadsIsJoined() throws Exception {
        byte[] frame = lifeFrame(1);
        OutputStream out = peer.getOutputStream();
        out.write(frame, 0, 10);
        out.flush();
        Thread.sleep(300);
        out.write(frame, 10, frame.length - 10);
        out.flush();

        KelinaManagerK3Test.await(() -> frames.size() == 1);
        assertArrayEquals(frame, frames.get(0));
    }

    @Test
    public void seventhRepeatWithinTwoSecondsIsBlocked() throws Exception {
        OutputStream out = peer.getOutputStream();
        for (int i = 0; i < 7; i++) {
            out.write(lifeFrame(1));
            out.flush();
            Thread.sleep(50);
        }
        out.write(lifeFrame(2));
        out.flush();

        KelinaManagerK3Test.await(() -> frames.size() == 7);
        assertEquals(1, blocked.size());
        assertEquals(2, frames.get(6)[9]);
    }

    private static byte[] lifeFrame(int sequence) {
        byte[] data = new byte[20];
        data[0] = 0x16; // ST_IO
        data[1] = (byte) sequence;
        return new Encodeur().EncodeTrameEtendue('b', new byte[]{'I', 'D', 'T'}, data);
    }
}
