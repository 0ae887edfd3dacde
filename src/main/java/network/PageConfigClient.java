/*
 * Sends a PageRequest through RequestHelper and folds every failure into null.
 */
package network;

import java.util.Map;

import app.pageconfig.PageRequest;
import ta.RequestHelper;

/** Fetches config from the app's server. */
public final class PageConfigClient {
    /** POSTs the request to url with the extra headers (null for none); the JSON answer, or null with no answer. */
    public static Object request(Map<String, String> headers, String url, PageRequest pageRequest) {
        try {
            // throwOnError is false, so a non-200 answer also gives null; any exception, including
            // one from toJson, is caught and gives null too.
            return RequestHelper.request(headers, url, pageRequest.toJson(), false);
        } catch (Exception e) {
            return null;
        }
    }
}
