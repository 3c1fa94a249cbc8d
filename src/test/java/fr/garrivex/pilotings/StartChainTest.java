package fr.garrivex.pilotings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.object.Module;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start as Android runs it: the App application, the launcher SplashScreenActivity,
 * then each screen the chain opens, against the interface server stand-in, to the home grid.
 * The README's start command runs it; it prints each screen reached and what it shows, and saves a
 * picture of each in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartChainTest {

    @Rule
    public StartChain chain = new StartChain(new File("target/screens"));

    @Test
    public void startsFromTheLauncherToTheHomeGrid() throws Exception {
        chain.toHome();
        System.out.println("Screens reached: " + chain.reached);
        // the home grid holds the modules of the stand-in's device configuration (mob_config.xml)
        List<Integer> modules = new ArrayList<>();
        for (Module module : ModuleManager.getInstance().getAllModule()) {
            modules.add(module.getID());
        }
        System.out.println("Home grid modules: " + modules);
        assertTrue(modules.containsAll(Arrays.asList(15, 8, 6, 9, 10, 4)));
        // the K3 stand-in, at the address the configuration gives, has the app on its links: the app said hello
        System.out.println("K3 received: " + chain.k3.getReceivedMacros() + ", " + chain.k3.getReceivedFrames().size() + " frames");
        assertTrue(chain.k3.getReceivedMacros().contains("E:SENDHELLOBAB(BAB1)"));
    }

    /** A permission refused for good (the system then refuses at once): the configuration screen sends the user to the app's settings instead of asking again. */
    @Test
    public void aPermissionRefusedForGoodLeadsToTheSettings() throws Exception {
        shadowOf(chain.app).denyPermissions(Manifest.permission.CAMERA);
        chain.open(chain.app.getPackageManager().getLaunchIntentForPackage(chain.app.getPackageName()));
        Activity screen = chain.open(chain.waitForNextActivity(90));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        assertSame(asked, shadowOf(screen).getLastRequestedPermission());
        shadowOf(chain.app).clearNextStartedActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(chain.app).getNextStartedActivity().getAction());
    }
}
