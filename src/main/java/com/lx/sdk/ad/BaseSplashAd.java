/*
 * Common state and no-op lifecycle hooks for one network's splash ad; subclasses override fetchAd,
 * loadAndShowAd and showAd and implement validity and download confirmation. The base showAd only
 * reveals the bottom view, and the base destroy tears down the container.
 */
package com.lx.sdk.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of a network's splash ad: its config, host activity, container, the app's bottom view
 * (shown under the ad), whether to show as soon as it loads, and its listener.
 */
public abstract class BaseSplashAd {
    public AdConfig config;
    public Activity activity;
    public ViewGroup container;
    public View bottomView;
    public boolean showAfterLoad;
    public AdEventListener listener;

    public BaseSplashAd(Activity activity, AdConfig config, ViewGroup container, View bottomView, boolean showAfterLoad,
                        AdEventListener listener) {
        this.activity = activity;
        this.config = config;
        this.container = container;
        this.bottomView = bottomView;
        this.showAfterLoad = showAfterLoad;
        this.listener = listener;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Fetches the ad without showing it. */
    public void fetchAd() {
    }

    /** Loads the ad and shows it into the container. */
    public void loadAndShowAd() {
    }

    /** Shows the app's bottom view with the ad. */
    public void showAd() {
        // A null bottomView is allowed and simply skipped.
        if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    public void onTimeout() {
    }

    /**
     * Removes every child of the container, including the network's ad view, then drops container
     * and activity, so code running after destroy finds both null; bottomView stays referenced.
     */
    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
        activity = null;
    }

    public void setDownloadListener(DownloadInfoCallback callback) {
    }

    public void sendDownloadInfo(DownloadInfoCallback callback) {
    }

    public abstract boolean isValid();

    public abstract void setDownloadConfirmListener(AdEventListener listener);
}
