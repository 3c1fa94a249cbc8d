package fr.garrivex.pilotings;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.pilotings.activity.MainActivity;

import interfaceserver.InterfaceServer;

import k3.K3Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Test rule: the program's start as Android runs it, against the interface server and K3 stand-ins. The
 * app's own settings point it at the server, whose device configuration gives the K3's address; {@link #toHome()} opens the launcher and each screen the chain
 * starts, up to MainActivity and its home grid.
 */
public class StartChain extends ExternalResource {

    public InterfaceServer server;
    public K3Unit k3;
    public Application app;
    /** The screens opened, in order, and what each showed. */
    public final List<String> reached = new ArrayList<>();
    /** Where a picture of each screen is saved, or null for none. */
    private final File screenshots;
    /** The device configuration served, a file of the stand-in's data folder. */
    private final String config;

    public StartChain() {
        this((File) null);
    }

    public StartChain(File screenshots) {
        this(screenshots, "mob_config.xml");
    }

    /** The chain with another device configuration of the data folder (its modules, its theme). */
    public StartChain(String config) {
        this(null, config);
    }

    private StartChain(File screenshots, String config) {
        this.screenshots = screenshots;
        this.config = config;
    }

    @Override
    protected void before() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        File data = new File(InterfaceServer.DEFAULT_DATA_FOLDER);
        if (!config.equals("mob_config.xml")) {
            File copy = Files.createTempDirectory("data").toFile();
            try (Stream<Path> files = Files.walk(data.toPath())) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    if (file.equals(data.toPath())) continue;
                    Files.copy(file, copy.toPath().resolve(data.toPath().relativize(file)));
                }
            }
            Files.copy(new File(data, config).toPath(), new File(copy, "mob_config.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
            data = copy;
        }
        server = new InterfaceServer(data, Files.createTempDirectory("inbox").toFile());
        server.start(0);
        k3 = new K3Unit(0, 0, 1000);
        server.setVariable("k3info", String.valueOf(k3.getInfoPort()));
        server.setVariable("k3micronet", String.valueOf(k3.getMicronetPort()));
        // environment 6 = the interface URL given in the settings
        app.getSharedPreferences("urlManagerPref", Context.MODE_PRIVATE).edit()
                .putInt("idEnvironment", UrlAndPathManager.ID_SURCHARGE_URL_INTERFACE)
                .putString("URL_SURCHARGE_INTERFACE", server.getUrl())
                .commit();
        // The device: permissions granted, up for more than 3 minutes
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        // On the K3's Wi-Fi, paired as the app's Wi-Fi pairing screen saves it
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).addNetwork(ShadowNetwork.newInstance(1), wifi);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        app.getSharedPreferences("PrefWifi", Context.MODE_PRIVATE).edit().putString("ssid", "kelina-k3")
                .putString("pass", "k3-pass").commit();
    }

    @Override
    protected void after() {
        server.stop();
        k3.close();
    }

    /** Runs the chain from the launcher; fails with the last screen's texts if it stops before MainActivity. */
    public MainActivity toHome() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(launcher);
        for (int i = 0; i < 8 && !(activity instanceof MainActivity); i++) {
            Intent next = waitForNextActivity(90);
            if (next == null) break;
            activity = open(next);
        }
        if (!(activity instanceof MainActivity)) {
            throw new AssertionError("The start chain stopped on " + activity.getClass().getSimpleName() + ": "
                    + texts(activity.getWindow().getDecorView()) + " after " + reached);
        }
        return (MainActivity) activity;
    }

    /** Opens the activity an intent names (an activity-alias opens its target), as the top task. */
    public Activity open(Intent intent) throws Exception {
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        reached.add(cls.getSimpleName());
        System.out.println("== " + cls.getSimpleName() + ": " + texts(decor));
        if (screenshots != null) save(decor, new File(screenshots, reached.size() + "-" + cls.getSimpleName() + ".png"));
        return activity;
    }

    /** Lets the main looper and the app's threads run until an activity is started, for at most the given seconds. */
    public Intent waitForNextActivity(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            // one second of the device's clock for each tenth of a real second: timers run, threads keep up
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    /** Lets the main looper and the app's threads run until the condition holds, for at most the given seconds. */
    public static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(100);
        }
    }

    /** Sends the K3's info frame (its vehicle state) once the app's info link is up, then lets the app read it. */
    public void sendInfo() throws InterruptedException {
        await(k3::isInfoConnected, 30);
        k3.sendInfo();
        await(() -> false, 2);
    }

    /** Waits at most the given seconds for a file written for upload that holds all the texts, in the upload folder or at the stand-in. */
    public boolean awaitSent(int seconds, String... texts) throws Exception {
        File[] folders = {new File(UrlAndPathManager.getInstance().getPathToInterfaceFolder()), server.getInboxFolder()};
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper();
            for (File folder : folders) {
                if (folder.isDirectory()) {
                    try (Stream<Path> files = Files.walk(folder.toPath())) {
                        if (files.filter(Files::isRegularFile).anyMatch(f -> holds(read(f), texts))) return true;
                    }
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static boolean holds(String content, String... texts) {
        for (String text : texts) {
            if (!content.contains(text)) return false;
        }
        return true;
    }

    private static String read(Path file) {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Types into a field as the keyboard does, through the input connection that an editable field opens (a plain text opens none). */
    public static void type(TextView field, String text) {
        field.requestFocus();
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        ShadowLooper.idleMainLooper();
    }

    /** Whether the view is shown whole on the screen: visible, of some size, and not clipped by its parents or the window. */
    public static boolean hasRoom(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    private static void save(View view, File png) throws Exception {
        png.getParentFile().mkdirs();
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
