// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A splash ad: {@link #fetchOnly()} loads it without showing it, answering onAdLoaded or onFailed;
 * {@link #showAd} shows it.
 */
public class LXSplash extends LXAd<LXSplashActionListener> {
    public LXSplash(Activity activity, String posId, LXSplashActionListener listener) {
        super(activity, posId, listener);
    }

    public void fetchOnly() {
        answer(listener::onAdLoaded, listener::onFailed);
    }

    /** Shows the fetched ad in the container: the listener hears it presented and exposed. */
    public void showAd(ViewGroup container) {
        listener.onPresented();
        listener.onExposed();
    }
}
