/*
 * Formats each load outcome as one underscore-joined string and appends it to the shared cache. It
 * then sends the same string to Analytics. Nothing here removes entries, so the cache grows with
 * every reported load.
 */
package ad.report;

import java.util.ArrayList;
import java.util.Locale;

import ad.request.AdRequest;
import adnetwork.AdNetworkTable;
import stats.Analytics;

/**
 * Reports each ad load's outcome as an analytics event under "ad_load", and keeps the events in
 * {@link #cache}, newest last.
 */
public final class AdReporter {
    public static final ArrayList<String> cache = new ArrayList<>();

    /** A load that gave an ad: "placement_format_id_load_suc_floorPrice_price". */
    public static void reportSuccess(AdRequest request, int floorPrice, int price) {
        // Locale.US keeps the prices in ASCII digits whatever the device language. Example: source
        // home, slot feed, id 123, floor 10 and price 25 give home_feed_123_load_suc_10_25.
        record(String.format(Locale.US, "%s_%s_%s_load_suc_%d_%d", request.source, request.slot,
                request.adId, floorPrice, price));
    }

    /** A load that failed: "placement_sdk_format_id_load_fail_code". */
    public static void reportFailure(AdRequest request, String format, int sdkType, int code) {
        record(String.format(Locale.US, "%s_%s_%s_%s_load_fail_%d", request.source, sourceName(sdkType),
                format, request.adId, code));
    }

    /** The short name of an SDK type. */
    public static String sourceName(int sdkType) {
        switch (sdkType) {
            case 1:
                return "tt";
            case 2:
                return "gdt";
            case 3:
                return "bd";
            case 4:
                return "ks";
            case 6:
                return "lx";
            default:
                return "unknown";
        }
    }

    /** The short name of the network that served an ad: for GroMore (100), its mediation source's. */
    public static String mediationSourceName(int sdkType, String mediationSource) {
        // A GroMore ad is named after the network that served it. A mediation source missing from
        // the table maps to -1 and so to unknown.
        return sourceName(sdkType == 100 ? AdNetworkTable.toSourceType(mediationSource) : sdkType);
    }

    private static void record(String event) {
        // The lock covers only the add; the analytics call runs outside it. Any reader of cache
        // must lock it as well.
        synchronized (cache) {
            cache.add(event);
        }
        Analytics.getInstance().onEvent("ad_load", event);
    }
}
