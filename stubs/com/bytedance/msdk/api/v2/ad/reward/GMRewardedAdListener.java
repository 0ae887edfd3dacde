// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.ad.reward), which can't be had here: only the
// members the app calls.
package com.bytedance.msdk.api.v2.ad.reward;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/** What happens while a mediated reward video shows. */
public interface GMRewardedAdListener {
    void onRewardClick();

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdClosed();

    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError adError);

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}
