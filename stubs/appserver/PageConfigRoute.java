package appserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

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
            JSONObject config = new JSONObject(Files.readString(data(), StandardCharsets.UTF_8));
            JSONArray pages = config.optJSONArray(String.valueOf(type));
            return new JSONObject().put("resultPageConfig", pages != null ? pages : new JSONArray()).toString();
        } catch (JSONException e) {
            return "{\"errno\":400,\"msg\":\"bad request\"}";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data file, from the app module (where Maven runs) or the checkout's top. */
    private static Path data() {
        Path path = Paths.get("..", "stubs", "appserver", "result_page_config.json");
        return Files.exists(path) ? path : Paths.get("stubs", "appserver", "result_page_config.json");
    }
}
