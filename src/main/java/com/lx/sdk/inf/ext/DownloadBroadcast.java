/*
 * Builds a download event broadcast and sends it, copying a DownloadInfo's id, url, path, status,
 * progress and size into extras.
 */
package com.lx.sdk.inf.ext;

import android.content.Context;
import android.content.Intent;

import com.lx.sdk.inf.dl.DownloadInfo;

/**
 * 下载事件广播，仅发给本应用："com.lx.sdk.download." + 事件名（status、download、startinstall）。
 */
public final class DownloadBroadcast {

    public static final String ACTION_PREFIX = "com.lx.sdk.download.";

    public static void send(String action, Context context, DownloadInfo info) {
        Intent intent = new Intent(ACTION_PREFIX + action);
        // Setting the package makes the broadcast explicit to this app, so other apps' receivers
        // never get it.
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", info.getId());
        intent.putExtra("url", info.getUrl());
        intent.putExtra("path", info.getPath());
        intent.putExtra("status", info.getStatus());
        intent.putExtra("progress", info.getProgress());
        intent.putExtra("size", info.getSize());
        context.sendBroadcast(intent);
    }
}
