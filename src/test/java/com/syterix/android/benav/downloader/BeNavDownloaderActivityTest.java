package com.syterix.android.benav.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.impl.DownloadInfo;
import com.google.android.vending.expansion.downloader.impl.DownloadsDB;
import com.syterix.android.benav.extractor.BeNavExtractorService;
import com.syterix.android.benav.mapcheck.BeNavMapCheckService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The downloader screen gets what BeNav lacks: it downloads the files still listed, checks the
 * maps, and asks the licence when a licence certificate waits; Play licensing refuses here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeNavDownloaderActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File base = app.getExternalFilesDir(null);

    private int id(BeNavDownloaderActivity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private String text(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    @Test
    public void withoutResourcesTheListedFilesAreDownloaded() {
        DownloadInfo info = new DownloadInfo(0, "main.obb", app.getPackageName());
        info.mUri = "http://127.0.0.1:9/main.obb";
        DownloadsDB.getDB(app).updateDownload(info);

        BeNavDownloaderActivity a = Robolectric.buildActivity(BeNavDownloaderActivity.class).create().get();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BeNavDownloaderService.class.getName(), started.getComponent().getClassName());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withNothingToDownloadTheMapCheckRuns() throws Exception {
        assertTrue(new File(base, BeNavMapCheckService.MAPS_REFERENCE_FILE).createNewFile());

        Robolectric.buildActivity(BeNavDownloaderActivity.class).create().get();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BeNavMapCheckService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aLicenceToFetchIsRefusedAndTheScreenSaysSo() throws Exception {
        assertTrue(new File(base, BeNavExtractorService.getextractionMarkFileName(
                BeNavDownloaderActivity.getExpansionFileName(app))).createNewFile());
        assertTrue(new File(base, "Maps").mkdirs());
        assertTrue(new File(base, "data").createNewFile());

        BeNavDownloaderActivity a = Robolectric.buildActivity(BeNavDownloaderActivity.class).create().get();
        TextView status = a.findViewById(id(a, "statusText"));
        long end = System.currentTimeMillis() + 5000;
        while (!text("state_failed_unlicensed").contentEquals(status.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(text("state_failed_unlicensed"), status.getText().toString());
        assertEquals(View.GONE, a.findViewById(id(a, "downloaderDashboard")).getVisibility());
        assertFalse(new File(app.getFilesDir(), BeNavDeviceLimiter.getLicenseFileName()).exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aMapListThatCannotBeReadIsReportedAndNotKept() throws Exception {
        assertTrue(new File(base, BeNavExtractorService.getextractionMarkFileName(
                BeNavDownloaderActivity.getExpansionFileName(app))).createNewFile());
        File list = new File(base, "list.xml");
        Files.write(list.toPath(), "<html/>".getBytes());
        Files.write(new File(base, "maps.url").toPath(), list.toURI().toString().getBytes());

        BeNavDownloaderActivity a = Robolectric.buildActivity(BeNavDownloaderActivity.class).create().get();
        TextView status = a.findViewById(id(a, "statusText"));
        long end = System.currentTimeMillis() + 5000;
        while (!text("state_failed_fetching_url").contentEquals(status.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(text("state_failed_fetching_url"), status.getText().toString());
        assertFalse(new File(base, "maps.xml").exists());
    }
}
