package app.ads;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Forwards reward video callbacks to the owner, logging each one under "ad_log" tagged with the
 * scene.
 */
public final class TtRewardVideoListener implements TTRewardVideoAd.RewardAdInteractionListener
{
    public final TTRewardVideoAd ad;
    public final RewardAdHolder owner;

    @Override
    public final void onAdClose()
    {
        androidx.room.util.a_2.b(aegon.chrome.base.d_2.e("tt "), owner.scene, " close", "ad_log");
        owner.onClose();
    }

    @Override
    public final void onAdShow()
    {
        androidx.room.util.a_2.b(aegon.chrome.base.d_2.e("tt "), owner.scene, " show", "ad_log");
        owner.onShow();
    }

    @Override
    public final void onAdVideoBarClick()
    {
        androidx.room.util.a_2.b(aegon.chrome.base.d_2.e("tt "), owner.scene, " clicked", "ad_log");
        // The click is recorded in stats before the owner reacts to it.
        f9.c_2.KsInitState.instance.statsReporter.recordClick(ad.getInteractionType() == 4);
        owner.onClick();
    }

    @Override
    public final void onRewardArrived(boolean reward, int type, Bundle obj)
    {
        // The owner is rewarded only when the reward flag is true; a false callback is dropped
        // without logging.
        if (reward)
        {
            androidx.room.util.a_2.b(aegon.chrome.base.d_2.e("tt "), owner.scene, " reward", "ad_log");
            owner.onReward();
        }
    }

    /**
     * Rewards are granted only in onRewardArrived, so this callback does nothing.
     */
    @Override
    public final void onRewardVerify(boolean reward, int type, String obj, int num,
            String desc)
    {
    }

    @Override
    public final void onSkippedVideo()
    {
        androidx.room.util.a_2.b(aegon.chrome.base.d_2.e("tt "), owner.scene, " skip", "ad_log");
        owner.onSkip();
    }

    @Override
    public final void onVideoComplete()
    {
        androidx.room.util.a_2.b(aegon.chrome.base.d_2.e("tt "), owner.scene, " complete", "ad_log");
        owner.onComplete();
    }

    @Override
    public final void onVideoError()
    {
        androidx.room.util.a_2.b(aegon.chrome.base.d_2.e("tt "), owner.scene, " video error", "ad_log");
        owner.onError();
    }

    public TtRewardVideoListener(RewardAdHolder AdHolder, TTRewardVideoAd TtVideoAd)
    {
        owner = AdHolder;
        ad = TtVideoAd;
    }
}
