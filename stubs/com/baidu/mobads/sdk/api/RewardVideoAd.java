// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A reward video ad: {@link #load()} answers onAdLoaded (then onVideoDownloadSuccess) or onAdFailed. */
public class RewardVideoAd {
    public final Context context;
    public final String adPlaceId;
    public final RewardVideoAdListener listener;
    public RequestParameters parameters;
    private String ecpmLevel;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
        this.parameters = parameters;
    }

    public void load() {
        AdServer.post(() -> {
            if (!AdServer.hasAd(adPlaceId)) {
                listener.onAdFailed(AdServer.NO_AD_MESSAGE);
                return;
            }
            ecpmLevel = AdServer.ECPM_LEVELS.get(adPlaceId);
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public interface RewardVideoAdListener {
        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdShow();

        void onAdSkip(float playProgress);

        void onRewardVerify(boolean rewardVerified);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }
}
