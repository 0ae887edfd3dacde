/*
 * A reward video ad holder. Every constructor ends in the three-argument one, which fixes scene to
 * reward_video and uses the placement as logTag. The Kuaishou constructor also takes the ad's eCPM
 * and hands its events to KsRewardVideoListener. The Pangle constructor reads the bid price only
 * when bidding.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;

import ad.model.RewardAd;

/** A loaded reward video ad. */
public class RewardAdHolder extends RewardAd {
    /** The prefix of the GroMore show log lines: the placement. */
    public String logTag;

    public RewardAdHolder(Object sdkAd, boolean isBidding, Object config, String placement) {
        this(sdkAd, config, placement);
        this.isBidding = isBidding;
    }

    /** A Kuaishou reward video ad: its listener relays the ad's events and bids its price. */
    public RewardAdHolder(KsRewardVideoAd sdkAd, boolean isBidding, Object config, String placement) {
        this((Object) sdkAd, isBidding, config, placement);
        this.sourceType = 4;
        // the price (eCPM / 100) its listener bids back to the SDK
        this.preEcpm = sdkAd.getECPM() / 100;
        sdkAd.setRewardAdInteractionListener(new KsRewardVideoListener(this, sdkAd));
    }

    public RewardAdHolder(TTRewardVideoAd sdkAd, boolean isBidding, Object config, String placement) {
        this((Object) sdkAd, isBidding, config, placement);
        this.sourceType = 1;
        if (isBidding) {
            this.price = mediaExtraPrice(sdkAd.getMediaExtraInfo());
        }
    }

    public RewardAdHolder(int sourceType, Object config, String placement) {
        this(null, config, placement);
        this.sourceType = sourceType;
    }

    public RewardAdHolder(Object sdkAd, Object config, String placement) {
        this.sdkAd = sdkAd;
        this.config = config;
        this.placement = placement;
        this.scene = "reward_video";
        this.logTag = placement;
    }
}
