/*
 * Keeps the list of APK downloads, restored from the apk_dl table at first use, and turns each
 * status change into database writes, listener calls, notifications, installs and statistics. The
 * single instance from getInstance owns the list. The base class runs the transfers and calls
 * onItemChanged from its download callbacks, while a package broadcast receiver calls onInstalled
 * when a downloaded package is added or replaced. Items are keyed by package name throughout:
 * finding, restarting and removing all match on it.
 */
package com.talrobex.function.download.mgr;

import misc.AutoInstallRegistry;

import app.AppContextHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Pair;

import app.misc.FileUtils;

import logging.Logger;

import com.talrobex.function.R;
import com.talrobex.function.download.download.NetChangeReceiver;

import config.DownloadConfig;
import config.InstallTracker;

import db.ApkDBHelper;

import downloader.ApkItem;
import downloader.DownloadItem;
import downloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import stats.Analytics;

import okhttp3.OkHttpClient;

import push.PushSetup;

public final class ApkDownloadMgr extends BaseDownloadMgr {
    /**
     * In-memory download list, newest row first after loading; entries are dropped once their
     * package is installed.
     */
    public CopyOnWriteArrayList<ApkItem> items;
    /**
     * Each listener is called with the changed item after every status or progress update, on
     * whatever thread reported the change.
     */
    public CopyOnWriteArraySet<ItemListener> listeners;
    /**
     * 数据库操作
     */
    public ApkDBHelper dbHelper;
    public static ApkDownloadMgr instance;
    /**
     * 监听应用安装状态
     */
    public static IntentFilter packageFilter;

    static {
        // Only package additions and replacements that carry a package data URI reach the install
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        packageFilter = filter;
    }

    public ApkDownloadMgr() {
        listeners = new CopyOnWriteArraySet<>();
        // All managers share one ApkDBHelper, created under the class lock so two threads cannot
        // each create one.
        synchronized (ApkDBHelper.class) {
            if (ApkDBHelper.instance == null) {
                ApkDBHelper.instance = new ApkDBHelper();
            }
            dbHelper = ApkDBHelper.instance;
        }
        items = new CopyOnWriteArrayList<>();
        ApkDBHelper helper = dbHelper;
        ArrayList<ApkItem> saved;
        synchronized (helper) {
            saved = new ArrayList<>();
            SQLiteDatabase db = null;
            try {
                db = helper.getReadableDatabase();
                if (db != null) {
                    Cursor cursor = db.query("apk_dl", null, null, null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Inserting at index 0 reverses table order: rows A, B, C become the
                            // list C, B, A.
                            saved.add(0, helper.fromCursor(cursor));
                        }
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                // A failed read is only logged; rows read before the failure are still kept.
                Logger.warn("ApkDBHelper", e);
            } finally {
                helper.closeDatabase(db);
            }
        }
        items.addAll(saved);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!(TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action) || TextUtils.equals(Intent.ACTION_PACKAGE_REPLACED, action))) {
                    return;
                }
                String packageName = intent.getData().getSchemeSpecificPart();
                // remove returns true only for a package recorded as installing, so other installs
                // are ignored and a second broadcast for the same package does nothing.
                if (ApkItem.installingPackages.remove(packageName)) {
                    for (ApkItem item : items) {
                        // Items with source 3 are matched by the package name read from the
                        // downloaded archive, the others by their own package name; every match is
                        // marked installed.
                        if (item.source == 3) {
                            if (TextUtils.equals(packageName, item.archivePackageName)) {
                                onInstalled(item);
                            }
                        } else {
                            if (TextUtils.equals(packageName, item.packageName)) {
                                onInstalled(item);
                            }
                        }
                    }
                }
            }
        };
        // An unregister failure is only logged; the finally block registers the receiver either
        // way.
        try {
            AppContextHolder.context.unregisterReceiver(receiver);
        } catch (Throwable e) {
            Logger.warn("DownloadMgr", e);
        } finally {
            AppContextHolder.context.registerReceiver(receiver, packageFilter);
        }
        // Connectivity changes go to NetChangeReceiver, which pauses running downloads on mobile
        // data.
        AppContextHolder.context.registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Synchronized so concurrent first calls build only one manager, and with it one set of
     * receivers.
     */
    public static synchronized ApkDownloadMgr getInstance() {
        if (instance == null) {
            instance = new ApkDownloadMgr();
        }
        return instance;
    }

    @Override
    public final void onItemChanged(DownloadItem item) {
        if (item == null || !(item instanceof ApkItem)) {
            return;
        }
        ApkItem fileItem = (ApkItem) item;
        // When the reported object is not itself the list entry, status and progress are mirrored
        // onto the entry with the same package name.
        DownloadItem target = findByPackage(fileItem.packageName);
        if (target != null) {
            target.status = item.status;
            target.progress = item.progress;
        }
        // Only finished (3), installed (4) and error (-1) touch the database; progress and the
        // other statuses just reach listeners, so nothing is written per chunk.
        switch (item.status) {
            case 3:
                switch (item.source) {
                    case 2:
                    case 4:
                        PushSetup.getInstance().onDownloadComplete();
                        break;
                    // For source 3 the package name is read from the archive itself, so the later
                    // install broadcast can be matched to this item.
                    case 3:
                        if (FileUtils.isExistingFile(fileItem.filePath)) {
                            PackageManager pm = AppContextHolder.context.getPackageManager();
                            PackageInfo pi = pm.getPackageArchiveInfo(fileItem.filePath, PackageManager.GET_SIGNATURES);
                            // a file that is no package archive has no info, and no package name to keep
                            if (pi != null) {
                                fileItem.archivePackageName = pi.packageName;
                            }
                        }
                        break;
                }
                fileItem.downloaded = true;
                dbHelper.update(fileItem);
                break;
            case 4:
                fileItem.downloaded = false;
                items.remove(fileItem);
                dbHelper.delete(fileItem);
                break;
            case -1:
                dbHelper.update(fileItem);
                break;
        }
        notifyListeners(fileItem);
        // This second switch runs after listeners have seen the new state; for a finished item
        // whose extra is registered for auto install, installation starts right away.
        switch (fileItem.status) {
            case -1:
                Logger.info("ApkItem", new StringBuilder(" status : error -> ").append(fileItem.packageName).toString());
                break;
            case 3:
                if (DownloadConfig.isEnabled()) {
                    InstallTracker.Holder.INSTANCE.onApkDownloaded(fileItem.filePath);
                }
                fileItem.updateNotification(3);
                if (AutoInstallRegistry.contains(fileItem.extra)) {
                    fileItem.install();
                    if (DownloadConfig.isEnabled()) {
                        InstallTracker.Holder.INSTANCE.onInstallStarted();
                    }
                }
                break;
            case 4:
                Logger.info("ApkItem", " status:  installed");
                fileItem.updateNotification(4);
                AutoInstallRegistry.remove(fileItem.extra);
                // Once installed, the APK file is deleted and the user is told so.
                fileItem.deleteApk();
                fileItem.showNotice(AppContextHolder.context.getString(R.string.app_download_file_delete));
                PushSetup.getInstance().onAppInstalled();
                break;
        }
    }

    public final void addItem(ApkItem newItem) {
        if (newItem == null) {
            return;
        }
        // A package already in the list is restarted instead and newItem is discarded; start does
        // nothing if that entry is already running or queued.
        ApkItem target = findByPackage(newItem.packageName);
        if (target != null) {
            start(target, null);
            return;
        }
        newItem.downloaded = false;
        newItem.updateNotification(0);
        items.add(newItem);
        // The download starts before the table check below, which inserts a row only when no row
        // with this package name exists yet, so rows are not duplicated.
        start(newItem, null);
        ApkDBHelper helper = dbHelper;
        boolean exists = false;
        synchronized (helper) {
            SQLiteDatabase db = null;
            try {
                db = helper.getReadableDatabase();
                if (db != null) {
                    Cursor cursor = db.query("apk_dl", null, "package_name=?",
                            new String[]{newItem.packageName}, null, null, null);
                    if (cursor != null) {
                        if (cursor.getCount() >= 1) {
                            exists = true;
                        }
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                Logger.warn("ApkDBHelper", e);
            } finally {
                helper.closeDatabase(db);
            }
        }
        if (!exists) {
            dbHelper.insert(newItem);
        }
    }

    public final void onInstalled(ApkItem item) {
        // 统计
        if (item.source == 2) {
            Analytics.getInstance().onEvent("needed_apps", String.format(Locale.getDefault(), "suc_zlhd_%s", new Object[]{item.statName}));
            PushSetup.getInstance().onInstallReported();
        } else if (item.source == 4) {
            Analytics.getInstance().onEvent("app_manage", String.format(Locale.getDefault(), "suc_zlhd_%s", new Object[]{item.statName}));
            PushSetup.getInstance().onInstallReported();
        } else if (item.source == 1) {
            Analytics.getInstance().onEvent("needed_apps", String.format(Locale.getDefault(), "suc_self_%s", new Object[]{item.statName}));
        } else if (item.source == 6) {
            Analytics.getInstance().onEvent("app_manage", String.format(Locale.getDefault(), "suc_self_%s", new Object[]{item.statName}));
        }
        Logger.debug("DownloadMgr", "installed " + item);
        // Status 4 through onItemChanged removes the item from list and table and deletes its APK.
        item.status = 4;
        onItemChanged(item);
    }

    public final void notifyListeners(ApkItem item) {
        // The copy-on-write set iterates over a snapshot, so listeners added or removed during a
        // callback do not disturb this loop.
        Iterator<ItemListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onItemUpdated(item);
        }
    }

    public final ApkItem findByPackage(String packageName) {
        // Null or empty names never match; otherwise the first entry with an equal package name
        // wins.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Iterator<ApkItem> it = items.iterator();
        while (it.hasNext()) {
            ApkItem item = it.next();
            if (TextUtils.equals(item.packageName, packageName)) {
                return item;
            }
        }
        return null;
    }

    public final void removeItem(ApkItem item) {
        if (item != null) {
            Iterator<ApkItem> it = items.iterator();
            while (it.hasNext()) {
                ApkItem next = it.next();
                if (!TextUtils.equals(next.packageName, item.packageName)) {
                    continue;
                }
                // The switch uses the passed item's status, not the listed entry's, so the
                // caller's copy must be current.
                switch (item.status) {
                    case 1:
                        // A running download leaves the running map and is flagged canceled and
                        // stopped; its task then reports a cancel, which sets status 0 and deletes
                        // its temp file.
                        synchronized (this) {
                            if (running.containsKey(item.packageName)) {
                                FileDownloader task = running.remove(item.packageName);
                                task.canceled = true;
                                task.stopped = true;
                            }
                        }
                        break;
                    case 3:
                        item.deleteApk();
                        break;
                    case 5:
                        synchronized (this) {
                            // Removing from a copy-on-write list while iterating it is allowed,
                            // because the loop walks a snapshot.
                            for (Pair<DownloadItem, FileDownloader.DownloadListener> pair : pending) {
                                if (TextUtils.equals(pair.first.packageName, item.packageName)) {
                                    pending.remove(pair);
                                }
                            }
                        }
                        break;
                }
                // Whatever the status, the row, status, progress and the path-plus-.tmp file are
                // cleared, and only the first match is removed.
                dbHelper.delete(next);
                next.status = 0;
                next.progress = 0.0f;
                OkHttpClient client = FileDownloader.client;
                FileUtils.deleteFile(new File(next.filePath + ".tmp"));
                items.remove(next);
                return;
            }
        }
    }

    public interface ItemListener {
        void onItemUpdated(ApkItem item);
    }
}
