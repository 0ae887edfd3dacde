package app.ads;

import ad.model.DrawAd;

/** A loaded full-screen video ad. */
public class FullScreenHolder extends DrawAd {
    public FullScreenHolder(Object sdkAd, boolean isBidding, Object config, String placement) {
        this(sdkAd, config, placement);
        this.isBidding = isBidding;
    }

    public FullScreenHolder(Object config, String placement) {
        this(null, config, placement);
    }

    public FullScreenHolder(Object sdkAd, Object config, String placement) {
        this.sdkAd = sdkAd;
        this.config = config;
        this.placement = placement;
    }
}
