// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A reward video ad: {@link #load()} answers onAdLoaded (then onVideoDownloadSuccess) or onAdFailed. */
public class RewardVideoAd extends VideoAd<RewardVideoAd.RewardVideoAdListener> {
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super(context, adPlaceId, listener);
    }

    public interface RewardVideoAdListener extends VideoAd.Listener {
        void onRewardVerify(boolean rewardVerified);
    }
}
