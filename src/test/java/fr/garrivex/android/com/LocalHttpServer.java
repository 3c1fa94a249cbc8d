package fr.garrivex.android.com;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on 127.0.0.1 for the tests: each request is kept, the answer comes from the
 * test's handler.
 */
public class LocalHttpServer implements AutoCloseable {

    public static class Received {
        public final String method;
        public final String uri;
        public final String userAgent;
        public final String contentType;
        public final byte[] body;

        Received(HttpExchange exchange, byte[] body) {
            method = exchange.getRequestMethod();
            uri = exchange.getRequestURI().toString();
            userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public static class Answer {
        final int code;
        final String contentType;
        final byte[] body;

        public Answer(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        public static Answer text(String body) {
            return new Answer(200, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Handler {
        Answer answer(Received request) throws IOException;
    }

    public final List<Received> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalHttpServer(Handler handler) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) body.write(buffer, 0, n);
            }
            Received received = new Received(exchange, body.toByteArray());
            requests.add(received);
            Answer answer = handler.answer(received);
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
