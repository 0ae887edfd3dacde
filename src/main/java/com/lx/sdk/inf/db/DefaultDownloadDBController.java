/*
 * Stores download records in one SQLite table keyed by download id, through an SQLiteOpenHelper at
 * schema version 1. Every read goes through one helper that maps all eight columns back to a
 * DownloadInfo and orders rows by creation time. createOrUpdate writes with replace, so saving an
 * existing id overwrites its row. The public methods are synchronized on this controller, so
 * concurrent calls do not interleave.
 */
package com.lx.sdk.inf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lx.sdk.ad.DownloadConfig;
import com.lx.sdk.inf.dl.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的数据库操作：一张 download_info 表，每个下载id一行。
 */
public class DefaultDownloadDBController extends SQLiteOpenHelper implements DownloadDBController {

    private static final String TABLE = "download_info";

    /**
     * The query reads columns by position, so this order must match the DownloadInfo constructor
     * arguments used when mapping rows.
     */
    private static final String[] COLUMNS = {"_id", "url", "path", "status", "progress", "size", "create_at", "auto_install"};

    public DefaultDownloadDBController(Context context, DownloadConfig config) {
        // The database file is opened lazily by the first getReadableDatabase or
        // getWritableDatabase call, which is also when onCreate runs.
        super(context, "lx_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id TEXT PRIMARY KEY, url TEXT, path TEXT, status INTEGER,"
                + " progress INTEGER, size INTEGER, create_at INTEGER, auto_install INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized List<DownloadInfo> findAllDownloading() {
        // Every record whose status is not 5, failed and deleted ones included, counts as
        // downloading.
        return query("status<>?", "5");
    }

    @Override
    public synchronized List<DownloadInfo> findAllDownloaded() {
        return query("status=?", "5");
    }

    @Override
    public synchronized DownloadInfo findById(String id) {
        List<DownloadInfo> list = query("_id=?", id);
        // _id is the primary key, so at most one row matches, and an unknown id gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public synchronized void createOrUpdate(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("_id", info.getId());
        values.put("url", info.getUrl());
        values.put("path", info.getPath());
        values.put("status", info.getStatus());
        values.put("progress", info.getProgress());
        values.put("size", info.getSize());
        values.put("create_at", info.getCreateAt());
        // SQLite has no boolean column, so auto-install is stored as 1 or 0 and read back as true
        // only for 1.
        values.put("auto_install", info.isAutoInstall() ? 1 : 0);
        // replace removes any row with the same _id and inserts this one, so every column is
        // rewritten from the record.
        getWritableDatabase().replace(TABLE, null, values);
    }

    @Override
    public synchronized void delete(DownloadInfo info) {
        getWritableDatabase().delete(TABLE, "_id=?", new String[]{info.getId()});
    }

    private List<DownloadInfo> query(String selection, String arg) {
        List<DownloadInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even if mapping a row throws; rows come oldest
        // first by create_at.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, selection, new String[]{arg}, null, null, "create_at")) {
            while (c.moveToNext()) {
                list.add(new DownloadInfo(c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getLong(4),
                        c.getLong(5), c.getLong(6), c.getInt(7) == 1));
            }
        }
        return list;
    }
}
