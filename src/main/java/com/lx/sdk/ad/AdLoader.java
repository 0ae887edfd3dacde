/*
 * Runs one GET per load() on a shared cached thread pool, parses the JSON answer into AdConfig
 * objects and posts either the list or an AdError2 through a main-thread Handler, so the listener
 * never runs on the worker. The static EXECUTOR and get() are also used by EventReporter and
 * DownloadInfoFetcher for their own network work.
 */
package com.lx.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lx.sdk.c.LXCloud;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the ad configs of a position from the config server ({@link LXCloud#serverUrl}) and hands
 * them, in the server's order, to the listener on the main thread. The first load also clears the
 * other days' preference files ({@link ClearOldPrefsTask}).
 */
public class AdLoader {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Process-wide flag set by the first load() of any instance, so the cleanup task is queued
     * once, ahead of that load's request.
     */
    private static boolean started;

    public final Context context;
    public final String sdkType;
    public final String posId;
    public final int count;
    public final AdLoadListener listener;
    /**
     * Sent as the adType query parameter; it stays 0 unless set before load().
     */
    public int adType;

    public AdLoader(Context context, String sdkType, String posId, int count, AdLoadListener listener) {
        this.context = context;
        this.sdkType = sdkType;
        this.posId = posId;
        this.count = count;
        this.listener = listener;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void load() {
        if (!started) {
            started = true;
            EXECUTOR.execute(new ClearOldPrefsTask(context));
        }
        EXECUTOR.execute(() -> {
            List<AdConfig> configs = new ArrayList<>();
            AdError2 error = null;
            try {
                JSONObject answer = new JSONObject(get(LXCloud.serverUrl + "/lx/config?pos=" + URLEncoder.encode(posId, "UTF-8")
                        + "&type=" + sdkType + "&count=" + count + "&adType=" + adType));
                JSONArray ads = answer.optJSONArray("ads");
                // A non-zero code, or a missing or empty ads array, counts as failure; the code is
                // copied from the answer, and 5004 is used only when the key is absent, e.g.
                // {"ads":[]} yields 5004.
                if (answer.optInt("code") != 0 || ads == null || ads.length() == 0) {
                    error = new AdError2(answer.optInt("code", 5004), answer.optString("msg", "广告返回为空！"));
                } else {
                    for (int i = 0; i < ads.length(); i++) {
                        configs.add(AdConfig.fromJson(ads.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                // Any network, JSON or AdConfig.fromJson failure ends here with 5001, and the
                // configs parsed so far are dropped.
                error = new AdError2(5001, "请求广告配置失败: " + e);
            }
            // Copied into an effectively final local so the main-thread lambda can capture it.
            AdError2 failure = error;
            MAIN.post(() -> {
                if (failure != null) {
                    listener.onError(failure);
                } else {
                    listener.loaded(configs);
                }
            });
        });
    }

    /**
     * Reads the whole response body as UTF-8 text and disconnects in every case, also when reading
     * throws.
     */
    static String get(String url) throws Exception {
        HttpURLConnection conn = HttpHelper.openConnection(null, new RequestParams(url));
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
