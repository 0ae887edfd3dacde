// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: what its
// reward, interstitial and splash ads share.
package com.lx.sdk.open;

import android.app.Activity;

import java.util.function.Consumer;

/** An ad for a position, with the listener that hears its load. */
abstract class LXAd<L> {
    public final Activity activity;
    public final String posId;
    public final L listener;

    LXAd(Activity activity, String posId, L listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on the main thread: loaded when the server has an ad for the position, else failed with no fill. */
    void answer(Runnable loaded, Consumer<LXError> failed) {
        AdServer.post(() -> {
            if (AdServer.hasAd(posId)) loaded.run();
            else failed.accept(AdServer.noAd());
        });
    }
}
