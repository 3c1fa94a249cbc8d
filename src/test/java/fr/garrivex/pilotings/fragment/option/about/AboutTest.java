package fr.garrivex.pilotings.fragment.option.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;

import interfaceserver.InterfaceServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** À propos, then the update check finds a newer build on the file server and downloads it. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void findsAndDownloadsAnUpdate() throws Exception {
        MainActivity home = chain.toHome();
        // the file server now holds a newer build of the app for this device
        File data = Files.createTempDirectory("update").toFile();
        File apk = new File(data, "TP/" + Global.sImei + "/pilotings.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});
        int port = chain.server.getPort();
        chain.server.stop();
        chain.server = new InterfaceServer(data, chain.server.getInboxFolder());
        chain.server.start(port);

        shadowOf(home).clickMenuItem(R.id.action_about);
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.button2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof MAJFragment);
        TextView state = home.findViewById(R.id.textView21);
        for (int i = 0; i < 300 && !state.getText().toString().startsWith("Une mise à jour est disponible"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        home.findViewById(R.id.button6).performClick();
        DownloadManager downloads = (DownloadManager) chain.app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(chain.server.getUrl() + "TP/" + Global.sImei + "/pilotings.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
