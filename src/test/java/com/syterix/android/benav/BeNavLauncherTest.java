package com.syterix.android.benav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Messenger;

import org.robolectric.RuntimeEnvironment;

import com.syterix.android.benav.downloader.BeNavDeviceLimiter;
import com.syterix.android.benav.downloader.BeNavDownloaderActivity;
import com.syterix.android.benav.extractor.BeNavExtractorService;
import com.syterix.android.navframework.EB_GUIDANCE_ERROR;
import com.syterix.android.navframework.EB_NAV_STATE;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The BeNav engine starts only once its resources, maps and licence are on the device; until then
 * the launcher hands over to the downloader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeNavLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutResourcesTheServiceIsNotStarted() {
        assertFalse(BeNavDownloaderActivity.canRunBeNavService(app));
        IStub stub = BeNavLauncher.startBeNav(app, null, new Client());

        assertNotNull(stub);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void downloadResourcesPutsTheServiceOnHoldAndOpensTheDownloader() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent next = new Intent("next");
        assertTrue(BeNavLauncher.downloadResources(host, next));

        ShadowActivity shadow = shadowOf(host);
        Intent wait = shadow.getNextStartedService();
        assertEquals("com.syterix.android.benav.ACTION_WAIT", wait.getAction());
        assertEquals(BeNavService.class.getName(), wait.getComponent().getClassName());

        Intent downloader = shadow.getNextStartedActivity();
        assertEquals(BeNavDownloaderActivity.class.getName(), downloader.getComponent().getClassName());
        assertEquals("next", ((Intent) downloader.getParcelableExtra(BeNavDownloaderActivity.EXTRA_INTENT)).getAction());
        assertEquals("com.syterix.android.benav.ACTION_RESET",
                ((Intent) downloader.getParcelableExtra(BeNavDownloaderActivity.RESET_INTENT)).getAction());
    }

    @Test
    public void withResourcesMapsAndLicenceTheServiceStartsHiddenAndTheClientBinds() throws Exception {
        File base = app.getExternalFilesDir(null);
        assertTrue(new File(base, BeNavExtractorService.getextractionMarkFileName(
                BeNavDownloaderActivity.getExpansionFileName(app))).createNewFile());
        assertTrue(new File(base, "Maps").mkdirs());
        assertTrue(new File(app.getFilesDir(), BeNavDeviceLimiter.getLicenseFileName()).createNewFile());

        assertTrue(BeNavDownloaderActivity.canRunBeNavService(app));
        BeNavLauncher.startBeNav(app, null, new Client());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.syterix.android.benav.ACTION_HIDE", started.getAction());
        assertEquals(BeNavService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    private static class Client implements IBeNavClient {
        @Override public void onBeNavServiceConnected(Messenger m) { }
        @Override public void onLoadingStateChanged(int state) { }
        @Override public void onLoadingProgress(float progress) { }
        @Override public void onPlanningRoute(float progress) { }
        @Override public void onGuidanceStateChanged(EB_NAV_STATE state) { }
        @Override public void onGuidanceError(EB_GUIDANCE_ERROR error) { }
        @Override public void onNewInstruction(String instruction) { }
        @Override public void onCurrentRoadInfo(String info) { }
        @Override public void onNewSpeedLimit(int speed) { }
        @Override public void onNewSpeed(int speed) { }
        @Override public void onNewManeuver(Bitmap maneuver) { }
        @Override public void onNewETA(int eta, int distance) { }
        @Override public void onViaPointReached(int index) { }
    }
}
