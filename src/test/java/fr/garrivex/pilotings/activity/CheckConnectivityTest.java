package fr.garrivex.pilotings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.garrivex.android.kelina.GPSdClient;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The connectivity check (opened after the safety warning for identification rounds) finds the data link
 * up, the GPS not, asks to call the manager, and DEMARRER goes on to the data loading. The safety warning's
 * diagnostic button shows its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckConnectivityTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void checksTheLinksThenStarts() throws Exception {
        Activity screen = chain.open(chain.app.getPackageManager().getLaunchIntentForPackage(chain.app.getPackageName()));
        while (!(screen instanceof AvertissementActivity)) screen = chain.open(chain.waitForNextActivity(90));
        ImageView diagnostic = screen.findViewById(R.id.imageViewLogoDiagnostique);
        assertTrue(diagnostic.getDrawable() != null && StartChain.hasRoom(diagnostic));
        Activity check = chain.open(new Intent(screen, CheckConnectivityActivity.class));

        View start = check.findViewById(R.id.buttonNextCheckConnectivity);
        for (int i = 0; i < 600 && start.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(R.drawable.data_ok, shadowOf(((ImageView) check.findViewById(R.id.imageViewVerifData)).getDrawable()).getCreatedFromResId());
        assertEquals("Veuillez contacter votre responsable", ((TextView) check.findViewById(R.id.textViewAlertMessage)).getText().toString());

        start.performClick();
        assertEquals(LoadingDataActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelLeavesTheKelinaGpsClient() throws Exception {
        Activity screen = chain.open(chain.app.getPackageManager().getLaunchIntentForPackage(chain.app.getPackageName()));
        while (!(screen instanceof AvertissementActivity)) screen = chain.open(chain.waitForNextActivity(90));
        ActivityController<CheckConnectivityActivity> check = Robolectric.buildActivity(CheckConnectivityActivity.class).setup();
        View start = check.get().findViewById(R.id.buttonNextCheckConnectivity);
        for (int i = 0; i < 600 && start.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        check.get().findViewById(R.id.buttonAnnulerCheckConnectivity).performClick();
        check.pause().stop().destroy(); // the finished screen goes
        Field parents = GPSdClient.class.getDeclaredField("parents");
        parents.setAccessible(true);
        assertFalse(((List<?>) parents.get(GPSdClient.getInstance())).contains(check.get()));
    }
}
