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
        if (!TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("ENOSPC")) {
            // 磁盘空间不足
            ToastUtil.showRes(R.string.app_download_not_enough_storage);
        } else {
            // 下载完成后md5校验失败
            ToastUtil.showRes(R.string.app_download_check_md5_failed);
        }
    }
}
