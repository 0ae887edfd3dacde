// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the
// members the app calls.
package com.bytedance.sdk.openadsdk;

/** A loaded ad. */
public class TTNativeExpressAd extends TTAd {
    public TTNativeExpressAd(int ecpm) {
        super(ecpm);
    }
}
