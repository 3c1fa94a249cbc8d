package com.syterix.android.benav.extractor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.os.Messenger;

import org.robolectric.RuntimeEnvironment;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IStub;
import com.syterix.android.benav.downloader.BeNavDownloaderActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The extractor unpacks the resources package into the BeNav folder, marks it done, so that the
 * BeNav service may start, and tells its client; a package that writes outside that folder fails
 * and is not marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeNavExtractorServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private File zip(String... namesAndTexts) throws Exception {
        File file = new File(app.getCacheDir(), BeNavDownloaderActivity.getExpansionFileName(app));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                if (namesAndTexts[i + 1] != null)
                    out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    /** Extracts the package in the service and returns the states its client was told. */
    private List<Integer> extract(File pkg) throws Exception {
        Intent start = new Intent();
        start.putExtra(BeNavExtractorService.EXTRA_PENDING_INTENT,
                PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        start.putExtra(BeNavExtractorService.EXTRA_PACKAGE_PATH, pkg.getAbsolutePath());
        assertEquals(BeNavExtractorService.EXTRACTION_REQUIRED, BeNavExtractorService.startExtractorServiceIfRequired(
                app, (PendingIntent) start.getParcelableExtra(BeNavExtractorService.EXTRA_PENDING_INTENT),
                pkg.getAbsolutePath(), BeNavExtractorService.class));
        BeNavExtractorService service = Robolectric.buildService(BeNavExtractorService.class, start).create().get();
        final List<Integer> states = new ArrayList<>();
        IStub client = ExtractorClientMarshaller.CreateStub(new IExtractorClient() {
            @Override public void onExtractorServiceConnected(Messenger m) { }
            @Override public void onExtractionStateChanged(int state) { states.add(state); }
            @Override public void onExtractionProgress(DownloadProgressInfo progress) { }
        }, BeNavExtractorService.class);
        service.onClientUpdated(client.getMessenger());
        service.onHandleIntent(start);
        shadowOf(Looper.getMainLooper()).idle();
        return states;
    }

    @Test
    public void extractsThePackageAndMarksTheResourcesPresent() throws Exception {
        File pkg = zip("resources/", null, "resources/IHM/", null, "resources/IHM/style.txt", "day");
        assertFalse(BeNavDownloaderActivity.resourcesPresent(app));

        assertEquals(List.of(IExtractorClient.STATE_EXTRACTING, IExtractorClient.STATE_COMPLETED), extract(pkg));

        File base = app.getExternalFilesDir(null);
        assertEquals("day", new String(Files.readAllBytes(new File(base, "resources/IHM/style.txt").toPath()),
                StandardCharsets.UTF_8));
        assertTrue(BeNavDownloaderActivity.resourcesPresent(app));
        assertFalse(pkg.exists());
        assertEquals(BeNavExtractorService.NO_EXTRACTION_REQUIRED, BeNavExtractorService.startExtractorServiceIfRequired(
                app, null, pkg.getAbsolutePath(), BeNavExtractorService.class));
    }

    @Test
    public void aPackageWithoutFolderEntriesIsExtracted() throws Exception {
        File pkg = zip("resources/IHM/style.txt", "day");

        assertEquals(List.of(IExtractorClient.STATE_EXTRACTING, IExtractorClient.STATE_COMPLETED), extract(pkg));
        assertTrue(new File(app.getExternalFilesDir(null), "resources/IHM/style.txt").exists());
        assertTrue(BeNavDownloaderActivity.resourcesPresent(app));
    }

    @Test
    public void anEntryLeadingOutOfTheFolderFailsTheExtraction() throws Exception {
        File pkg = zip("../escaped.txt", "x");

        assertEquals(List.of(IExtractorClient.STATE_EXTRACTING, IExtractorClient.STATE_FAILED), extract(pkg));
        assertFalse(new File(app.getExternalFilesDir(null).getParentFile(), "escaped.txt").exists());
        assertFalse(BeNavDownloaderActivity.resourcesPresent(app));
    }

    @Test
    public void aFailedExtractionKeepsThePackageForTheNextStart() throws Exception {
        File pkg = zip("resources/IHM/style.txt", "day");
        try (RandomAccessFile cut = new RandomAccessFile(pkg, "rw")) {
            cut.setLength(55); // the download stopped inside the first entry
        }

        assertEquals(List.of(IExtractorClient.STATE_EXTRACTING, IExtractorClient.STATE_FAILED), extract(pkg));
        assertTrue(pkg.exists());
    }
}
