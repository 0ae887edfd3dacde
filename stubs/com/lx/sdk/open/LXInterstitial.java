// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import android.app.Activity;

/** An interstitial ad: {@link #load()} answers onReceive or onError. */
public class LXInterstitial {
    public final Activity activity;
    public final String posId;
    public final LXInterActionListener listener;

    public LXInterstitial(Activity activity, String posId, LXInterActionListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        AdServer.post(() -> {
            if (AdServer.hasAd(posId)) listener.onReceive();
            else listener.onError(AdServer.noAd());
        });
    }
}
