package appserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server API ("/api"): a body names the methods it calls, the answer holds
 * one entry per method. getVisitorInfo creates a visitor account for a device id the first time it
 * is sent and gives the same account again after.
 */
final class VisitorRoute {
    static final Map<String, JSONObject> VISITORS = new ConcurrentHashMap<>();

    static String answer(String body) {
        try {
            JSONObject request = new JSONObject(body);
            JSONObject answer = new JSONObject();
            JSONObject visitorParams = request.optJSONObject("getVisitorInfo");
            if (visitorParams != null) {
                answer.put("getVisitorInfo", visitorInfo(visitorParams));
            }
            return answer.toString();
        } catch (JSONException e) {
            return "{\"errno\":400,\"msg\":\"bad request\"}";
        }
    }

    private static JSONObject visitorInfo(JSONObject params) throws JSONException {
        String deviceId = params.optString("device_id");
        if (deviceId.isEmpty()) {
            return new JSONObject().put("errno", 1).put("msg", "device_id missing");
        }
        JSONObject user = VISITORS.computeIfAbsent(deviceId, id -> {
            try {
                return new JSONObject().put("id", "v" + (100000 + VISITORS.size()))
                        .put("token", UUID.randomUUID().toString()).put("vip_expire", 0L)
                        .put("package", params.optString("package"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return new JSONObject().put("errno", 0).put("data", user);
    }
}
