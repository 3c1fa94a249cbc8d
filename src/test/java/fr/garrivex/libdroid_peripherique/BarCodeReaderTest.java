package fr.garrivex.libdroid_peripherique;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;

import fr.garrivex.libdroid_peripherique.CFIVE.CfiveBarCode;
import fr.garrivex.libdroid_peripherique.Manager.BarCodeManager;
import fr.garrivex.libdroid_peripherique.Manager.NFCManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BarCodeReaderTest {

    public static class Subscriber {
        final List<String> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(BarCodeReader.BarCodeReaded readed) {
            codes.add(readed.getBarCode());
        }
    }

    /** The terminal's scanner service broadcasts each code; the reader hands it on as an event. */
    @Test
    public void scannedCodesOfTheCfiveTerminalArePosted() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        BarCodeReader reader = BarCodeReader.getInstance(BarCodeManager.TERMINAL_CFIVE, activity, activity);
        reader.start();

        activity.sendBroadcast(new Intent(CfiveBarCode.ACTION_SCAN_SUCCESS).putExtra(CfiveBarCode.BARCODE_DATA, "3760123456789"));
        shadowOf(Looper.getMainLooper()).idle();
        reader.stop();
        activity.sendBroadcast(new Intent(CfiveBarCode.ACTION_SCAN_SUCCESS).putExtra(CfiveBarCode.BARCODE_DATA, "after stop"));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(subscriber);

        assertEquals(List.of("3760123456789"), subscriber.codes);
    }

    /** A reader stopped when it no longer reads (a screen leaving after the pause stopped it) is no error. */
    @Test
    public void stoppingAReaderThatIsNotReadingIsNoError() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BarCodeReader reader = BarCodeReader.getInstance(BarCodeManager.TERMINAL_CFIVE, activity, activity);
        reader.start();
        reader.stop();
        reader.stop();
    }

    /** A driver's badge read by NFC reaches the registered readers as its hex id. */
    @Test
    public void nfcTagIdsReachTheReaders() {
        List<String> ids = new ArrayList<>();
        NFCManager.NFCTagReaderCallback reader = ids::add;
        NFCManager.getInstance().addNFCReader(reader);

        NFCManager.getInstance().onNewTagIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA2, 0x1F, 0x00}));
        NFCManager.getInstance().removeNFCReader(reader);
        NFCManager.getInstance().onNewTagIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{1}));

        assertEquals(List.of("04A21F00"), ids);
    }

    /** A reader started twice (by the activity and by a screen) hands each scanned code on once. */
    @Test
    public void aReaderStartedTwiceHandsEachCodeOnOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        BarCodeReader reader = BarCodeReader.getInstance(BarCodeManager.TERMINAL_CFIVE, activity, activity);
        reader.start();
        reader.start();

        activity.sendBroadcast(new Intent(CfiveBarCode.ACTION_SCAN_SUCCESS).putExtra(CfiveBarCode.BARCODE_DATA, "3760123456789"));
        shadowOf(Looper.getMainLooper()).idle();
        reader.stop();
        EventBus.getDefault().unregister(subscriber);

        assertEquals(List.of("3760123456789"), subscriber.codes);
    }
}
