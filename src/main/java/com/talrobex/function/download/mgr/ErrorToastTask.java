/*
 * Shows a toast for a failed download; the download callback posts it for errors other than pause
 * or cancel.
 */
package com.talrobex.function.download.mgr;

import android.text.TextUtils;

import com.talrobex.function.R;

import toast.ToastUtil;

public final class ErrorToastTask implements Runnable {
    public final Throwable error;

    public ErrorToastTask(Throwable error) {
        this.error = error;
    }

    @Override
    public final void run() {
        // A message containing ENOSPC selects the storage-full text; a null or empty message falls
        // to the generic one.
        if (!TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("ENOSPC")) {
            // 磁盘空间不足
            ToastUtil.showRes(R.string.app_download_not_enough_storage);
        } else {
            // 其他错误（网络、HTTP 状态等）：下载失败，请重试
            ToastUtil.showRes(R.string.app_download_check_md5_failed);
        }
    }
}
