/*
 * Maps rewarded-video callbacks to RewardAdHolder hooks, logging each with the scene. Show, close,
 * skip, completion and video error are passed on directly. Bar clicks are counted in the click
 * stats and forwarded as clicks. A reward reaches the holder only through onRewardArrived, and
 * only when it is valid; onRewardVerify is left empty.
 */
package app.ads;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import logging.Logger;

public final class TtRewardVideoListener implements TTRewardVideoAd.RewardAdInteractionListener
{
    public final TTRewardVideoAd ad;
    public final RewardAdHolder owner;

    @Override
    public final void onAdClose()
    {
        Logger.debug("ad_log", new StringBuilder("tt ").append(owner.scene).append(" close").toString());
        owner.onClose();
    }

    @Override
    public final void onAdShow()
    {
        Logger.debug("ad_log", new StringBuilder("tt ").append(owner.scene).append(" show").toString());
        owner.onShow();
    }

    @Override
    public final void onAdVideoBarClick()
    {
        Logger.debug("ad_log", new StringBuilder("tt ").append(owner.scene).append(" clicked").toString());
        // Click stats receive whether the ad's interaction type equals 4.
        f9.AdClickStats.Holder.INSTANCE.statsReporter.recordClick(ad.getInteractionType() == 4);
        owner.onClick();
    }

    @Override
    public final void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo)
    {
        // Invalid arrivals are dropped; the reward type and extra info are never read.
        if (isRewardValid)
        {
            Logger.debug("ad_log", new StringBuilder("tt ").append(owner.scene).append(" reward").toString());
            owner.onReward();
        }
    }

    /**
     * Left empty: rewards are granted only through onRewardArrived.
     */
    @Override
    public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
            String errorMsg)
    {
    }

    @Override
    public final void onSkippedVideo()
    {
        Logger.debug("ad_log", new StringBuilder("tt ").append(owner.scene).append(" skip").toString());
        owner.onSkip();
    }

    @Override
    public final void onVideoComplete()
    {
        Logger.debug("ad_log", new StringBuilder("tt ").append(owner.scene).append(" complete").toString());
        owner.onComplete();
    }

    @Override
    public final void onVideoError()
    {
        Logger.debug("ad_log", new StringBuilder("tt ").append(owner.scene).append(" video error").toString());
        owner.onError();
    }

    public TtRewardVideoListener(RewardAdHolder holder, TTRewardVideoAd ad)
    {
        owner = holder;
        this.ad = ad;
    }
}
