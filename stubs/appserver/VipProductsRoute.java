package appserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app server's VIP product list: answers {"errno":0,"data":[products]} with the
 * products of vip_products.json beside this file (id, name, price, original price, first-period
 * price, days, subscribe flag).
 */
final class VipProductsRoute {
    static String answer(String body) {
        try {
            return "{\"errno\":0,\"data\":" + Files.readString(data(), StandardCharsets.UTF_8) + "}";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data file, from the app module (where Maven runs) or the checkout's top. */
    private static Path data() {
        Path path = Paths.get("..", "stubs", "appserver", "vip_products.json");
        return Files.exists(path) ? path : Paths.get("stubs", "appserver", "vip_products.json");
    }
}
