package com.syterix.android.benav.mapcheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Environment;

import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.impl.DownloadInfo;
import com.google.android.vending.expansion.downloader.impl.DownloadsDB;
import com.syterix.android.benav.downloader.BeNavDownloaderService;
import com.syterix.android.benav.utils.Utils;

import fr.garrivex.android.com.LocalHttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Map files listed in maps.xml are downloaded into the expansion files folder, then checked by MD5: good
 * ones go to the maps folders and leave the download list, a bad one is deleted and downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeNavMapCheckServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File base = app.getExternalFilesDir(null);

    private File download(String name, String content) throws Exception {
        File f = new File(Helpers.generateSaveFileName(app, name));
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String md5(String content) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private void check(String mapsXml) throws Exception {
        Files.write(new File(base, "maps.xml").toPath(), mapsXml.getBytes(StandardCharsets.UTF_8));
        PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        assertEquals(1, BeNavMapCheckService.startMapCheckServiceIfRequired(app, pi, BeNavMapCheckService.class));
        Intent start = new Intent().putExtra(BeNavMapCheckService.EXTRA_PENDING_INTENT, pi);
        BeNavMapCheckService service = Robolectric.buildService(BeNavMapCheckService.class, start).create().get();
        service.onHandleIntent(start);
    }

    @Test
    public void downloadedFilesAreCheckedMovedAndTheReferenceIsDone() throws Exception {
        try (FileOutputStream url = new FileOutputStream(new File(base, "maps.url"))) {
            url.write("http://127.0.0.1/maps".getBytes(StandardCharsets.UTF_8));
        }
        // listed as the downloader screen lists them, then fetched by its download service
        try (LocalHttpServer server = new LocalHttpServer(r -> LocalHttpServer.Answer.text(r.uri.endsWith(".svs") ? "network" : "nodes"))) {
            String[] names = {"fr.svs", "fr.nod"};
            for (int i = 0; i < names.length; i++) {
                DownloadInfo info = new DownloadInfo(i, names[i], app.getPackageName());
                info.mUri = server.url() + names[i];
                DownloadsDB.getDB(app).updateDownload(info);
            }
            Robolectric.buildService(BeNavDownloaderService.class, new Intent()).create().startCommand(0, 1);
            for (int i = 0; i < 100 && DownloadsDB.getDB(app).hasIncompleteDownloads(); i++) Thread.sleep(50);
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName() + "/fr.nod").exists());

        check("<FILES><FILE url=\"http://127.0.0.1/fr.svs\" md5=\"" + md5("network") + "\" size=\"7\"/>"
                + "<FILE url=\"http://127.0.0.1/fr.nod\" md5=\"" + md5("nodes") + "\" size=\"5\"/></FILES>");

        assertTrue(new File(base, "Maps/fr.svs").exists());
        assertTrue(new File(base, "Maps/NOD/fr.nod").exists());
        assertFalse(new File(base, "maps.xml").exists());
        assertArrayEquals(Utils.md5Hash(new File(base, "maps.url")),
                Files.readAllBytes(new File(base, "maps.url.md5").toPath()));
    }

    @Test
    public void anEntryWithoutSizeDoesNotStopTheCheckOfTheOthers() throws Exception {
        download("fr.svs", "network");

        check("<FILES><FILE url=\"http://127.0.0.1/be.svs\" md5=\"" + md5("other") + "\"/>"
                + "<FILE url=\"http://127.0.0.1/fr.svs\" md5=\"" + md5("network") + "\" size=\"7\"/></FILES>");

        assertTrue(new File(base, "Maps/fr.svs").exists());
    }

    @Test
    public void aCorruptFileIsDeletedAndListedForDownloadAgain() throws Exception {
        File bad = download("fr.svs", "broken");

        check("<FILES><FILE url=\"http://127.0.0.1/fr.svs\" md5=\"" + md5("network") + "\" size=\"7\"/></FILES>");

        assertFalse(bad.exists());
        assertFalse(new File(base, "Maps/fr.svs").exists());
        assertTrue(new File(base, "maps.xml").exists());
        assertTrue(DownloadsDB.getDB(app).hasIncompleteDownloads());
    }
}
