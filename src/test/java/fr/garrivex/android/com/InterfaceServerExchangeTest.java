package fr.garrivex.android.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import fr.garrivex.android.com.upload.ExtensionClassifier;
import fr.garrivex.android.com.upload.LibdroidUploadRequest;
import fr.garrivex.android.com.upload.http.LibdroidRequest;
import fr.garrivex.android.com.upload.http.HttpUtils;
import fr.garrivex.android.com.upload.http.OkHttpRequestManager;
import fr.garrivex.android.com.upload.http.Response;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.DeviceConfigManager;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.libdroid_geotransdial.object.config.DeviceConfigs;

import interfaceserver.InterfaceServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's download and upload calls against the local interface server stand-in, which the app
 * reaches through its own settings (environment 6 and the interface URL override).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterfaceServerExchangeTest {

    private static final String IMEI = "350000000000001";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private InterfaceServer server;
    private UrlAndPathManager urls;

    @Before
    public void setUp() throws Exception {
        server = new InterfaceServer(new File(InterfaceServer.DEFAULT_DATA_FOLDER), folder.newFolder("inbox"));
        server.start(0);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("urlManagerPref", Context.MODE_PRIVATE).edit()
                .putInt("idEnvironment", UrlAndPathManager.ID_SURCHARGE_URL_INTERFACE)
                .putString("URL_SURCHARGE_INTERFACE", server.getUrl())
                .commit();
        urls = UrlAndPathManager.getInstance();
        urls.changeContext(context);
        urls.configureManager("");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The client manager fetches the client info and keeps the device's client and vehicle. */
    @Test
    public void downloadsTheClientInfo() {
        ClientManager clients = ClientManager.getInstance();
        clients.configureManager("");

        assertTrue(clients.getClientFromNet(IMEI));

        Client client = clients.getClient();
        assertEquals(12, client.getClientID());
        assertEquals(34, client.getIdVehicule());
    }

    /** The device configuration comes zipped and keeps the app pointed at the stand-in. */
    @Test
    public void downloadsTheDeviceConfigurationZipped() {
        DeviceConfigManager configs = DeviceConfigManager.getInstance();
        configs.configureManager("");

        assertTrue(configs.getDeviceConfigsFromNet(IMEI));

        DeviceConfigs received = configs.getConfigs();
        assertEquals("6", received.get("idenvironment").getValue());
        assertEquals(server.getUrl(), received.get("surcharge_url_interface_to_use").getValue());
    }

    /** The upload manager posts a command file of the outbox; the stand-in keeps it and acknowledges it. */
    @Test
    public void uploadsACommandFile() throws Exception {
        InternetUtils.init(RuntimeEnvironment.getApplication());
        File outbox = folder.newFolder("FileToInterfaceToGeoTrans");
        String command = "<Commandes imei=\"" + IMEI + "\" IdClient=\"12\"><Commande Id=\"1734246000000" + IMEI
                + "\" Nom=\"MOB_CONFIRM_MSG\"><Param><Message Id=\"9001\"/></Param></Commande></Commandes>";
        Files.write(new File(outbox, IMEI + "_COMMAND_MOB_CONFIRM_MSG_20261215060500000.xml").toPath(),
                command.getBytes(StandardCharsets.UTF_8));
        final List<String> replies = new CopyOnWriteArrayList<>();
        final boolean[] done = {false};
        InterfaceUploadManager.Listener listener = new InterfaceUploadManager.Listener() {
            @Override public boolean onRequestResult(String tag, LibdroidRequest<File> request, Response<String> response) {
                replies.add(response.getData());
                return response.getData().toLowerCase().contains("ack=\"1\"");
            }
            @Override public void onTaskAdded(String tag) { }
            @Override public void onTaskCanceled(String tag) { }
            @Override public void onTaskFinished(String tag) { done[0] = true; }
            @Override public void onError(String tag, Throwable t) { }
            @Override public void onRequestsRejected(String tag, List<LibdroidRequest<File>> requests) { }
            @Override public void onAllTasksDone() { }
        };
        InterfaceUploadManager manager = InterfaceUploadManager.getInstance();
        manager.addListener(listener);
        manager.enqueue(manager.startWithInBackground("waiting_files", outbox.getAbsolutePath(),
                urls.getUrlFor(UrlAndPathManager.URL_INTERFACE_COMMAND), IMEI,
                InterfaceUploadManager.Configurations.builder().classifier(new ExtensionClassifier()).build()));
        for (int i = 0; i < 400 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        manager.removeListener(listener);

        assertEquals(1, replies.size());
        assertTrue(replies.get(0), replies.get(0).contains("Name=\"MOB_CONFIRM_MSG\" Ack=\"1\""));
        File[] kept = new File(server.getInboxFolder(), "commands").listFiles();
        assertEquals(1, kept.length);
        assertTrue(kept[0].getName().contains(IMEI));
        assertEquals(command, new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.UTF_8));
    }

    /** A photo goes as the multipart form the upload classifier builds, and is kept whole. */
    @Test
    public void uploadsAPhoto() throws Exception {
        File photo = folder.newFile("anomalie_2001.jpg");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0x00, 0x10, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), jpeg);
        LibdroidUploadRequest<File> request = new LibdroidUploadRequest<>();
        request.setContent(photo);
        request.setMediaType(HttpUtils.getMediaType(".jpg"));
        request.setUrl(urls.getUrlFor(UrlAndPathManager.URL_INTERFACE_UPLOAD_FILE));
        request.setRequestBody(new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Imei", IMEI)
                .addFormDataPart("ReferenceFichier", photo.getName())
                .addFormDataPart("Fichier", photo.getName(), RequestBody.create(photo, request.getMediaType()))
                .addFormDataPart("DateCreationFichier", HttpUtils.getFileFormattedDate(photo))
                .build());

        Response<String> response = new OkHttpRequestManager(TransfertHTTP.createClient()).upload(request).blockingFirst();

        assertTrue(String.valueOf(response), String.valueOf(response.getData()).contains("Ack=\"1\""));
        assertArrayEquals(jpeg, Files.readAllBytes(new File(server.getInboxFolder(), "files/anomalie_2001.jpg").toPath()));
    }
}
