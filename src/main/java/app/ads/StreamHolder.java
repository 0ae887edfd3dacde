package app.ads;

import ad.model.StreamAd;

/** A loaded stream ad. */
public class StreamHolder extends StreamAd {
    public StreamHolder(Object config, String placement) {
        this(null, config, placement);
    }

    public StreamHolder(Object sdkAd, Object config, String placement) {
        this.sdkAd = sdkAd;
        this.config = config;
        this.placement = placement;
    }
}
