// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's ad server: how many ads it has, by position id. A position with none gets no fill
 * (a native load gets the empty list it has). Answers come on the main thread, as the SDK's do.
 */
public final class AdServer {
    public static final Map<String, Integer> ADS = new HashMap<>();

    static boolean hasAd(String posId) {
        Integer count = ADS.get(posId);
        return count != null && count > 0;
    }

    static LXError noAd() {
        return new LXError(4001, "no ad");
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
