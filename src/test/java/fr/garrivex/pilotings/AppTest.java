package fr.garrivex.pilotings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import fr.garrivex.android.kelina.identification.MsgBabHello;
import fr.garrivex.android.kelina.identification.PeriphIdea;
import fr.garrivex.android.kelina.protomicronet.Protomicronet;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.pilotings.lavar.equipment.Equipment;
import fr.garrivex.pilotings.lavar.equipment.NbabEquipmentState;
import fr.garrivex.pilotings.utils.WifiReceiver;

import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The App application as Android creates it: logging, EventBus and the watchers are set up. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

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
}
