// Stand-in for the app's two web hosts, videos-api.example and layouts-host.example, which
// can't be had here: a small HTTP server on 127.0.0.1 that answers their paths from the data
// files in stubs/data. start() makes it the JVM's HTTP proxy (http.proxyHost, http.proxyPort),
// so the app's own URLs reach it unchanged. It prints and keeps each request it receives, and
// answers 500 to each while failing is set.
package stubs;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each request by method, Host header and path: a video id picks videos/<id>.json, or an
 * empty list when that file is absent; layouts always come from funny_layouts.json; thumbnails and
 * full images share one file name in images; anything else gets 404.
 */
public class StubWebServer {

    private static final Path DATA = Paths.get("stubs", "data");
    private static final Pattern VIDEOS = Pattern.compile("POST videos-api\\.example/videos/get_data/(\\d+)");
    private static final Pattern LAYOUTS = Pattern.compile("POST layouts-host\\.example/funny_layouts/get_funny_layouts");
    private static final Pattern IMAGES = Pattern.compile("GET layouts-host\\.example/img/uploads/funny_layouts/(thumbs/)?([\\w.-]+)");

    /** Each request as "METHOD URL BODY", in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** While true, each request gets a 500 answer, as from a failing server. */
    public volatile boolean failing;

    private final HttpServer server;

    private StubWebServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server and points the JVM's HTTP proxy settings at it. */
    public static StubWebServer start() throws IOException {
        StubWebServer stub = new StubWebServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is picked by the system when binding to port 0, so it is only known after
        // construction and must be published before the app's first request.
        System.setProperty("http.proxyPort", Integer.toString(stub.server.getAddress().getPort()));
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String request = exchange.getRequestMethod() + " http://" + host + path + " " + body;
        System.out.println("stub web server: " + request);
        requests.add(request);

        if (failing) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        String route = exchange.getRequestMethod() + " " + host + path;
        Matcher m;
        if ((m = VIDEOS.matcher(route)).matches()) {
            Path file = DATA.resolve("videos").resolve(m.group(1) + ".json");
            reply(exchange, "application/json", Files.exists(file)
                    ? Files.readAllBytes(file) : "{\"videos\":[]}".getBytes(StandardCharsets.UTF_8));
        } else if (LAYOUTS.matcher(route).matches()) {
            reply(exchange, "application/json", Files.readAllBytes(DATA.resolve("funny_layouts.json")));
        } else if ((m = IMAGES.matcher(route)).matches() && Files.exists(DATA.resolve("images").resolve(m.group(2)))) {
            reply(exchange, "image/png", Files.readAllBytes(DATA.resolve("images").resolve(m.group(2))));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }
}
