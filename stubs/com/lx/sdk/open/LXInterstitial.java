// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import android.app.Activity;

/** An interstitial ad: {@link #load()} answers onReceive or onError. */
public class LXInterstitial extends LXAd<LXInterActionListener> {
    public LXInterstitial(Activity activity, String posId, LXInterActionListener listener) {
        super(activity, posId, listener);
    }

    public void load() {
        answer(listener::onReceive, listener::onError);
    }
}
