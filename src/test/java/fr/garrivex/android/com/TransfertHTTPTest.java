package fr.garrivex.android.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.garrivex.android.util.FileTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransfertHTTPTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] zipOf(String entry, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A manager's *FromNet call: the zipped answer is downloaded, unzipped and read. */
    @Test
    public void getFileOrExecuteReadsTheZippedAnswer() throws Exception {
        String xml = "<Retour><Client id=\"12\"/></Retour>";
        byte[] zip = zipOf("client.xml", xml);
        try (LocalHttpServer server = new LocalHttpServer(r -> new LocalHttpServer.Answer(200, "application/zip", zip))) {
            String dir = tmp.getRoot().getAbsolutePath() + "/";
            String answer = FileTools.getFileOrExecute(server.url() + "mob_clientinfo.php?imei=356000&compression=zip", dir, "client");

            assertEquals(xml + "\n", answer);
            assertEquals(1, server.requests.size());
            assertEquals("/mob_clientinfo.php?imei=356000&compression=zip", server.requests.get(0).uri);
            assertTrue(server.requests.get(0).userAgent.contains("356000"));
        }
    }

    /** A server that does not zip its answer is asked again without compression. */
    @Test
    public void getFileOrExecuteFallsBackToPlainText() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer(r -> r.uri.contains("compression")
                ? LocalHttpServer.Answer.text("not a zip") : LocalHttpServer.Answer.text("-1"))) {
            String answer = FileTools.getFileOrExecute(server.url() + "mob_x.php?imei=1&compression=zip",
                    tmp.getRoot().getAbsolutePath() + "/", "x");

            assertEquals("-1", answer);
            assertEquals("/mob_x.php?imei=1", server.requests.get(1).uri);
        }
    }

    @Test
    public void executeGivesEmptyAnswerOnServerErrorOrNoServer() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer(r -> new LocalHttpServer.Answer(500, "text/html", "oops".getBytes()))) {
            assertEquals("", TransfertHTTP.execute(server.url() + "mob_x.php"));
            File file = new File(tmp.getRoot(), "a/b.zip");
            assertFalse(TransfertHTTP.getFile(server.url() + "b.zip", file));
        }
        assertEquals("", TransfertHTTP.execute("http://127.0.0.1:1/mob_x.php", true));
    }

    /** A local copy made a day after the server's file, same size: still within the two days, so it is fetched again. */
    @Test
    public void aLocalFileADayNewerThanTheServerDateIsStillFetched() throws Exception {
        File local = tmp.newFile("config.xml");
        Files.write(local.toPath(), "<config/>".getBytes(StandardCharsets.UTF_8));
        long serverDate = local.lastModified() - 24 * 60 * 60 * 1000L;

        assertTrue(HttpUtility.isFileOnServerIsMoreRecent(local.length(), serverDate, local));
    }

    /** A command file posted as text/xml, the imei in the url and the User-Agent. */
    @Test
    public void excutePostSendsTheDataWithTheImei() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer(r -> LocalHttpServer.Answer.text("<Retour><CommandeReponse Ack=\"1\"/></Retour>"))) {
            String ret = TransfertHTTP.excutePost(server.url() + "commandes.php", "<Commandes/>", "356000");

            assertTrue(ret.contains("Ack=\"1\""));
            LocalHttpServer.Received post = server.requests.get(0);
            assertEquals("POST", post.method);
            assertEquals("/commandes.php?imei=356000", post.uri);
            assertEquals("<Commandes/>", post.bodyText());
            assertTrue(post.contentType.startsWith("text/xml"));
            assertTrue(post.userAgent.contains("356000"));

            assertEquals(TransfertHTTP.EMPTY_DATA_TO_SEND, TransfertHTTP.excutePost(server.url(), "", "356000"));
            assertEquals(1, server.requests.size());
        }
        assertNull(TransfertHTTP.excutePost("http://127.0.0.1:1/commandes.php", "<a/>", "1"));
    }
}
