// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the
// members the app calls.
package com.bytedance.sdk.openadsdk;

/** A loaded ad. */
public class TTFullScreenVideoAd extends TTAd {
    public TTFullScreenVideoAd(int ecpm) {
        super(ecpm);
    }
}
