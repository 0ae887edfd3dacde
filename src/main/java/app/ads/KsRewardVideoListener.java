/*
 * Passes rewarded-video callbacks to a RewardAdHolder and logs each with the scene, the holder's
 * source name and its bidding flag. The start of playback counts as the show event; a bidding
 * holder first reports its price back to the ad. Page dismissal, reward verification, end of
 * playback and play errors go to the close, reward, complete and error hooks. Extra-reward,
 * step-reward and skip-to-end events are ignored.
 */
package app.ads;

import com.kwad.sdk.api.KsRewardVideoAd;

import logging.Logger;

public final class KsRewardVideoListener implements KsRewardVideoAd.RewardAdInteractionListener
{
    public final KsRewardVideoAd ad;
    public final RewardAdHolder owner;

    @Override
    public final void onAdClicked()
    {
        Logger.debug("ad_log", new StringBuilder("ks ").append(owner.scene).append(" ").append(owner.getSourceName()).append(" clicked, isBidding: ")
                .append(owner.isBidding).toString());
        // Every click is counted as true in the click stats.
        f9.AdClickStats.Holder.INSTANCE.statsReporter.recordClick(true);
        owner.onClick();
    }

    @Override
    public final void onExtraRewardVerify(int type)
    {
    }

    @Override
    public final void onPageDismiss()
    {
        Logger.debug("ad_log", new StringBuilder("ks ").append(owner.scene).append(" ").append(owner.getSourceName()).append(" close, isBidding: ")
                .append(owner.isBidding).toString());
        owner.onClose();
    }

    @Override
    public final void onRewardStepVerify(int step, int targetStep)
    {
    }

    @Override
    public final void onRewardVerify()
    {
        // This callback carries no validity flag, so each call is treated as a granted reward.
        Logger.debug("ad_log", new StringBuilder("ks ").append(owner.scene).append(" ").append(owner.getSourceName()).append(" reward, isBidding: ")
                .append(owner.isBidding).toString());
        owner.onReward();
    }

    @Override
    public final void onVideoPlayEnd()
    {
        Logger.debug("ad_log", new StringBuilder("ks ").append(owner.scene).append(" ").append(owner.getSourceName()).append(" complete, isBidding: ")
                .append(owner.isBidding).toString());
        owner.onComplete();
    }

    @Override
    public final void onVideoPlayError(int code, int extra)
    {
        Logger.debug("ad_log", new StringBuilder("ks ").append(owner.scene).append(" ").append(owner.getSourceName()).append(" video error, isBidding: ")
                .append(owner.isBidding).toString());
        owner.onError();
    }

    @Override
    public final void onVideoPlayStart()
    {
        Logger.debug("ad_log", new StringBuilder("ks ").append(owner.scene).append(" ").append(owner.getSourceName()).append(" show, isBidding: ")
                .append(owner.isBidding).toString());
        // Only bidding holders set a bid price, and they set it before onShow; preEcpm is
        // multiplied by 100, so 12 is sent as 1200.
        if (owner.isBidding)
        {
            ad.setBidEcpm(owner.preEcpm * 100);
        }
        owner.onShow();
    }

    @Override
    public final void onVideoSkipToEnd(long time)
    {
    }

    public KsRewardVideoListener(RewardAdHolder holder, KsRewardVideoAd ksVideoAd)
    {
        owner = holder;
        ad = ksVideoAd;
    }
}
