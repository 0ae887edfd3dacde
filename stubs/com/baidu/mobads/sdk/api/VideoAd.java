// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: what its
// full-screen and reward video ads share.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** A video ad: {@link #load()} answers onAdLoaded (then onVideoDownloadSuccess) or onAdFailed. */
abstract class VideoAd<L extends VideoAd.Listener> {
    public final Context context;
    public final String adPlaceId;
    public final L listener;
    public RequestParameters parameters;
    private String ecpmLevel;

    VideoAd(Context context, String adPlaceId, L listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
        this.parameters = parameters;
    }

    public void load() {
        // Parameters are ignored and nothing is downloaded: onVideoDownloadSuccess follows
        // onAdLoaded at once and onVideoDownloadFailed never comes, unlike the SDK, which fetches
        // the video.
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

    /** The events of both kinds of video ad. */
    interface Listener {
        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String message);

        void onAdLoaded();

        void onAdShow();

        void onAdSkip(float playProgress);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();
    }
}
