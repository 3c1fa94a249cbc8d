package fr.garrivex.libdroid_geotransdial;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

/**
 * The interface server on 127.0.0.1 for the tests: answers each mob_*.php from a map (as a zip of
 * one xml entry when the url asks compression=zip), keeps the queries, and points
 * UrlAndPathManager at itself (environment 6, URL_SURCHARGE_INTERFACE).
 */
public class LocalInterfaceServer implements AutoCloseable {

    public final Map<String, String> answers = new HashMap<>();
    public final List<String> queries = new ArrayList<>();
    private final HttpServer server;

    public LocalInterfaceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            String query = exchange.getRequestURI().getRawQuery();
            queries.add(path + "?" + query);
            String answer = answers.get(path);
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            if (answer != null && query != null && query.contains("compression=zip")) {
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(zip)) {
                    out.putNextEntry(new ZipEntry("answer.xml"));
                    out.write(body);
                }
                body = zip.toByteArray();
            }
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("urlManagerPref", Context.MODE_PRIVATE).edit()
                .putInt("idEnvironment", UrlAndPathManager.ID_SURCHARGE_URL_INTERFACE)
                .putString("URL_SURCHARGE_INTERFACE", "http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .commit();
        UrlAndPathManager.getInstance().changeContext(context);
        UrlAndPathManager.getInstance().configureManager("");
    }

    public String lastQuery(String path) {
        for (int i = queries.size() - 1; i >= 0; i--) {
            if (queries.get(i).startsWith(path)) {
                return queries.get(i);
            }
        }
        return null;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
