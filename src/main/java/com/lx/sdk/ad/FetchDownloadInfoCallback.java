/*
 * Logs the JSON and forwards it unchanged; with a null app callback the information is only
 * logged.
 */
package com.lx.sdk.ad;

/** Hands the download information fetched for an express ad to the app's callback. */
class FetchDownloadInfoCallback implements DownloadInfoCallback {
    public final NativeExpressAdWrapper owner;
    public final DownloadInfoCallback callback;

    public FetchDownloadInfoCallback(NativeExpressAdWrapper owner, DownloadInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDownloadInfo(String json) {
        AdLog.debug("#1 模板渲染广告 下载信息-->" + json);
        if (callback != null) {
            callback.onDownloadInfo(json);
        }
    }
}
