/*
 * An interstitial ad holder. Every constructor path ends in the four-argument one, which sets the
 * SDK object, scene, config and placement, and the typed constructors add the source type. A
 * Pangle full-screen video can be wrapped here too, with its bid price read from its media extra
 * info.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;

import ad.model.InterstitialAd;

/** A loaded interstitial (or full-screen interstitial) ad. */
public class InterstitialHolder extends InterstitialAd {
    public InterstitialHolder(Object sdkAd, String scene, boolean isBidding, Object config, String placement) {
        this(sdkAd, scene, config, placement);
        this.isBidding = isBidding;
    }

    public InterstitialHolder(KsInterstitialAd sdkAd, String scene, boolean isBidding, Object config, String placement) {
        this((Object) sdkAd, scene, isBidding, config, placement);
        this.sourceType = 4;
    }

    /** A Pangle full-screen video shown as an interstitial. */
    public InterstitialHolder(TTFullScreenVideoAd sdkAd, String scene, boolean isBidding, Object config, String placement) {
        this((Object) sdkAd, scene, isBidding, config, placement);
        this.sourceType = 1;
        if (isBidding) {
            // Non-bidding Pangle ads keep price 0.
            this.price = mediaExtraPrice(sdkAd.getMediaExtraInfo());
        }
    }

    public InterstitialHolder(int sourceType, String scene, Object config, String placement) {
        this(null, scene, config, placement);
        this.sourceType = sourceType;
    }

    public InterstitialHolder(Object sdkAd, String scene, Object config, String placement) {
        this.sdkAd = sdkAd;
        this.scene = scene;
        this.config = config;
        this.placement = placement;
    }
}
