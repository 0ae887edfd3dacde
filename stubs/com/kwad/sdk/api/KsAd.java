// Stand-in for what the Kuaishou SDK's ads share: the eCPM they were served at.
package com.kwad.sdk.api;

public class KsAd {
    private final int ecpm;
    private int bidEcpm;

    public KsAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    /** The price the app's bid won at, sent back to the SDK. */
    public void setBidEcpm(int bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public int getBidEcpm() {
        return bidEcpm;
    }
}
