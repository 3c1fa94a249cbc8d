package fr.garrivex.pilotings.fragment.option.diagnostique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Screens;
import fr.garrivex.pilotings.manager.ParametersManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The settings' diagnostic runs every check to its end and shows the client the server configured. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void runsTheGeneralDiagnostic() throws Exception {
        MainActivity home = chain.toHome();
        shadowOf(home).clickMenuItem(R.id.action_param);
        ShadowLooper.idleMainLooper();
        int diagnostic = 0;
        while (ParametersManager.getInstance().getAllOptionParam().get(diagnostic).getID() != 110) diagnostic++;
        shadowOf((ListView) home.findViewById(R.id.listViewMessage)).performItemClick(diagnostic);
        ShadowLooper.idleMainLooper();

        home.findViewById(R.id.buttonStartDiagnostique).performClick();
        View items = home.findViewById(R.id.diagnosticItemsContainer);
        for (int i = 0; i < 600 && !StartChain.texts(items).contains("Diagnostique terminé"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        String shown = StartChain.texts(items);
        assertTrue(shown, shown.contains("Diagnostique terminé") && shown.contains("Collecte Locale"));
    }

    @Test
    public void savesTheNetworkNameOfAStandardWifiQrCode() throws Exception {
        MainActivity home = chain.toHome();
        home.createNewFragment(DiagnostiqueKelina3Fragment.class);
        ShadowLooper.idleMainLooper();
        ((DiagnostiqueKelina3Fragment) home.getCurrentFragment()).handleResult(
                new Result("WIFI:S:Depot;T:WPA;P:secret;;", null, null, BarcodeFormat.QR_CODE));
        Screens.answer(home, DialogInterface.BUTTON_POSITIVE);
        assertEquals("\"Depot\"", home.getSharedPreferences(DiagnostiqueKelina3Fragment.PREF_WIFI_NAME, Context.MODE_PRIVATE).getString("ssid", null));
    }
}
