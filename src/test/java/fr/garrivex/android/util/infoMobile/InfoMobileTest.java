package fr.garrivex.android.util.infoMobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InfoMobileTest {

    /** The fleet state report holds the network, SIM, memory and battery of the device. */
    @Test
    public void etatParcReportsNetworkSimAndBattery() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Orange F");
        shadowOf(tm).setLine1Number("0612345678");
        shadowOf(tm).setSimSerialNumber("8933");
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));

        String report = InfoMobile.createEtatParcListValue(context, "dupont", "BRIVE", "", "");

        assertTrue(report.startsWith("dupont ( BRIVE )\nInfo Network : Orange F 0612345678 8933"));
        assertTrue(report.contains("Batterie charg\u00e9e \u00e0 45.0\n"));
        assertTrue(report.endsWith("M\u00e9thode de recharge : use AC connection"));
    }
}
