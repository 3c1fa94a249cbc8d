package fr.garrivex.pilotings.fragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Screen steps for the tests: opens a module as the home grid does, lets the app run, reads the commands it wrote. */
public final class Screens {

    private Screens() {
    }

    public static Fragment module(MainActivity home, int id) throws Exception {
        home.onModuleSelected(new Module(id, "m" + id, new ArrayList<>(), new ArrayList<>()));
        run(2);
        return home.getCurrentFragment();
    }

    /** Lets the main looper and the app's threads run for about the given seconds of device time. */
    public static void run(int seconds) throws InterruptedException {
        waitFor(() -> false, seconds);
    }

    /** Runs the app until the condition holds, for at most the given seconds; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 5; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** Every command the app wrote for upload, whether still in its outbox or already received by the server. */
    public static String commands(StartChain chain) {
        StringBuilder sb = new StringBuilder();
        for (File folder : new File[] {new File(UrlAndPathManager.getInstance().getPathToInterfaceFolder()),
                chain.server.getInboxFolder()}) {
            append(folder, sb);
        }
        return sb.toString();
    }

    private static void append(File file, StringBuilder sb) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) for (File f : files) append(f, sb);
        } else if (file.isFile()) {
            try {
                sb.append(new String(Files.readAllBytes(file.toPath()), "UTF-8")).append('\n');
            } catch (java.io.IOException e) {
                // a file being moved by the upload: read in the other folder
            }
        }
    }

    /** Clicks the row of a list as the user does. */
    public static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    /** Answers the app's last pop-up (DialogInterface.BUTTON_POSITIVE: its "Oui"/"OK"). */
    public static void answer(MainActivity home, int which) {
        ShadowLooper.idleMainLooper();
        Fragment last = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof fr.garrivex.android.util.GarrivexDialogFragment) last = f;
        }
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) last).getDialog();
        System.out.println("== answering " + StartChain.texts(dialog.getWindow().getDecorView()));
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The first view of the given class under a view, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the activity shows, pop-ups included (for failure messages). */
    public static String shown(MainActivity home) {
        StringBuilder sb = new StringBuilder(String.valueOf(home.getCurrentFragment())).append(": ");
        sb.append(StartChain.texts(home.getWindow().getDecorView()));
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                sb.append(" | pop-up: ").append(StartChain.texts(((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
        return sb.toString();
    }

    public static String texts(Fragment f) {
        View v = f.getView();
        return v == null ? "" : StartChain.texts(v);
    }
}
