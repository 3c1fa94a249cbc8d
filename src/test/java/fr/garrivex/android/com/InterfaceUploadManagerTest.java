package fr.garrivex.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import fr.garrivex.android.com.upload.ExtensionClassifier;
import fr.garrivex.android.com.upload.http.LibdroidRequest;
import fr.garrivex.android.com.upload.http.Response;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterfaceUploadManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records what the upload manager reports, and refuses the answers without ack="1". */
    private static class Recorder implements InterfaceUploadManager.Listener {
        final Map<String, Response<String>> results = new ConcurrentHashMap<>();
        final List<LibdroidRequest<File>> rejected = new ArrayList<>();
        volatile boolean done;

        @Override
        public boolean onRequestResult(String tag, LibdroidRequest<File> request, Response<String> response) {
            results.put(request.getContent().getName(), response);
            return response.getData().contains("Ack=\"1\"");
        }

        @Override public void onTaskAdded(String tag) { }
        @Override public void onTaskCanceled(String tag) { }
        @Override public void onTaskFinished(String tag) { done = true; }
        @Override public void onError(String tag, Throwable t) { }
        @Override public void onRequestsRejected(String tag, List<LibdroidRequest<File>> requests) { rejected.addAll(requests); }
        @Override public void onAllTasksDone() { }
    }

    private static void runUntil(Recorder recorder) throws InterruptedException {
        for (int i = 0; i < 400 && !recorder.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Each outbox file is posted: a command file as its text, a photo as its bytes. */
    @Test
    public void uploadsEachFileOfTheFolder() throws Exception {
        InternetUtils.init(RuntimeEnvironment.getApplication());
        File outbox = tmp.newFolder("out");
        Files.write(new File(outbox, "a_COMMAND_MOB_X_1.xml").toPath(), "<Commandes/>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(outbox, "p_20240102030405.jpg").toPath(), new byte[]{1, 2, 3});

        try (LocalHttpServer server = new LocalHttpServer(r -> LocalHttpServer.Answer.text("<Retour><CommandeReponse Ack=\"1\"/></Retour>"))) {
            Recorder recorder = new Recorder();
            InterfaceUploadManager manager = InterfaceUploadManager.getInstance();
            manager.addListener(recorder);
            manager.enqueue(manager.startWithInBackground("waiting_files", outbox.getAbsolutePath(), server.url() + "commandes.php", "356000",
                    InterfaceUploadManager.Configurations.builder().classifier(new ExtensionClassifier()).build()));
            runUntil(recorder);
            manager.removeListener(recorder);

            assertTrue(recorder.done);
            assertTrue(recorder.results.get("a_COMMAND_MOB_X_1.xml").getData().contains("Ack=\"1\""));
            assertEquals(200, recorder.results.get("p_20240102030405.jpg").getCode());
            assertEquals(2, server.requests.size());
            for (LocalHttpServer.Received r : server.requests) {
                if (r.contentType.startsWith("text/xml")) {
                    assertEquals("/commandes.php?imei=356000", r.uri);
                    assertEquals("<Commandes/>", r.bodyText());
                } else {
                    assertEquals("image/jpeg", r.contentType);
                    assertEquals(3, r.body.length);
                }
            }
        }
    }

    /** A file the server keeps refusing is sent three times, then handed back as rejected. */
    @Test
    public void rejectsAFileRefusedThreeTimes() throws Exception {
        InternetUtils.init(RuntimeEnvironment.getApplication());
        File outbox = tmp.newFolder("out");
        Files.write(new File(outbox, "a_COMMAND_MOB_X_1.xml").toPath(), "<Commandes/>".getBytes(StandardCharsets.UTF_8));

        try (LocalHttpServer server = new LocalHttpServer(r -> LocalHttpServer.Answer.text("<Retour><CommandeReponse Ack=\"0\"/></Retour>"))) {
            Recorder recorder = new Recorder();
            InterfaceUploadManager manager = InterfaceUploadManager.getInstance();
            manager.addListener(recorder);
            manager.enqueue(manager.startWithInBackground("error_files", outbox.getAbsolutePath(), server.url() + "commandes.php", "356000",
                    InterfaceUploadManager.Configurations.builder().classifier(new ExtensionClassifier()).build()));
            runUntil(recorder);
            manager.removeListener(recorder);

            assertTrue(recorder.done);
            assertEquals(3, server.requests.size());
            assertEquals(1, recorder.rejected.size());
            assertEquals("a_COMMAND_MOB_X_1.xml", recorder.rejected.get(0).getContent().getName());
        }
    }
}
