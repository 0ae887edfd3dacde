// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import android.app.Activity;

/** A splash ad: {@link #fetchOnly()} loads it without showing it, answering onAdLoaded or onFailed. */
public class LXSplash extends LXAd<LXSplashActionListener> {
    public LXSplash(Activity activity, String posId, LXSplashActionListener listener) {
        super(activity, posId, listener);
    }

    public void fetchOnly() {
        answer(listener::onAdLoaded, listener::onFailed);
    }
}
