/*
 * Relays rewarded-video callbacks to a RewardAdHolder and logs each one. On show it copies the
 * network name, rit id and pre-eCPM from the show eCPM info onto the holder before calling onShow.
 * Clicks are counted in the click stats, and a reward reaches onReward only when the reward item
 * verifies. Close, skip and completion go to the matching holder hooks, while both the show-fail
 * and video-error callbacks go to onError.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import logging.Logger;

public final class GromoreRewardListener implements GMRewardedAdListener
{
    public final GMRewardAd ad;
    public final RewardAdHolder owner;

    @Override
    public final void onRewardClick()
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" clicked").toString());
        // Every click is counted as true, without checking the interaction type.
        f9.AdClickStats.Holder.INSTANCE.statsReporter.recordClick(true);
        owner.onClick();
    }

    @Override
    public final void onRewardVerify(@NonNull RewardItem rewardItem)
    {
        // Unverified reward items are dropped without any log or callback.
        if (rewardItem.rewardVerify())
        {
            Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" reward").toString());
            owner.onReward();
        }
    }

    @Override
    public final void onRewardedAdClosed()
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" close").toString());
        owner.onClose();
    }

    @Override
    public final void onRewardedAdShow()
    {
        String adnName;
        GMAdEcpmInfo showEcpm = ad.getShowEcpm();
        if (showEcpm != null)
        {
            adnName = showEcpm.getAdNetworkPlatformName();
            owner.adnName = adnName;
            // This log line is tagged with logTag rather than scene.
            Logger.debug("ad_log", (new StringBuilder()).append(owner.logTag).append(", gromore show adn name: ").append(adnName).toString());
            owner.adnRitId = showEcpm.getAdNetworkRitId();
            if (!TextUtils.isEmpty(showEcpm.getPreEcpm()))
            {
                Logger.debug("ad_log", new StringBuilder("reward_video, gromore preEpm: ").append(showEcpm.getPreEcpm()).toString());
                try
                {
                    // Same conversion as for feeds: "250.0" becomes 250, and 250 / 100 gives 2; a
                    // malformed value leaves preEcpm unchanged.
                    owner.preEcpm = (int)Float.parseFloat(showEcpm.getPreEcpm()) / 100;
                } catch (NumberFormatException numberformatexception)
                {
                    numberformatexception.printStackTrace();
                }
            }
        }
        // Called even when showEcpm is null, in which case the holder's network fields are left
        // untouched.
        owner.onShow();
    }

    @Override
    public final void onRewardedAdShowFail(@NonNull AdError adError)
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" video error").toString());
        // A show failure and a playback error both end in onError, so the holder cannot tell them
        // apart.
        owner.onError();
    }

    @Override
    public final void onSkippedVideo()
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" skip").toString());
        owner.onSkip();
    }

    @Override
    public final void onVideoComplete()
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" complete").toString());
        owner.onComplete();
    }

    @Override
    public final void onVideoError()
    {
        Logger.debug("ad_log", new StringBuilder("gromore ").append(owner.scene).append(" video error").toString());
        owner.onError();
    }

    public GromoreRewardListener(RewardAdHolder holder, GMRewardAd gmRewardAd)
    {
        owner = holder;
        ad = gmRewardAd;
    }
}
