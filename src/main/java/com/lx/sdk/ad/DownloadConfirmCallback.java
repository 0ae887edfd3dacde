/*
 * Holds one express-ad wrapper and its listener; the activity and scenes arguments are ignored,
 * and the URL is recorded even when no listener is set.
 */
package com.lx.sdk.ad;

import android.app.Activity;

import com.lx.sdk.core.helper.DownloadConfirmHelper;

/**
 * An express ad asks to confirm an app download: keeps the info URL for fetchDownloadInfo and sends
 * event 92 (extra: the network's confirm callback) to the listener.
 */
class DownloadConfirmCallback implements DownloadConfirmHelper.Callback {
    public final NativeExpressAdWrapper owner;
    public final AdEventListener listener;

    public DownloadConfirmCallback(NativeExpressAdWrapper owner, AdEventListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, Object confirm) {
        // Overwritten on each confirm, so the wrapper keeps only the latest URL.
        owner.downloadUrl = infoUrl;
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(92).setExtra(confirm));
        }
    }
}
