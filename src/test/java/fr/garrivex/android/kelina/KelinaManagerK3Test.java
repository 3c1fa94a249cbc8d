package fr.garrivex.android.kelina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import fr.garrivex.android.kelina.identification.LeveeBac;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.lib_configurations.Config;
import fr.garrivex.pilotings.config.device.resolver.IpKelinaSckNbabResolver;
import fr.garrivex.pilotings.config.device.resolver.IpKelinaSckTrameInfoResolver;
import fr.garrivex.pilotings.config.device.resolver.IpNPortResolver;
import fr.garrivex.pilotings.config.device.resolver.PortSckMicronetKelina;
import fr.garrivex.pilotings.config.device.resolver.PortSckTrackingKelina;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import k3.K3Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The K3 jobs over its two Wi-Fi sockets, against the K3 stand-in on 127.0.0.1: the address and
 * ports come from the device configuration resolvers, KelinaManager opens the sockets as the app
 * does, and the frames go through Protomicronet to EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class KelinaManagerK3Test {
    private K3Unit k3;
    private KelinaManager kelina;
    private File nbabFolder;
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        k3 = new K3Unit(0, 0, 1000);
        new IpKelinaSckTrameInfoResolver().apply(new Config<>("ipkelinascktrack", "127.0.0.1"));
        new IpKelinaSckNbabResolver().apply(new Config<>("ipkelinascknbab", "127.0.0.1"));
        new IpNPortResolver().apply(new Config<>("ipnport", "127.0.0.1"));
        new PortSckTrackingKelina().apply(new Config<>("portscktrkkelina", k3.getInfoPort()));
        new PortSckMicronetKelina().apply(new Config<>("portscknbabkelina", k3.getMicronetPort()));

        kelina = KelinaManager.getInstance();
        kelina.setUseKelinaRS232(false);
        kelina.setUseKelina3Wifi(true);
        nbabFolder = new File(app.getFilesDir(), "ConfigNBAB");
        kelina.setPathToNbabConfigFile(nbabFolder.getPath() + "/");
        // What the app's socket manager does with the two sockets once Wi-Fi is up.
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
        EventBus.getDefault().register(this);
        kelina.configure(app, false);
        await(() -> kelina.isKelinaConnectionOk() && k3.isMicronetConnected());
    }

    @After
    public void disconnect() {
        kelina.stopAll();
        EventBus.getDefault().unregister(this);
        k3.close();
    }

    @Subscribe
    public void on(KelinaManager.K3SocketConnectionEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(KelinaManager.NewInfoK3Event event) {
        events.add(event);
    }

    @Subscribe
    public void on(Protomicronet.PeriphStateEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(Protomicronet.onRecNewLeveeBac event) {
        events.add(event);
    }

    @Subscribe
    public void on(Protomicronet.onRecBabInfoCompteurs event) {
        events.add(event);
    }

    @Subscribe
    public void on(Protomicronet.onConfigFileReceived event) {
        events.add(event);
    }

    @Subscribe
    public void on(Protomicronet.onBlacklistFileReceived event) {
        events.add(event);
    }

    @Subscribe
    public void on(Protomicronet.onRecAckDebutCircuitIdea event) {
        events.add(event);
    }

    @Subscribe
    public void on(Protomicronet.onRecAckFinCircuitIdea event) {
        events.add(event);
    }

    @Subscribe
    public void on(Protomicronet.onNbabChecklisteMsg event) {
        events.add(event);
    }

    @Test
    public void followsTheK3LifeFrames() {
        assertTrue(first(KelinaManager.K3SocketConnectionEvent.class).getState() == KelinaManager.K3SocketConnectionEvent.CONNECTED);
        kelina.observeTrameDeVie();
        await(() -> kelina.isComNbabOK);
    }

    @Test
    public void infoFrameGivesTheTorInputs() {
        await(k3::isInfoConnected);
        k3.vehicle.tor = 0x81;
        k3.sendInfo();

        await(() -> kelina.getTORON() == 0x81);
        assertTrue(kelina.isTOROn(1));
        assertTrue(kelina.isTOROn(8));
        assertFalse(kelina.isTOROn(2));
    }

    @Test
    public void k3IdentityIsPublished() {
        KelinaInfo info = awaitEvent(KelinaManager.NewInfoK3Event.class).getInfoK3();
        assertEquals(K3Unit.IMEI, info.getImeiKelina());
        assertEquals(K3Unit.VERSION, info.getVersionKelina());
    }

    @Test
    public void answersTheK3VersionRequest() {
        k3.askVersion();

        await(() -> k3.getReceivedFrames().stream().anyMatch(f -> f[1] == (byte) 0xFA && f[3] == 'T'
                && new String(f, 5, f.length - 7, StandardCharsets.ISO_8859_1).equals("VR\u00031.0")));
    }

    @Test
    public void nbabPeripheralsAnswerTheHelloRequest() {
        kelina.getMsgHelloNbab();

        await(() -> events.stream().filter(e -> e instanceof Protomicronet.PeriphStateEvent).count() == 2);
        assertTrue(k3.getReceivedMacros().contains("E:SENDHELLOBAB(BAB1)"));
        assertEquals(0, first(Protomicronet.PeriphStateEvent.class).getPeriphIdea().getId());
    }

    @Test
    public void binLiftIsPublishedAndAcknowledged() {
        k3.sendLift(1, new byte[]{0x0A, 0x1B, 0x2C, 0x3D}, 1234);

        LeveeBac lift = awaitEvent(Protomicronet.onRecNewLeveeBac.class).getLeveeBac();
        assertEquals(1, lift.getCote());
        assertTrue(lift.getTag(), lift.getTag().startsWith("0a1b2c3d"));
        assertEquals(123, lift.getNetInKg());
        await(() -> k3.getReceivedFrames().stream().anyMatch(f -> f[4] == 'B' && new String(f, 5, 3).equals("IOK")));
    }

    @Test
    public void binCountersAreRequested() {
        k3.sendLift(1, new byte[]{0x01}, 100);
        awaitEvent(Protomicronet.onRecNewLeveeBac.class);

        kelina.demandeCompteurIDEA();

        assertEquals(1, awaitEvent(Protomicronet.onRecBabInfoCompteurs.class).getInfoCompteurBac().getCompteurBacDroit());
    }

    @Test
    public void nbabConfigurationFilesAreSaved() throws Exception {
        k3.setConfigFile("BL", "<ListeNoire><Puce>0A1B</Puce></ListeNoire>");

        kelina.getConfigNbab();

        awaitEvent(Protomicronet.onConfigFileReceived.class);
        awaitEvent(Protomicronet.onBlacklistFileReceived.class);
        String blacklist = new String(Files.readAllBytes(new File(nbabFolder, "blacklist.xml").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(blacklist, blacklist.contains("<Puce>0A1B</Puce>"));
        assertTrue(new File(nbabFolder, "ParamNbab.xml").exists());
        assertTrue(k3.getReceivedMacros().contains("E:GETALLPARAMBAB(BAB1)"));
    }

    @Test
    public void nbabParametersArePushed() throws Exception {
        File params = new File(nbabFolder, "ParamNbab.xml");
        Files.write(params.toPath(), "<ParamNbab><Seuil>12</Seuil></ParamNbab>".getBytes(StandardCharsets.ISO_8859_1));

        kelina.SendConfigFileToNbab(params.getPath());

        await(() -> k3.getConfigFile("PM").contains("<Seuil>12</Seuil>"));
    }

    @Test
    public void roundStartAndEndAreAcknowledged() {
        assertTrue(kelina.sendDebutCircuitBab("", "C12", "", "", "", "", "", "", "", "", "", ""));
        assertEquals(1, awaitEvent(Protomicronet.onRecAckDebutCircuitIdea.class).getMsgAckDebutCircuitIdea());
        await(() -> k3.getReceivedFrames().stream().anyMatch(f -> new String(f, 5, f.length - 7, StandardCharsets.ISO_8859_1).equals("IC,C12,,,,,,,,,,")));

        assertTrue(kelina.sendFinCircuitBab("C12", "0"));
        assertEquals(1, awaitEvent(Protomicronet.onRecAckFinCircuitIdea.class).getMsgAckFinCircuitIdea());
    }

    @Test
    public void checklistStartAndStopAreConfirmed() {
        assertTrue(kelina.debutCklNbab());
        assertTrue(awaitEvent(Protomicronet.onNbabChecklisteMsg.class).getNbabChecklisteInfo().isStarted());
        events.clear();

        assertTrue(kelina.finCklNbab());
        assertFalse(awaitEvent(Protomicronet.onNbabChecklisteMsg.class).getNbabChecklisteInfo().isStarted());
    }

    @Test
    public void fileInTheOutboxIsSentAndRemoved() throws Exception {
        File outbox = new File(Environment.getExternalStorageDirectory(), "garrivex/repMo");
        File file = new File(outbox, "report.txt");
        Files.write(file.toPath(), "tour 12 done".getBytes(StandardCharsets.ISO_8859_1));

        await(() -> k3.getReceivedFiles().containsKey("report.txt"));
        assertArrayEquals("tour 12 done".getBytes(StandardCharsets.ISO_8859_1), k3.getReceivedFiles().get("report.txt"));
        await(() -> !file.exists());
    }

    private <T> T first(Class<T> type) {
        for (Object event : events) {
            if (type.isInstance(event)) return type.cast(event);
        }
        return null;
    }

    private <T> T awaitEvent(Class<T> type) {
        await(() -> first(type) != null);
        return first(type);
    }

    /** Runs the main looper (socket frames and EventBus MAIN deliveries) until the condition holds. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
