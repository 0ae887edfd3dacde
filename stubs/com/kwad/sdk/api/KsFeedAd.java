// Stand-in for the Kuaishou SDK's feed ad (com.kwad.sdk.api.KsFeedAd).
package com.kwad.sdk.api;

public class KsFeedAd extends KsAd {
    public KsFeedAd(int ecpm) {
        super(ecpm);
    }
}
