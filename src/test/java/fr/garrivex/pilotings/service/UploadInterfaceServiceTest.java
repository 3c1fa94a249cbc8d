package fr.garrivex.pilotings.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.Looper;

import fr.garrivex.android.com.LocalHttpServer;

import interfaceserver.InterfaceServer;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The upload service, started as MainActivity starts it, sends the outbox to the interface server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadInterfaceServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static File command(File outbox, String name) throws Exception {
        File file = new File(outbox, "356000000000001_COMMAND_" + name + "_20240102030405000.xml");
        Files.write(file.toPath(), ("<Commandes><Commande Id=\"1\" Nom=\"" + name + "\"/></Commandes>").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Lets the service work until the file has left the outbox. */
    private static void waitUntilSent(File file) throws InterruptedException {
        for (int i = 0; i < 200 && file.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void sendsTheOutboxAndAfterARestartByTheSystemGoesOnWithItsArguments() throws Exception {
        InterfaceServer server = new InterfaceServer(new File(InterfaceServer.DEFAULT_DATA_FOLDER), tmp.newFolder("inbox"));
        server.start(0);
        try {
            File outbox = tmp.newFolder("FileToInterfaceToGeoTrans");
            File first = command(outbox, "MOB_ADD_ETAT_MISSION");
            // a command refused earlier waits in the error folder: it is sent again at the start
            File errors = tmp.newFolder("fileToSendWhenStart");
            File refused = command(errors, "MOB_ADD_OT");
            Intent intent = new Intent("fr.garrivex.pilotings.UploadInterfaceService").setPackage("fr.garrivex.pilotings")
                    .putExtra("upload_url", server.getUrl() + "commandes.php")
                    .putExtra("upload_path", outbox.getAbsolutePath())
                    .putExtra("error_path", errors.getAbsolutePath())
                    .putExtra("imei", "356000000000001");

            ServiceController<UploadInterfaceService> service = Robolectric.buildService(UploadInterfaceService.class, intent).create().startCommand(0, 1);
            waitUntilSent(first);
            waitUntilSent(refused);

            assertFalse(first.exists() || refused.exists());
            File[] received = new File(server.getInboxFolder(), "commands").listFiles();
            assertEquals(2, received.length);
            assertEquals("<Commandes><Commande Id=\"1\" Nom=\"MOB_ADD_ETAT_MISSION\"/></Commandes>",
                    new String(Files.readAllBytes(new File(server.getInboxFolder(), "commands").listFiles(
                            (dir, name) -> name.contains("MOB_ADD_ETAT_MISSION"))[0].toPath()), StandardCharsets.UTF_8).trim());

            // killed, then restarted by the system with no intent: the saved arguments are used
            service.destroy();
            File second = command(outbox, "MOB_CONFIRM_MSG");
            UploadInterfaceService restarted = Robolectric.buildService(UploadInterfaceService.class).create().get();
            restarted.onStartCommand(null, 0, 2);
            waitUntilSent(second);

            assertFalse(second.exists());
            assertEquals(3, new File(server.getInboxFolder(), "commands").listFiles().length);
            restarted.onDestroy();
        } finally {
            server.stop();
        }
    }

    /** A command the server keeps refusing is moved to the service's error folder, to be sent again later. */
    @Test
    public void aCommandRefusedThreeTimesGoesToTheErrorFolder() throws Exception {
        File outbox = tmp.newFolder("FileToInterfaceToGeoTrans");
        File errors = tmp.newFolder("fileToSendWhenStart");
        File command = command(outbox, "MOB_ADD_OT");
        // the tries from the upload folder (once moved, the error folder's file may be sent again at any reconnection)
        AtomicInteger tries = new AtomicInteger();
        try (LocalHttpServer server = new LocalHttpServer(r -> {
            if (command.exists()) tries.incrementAndGet();
            return LocalHttpServer.Answer.text("<Retour><CommandeReponse Ack=\"0\"/></Retour>");
        })) {
            Intent intent = new Intent().putExtra("upload_url", server.url() + "commandes.php").putExtra("upload_path", outbox.getAbsolutePath())
                    .putExtra("error_path", errors.getAbsolutePath()).putExtra("imei", "356000000000001");
            Robolectric.buildService(UploadInterfaceService.class, intent).create().startCommand(0, 1);

            File moved = new File(errors, command.getName());
            for (int i = 0; i < 200 && !moved.exists(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(moved.exists());
            assertEquals(3, tries.get());
        }
    }

    /** A bound client, as the cabin's upload panel, is told the pending counts and each request sent with its answer. */
    @Test
    public void aBoundClientIsToldThePendingCountsAndEachResult() throws Exception {
        InterfaceServer server = new InterfaceServer(new File(InterfaceServer.DEFAULT_DATA_FOLDER), tmp.newFolder("inbox"));
        server.start(0);
        try {
            File outbox = tmp.newFolder("FileToInterfaceToGeoTrans");
            command(outbox, "MOB_ADD_OT");
            Intent intent = new Intent().putExtra("upload_url", server.getUrl() + "commandes.php").putExtra("upload_path", outbox.getAbsolutePath())
                    .putExtra("error_path", tmp.newFolder("fileToSendWhenStart").getAbsolutePath()).putExtra("imei", "356000000000001");
            ServiceController<UploadInterfaceService> service = Robolectric.buildService(UploadInterfaceService.class, intent).create();
            Map<String, Integer> counts = new ConcurrentHashMap<>();
            List<String> results = new CopyOnWriteArrayList<>();
            IUploadStateCallback panel = new IUploadStateCallback.Stub() {
                @Override public void onRequestResult(Request request, Response response) { results.add(request.getContent() + " -> " + response.getContent()); }
                @Override public void onRequestError(String msg) { }
                @Override public void onRequestRejected(Request request) { }
                @Override public void onPendingFilesCountChanged(String type, int count) { counts.put(type, count); }
            };

            service.startCommand(0, 1);
            IUploadService.Stub.asInterface(service.get().onBind(intent)).registerCallback(panel);
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            assertTrue(counts.keySet().containsAll(Arrays.asList("tracking", "commands", "files", "errors_files")));
            assertEquals(1, results.size());
            assertTrue(results.get(0), results.get(0).contains("Nom=\"MOB_ADD_OT\"") && results.get(0).contains("Ack=\"1\""));
        } finally {
            server.stop();
        }
    }

    /** The foreground notification shows its title. */
    @Test
    public void theNotificationHasItsTitle() {
        UploadInterfaceService service = Robolectric.buildService(UploadInterfaceService.class).create().get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Envoi de données", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    /** A client whose process died (its callback throws DeadObjectException) crashes nothing: the outbox is still sent. */
    @Test
    public void aDeadClientCrashesNothing() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        InterfaceServer server = new InterfaceServer(new File(InterfaceServer.DEFAULT_DATA_FOLDER), tmp.newFolder("inbox"));
        server.start(0);
        try {
            File outbox = tmp.newFolder("FileToInterfaceToGeoTrans");
            File first = command(outbox, "MOB_ADD_OT");
            Intent intent = new Intent().putExtra("upload_url", server.getUrl() + "commandes.php").putExtra("upload_path", outbox.getAbsolutePath())
                    .putExtra("error_path", tmp.newFolder("fileToSendWhenStart").getAbsolutePath()).putExtra("imei", "356000000000001");
            ServiceController<UploadInterfaceService> service = Robolectric.buildService(UploadInterfaceService.class, intent).create();
            IUploadStateCallback dead = new IUploadStateCallback.Stub() {
                @Override public void onRequestResult(Request request, Response response) throws DeadObjectException { throw new DeadObjectException(); }
                @Override public void onRequestError(String msg) throws DeadObjectException { throw new DeadObjectException(); }
                @Override public void onRequestRejected(Request request) throws DeadObjectException { throw new DeadObjectException(); }
                @Override public void onPendingFilesCountChanged(String type, int count) throws DeadObjectException { throw new DeadObjectException(); }
            };
            IUploadService.Stub.asInterface(service.get().onBind(intent)).registerCallback(dead);
            service.startCommand(0, 1);
            waitUntilSent(first);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            service.destroy();

            assertFalse(first.exists());
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            server.stop();
        }
    }
}
