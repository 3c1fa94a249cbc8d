package fr.garrivex.pilotings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.garrivex.pilotings.activity.SplashScreenActivity;

import interfaceserver.InterfaceServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The program's start as Android runs it: the App application, the launcher SplashScreenActivity,
 * then each screen the chain opens, against the interface server stand-in, to the home grid.
 * The README's start command runs it; it prints each screen reached and what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private InterfaceServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new InterfaceServer(new File(InterfaceServer.DEFAULT_DATA_FOLDER),
                Files.createTempDirectory("inbox").toFile());
        server.start(0);
        // The app's own settings point it at the stand-in (environment 6 = overridden interface URL)
        app.getSharedPreferences("urlManagerPref", Context.MODE_PRIVATE).edit()
                .putInt("idEnvironment", 6)
                .putString("URL_SURCHARGE_INTERFACE", server.getUrl())
                .commit();
        // The device: permissions granted, up for more than 3 minutes
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsFromTheLauncherToTheHomeGrid() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        Activity activity = open(launcher);
        List<String> reached = new ArrayList<>();
        reached.add(activity.getClass().getSimpleName());
        for (int i = 0; i < 8 && !activity.getClass().getSimpleName().equals("MainActivity"); i++) {
            Intent next = waitForNextActivity(60);
            if (next == null) break;
            activity = open(next);
            reached.add(activity.getClass().getSimpleName());
        }
        System.out.println("Screens reached: " + reached);
        assertEquals("MainActivity", activity.getClass().getSimpleName());
        // the home grid holds the modules of the stand-in's device configuration (mob_config.xml)
        List<Integer> modules = new ArrayList<>();
        for (fr.garrivex.pilotings.object.Module module : fr.garrivex.pilotings.manager.ModuleManager.getInstance().getAllModule()) {
            modules.add(module.getID());
        }
        System.out.println("Home grid modules: " + modules);
        assertTrue(modules.containsAll(java.util.Arrays.asList(15, 8, 6, 9, 10, 4)));
    }

    private Activity open(Intent intent) throws Exception {
        // the launcher entry is an activity-alias: the activity is its target
        android.content.pm.ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ShadowLooper.idleMainLooper();
        System.out.println("== " + cls.getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private Intent waitForNextActivity(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
