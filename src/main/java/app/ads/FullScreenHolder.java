/*
 * A full-screen video ad holder. Every constructor ends in the three-argument one, which sets the
 * SDK object, config and placement. The typed constructors then set sourceType, and the Pangle one
 * reads its bid price. scene is never set here, so it stays null.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;

import ad.model.DrawAd;

/** A loaded full-screen video ad. */
public class FullScreenHolder extends DrawAd {
    public FullScreenHolder(Object sdkAd, boolean isBidding, Object config, String placement) {
        this(sdkAd, config, placement);
        this.isBidding = isBidding;
    }

    public FullScreenHolder(KsFullScreenVideoAd sdkAd, boolean isBidding, Object config, String placement) {
        this((Object) sdkAd, isBidding, config, placement);
        this.sourceType = 4;
    }

    public FullScreenHolder(TTFullScreenVideoAd sdkAd, boolean isBidding, Object config, String placement) {
        this((Object) sdkAd, isBidding, config, placement);
        this.sourceType = 1;
        if (isBidding) {
            // Only a bidding ad gets a price; a non-bidding one keeps 0.
            this.price = mediaExtraPrice(sdkAd.getMediaExtraInfo());
        }
    }

    /** The SDK's ad object is set after it is made. */
    public FullScreenHolder(int sourceType, Object config, String placement) {
        this(null, config, placement);
        this.sourceType = sourceType;
    }

    public FullScreenHolder(Object sdkAd, Object config, String placement) {
        this.sdkAd = sdkAd;
        this.config = config;
        this.placement = placement;
    }
}
