// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import android.app.Activity;

/** A splash ad: {@link #fetchOnly()} loads it without showing it, answering onAdLoaded or onFailed. */
public class LXSplash {
    public final Activity activity;
    public final String posId;
    public final LXSplashActionListener listener;

    public LXSplash(Activity activity, String posId, LXSplashActionListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchOnly() {
        AdServer.post(() -> {
            if (AdServer.hasAd(posId)) listener.onAdLoaded();
            else listener.onFailed(AdServer.noAd());
        });
    }
}
