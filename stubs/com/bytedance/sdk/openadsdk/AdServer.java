// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the
// members the app calls.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's ad server: the ads it has, by code id, each with its interaction type (4: the ad
 * downloads an app, 3: it opens a landing page) and its eCPM in cents ({@link #ECPMS}, none: 0). A
 * code id it has no ad for gets no fill. It answers on the main thread after {@link #latencyMs}.
 */
public final class AdServer {
    public static final Map<String, Integer> ADS = new HashMap<>();
    public static final Map<String, Integer> ECPMS = new HashMap<>();
    /** How long the server takes to answer. */
    public static long latencyMs;
    static final int NO_AD = 20001;

    static int ecpm(String codeId) {
        return ECPMS.getOrDefault(codeId, 0);
    }

    static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, latencyMs);
    }
}
