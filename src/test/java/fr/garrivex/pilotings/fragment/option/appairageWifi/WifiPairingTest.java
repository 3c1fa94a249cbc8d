package fr.garrivex.pilotings.fragment.option.appairageWifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.fragment.option.diagnostique.WifiKelina3Dialog;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;

/**
 * Pairing with the K3 Wi-Fi from the gear of the start screens (WifiKelina3Dialog and its
 * network list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiPairingTest {

    @Test
    public void choosingANetworkAndItsPasswordConnectsAndKeepsThePair() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("BOX-HOME", "00:11:22:33:44:55", "[WPA2-PSK]", -80, 2412),
                ShadowScanResult.newInstance("K3-0042", "00:11:22:33:44:66", "[WPA2-PSK]", -40, 2437)));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WifiKelina3Dialog.newInstance().show(activity.getSupportFragmentManager(), null);
        ShadowLooper.idleMainLooper();

        WifiKelina3Dialog dialog = (WifiKelina3Dialog) activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = dialog.getView().findViewById(R.id.listViewMessage);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(1), 1, 0);
        AlertDialog passwordDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = findIn((ViewGroup) passwordDialog.getWindow().getDecorView());
        password.setText("secret42");
        passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        SharedPreferences pref = context.getSharedPreferences(LstScanReseauxWifiFragment.PREF_WIFI_NAME, Context.MODE_PRIVATE);
        assertEquals("\"K3-0042\"", pref.getString("ssid", null));
        assertEquals("\"secret42\"", pref.getString("pass", null));
        boolean configured = false;
        for (WifiConfiguration conf : wifiManager.getConfiguredNetworks())
            configured |= "\"K3-0042\"".equals(conf.SSID);
        assertTrue(configured);
    }

    private static EditText findIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup) {
                EditText found = findIn((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
