package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's backends (content, config, push, loyalty) and the Storyteller API: a
 * small HTTP server on 127.0.0.1:18089 that serves the files under stubs/server/data by URL path.
 * A file "path@query" answers that exact query; "path.redirect" answers with a 302 to the URL it
 * holds. POST and PUT bodies are recorded and answered with the file at the path, else "{}".
 */
public final class StubServer {

    public static final int PORT = 18089;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;

    private static final Path DATA = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
    // Kept in the JVM's system properties: Robolectric loads this class once per sandbox, and all
    // sandboxes share the one port.
    @SuppressWarnings("unchecked")
    private static final List<String> REQUESTS = (List<String>) System.getProperties()
            .computeIfAbsent("stubserver.requests", key -> Collections.synchronizedList(new ArrayList<String>()));

    private StubServer() {}

    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get("stubserver") != null) {
                return;
            }
            HttpServer server = null;
            // Another test JVM on this machine may hold the port for a while: wait for it.
            for (int attempt = 0; server == null; attempt++) {
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                } catch (IOException e) {
                    if (attempt == 1800) {
                        throw new IllegalStateException("stub server cannot listen on " + PORT, e);
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException interrupted) {
                        throw new IllegalStateException(interrupted);
                    }
                }
            }
            server.createContext("/", StubServer::handle);
            server.start();
            System.getProperties().put("stubserver", server);
        }
    }

    /** The POST/PUT requests seen so far, each "METHOD path?query body". */
    public static List<String> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Path file = DATA.resolve(path.substring(1)).normalize();
        if (query != null && Files.isRegularFile(Paths.get(file + "@" + query))) {
            file = Paths.get(file + "@" + query);
        }
        byte[] body = null;
        if (method.equals("POST") || method.equals("PUT")) {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            REQUESTS.add(method + " " + path + (query == null ? "" : "?" + query) + " " + sent);
            body = "{}".getBytes(StandardCharsets.UTF_8);
        }
        Path redirect = Paths.get(file + ".redirect");
        if (!file.startsWith(DATA)) {
            file = DATA.resolve("..forbidden");
        }
        if (Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else if (method.equals("GET") && Files.isRegularFile(redirect)) {
            exchange.getResponseHeaders().add("Location", Files.readString(redirect).trim());
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", contentType(file.toString()));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (name.endsWith(".xml")) return "text/xml; charset=utf-8";
        return "application/json; charset=utf-8";
    }
}
