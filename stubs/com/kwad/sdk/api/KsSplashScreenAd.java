// Stand-in for the Kuaishou SDK's splash ad (com.kwad.sdk.api.KsSplashScreenAd).
package com.kwad.sdk.api;

public class KsSplashScreenAd extends KsAd {
    public KsSplashScreenAd(int ecpm) {
        super(ecpm);
    }
}
