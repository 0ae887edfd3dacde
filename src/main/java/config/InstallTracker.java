/*
 * A singleton, reached through Holder.INSTANCE, that records the last downloaded APK path and the
 * wall-clock time in milliseconds when its install began, logging each. onInstallStarted logs
 * whatever path was recorded last, or null if none was.
 */
package config;

import logging.Logger;

/** Follows the APK installs the app starts: the last APK downloaded and when its installer was opened. */
public final class InstallTracker {
    public volatile String apkPath;
    public volatile long installStartedAt;

    public void onApkDownloaded(String filePath) {
        apkPath = filePath;
        Logger.info("InstallTracker", "downloaded " + filePath);
    }

    public void onInstallStarted() {
        installStartedAt = System.currentTimeMillis();
        Logger.info("InstallTracker", "install started " + apkPath);
    }

    public static final class Holder {
        public static final InstallTracker INSTANCE = new InstallTracker();
    }
}
