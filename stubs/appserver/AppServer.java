package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on this machine
 * (127.0.0.1, a free port). Each route answers a POST or GET body with a JSON text built from what
 * it is sent. The app's server URL settings are pointed at {@link #start()}'s answer.
 */
public final class AppServer {
    static final Map<String, Function<String, String>> ROUTES = new ConcurrentHashMap<>();

    private static HttpServer server;

    /** Starts the server once and returns its base URL, e.g. "http://127.0.0.1:12345". */
    public static synchronized String start() throws IOException {
        if (server == null) {
            ROUTES.put("/api", VisitorRoute::answer);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", AppServer::handle);
            ROUTES.put("/vip/products", VipProductsRoute::answer);
            ROUTES.put("/result/page/config", PageConfigRoute::answer);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Function<String, String> route = ROUTES.get(exchange.getRequestURI().getPath());
        String body = read(exchange.getRequestBody());
        String query = exchange.getRequestURI().getRawQuery();
        if (body.isEmpty() && query != null) {
            body = query;
        }
        byte[] answer = route == null ? new byte[0] : route.apply(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The text of a route's data file beside these classes, from the app module (where Maven runs) or the checkout's top. */
    static String data(String name) {
        Path path = Paths.get("..", "stubs", "appserver", name);
        try {
            return Files.readString(Files.exists(path) ? path : Paths.get("stubs", "appserver", name), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
