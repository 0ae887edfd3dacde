/*
 * Forwards the fetched download info JSON unchanged to the splash wrapper's download listener,
 * read at call time; with no listener set, the info is dropped.
 */
package com.lx.sdk.ad;

/** Hands the download information fetched for a splash ad to the splash's download listener. */
class SplashDownloadInfoCallback implements DownloadInfoCallback {
    public final SplashAdWrapper owner;

    public SplashDownloadInfoCallback(SplashAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadInfo(String json) {
        if (owner.downloadListener != null) {
            owner.downloadListener.onDownloadInfo(json);
        }
    }
}
