/*
 * Shared state of one config's ad adapter: the load flags reset by loadAd and set back by
 * onTimeout, the listeners it delivers events to, and default download-info handling that answers
 * nothing unless a subclass overrides fetchDownloadInfo.
 */
package com.lx.sdk.ad;

import android.app.Activity;

/** Base of the ad of one config: holds the config, the host activity and the listeners. */
public abstract class BaseAdAdapter implements AdDelegate {
    public AdConfig config;
    public Activity hostActivity;
    public AdEventListener listener; // the action listener
    public AdEventListener subListener; // the listener after loading
    public AdEventListener downloadConfirmListener;
    public DownloadInfoCallback downloadListener;
    public boolean loadComplete = true; // no load running
    public boolean clicked;

    public BaseAdAdapter(Activity activity, AdConfig config) {
        this.hostActivity = activity;
        this.config = config;
    }

    @Override
    public void loadAd() {
        // An override of loadAd that skips super keeps loadComplete and clicked from the previous
        // load.
        loadComplete = false;
        clicked = false;
    }

    @Override
    public abstract void showAd();

    @Override
    public abstract void close();

    @Override
    public void destroy() {
        // Only these three are cleared; downloadConfirmListener, config and hostActivity stay set.
        listener = null;
        subListener = null;
        downloadListener = null;
    }

    @Override
    public void onTimeout() {
        // A timeout marks the load as finished, the same state as before any loadAd.
        loadComplete = true;
    }

    public void onResume() {
    }

    public void onPrepare() {
    }

    /** Answers the download information of the ad; networks without it answer nothing. */
    public void fetchDownloadInfo(DownloadInfoCallback callback) {
    }

    @Override
    public void setActionListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSubActionListener(AdEventListener listener) {
        this.subListener = listener;
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        this.downloadConfirmListener = listener;
    }

    @Override
    public void setDownloadListener(DownloadInfoCallback callback) {
        // The callback is stored and also asked at once, while sendDownloadInfo only asks without
        // storing it.
        this.downloadListener = callback;
        fetchDownloadInfo(callback);
    }

    @Override
    public void sendDownloadInfo(DownloadInfoCallback callback) {
        fetchDownloadInfo(callback);
    }
}
