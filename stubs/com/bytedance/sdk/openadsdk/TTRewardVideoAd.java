// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the
// members the app calls.
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

/** A loaded reward video ad. */
public class TTRewardVideoAd extends TTAd {
    public final int interactionType;

    public TTRewardVideoAd(int interactionType, int ecpm) {
        super(ecpm);
        this.interactionType = interactionType;
    }

    /** 4: the ad downloads an app; 3: it opens a landing page. */
    public int getInteractionType() {
        return interactionType;
    }

    /** What happens while the video shows. */
    public interface RewardAdInteractionListener {
        void onAdClose();

        void onAdShow();

        void onAdVideoBarClick();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoError();
    }
}
