/*
 * Serves as the callback that a download-confirm binding calls for a splash ad. The info URL is
 * stored on the splash wrapper before dispatching, so it is already there when the confirm
 * listener reacts. The event carries the splash's config, with the network's confirm object as
 * extra. Without a confirm listener, only the URL is kept.
 */
package com.lx.sdk.ad;

import android.app.Activity;

import com.lx.sdk.core.helper.DownloadConfirmHelper;

/**
 * A splash ad asks to confirm an app download: keeps the info URL for setDownloadListener and sends
 * event 92 (extra: the network's confirm callback) to the splash's download-confirm listener.
 */
class SplashDownloadConfirmListener implements DownloadConfirmHelper.Callback {
    public final SplashAdWrapper owner;

    public SplashDownloadConfirmListener(SplashAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, Object confirm) {
        owner.downloadInfo = infoUrl;
        if (owner.downloadConfirmListener != null) {
            owner.downloadConfirmListener.dispatchEvent(AdEvent.withEventType(92).setConfig(owner.config).setExtra(confirm));
        }
    }
}
