/*
 * Persists each change through DownloadDBController and then sends it through DownloadBroadcast
 * with "status".
 */
package com.lx.sdk.ad;

import android.content.Context;

import com.lx.sdk.inf.db.DownloadDBController;
import com.lx.sdk.inf.dl.DownloadInfo;
import com.lx.sdk.inf.ext.DownloadBroadcast;

/**
 * 将下载状态和进度写入数据库，并以广播通知（已删除的记录不再写入）。
 */
public class DownloadDispatcherImpl implements DownloadDispatcher {

    private final Context context;

    private final DownloadDBController db;

    public DownloadDispatcherImpl(Context context, DownloadDBController db) {
        this.context = context;
        this.db = db;
    }

    @Override
    public void dispatch(DownloadInfo info) {
        // Status 7 marks a deleted record; skipping the write keeps a late progress update from
        // recreating it, while the broadcast still goes out.
        if (info.getStatus() != 7) {
            db.createOrUpdate(info);
        }
        DownloadBroadcast.send("status", context, info);
    }
}
