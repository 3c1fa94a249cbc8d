package fr.garrivex.libdroid_appbasepackage.manager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Looper;

import com.sygic.sdk.remoteapi.ApiNavigation;
import com.sygic.sdk.remoteapi.model.WayPoint;

import fr.garrivex.android.gps.Gps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending a destination to an outside navigation app, as the device configuration ("navtowith")
 * selects it, and bringing the app back on arrival.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavToManagerTest {

    public static class Home extends Activity {
    }

    private Application app;
    private Home home;

    /** As the home screen does: the manager works in the screen's context and brings it back. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        home = Robolectric.buildActivity(Home.class).setup().get();
        NavToManager.getInstance().changeContext(home);
        NavToManager.getInstance().setDefaultClassToLaunch(Home.class);
    }

    private void installNavigationApp(String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName nav = new ComponentName("org.example.nav", "org.example.nav.Nav");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(nav);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(nav, filter);
    }

    /** A new fix, as Gps stores it and tells its parents. */
    private void driveTo(double lat, double lon) {
        Gps.getInstance().setX(lat);
        Gps.getInstance().setY(lon);
        NavToManager.getInstance().posUpdatedSoDoSomething();
    }

    @Test
    public void destinationGoesToTheNavigationAppAndArrivalBringsTheAppBack() {
        installNavigationApp("google.navigation");
        NavToManager.getInstance().configureNavToController(NavToManager.ID_GOOGLE_CONTROLLER);

        assertEquals("", NavToManager.getInstance().launchNavTo(48.85, 2.35));
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals("google.navigation:ll=48.85,2.35", sent.getDataString());

        // 1 km away: still driving, nothing happens.
        driveTo(48.859, 2.35);
        assertNull(shadowOf(home).getNextStartedActivity());
        // Within 40 m: the app comes back to the front, once.
        driveTo(48.8502, 2.3501);
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(Home.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        driveTo(48.8501, 2.3501);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withoutANavigationAppTheErrorIsReturned() {
        NavToManager.getInstance().configureNavToController(NavToManager.ID_GOOGLE_CONTROLLER);

        String result = NavToManager.getInstance().launchNavTo(48.85, 2.35);

        assertTrue(result, result.startsWith("Erreur 0002"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unknownIdFallsBackToGoogle() {
        installNavigationApp("geo");
        NavToManager.getInstance().configureNavToController(42);

        assertEquals("", NavToManager.getInstance().launchNavTo(45.0, 5.0));
        assertEquals("geo:0,0?q=45.0,5.0", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Option 2 hands the point to Sygic in hundred-thousandths of a degree, east of 100°E as well (Nouméa). */
    @Test
    public void sygicOptionGetsAPointEastOfAHundredDegrees() {
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.sygic.truck", "com.sygic.truck.SygicService"), new Binder());
        NavToManager.getInstance().configureNavToController(NavToManager.ID_SYGIC_CONTROLLER);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", NavToManager.getInstance().launchNavTo(-22.25, 166.5));

        WayPoint destination = ApiNavigation.getDestination();
        assertEquals(16650000, destination.getX());
        assertEquals(-2225000, destination.getY());
    }

    /** Option 5 hands the destination to the HERE app, or to a map app when it is missing. */
    @Test
    public void hereOptionOpensTheHereAppOrAMapApp() {
        installNavigationApp("geo");
        NavToManager.getInstance().configureNavToController(NavToManager.ID_HERE_CONTROLLER);

        assertEquals("", NavToManager.getInstance().launchNavTo(45.1, 1.5));
        assertEquals("geo:0,0?q=45.1,1.5", shadowOf(home).getNextStartedActivity().getDataString());

        installNavigationApp("here.directions");
        assertEquals("", NavToManager.getInstance().launchNavTo(45.1, 1.5));
        assertEquals("here.directions://v1.0/mylocation/45.1,1.5", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
