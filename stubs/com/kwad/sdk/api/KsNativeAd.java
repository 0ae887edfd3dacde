// Stand-in for the Kuaishou SDK's native ad (com.kwad.sdk.api.KsNativeAd).
package com.kwad.sdk.api;

public class KsNativeAd extends KsAd {
    public KsNativeAd(int ecpm) {
        super(ecpm);
    }
}
