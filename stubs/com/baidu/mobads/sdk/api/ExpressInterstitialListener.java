// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

/** The load and display events of an express interstitial ad. */
public interface ExpressInterstitialListener {
    void onADExposed();

    void onADExposureFailed();

    void onADLoaded();

    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onLpClosed();

    void onNoAd(int code, String message);

    void onVideoDownloadFailed();

    void onVideoDownloadSuccess();
}
