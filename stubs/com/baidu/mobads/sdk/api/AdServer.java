// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's ad server: the ads it has, by ad place id, each with its eCPM level (as text, in
 * cents). A place id it has no ad for gets no fill. Answers come on the main thread, as the SDK's do.
 */
public final class AdServer {
    public static final Map<String, String> ECPM_LEVELS = new HashMap<>();
    static final int NO_AD = 204;
    static final String NO_AD_MESSAGE = "no ad";

    static boolean hasAd(String adPlaceId) {
        return ECPM_LEVELS.containsKey(adPlaceId);
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
