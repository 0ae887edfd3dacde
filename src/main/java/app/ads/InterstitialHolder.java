package app.ads;

import ad.model.InterstitialAd;

/** A loaded interstitial (or full-screen interstitial) ad. */
public class InterstitialHolder extends InterstitialAd {
    public InterstitialHolder(Object sdkAd, String scene, boolean isBidding, Object config, String placement) {
        this(sdkAd, scene, config, placement);
        this.isBidding = isBidding;
    }

    public InterstitialHolder(int sourceType, String scene, Object config, String placement) {
        this((Object) null, scene, config, placement);
        this.sourceType = sourceType;
    }

    public InterstitialHolder(Object sdkAd, String scene, Object config, String placement) {
        this.sdkAd = sdkAd;
        this.scene = scene;
        this.config = config;
        this.placement = placement;
    }
}
