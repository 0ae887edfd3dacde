/*
 * Caps how many requests a position may finish per day. Counts are stored under kind_posId in the
 * weekday preferences file chosen at construction. canRequest is checked before starting, onStart
 * resets the status, and each setStatus or onError adds one to the stored count.
 */
package com.lx.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts today's finished requests of a position (in today's prefs file) and refuses new ones once
 * the config's daily maximum is reached.
 */
public class RequestTracker {
    public final SharedPreferences prefs;
    public final String key;
    public final AdConfig config;
    public int status; // 0 loading, 1 loaded, -1 failed
    public AdError2 lastError;

    public RequestTracker(Context context, AdConfig config, String kind) {
        this.config = config;
        this.prefs = context.getSharedPreferences(SharedPrefsHelper.todayFile(), SharedPrefsHelper.getMode());
        this.key = kind + "_" + config.posId;
    }

    public boolean canRequest() {
        // A maximum of 0 or less means no cap. With a maximum of 3 and a stored count of 3, the
        // answer is false.
        return config.maxRequests <= 0 || prefs.getInt(key, 0) < config.maxRequests;
    }

    public void onStart() {
        status = 0;
    }

    public void setStatus(int status) {
        this.status = status;
        count();
    }

    public void onError(int code, String message) {
        status = -1;
        lastError = new AdError2(code, message);
        count();
    }

    private void count() {
        // apply writes the incremented value to memory at once and to disk in the background, so
        // the next canRequest already sees it.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
