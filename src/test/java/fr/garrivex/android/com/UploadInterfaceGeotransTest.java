package fr.garrivex.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadInterfaceGeotransTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
    }

    /** The outbox thread posts each command file and photo, and deletes those the server acks. */
    @Test
    public void sendsCommandsAndPhotosAndDeletesTheAckedOnes() throws Exception {
        File outbox = tmp.newFolder("out");
        File command = new File(outbox, "356000_COMMAND_ADD_INFO_TP_1.xml");
        Files.write(command.toPath(), "<Commandes><Commande Nom=\"ADD_INFO_TP\"/></Commandes>".getBytes(StandardCharsets.UTF_8));
        File photo = new File(outbox, "ano_20240102030405_1.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});

        try (LocalHttpServer server = new LocalHttpServer(r -> LocalHttpServer.Answer.text("<Retour><CommandeReponse Ack=\"1\"/></Retour>"))) {
            UploadInterfaceGeotrans upload = new UploadInterfaceGeotrans();
            upload.configure("356000", server.url() + "commandes.php", outbox.getAbsolutePath(), tmp.getRoot() + "/err",
                    60, RuntimeEnvironment.getApplication(), server.url() + "add_file.php");
            upload.startUpload();
            waitUntil(() -> !command.exists() && !photo.exists());
            upload.setStarted(false);

            assertFalse(command.exists());
            assertFalse(photo.exists());
            LocalHttpServer.Received post = server.requests.get(0);
            assertEquals("/commandes.php?imei=356000", post.uri);
            assertTrue(post.bodyText().contains("ADD_INFO_TP"));
            LocalHttpServer.Received file = server.requests.get(1);
            assertEquals("/add_file.php", file.uri);
            assertTrue(file.contentType.startsWith("multipart/form-data"));
            String form = new String(file.body, StandardCharsets.ISO_8859_1);
            assertTrue(form.matches("(?s).*name=\"ReferenceFichier\"\r\n.*\r\n\r\nano_20240102030405_1.jpg\r\n.*"));
            assertTrue(form.contains("2024-01-02 03:04:05"));
            assertTrue(form.contains("name=\"Fichier\"; filename=\"ano_20240102030405_1.jpg\""));
        }
    }

    /** A command refused three times (ack="0") goes to the error folder. */
    @Test
    public void movesARefusedCommandToTheErrorFolder() throws Exception {
        File outbox = tmp.newFolder("out");
        File command = new File(outbox, "356000_COMMAND_MOB_X_1.xml");
        Files.write(command.toPath(), "<Commandes/>".getBytes(StandardCharsets.UTF_8));
        File errors = new File(tmp.getRoot(), "err");

        try (LocalHttpServer server = new LocalHttpServer(r -> LocalHttpServer.Answer.text("<Retour><CommandeReponse Ack=\"0\"/></Retour>"))) {
            UploadInterfaceGeotrans upload = new UploadInterfaceGeotrans();
            upload.configure("356000", server.url() + "commandes.php", outbox.getAbsolutePath(), errors.getAbsolutePath(),
                    60, RuntimeEnvironment.getApplication(), server.url() + "add_file.php");
            upload.startUpload();
            waitUntil(() -> new File(errors, command.getName()).exists());
            upload.setStarted(false);

            assertFalse(command.exists());
            assertTrue(new File(errors, command.getName()).exists());
            assertEquals(3, server.requests.size());
        }
    }

    /** With no error folder, a command refused three times is passed over and the next one still goes. */
    @Test
    public void passesOverARefusedCommandWithoutAnErrorFolder() throws Exception {
        File outbox = tmp.newFolder("out");
        File refused = new File(outbox, "356000_COMMAND_MOB_X_1.xml");
        Files.write(refused.toPath(), "<Commandes>refused</Commandes>".getBytes(StandardCharsets.UTF_8));
        refused.setLastModified(System.currentTimeMillis() - 60000);
        File next = new File(outbox, "356000_COMMAND_MOB_X_2.xml");
        Files.write(next.toPath(), "<Commandes/>".getBytes(StandardCharsets.UTF_8));

        try (LocalHttpServer server = new LocalHttpServer(r -> LocalHttpServer.Answer.text(r.bodyText().contains("refused")
                ? "<Retour><CommandeReponse Ack=\"0\"/></Retour>" : "<Retour><CommandeReponse Ack=\"1\"/></Retour>"))) {
            UploadInterfaceGeotrans upload = new UploadInterfaceGeotrans();
            upload.configure("356000", server.url() + "commandes.php", outbox.getAbsolutePath(), null,
                    60, RuntimeEnvironment.getApplication(), server.url() + "add_file.php");
            upload.startUpload();
            waitUntil(() -> !next.exists());
            upload.setStarted(false);

            assertFalse(next.exists());
            assertTrue(refused.exists());
        }
    }

    /** A photo the server does not ack leaves the server's reply as the last error, once. */
    @Test
    public void showsTheReplyToAPhotoNotAcked() throws Exception {
        File outbox = tmp.newFolder("out");
        File photo = new File(outbox, "ano_20240102030405_1.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2});

        try (LocalHttpServer server = new LocalHttpServer(r -> LocalHttpServer.Answer.text("KO"))) {
            UploadInterfaceGeotrans upload = new UploadInterfaceGeotrans();
            upload.configure("356000", server.url() + "commandes.php", outbox.getAbsolutePath(), tmp.getRoot() + "/err",
                    60, RuntimeEnvironment.getApplication(), server.url() + "add_file.php");
            upload.startUpload();
            waitUntil(() -> server.requests.size() >= 2);
            upload.setStarted(false);

            assertTrue(photo.exists());
            assertEquals("photoKO nameFile ano_20240102030405_1.jpg", upload.getLastMessageErrorInterface());
        }
    }
}
