/*
 * Implements the splash's download-dialog callbacks purely as debug logging. Showing and closing
 * the download window, the permission page and the privacy page each log their own line. Nothing
 * is dispatched to any listener, and the owning wrapper is stored at construction.
 */
package com.lx.sdk.ad;

import com.baidu.mobads.sdk.api.SplashAd;

/** Logs the download dialogs a Baidu splash opens. */
class SplashDownloadDialogListener implements SplashAd.SplashAdDownloadDialogListener {
    public final BaiduSplashAdWrapper owner;

    public SplashDownloadDialogListener(BaiduSplashAdWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void adDownloadWindowShow() {
        AdLog.debug("#2 splash 下载弹窗展示---->");
    }

    @Override
    public void adDownloadWindowClose() {
        AdLog.debug("#2 splash 下载弹窗关闭---->");
    }

    @Override
    public void onADPermissionShow() {
        AdLog.debug("#2 splash 权限页展示---->");
    }

    @Override
    public void onADPermissionClose() {
        AdLog.debug("#2 splash 权限页关闭---->");
    }

    @Override
    public void onADPrivacyLpShow() {
        AdLog.debug("#2 splash 隐私页展示---->");
    }

    @Override
    public void onADPrivacyLpClose() {
        AdLog.debug("#2 splash 隐私页关闭---->");
    }
}
