/*
 * Handle the app uses to place a loaded ad's view, register its listeners, request download
 * information and release the ad.
 */
package com.lx.sdk.ad;

import android.view.View;

/** A loaded ad whose view the app places itself. */
public interface AdHolder {
    View getContainer();

    void setAdListener(AdEventListener listener);

    void setDownloadConfirmListener(AdEventListener listener);

    void fetchDownloadInfo(DownloadInfoCallback callback);

    void destroy();
}
