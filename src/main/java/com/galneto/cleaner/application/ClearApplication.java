package com.galneto.cleaner.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import a3.AppConfig;
import app.AppContextHolder;

/** The app's process start: makes the application context known to the rest of the app. */
public class ClearApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.context = this;
        try {
            AppConfig.info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
        }
    }

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        return (AppContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
