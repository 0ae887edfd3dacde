package network;

import java.util.Map;

import app.pageconfig.PageRequest;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/** Fetches config from the app's server. */
public final class AdLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** POSTs the request to url with the extra headers (null for none); the JSON answer, or null with no answer. */
    public static Object request(Map<String, String> headers, String url, PageRequest pageRequest) {
        try {
            Request.Builder builder = new Request.Builder().url(url)
                    .post(RequestBody.create(pageRequest.toJson().toString(), JSON));
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            try (Response response = CLIENT.newCall(builder.build()).execute()) {
                return response.code() == 200 ? new JSONObject(response.body().string()) : null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
