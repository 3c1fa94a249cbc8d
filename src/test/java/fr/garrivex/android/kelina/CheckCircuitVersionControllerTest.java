package fr.garrivex.android.kelina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The circuit update check over HTTP: the app posts a Micronet version request, the update
 * server answers with a newer version, the app asks for the circuit and saves the file it gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckCircuitVersionControllerTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void newerCircuitIsDownloaded() throws Exception {
        CheckCircuitVersionController controller = startServerAndController();

        controller.launchCheckCircuitVersion("http://127.0.0.1:" + server.getAddress().getPort() + "/", 7, "C7", 2, 1);

        KelinaManagerK3Test.await(controller::haveFinished);
        assertEquals("FD", requests.get(1));
        File circuit = new File(controller.getPathToFiles(), "7.dcr");
        assertTrue(circuit.exists());
        assertEquals("circuit 7", new String(Files.readAllBytes(circuit.toPath()), StandardCharsets.ISO_8859_1));
    }

    /** A second check, launched with the ids as text, is not reported finished before it has run. */
    @Test
    public void aSecondCheckLaunchedWithTextIdsIsNotFinishedAtOnce() throws Exception {
        CheckCircuitVersionController controller = startServerAndController();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        controller.launchCheckCircuitVersion(url, 7, "C7", 3, 1);
        KelinaManagerK3Test.await(controller::haveFinished);

        controller.launchCheckCircuitVersion(url, "7", "C7", 3, "1");

        assertFalse(controller.haveFinished());
        KelinaManagerK3Test.await(controller::haveFinished);
    }

    /** The update server (version 3 of circuit 7) and the controller configured for it. */
    private CheckCircuitVersionController startServerAndController() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] posted = readAll(exchange.getRequestBody());
            requests.add(posted.length > 6 ? new String(posted, 5, 2, StandardCharsets.ISO_8859_1) : "");
            byte[] body;
            if (posted.length > 6 && posted[5] == 'F' && posted[6] == 'D') {
                body = gzip("V03circuit 7".getBytes(StandardCharsets.ISO_8859_1)); // 3-byte header, skipped
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.getResponseHeaders().set("Content-Disposition", "filename=CIRCUIT7.dcr.gz");
                exchange.getResponseHeaders().set("etag", "v3");
            } else if (posted.length > 6 && posted[5] == 'F') {
                body = versionFrame(3);
                exchange.getResponseHeaders().set("Content-Type", "text/html");
            } else {
                body = new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "text/plain");
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "circuits");
        CheckCircuitVersionController controller = CheckCircuitVersionController.getInstance();
        controller.configure(RuntimeEnvironment.getApplication(), "350000000000017", folder.getPath(), 1);
        return controller;
    }

    /** T "FR": length (4 bytes) then the server's circuit version (2 bytes), little endian. */
    private static byte[] versionFrame(int version) {
        byte[] payload = {'F', 'R', 0, 0, 0, 0, (byte) version, 0};
        byte[] frame = new byte[payload.length + 7];
        frame[0] = (byte) 0xF0;
        frame[1] = (byte) 0xFA;
        frame[2] = 0x0D;
        frame[3] = 'T';
        frame[4] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 5, payload.length);
        for (int i = 2; i < frame.length - 2; i++) {
            frame[frame.length - 2] ^= frame[i];
        }
        frame[frame.length - 1] = 0x0D;
        return frame;
    }

    private static byte[] gzip(byte[] data) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
