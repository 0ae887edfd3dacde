package appserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app server's result-page config: for {"resultPageConfig":{"page_type":n}} it
 * answers {"resultPageConfig":[cards]} with the cards that result_page_config.json beside this file
 * lists for type n (an empty list for a type it doesn't list).
 */
final class PageConfigRoute {
    static String answer(String body) {
        try {
            int type = new JSONObject(body).getJSONObject("resultPageConfig").getInt("page_type");
            JSONObject config = new JSONObject(AppServer.data("result_page_config.json"));
            JSONArray pages = config.optJSONArray(String.valueOf(type));
            return new JSONObject().put("resultPageConfig", pages != null ? pages : new JSONArray()).toString();
        } catch (JSONException e) {
            return "{\"errno\":400,\"msg\":\"bad request\"}";
        }
    }
}
