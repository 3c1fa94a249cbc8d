package fr.garrivex.pilotings.fragment.Telephonie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import fr.garrivex.libdroid_geotransdial.manager.ContactManager;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.ModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The phone module shows the server's contact and its Appeler button calls the contact's number. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void callsAContact() throws Exception {
        MainActivity home = chain.toHome();
        for (int i = 0; i < 300 && ContactManager.getInstance().getAllContact().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        home.onModuleSelected(ModuleManager.getInstance().getModuleOfId(4));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof ContactFragment);

        // the device has a phone app
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "phone";
        dialer.activityInfo.name = "phone.Dialer";
        shadowOf(chain.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
        home.findViewById(R.id.buttonStart).performClick();
        Intent call = shadowOf(chain.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0100000000", call.getDataString());
    }
}
