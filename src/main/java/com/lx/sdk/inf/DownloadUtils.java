/*
 * Small static helpers for the download module. They log under one debug tag, hand an APK to the
 * system installer through a URI from FileUriResolver, and delete a file by path.
 */
package com.lx.sdk.inf;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import app.uri.FileUriResolver;

/**
 * 下载模块的工具方法：日志、安装APK、删除文件。
 */
public final class DownloadUtils {

    private static final String TAG = "LXDownload";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 交给系统安装器安装APK
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(new FileUriResolver().toUri(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the file URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void deleteFile(String path) {
        // Null or empty paths and missing files are skipped; a failed delete is only logged.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                log("delete failed " + path);
            }
        }
    }
}
