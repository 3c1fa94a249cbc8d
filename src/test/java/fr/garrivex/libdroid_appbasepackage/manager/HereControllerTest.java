package fr.garrivex.libdroid_appbasepackage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HereControllerTest {

    private static void installAppFor(Activity activity, String uri, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Nav";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    /** External navigation option 5 hands the destination to the HERE app, else to a map app. */
    @Test
    public void hereOptionOpensTheNavigationAppOrAMapApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        NavToManager manager = NavToManager.getInstance();
        manager.changeContext(activity);
        manager.configureNavToController(NavToManager.ID_HERE_CONTROLLER);

        assertTrue(manager.launchNavTo(45.1, 1.5).startsWith("Erreur 0002"));

        installAppFor(activity, "geo:0,0?q=45.1,1.5", "maps");
        assertEquals("", manager.launchNavTo(45.1, 1.5));
        assertEquals("geo:0,0?q=45.1,1.5", shadowOf(activity).getNextStartedActivity().getDataString());

        installAppFor(activity, "here.directions://v1.0/mylocation/45.1,1.5", "here");
        assertEquals("", manager.launchNavTo(45.1, 1.5));
        assertEquals("here.directions://v1.0/mylocation/45.1,1.5", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
