/*
 * Turns the pause, resume and remove broadcasts into calls on a DownloadManager. register stores
 * the manager and listens for the three actions, which are built on DownloadBroadcast's prefix;
 * onReceive reads the download id and acts by action. register must run before any of these
 * broadcasts arrives, because onReceive uses the stored manager.
 */
package com.lx.sdk.inf.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lx.sdk.ad.DownloadManager;
import com.lx.sdk.inf.dl.DownloadInfo;

/**
 * 接收通知栏按钮的操作（暂停、继续、删除），按广播中的下载id交给下载管理。
 */
public class DownloadActionReceiver extends BroadcastReceiver {

    public static final String ACTION_PAUSE = DownloadBroadcast.ACTION_PREFIX + "pause";
    public static final String ACTION_RESUME = DownloadBroadcast.ACTION_PREFIX + "resume";
    public static final String ACTION_REMOVE = DownloadBroadcast.ACTION_PREFIX + "remove";

    private DownloadManager manager;

    public void register(Context context, DownloadManager manager) {
        this.manager = manager;
        IntentFilter filter = new IntentFilter(ACTION_PAUSE);
        filter.addAction(ACTION_RESUME);
        filter.addAction(ACTION_REMOVE);
        // From Android 13 a receiver registered at run time must say whether other apps may send
        // to it; RECEIVER_NOT_EXPORTED limits it to this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("id");
        // A broadcast without an id is ignored, so the manager is never asked about a null id.
        if (id == null) {
            return;
        }
        if (ACTION_PAUSE.equals(intent.getAction())) {
            manager.pause(id);
        } else if (ACTION_RESUME.equals(intent.getAction())) {
            manager.resume(id);
        } else if (ACTION_REMOVE.equals(intent.getAction())) {
            // Removal works on the DownloadInfo, not the id; an id the manager cannot find is
            // skipped.
            DownloadInfo info = manager.findById(id);
            if (info != null) {
                manager.remove(info);
            }
        }
    }
}
