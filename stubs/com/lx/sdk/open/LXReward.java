// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import android.app.Activity;

/** A reward video ad: {@link #loadAd()} answers onAdLoaded or onAdFailed. */
public class LXReward extends LXAd<LXRewardActionListener> {
    public LXReward(Activity activity, String posId, LXRewardActionListener listener) {
        super(activity, posId, listener);
    }

    public void loadAd() {
        answer(listener::onAdLoaded, listener::onAdFailed);
    }
}
