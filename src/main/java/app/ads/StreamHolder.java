/*
 * A stream ad holder. The TTFeedAd constructor marks type 1, stores the bidding flag, and when
 * bidding reads the price from the ad's media extra info. The other constructors only fill the SDK
 * object, config and placement.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import ad.model.StreamAd;

/** A loaded stream ad. */
public class StreamHolder extends StreamAd {
    /** The SDK's ad object is set after it is made. */
    public StreamHolder(int sourceType, Object config, String placement) {
        this(null, config, placement);
        this.sourceType = sourceType;
    }

    public StreamHolder(TTFeedAd sdkAd, boolean isBidding, Object config, String placement) {
        this(sdkAd, config, placement);
        this.sourceType = 1;
        this.isBidding = isBidding;
        if (isBidding) {
            this.price = mediaExtraPrice(sdkAd.getMediaExtraInfo());
        }
    }

    public StreamHolder(Object sdkAd, Object config, String placement) {
        this.sdkAd = sdkAd;
        this.config = config;
        this.placement = placement;
    }
}
