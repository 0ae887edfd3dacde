/*
 * Holds one network native ad so that it can travel in the generic NativeAd list that a load
 * result carries.
 */
package com.lx.sdk.ad;

import com.kwad.sdk.api.KsNativeAd;

/** A Kuaishou native ad. */
public class KsNativeAdWrapper implements NativeAd {
    public final KsNativeAd ad;

    public KsNativeAdWrapper(KsNativeAd ad) {
        this.ad = ad;
    }
}
