package fr.garrivex.android.kelina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import fr.garrivex.lib_configurations.Config;
import fr.garrivex.pilotings.config.device.resolver.IpNPortResolver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The legacy tracking link: with neither RS232 nor the K3 Wi-Fi sockets, KelinaManager opens the
 * tracking thread to the configured gateway address (port 4001), sends its two opening lines and
 * decodes the $INFO frames into the vehicle state and the TOR events.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TrackingLinkTest {
    private ServerSocket gateway;
    private Socket peer;
    private KelinaManager kelina;
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        gateway = new ServerSocket(4001, 1, InetAddress.getByName("127.0.0.1"));
        new IpNPortResolver().apply(new Config<>("ipnport", "127.0.0.1"));
        kelina = KelinaManager.getInstance();
        kelina.setUseKelinaRS232(false);
        kelina.setUseKelina3Wifi(false);
        kelina.setBTName1("SD1000");
        kelina.setBTName2("GW");
        kelina.setTypePeseeConfig("AUCUN");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        kelina.stopAll();
        EventBus.getDefault().unregister(this);
        gateway.close();
    }

    private volatile TrameInfo posted;

    @Subscribe
    public void on(KelinaManager.NewTrameInfoEvent event) {
        posted = event.getTrameInfo();
    }

    @Subscribe
    public void on(KelinaManager.TORActivatedEvent event) {
        events.add("TOR" + event.getTorChanged() + " on");
    }

    @Subscribe
    public void on(KelinaManager.TORDesactivatedEvent event) {
        events.add("TOR" + event.getTorChanged() + " off");
    }

    @Test
    public void infoFramesGiveTheVehicleState() throws Exception {
        kelina.configure(RuntimeEnvironment.getApplication(), false);
        KelinaManagerK3Test.await(this::gatewayAccepted);
        try (Socket box = peer) {
            BufferedReader lines = new BufferedReader(new InputStreamReader(box.getInputStream(), StandardCharsets.ISO_8859_1));
            assertEquals("trackingData", lines.readLine());
            assertEquals("trackingRoot", lines.readLine());

            OutputStream out = box.getOutputStream();
            out.write(info(5).getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            KelinaManagerK3Test.await(() -> kelina.trameinfo.getNbsat() == 8);
            out.write(info(6).getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            KelinaManagerK3Test.await(() -> events.size() == 2);
        }

        assertTrue(events.contains("TOR1 off"));
        assertTrue(events.contains("TOR2 on"));
        assertTrue(kelina.isContactOn());
        assertEquals(0.5f, kelina.getLatitude(), 1e-6);
        assertEquals(KelinaManager.IMPUT_TRAVAIL, kelina.getImputationChrono());
        assertTrue(kelina.isLienChronoOK());
        // each decoded frame goes to the counters (CompoTrameInfo) as an event
        assertSame(kelina.trameinfo, posted);
    }

    /** The driver code of the frames, as the decoder splits it out of the line: a card identifies, 65535 (no card) does not. */
    @Test
    public void aDriverCardInTheFramesIdentifiesTheDriver() {
        String[] codes = "DRV1,65535".split(",");
        CompoTrameInfo counters = new CompoTrameInfo();
        TrameInfo frame = new TrameInfo();
        try {
            frame.setCodechauffeur(codes[0]);
            counters.OnRecNewTrameInfo(frame);
            assertTrue(counters.IdentificationOk());

            frame.setCodechauffeur(codes[1]);
            counters.OnRecNewTrameInfo(frame);
            assertFalse(counters.IdentificationOk());
        } finally {
            EventBus.getDefault().unregister(counters);
        }
    }

    private boolean gatewayAccepted() {
        try {
            gateway.setSoTimeout(50);
            peer = gateway.accept();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** $INFO,id,lat,lon,fix,nbsat,speed,cap,contact,TOR,ana1-4,driver,passenger,round,round type,date,time,imputation,...*CRC */
    private static String info(int tor) {
        return "$INFO,12,54000000,108000000,1,8,3600000,900,1," + tor + ",1,2,3,4,DRV1,PAS1,7,1,151226,101200,129,0,0*4F";
    }
}
