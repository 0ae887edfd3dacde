/*
 * Stores ApkItem rows in SQLite, keyed by package name: values maps an item's fields to columns,
 * and fromCursor maps a row back. Each write is synchronized on the helper, opens the writable
 * database, runs one statement and closes it. Readers build items with fromCursor from their own
 * queries.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.AppContextHolder;
import downloader.ApkItem;

/** The saved APK downloads: table apk_dl, one row per package. Callers hold the helper's lock while they read. */
public class ApkDBHelper extends SQLiteOpenHelper {
    public static ApkDBHelper instance;

    private static final String TABLE = "apk_dl";

    public ApkDBHelper() {
        // Uses the application context from AppContextHolder, which must be set before the first
        // construction; apk_dl.db is at version 1.
        super(AppContextHolder.context, "apk_dl.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // package_name is the primary key, so inserting a package that already has a row fails
        // rather than replacing it; update and delete also match by package name.
        db.execSQL("CREATE TABLE apk_dl (package_name TEXT PRIMARY KEY, url TEXT, file_path TEXT, status INTEGER,"
                + " progress REAL, source INTEGER, stat_name TEXT, extra TEXT, archive_package_name TEXT, downloaded INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ApkItem fromCursor(Cursor cursor) {
        ApkItem item = new ApkItem();
        // Columns are found by name, so the cursor must include every column;
        // getColumnIndexOrThrow throws if one is missing.
        item.packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
        item.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        item.filePath = cursor.getString(cursor.getColumnIndexOrThrow("file_path"));
        item.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        item.progress = cursor.getFloat(cursor.getColumnIndexOrThrow("progress"));
        item.source = cursor.getInt(cursor.getColumnIndexOrThrow("source"));
        item.statName = cursor.getString(cursor.getColumnIndexOrThrow("stat_name"));
        item.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
        item.archivePackageName = cursor.getString(cursor.getColumnIndexOrThrow("archive_package_name"));
        // downloaded is stored as 0 or 1, and only 1 reads back as true.
        item.downloaded = cursor.getInt(cursor.getColumnIndexOrThrow("downloaded")) == 1;
        return item;
    }

    public void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }

    public synchronized void insert(ApkItem item) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE, null, values(item));
        closeDatabase(db);
    }

    public synchronized void update(ApkItem item) {
        SQLiteDatabase db = getWritableDatabase();
        // Updating a package that has no row changes nothing and adds no row.
        db.update(TABLE, values(item), "package_name=?", new String[]{item.packageName});
        closeDatabase(db);
    }

    public synchronized void delete(ApkItem item) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, "package_name=?", new String[]{item.packageName});
        closeDatabase(db);
    }

    private static ContentValues values(ApkItem item) {
        ContentValues values = new ContentValues();
        values.put("package_name", item.packageName);
        values.put("url", item.url);
        values.put("file_path", item.filePath);
        values.put("status", item.status);
        values.put("progress", item.progress);
        values.put("source", item.source);
        values.put("stat_name", item.statName);
        values.put("extra", item.extra);
        values.put("archive_package_name", item.archivePackageName);
        values.put("downloaded", item.downloaded ? 1 : 0);
        return values;
    }
}
