package lxserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the LX ad SDK's config server, which can't be had here: a small HTTP server on
 * 127.0.0.1. {@code /lx/config?pos=<id>} answers the waterfall placed for that position (in order),
 * or an error for a position without ads; {@code /lx/report?pos=&code=} records the report.
 * {@code com.lx.sdk.c.LXCloud.serverUrl} is pointed at {@link #start()}'s answer.
 */
public final class LxServer {
    /** The ad configs (JSON objects) of each position, as the operator placed them. */
    public static final Map<String, List<JSONObject>> PLACEMENTS = new ConcurrentHashMap<>();
    public static final List<String> REPORTS = new CopyOnWriteArrayList<>();

    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/lx/config", LxServer::config);
            server.createContext("/lx/report", LxServer::report);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void place(String posId, JSONObject... configs) {
        PLACEMENTS.put(posId, List.of(configs));
    }

    private static void config(HttpExchange exchange) throws IOException {
        String pos = query(exchange).get("pos");
        List<JSONObject> ads = pos == null ? null : PLACEMENTS.get(pos);
        JSONObject answer = new JSONObject();
        try {
            if (ads == null || ads.isEmpty()) {
                answer.put("code", 4001).put("msg", "广告位无广告: " + pos);
            } else {
                answer.put("code", 0).put("ads", new JSONArray(ads));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        send(exchange, answer.toString());
    }

    private static void report(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        REPORTS.add(params.get("pos") + ":" + params.get("code"));
        send(exchange, "{\"code\":0}");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> map = new ConcurrentHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
