/*
 * Serves byte arrays from `files` over HTTP on the loopback address, so tests can check downloads
 * that pause and resume. A Range of "bytes=N-" gets bytes N through the end, with status 206 and a
 * Content-Range header; paths in `whole` always get 200 from byte 0. `requests` records every
 * request before any other handling. A request from byte 0 on a gated path sends the first half
 * and lowers the first latch. It then waits up to 10 s on the second latch before sending the
 * rest, so a test can act mid-transfer. Handlers run on pool threads, which is why every shared
 * collection is concurrent.
 */
package testsupport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A loopback file server with Range support; a gated path stops after half of an answer from byte 0 until opened. */
public final class RangeServer {
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** path -> {half sent, open}: the first latch falls when half is sent, the server waits on the second. */
    public final Map<String, CountDownLatch[]> gates = new ConcurrentHashMap<>();
    /** Paths answered whole (200) whatever Range asks, as by a server without range support. */
    public final java.util.Set<String> whole = ConcurrentHashMap.newKeySet();
    /** "path Range-header" of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public RangeServer() throws IOException {
        // Port 0 lets the system pick a free port, which `url` reads back, and a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // With the default executor, every exchange runs on the one dispatcher thread, so a
        // handler waiting on a gate would hold up all other requests; a cached pool serves them
        // alongside.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Replaces any earlier gate for the path. The gate stays in the map, so once it is opened,
     * later requests from byte 0 pass both latches at once and are sent whole.
     */
    public CountDownLatch[] gate(String path) {
        CountDownLatch[] gate = {new CountDownLatch(1), new CountDownLatch(1)};
        gates.put(path, gate);
        return gate;
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits up to 10 s for the condition. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the 10 s; the last check after the loop counts a condition met
        // during the final sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    public static byte[] bytes(int size, int seed) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Only the low 8 bits are kept, so bytes repeat every 256 positions; for example, seed
            // 0 gives 0, 31, 62.
            data[i] = (byte) (i * 31 + seed);
        }
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Logged before the `whole` override and the error checks, so tests see the header as
        // sent, or "null" when there is none.
        requests.add(path + " " + range);
        if (whole.contains(path)) {
            range = null;
        }
        byte[] data = files.get(path);
        // Only the start offset counts: "bytes=100-199" gives 100, and the answer still runs to
        // the end of the file.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        // For a 1000-byte file, a start of 1000 or more gives 416; -1 means no body.
        if (data == null || from >= data.length) {
            exchange.sendResponseHeaders(data == null ? 404 : 416, -1);
            exchange.close();
            return;
        }
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
        // Only answers from byte 0 are gated, so a resumed request (from N > 0) is never held
        // back.
        CountDownLatch[] gate = from == 0 ? gates.get(path) : null;
        try (OutputStream out = exchange.getResponseBody()) {
            int restFrom = gate == null ? from : data.length / 2;
            if (gate != null) {
                out.write(data, 0, restFrom);
                // The flush makes the first half reach the client before the handler blocks; for
                // 1000 bytes, that is bytes 0–499.
                out.flush();
                gate[0].countDown();
                // The await's result goes unused, so after 10 s the rest is sent even if the gate
                // was never opened.
                gate[1].await(10, TimeUnit.SECONDS);
            }
            out.write(data, restFrom, data.length - restFrom);
        } catch (IOException | InterruptedException e) {
            // the client went away (paused or canceled)
        }
    }
}
