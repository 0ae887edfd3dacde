package appserver;

/**
 * Stand-in for the app server's VIP product list: answers {"errno":0,"data":[products]} with the
 * products of vip_products.json beside this file (id, name, price, original price, first-period
 * price, days, subscribe flag).
 */
final class VipProductsRoute {
    static String answer(String body) {
        return "{\"errno\":0,\"data\":" + AppServer.data("vip_products.json") + "}";
    }
}
