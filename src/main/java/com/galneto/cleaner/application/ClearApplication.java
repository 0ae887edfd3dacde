/*
 * Sets up process-wide state at app start. It stores the application context that other code reads
 * statically, then the package info, the ad delegate and KsAdSDK, and last a lifecycle observer
 * that reports foreground changes to that delegate. The order matters: the delegate is in place
 * before the observer can call it, and isDebug works only after the context is set.
 */
package com.galneto.cleaner.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.kwad.sdk.api.KsAdSDK;

import a3.AppConfig;
import adinit.KsInitState;
import app.AppContextHolder;
import app.ads2.AdSettings;
import f9.AdManager;

/**
 * The app's process start: makes the application context known to the rest of the app, makes
 * {@link AdSettings} the ad layer's delegate, starts the ad SDKs and tells the delegate when the app
 * comes to the foreground or leaves it.
 */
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
        AdManager.Holder.INSTANCE.delegate = new AdSettings();
        // The SDK's init result is recorded so other code can check whether it started.
        KsInitState.Holder.INSTANCE.setInit(KsAdSDK.init(this));
        registerActivityLifecycleCallbacks(new ForegroundCallbacks());
    }

    /** Whether this is a debuggable build. */
    public static boolean isDebug() {
        return (AppContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The app is in the foreground while one of its activities is started. */
    private static final class ForegroundCallbacks implements ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the step from 0 to 1 reports foreground, and only 1 to 0 reports background.
            // Going from activity A to B starts B before A stops, so the count stays above zero
            // and nothing is reported.
            if (started++ == 0) AdManager.Holder.INSTANCE.delegate.onForegroundChanged(true);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) AdManager.Holder.INSTANCE.delegate.onForegroundChanged(false);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
