/*
 * Pauses running APK downloads when the device switches to mobile data. Each connectivity
 * broadcast checks the active network type and, for mobile types, flags every downloader in the
 * manager's running map; the download loop then stops itself.
 */
package com.talrobex.function.download.download;

import app.AppContextHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrobex.function.download.mgr.ApkDownloadMgr;

import java.util.Arrays;
import java.util.Map;

import downloader.FileDownloader;

public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null network (no connection) counts as not mobile, so losing the connection pauses
        // nothing.
        boolean onMobileData = (activeNetworkInfo != null && Arrays.asList(ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN).contains(activeNetworkInfo.getType()));
        if (onMobileData) {
            // 自动暂停所有下载任务
            for (Map.Entry<String, FileDownloader> entry : ApkDownloadMgr.getInstance().running.entrySet()) {
                FileDownloader downloader = entry.getValue();
                // Because networkPaused is set, the task reports a network change after its
                // current read, and the item becomes paused and leaves the running map.
                downloader.stopped = true;
                downloader.networkPaused = true;
            }
        }
    }
}
