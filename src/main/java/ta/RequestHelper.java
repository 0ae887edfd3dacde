/*
 * Sends a synchronous OkHttp POST with a JSON body on the calling thread and parses the answer as
 * a JSONObject. One shared client serves every call. Callers choose whether a non-200 status
 * throws or gives null, while network and parse errors always propagate.
 */
package ta;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Calls the app's server: POSTs a JSON body and reads the JSON answer. */
public final class RequestHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Sends body to url with the extra headers (null for none). An answer other than HTTP 200 throws
     * when throwOnError, else gives null.
     */
    public static JSONObject request(Map<String, String> headers, String url, JSONObject body, boolean throwOnError)
            throws IOException, JSONException {
        // RequestBody.create encodes the string with the charset named in the media type, UTF-8
        // here.
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any earlier value with the same name, so a caller's header can
                // override one already on the builder.
                builder.header(header.getKey(), header.getValue());
            }
        }
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            // Only exactly 200 counts as success; a 201 or 204 is handled as an error.
            if (response.code() != 200) {
                if (throwOnError) {
                    throw new IOException("HTTP " + response.code() + " from " + url);
                }
                return null;
            }
            // A body that is not a JSON object throws JSONException whatever throwOnError says.
            return new JSONObject(response.body().string());
        }
    }
}
