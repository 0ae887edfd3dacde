// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import android.app.Activity;

/** A reward video ad: {@link #loadAd()} answers onAdLoaded or onAdFailed. */
public class LXReward {
    public final Activity activity;
    public final String posId;
    public final LXRewardActionListener listener;

    public LXReward(Activity activity, String posId, LXRewardActionListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.post(() -> {
            if (AdServer.hasAd(posId)) listener.onAdLoaded();
            else listener.onAdFailed(AdServer.noAd());
        });
    }
}
