package app.ads;

import ad.model.RewardAd;
import ad.report.AdReporter;

/** A loaded reward video ad. */
public class RewardAdHolder extends RewardAd {
    /** The prefix of the GroMore show log lines: the placement. */
    public String logTag;

    public RewardAdHolder(Object sdkAd, boolean isBidding, Object config, String placement) {
        this(sdkAd, config, placement);
        this.isBidding = isBidding;
    }

    public RewardAdHolder(int sourceType, Object config, String placement) {
        this((Object) null, config, placement);
        this.sourceType = sourceType;
    }

    public RewardAdHolder(Object sdkAd, Object config, String placement) {
        this.sdkAd = sdkAd;
        this.config = config;
        this.placement = placement;
        this.scene = "reward_video";
        this.logTag = placement;
    }

    /** The name of the SDK that served the ad ("ks", "gdt"...). */
    public String getSourceName() {
        return AdReporter.sourceName(sourceType);
    }
}
