/*
 * Builds JSON request bodies whose single top-level key names the server method and holds its
 * parameters.
 */
package l0;

import com.galneto.cleaner.LoginLoader;

import org.json.JSONException;
import org.json.JSONObject;

/** Request bodies for the app's server: each names the server method it calls. */
public final class RequestBodies {
    /** The body of the visitor login: {"getVisitorInfo": {"device_id": ..., "package": ...}}. */
    public static JSONObject visitorInfo(LoginLoader.VisitorRequest request) {
        try {
            // A null deviceId or packageName leaves that key out, since org.json's put with a null
            // value removes the mapping.
            JSONObject params = new JSONObject().put("device_id", request.deviceId).put("package", request.packageName);
            return new JSONObject().put("getVisitorInfo", params);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
