/*
 * onAdFailed ends a load in which no config loaded; onAdError reports a failure that comes after
 * the ad has loaded.
 */
package com.lx.sdk.open;

/** The load and display events of a reward video ad. */
public interface LXRewardActionListener {
    void onAdClicked();

    void onAdClosed();

    void onAdError(LXError error);

    void onAdExposed();

    void onAdFailed(LXError error);

    void onAdLoaded();

    void onRewards();

    void onVideoComplete();
}
