package fr.garrivex.pilotings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.kelina.identification.MsgBabHello;
import fr.garrivex.android.kelina.identification.PeriphIdea;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.config.device.DeviceConfigParams;
import fr.garrivex.pilotings.config.device.DeviceConfigurations;
import fr.garrivex.pilotings.lavar.equipment.Equipment;
import fr.garrivex.pilotings.lavar.equipment.NbabEquipmentState;
import fr.garrivex.pilotings.lavar.equipment.source.EventStatSource;
import fr.garrivex.pilotings.utils.WifiReceiver;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The App application as Android creates it: logging, EventBus and the watchers are set up. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void onCreateSetsUpLoggingEventBusAndWatchers() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();

        // logging goes to the app's log file
        LoggerFactory.getLogger(AppTest.class).error("app started");
        LoggerFactory.getInstance().getHandler().flush();
        File log = new File(Environment.getExternalStorageDirectory(), "Android/data/" + pkg + "/Logs/sablog." + pkg + ".log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("app started"));

        // the K3 hello reaches the app through EventBus
        MsgBabHello hello = new MsgBabHello();
        EventBus.getDefault().post(new Protomicronet.onRecMsgHelloBab(hello));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(hello, Global.infoConfigSysIdentifacation);

        // the Wi-Fi supplicant state is watched
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION))
                .stream().anyMatch(r -> r instanceof WifiReceiver));

        // the NBAB equipment watcher follows the peripheral states the K3 reports
        TestObserver<Equipment> equipments = NbabEquipmentState.getInstance().getObservable().test();
        PeriphIdea periph = new PeriphIdea();
        periph.setId((byte) 10);
        periph.setType((byte) 3);
        EventBus.getDefault().post(new Protomicronet().new PeriphStateEvent(periph));
        equipments.assertValueCount(1);
        assertEquals(Equipment.BBV_G, equipments.values().get(0).getTag());
    }

    /** With no peripheral state cached yet, the K3's snapshot still ends, with what came before the wait ran out. */
    @Test
    public void theEquipmentSnapshotEndsWhenNoPeripheralAnswers() {
        assertTrue(new EventStatSource().getEquipments().blockingGet().isEmpty());
    }

    /**
     * A K3 frame error becomes an operating message in the outbox, only when the configuration asks for
     * it; so does a change of the K3 link, once per change.
     */
    @Test
    public void k3EventsBecomeOperatingMessagesWhenConfigured() throws Exception {
        File outbox = tmp.newFolder("FileToInterfaceToGeoTrans");
        InterfaceCreator.getInstance().configure("356000000000001", "12", "34", outbox.getPath() + "/", tmp.newFolder().getPath() + "/", false);
        // the configuration kept on the device, as a start with no network reads it
        UrlAndPathManager.getInstance().changeContext(RuntimeEnvironment.getApplication());
        UrlAndPathManager.getInstance().configureManager("");
        DeviceConfigHelper.getInstance().configure(new DeviceConfigParams(), true).blockingGet();

        EventBus.getDefault().post(new KelinaManager.onTrameErrorEvent("FA0102"));
        assertEquals(0, outbox.list().length);

        DeviceConfigurations.getInstance().overloadConfig("alert_as_msg_exploitation", true, false);
        EventBus.getDefault().post(new KelinaManager.onTrameErrorEvent("FA0102"));
        File[] messages = outbox.listFiles();
        assertEquals(1, messages.length);
        String message = new String(Files.readAllBytes(messages[0].toPath()), "UTF-8");
        assertTrue(message, message.contains("MOB_ADD_EVENEMENT") && message.contains("Code=\"40003\"") && message.contains("trame : FA0102"));

        messages[0].delete();
        EventBus.getDefault().post(new KelinaManager.K3SocketConnectionEvent(KelinaManager.K3SocketConnectionEvent.DISCONNECTED));
        messages = outbox.listFiles();
        assertEquals(1, messages.length);
        message = new String(Files.readAllBytes(messages[0].toPath()), "UTF-8");
        assertTrue(message, message.contains("Code=\"40004\"") && message.contains("wifi:ON;InfoSocket(2020):false;MicroSocket(24017):false"));
        messages[0].delete();
        EventBus.getDefault().post(new KelinaManager.K3SocketConnectionEvent(KelinaManager.K3SocketConnectionEvent.DISCONNECTED));
        assertEquals(0, outbox.list().length);
    }
}
