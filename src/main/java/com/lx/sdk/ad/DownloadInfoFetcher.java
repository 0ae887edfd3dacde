/*
 * Runs the request on AdLoader's shared thread pool, passes the body through unparsed, and posts
 * the result through a new main-thread Handler, so the callback runs on the main thread whether
 * the request worked or not.
 */
package com.lx.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Fetches an app ad's download information (JSON) from its info URL and hands it to the callback
 * on the main thread; a failure is answered as {"ret":-1,"message":...}.
 */
public class DownloadInfoFetcher {
    public void fetch(Context context, String url, DownloadInfoCallback callback) {
        AdLoader.EXECUTOR.execute(() -> {
            String json;
            try {
                HttpURLConnection conn = HttpHelper.openConnection(context, new RequestParams(url));
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    json = out.toString("UTF-8");
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                // The failure answer carries the exception's text, e.g.
                // {"ret":-1,"message":"java.net.UnknownHostException: ..."}; the callback must not
                // be null, since it is called without a check.
                json = new JSONObject(java.util.Map.of("ret", -1, "message", String.valueOf(e))).toString();
            }
            String answer = json;
            new Handler(Looper.getMainLooper()).post(() -> callback.onDownloadInfo(answer));
        });
    }
}
