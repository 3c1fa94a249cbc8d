package fr.garrivex.pilotings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** S2: seven taps on the safety warning open the password dialog; 1234 turns on the Piloting demo and restarts the configuration. */
@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void switchesToThePilotingDemo() throws Exception {
        Activity screen = chain.open(chain.app.getPackageManager().getLaunchIntentForPackage(chain.app.getPackageName()));
        while (!(screen instanceof AvertissementActivity)) screen = chain.open(chain.waitForNextActivity(90));

        for (int i = 0; i < 7; i++) screen.findViewById(R.id.textView).performClick();
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.password)).setText("1234");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        SharedPreferences demo = chain.app.getSharedPreferences("pilotingmodepref", 0);
        assertTrue(demo.getBoolean("pilotingkeyprefdemo", false));
        assertEquals(2, demo.getInt("pilotingkeyprefdemotheme", 0));
        Intent next = chain.waitForNextActivity(5);
        assertEquals(ConfigurationsActivity.class.getName(), next.getComponent().getClassName());
    }
}
