/*
 * Binds RequestTracker to an interstitial position by passing the fixed kind "inter".
 */
package com.lx.sdk.ad;

import android.app.Activity;

/** The request tracker of an interstitial position. */
public class InterstitialRequestTracker extends RequestTracker {
    public InterstitialRequestTracker(Activity activity, AdConfig config) {
        super(activity, config, "inter");
    }
}
