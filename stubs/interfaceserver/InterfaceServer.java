// Stand-in for the back-office interface server and its static file server (hosts that command
// the trucks, not rebuilt here). It listens on 127.0.0.1 only:
// - GET <endpoint>.php answers the reply kept in the data folder as <endpoint>.xml, with ${url}
//   replaced by this server's URL and ${today} by the date (dd/MM/yyyy); an endpoint with no reply answers that the list is up to date.
//   With compression=zip the reply is a zip of one XML entry.
// - POST of a command file (text/xml, commandes.php...) or a multipart file (add_file.php) is kept
//   in the inbox folder and answered with Ack="1".
// - POST mob_dasri_identification.php (Base64 of "id:" + hex SHA-256 of "examplesalt" + id + password) answers
//   the driver of mob_dasri_identification.xml whose id and pwd give that hash, without them, or -1.
// - any other GET serves the file at that path in the data folder (TP/<imei>/..., Client/<name>/...).
// Start: java interfaceserver.InterfaceServer [port [dataFolder [inboxFolder]]]
package interfaceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class InterfaceServer {

    public static final String DEFAULT_DATA_FOLDER = "stubs/interfaceserver/data";
    private static final String UP_TO_DATE = "<Retour><MAJListe rpns=\"ok\"/></Retour>";
    private static final Pattern COMMANDE = Pattern.compile("<Commande\\s[^>]*?Id=\"([^\"]*)\"[^>]*?Nom=\"([^\"]*)\"");

    private final File mDataFolder;
    private final File mInboxFolder;
    private final AtomicInteger mReceived = new AtomicInteger();
    private final Map<String, String> mVariables = new HashMap<>();
    private HttpServer mServer;

    public InterfaceServer(File dataFolder, File inboxFolder) {
        mDataFolder = dataFolder;
        mInboxFolder = inboxFolder;
    }

    /**
     * Starts listening on 127.0.0.1; port 0 takes a free port.
     */
    public synchronized void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mServer.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        mServer.start();
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * The URL to set as URL_SURCHARGE_INTERFACE, ending with "/".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** ${name} in a reply becomes value (${url} is always this server's URL). */
    public void setVariable(String name, String value) {
        mVariables.put("${" + name + "}", value);
    }

    public File getInboxFolder() {
        return mInboxFolder;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        path = URLDecoder.decode(path, "UTF-8");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("mob_dasri_identification.php")) {
            identify(exchange);
        } else if ("POST".equals(exchange.getRequestMethod())) {
            receive(exchange, path, query);
        } else if (path.endsWith(".php")) {
            answer(exchange, path.substring(path.lastIndexOf('/') + 1, path.length() - 4), query);
        } else {
            serveFile(exchange, path);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private void answer(HttpExchange exchange, String endpoint, Map<String, String> query) throws IOException {
        File reply = new File(mDataFolder, endpoint + ".xml");
        String xml = reply.isFile()
                ? new String(Files.readAllBytes(reply.toPath()), StandardCharsets.UTF_8).replace("${url}", getUrl())
                        .replace("${today}", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()))
                : UP_TO_DATE;
        for (Map.Entry<String, String> variable : mVariables.entrySet()) {
            xml = xml.replace(variable.getKey(), variable.getValue());
        }
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        if ("zip".equals(query.get("compression"))) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
                zip.putNextEntry(new ZipEntry(endpoint + ".xml"));
                zip.write(body);
                zip.closeEntry();
            }
            send(exchange, 200, "application/zip", zipped.toByteArray());
        } else {
            send(exchange, 200, "text/xml; charset=utf-8", body);
        }
    }

    /**
     * Checks a DASRI driver login against the drivers of the data folder.
     */
    private void identify(HttpExchange exchange) throws IOException {
        String login = new String(Base64.getMimeDecoder().decode(exchange.getRequestBody().readAllBytes()), StandardCharsets.UTF_8);
        File drivers = new File(mDataFolder, "mob_dasri_identification.xml");
        String xml = drivers.isFile() ? new String(Files.readAllBytes(drivers.toPath()), StandardCharsets.UTF_8) : "";
        Matcher m = Pattern.compile("<DasriIdent\\s([^>]*?)\\s*id=\"([^\"]*)\"\\s*pwd=\"([^\"]*)\"").matcher(xml);
        String reply = "-1";
        while (m.find()) {
            try {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(("examplesalt" + m.group(2) + m.group(3)).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : hash) hex.append(String.format("%02x", b));
                if (login.equals(m.group(2) + ":" + hex)) {
                    reply = xml.replaceAll("<DasriIdent\\s[^>]*>", "").replace("</DasriIdents>", "<DasriIdent " + m.group(1) + "/></DasriIdents>");
                }
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        }
        send(exchange, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Keeps a command file or the file part of a multipart upload in the inbox.
     */
    private void receive(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String id = "";
        String name = path;
        File saved;
        int n = mReceived.incrementAndGet();
        if (contentType.startsWith("multipart/form-data")) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            Map<String, byte[]> files = new HashMap<>();
            Map<String, String> fields = parseMultipart(body, boundary, files);
            if (files.isEmpty()) {
                send(exchange, 400, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
            File folder = new File(mInboxFolder, "files");
            folder.mkdirs();
            saved = new File(folder, new File(file.getKey()).getName());
            Files.write(saved.toPath(), file.getValue());
            id = String.valueOf(fields.get("ReferenceFichier"));
        } else {
            String xml = new String(body, StandardCharsets.UTF_8);
            Matcher m = COMMANDE.matcher(xml);
            if (m.find()) {
                id = m.group(1);
                name = m.group(2);
            }
            File folder = new File(mInboxFolder, "commands");
            folder.mkdirs();
            saved = new File(folder, String.format(Locale.ROOT, "%05d_%s_%s.xml", n, query.getOrDefault("imei", ""), name));
            Files.write(saved.toPath(), body);
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        String reply = "<Retour><CommandeReponse Id=\"" + id + "\" Name=\"" + name + "\" Ack=\"1\" Note=\"\" DateReponse=\""
                + date + "\"/></Retour>";
        send(exchange, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Splits a multipart/form-data body: text fields are returned, file parts go into files by
     * file name.
     */
    private static Map<String, String> parseMultipart(byte[] body, String boundary, Map<String, byte[]> files) {
        Map<String, String> fields = new HashMap<>();
        String content = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : content.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher fieldName = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                files.put(fileName.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else if (fieldName.find()) {
                fields.put(fieldName.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /**
     * Serves a file of the data folder; a path under another root is looked up from its TP/ or
     * Client/ part.
     */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(mDataFolder, path);
        for (String root : new String[]{"TP/", "Client/"}) {
            int at = path.indexOf(root);
            if (!file.isFile() && at > 0) {
                file = new File(mDataFolder, path.substring(at));
            }
        }
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        exchange.getResponseHeaders().set("Last-Modified", httpDate.format(new Date(file.lastModified())));
        String type = file.getName().endsWith(".xml") ? "text/xml" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA_FOLDER);
        File inbox = new File(args.length > 2 ? args[2] : "target/interfaceserver-inbox");
        InterfaceServer server = new InterfaceServer(data, inbox);
        server.start(port);
        System.out.println("Interface server stand-in on " + server.getUrl() + " (data " + data + ", inbox " + inbox + ")");
    }
}
