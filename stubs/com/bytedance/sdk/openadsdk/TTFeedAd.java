// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the
// members the app calls.
package com.bytedance.sdk.openadsdk;

/** A loaded ad. */
public class TTFeedAd extends TTAd {
    public TTFeedAd(int ecpm) {
        super(ecpm);
    }
}
