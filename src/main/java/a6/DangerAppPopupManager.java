/*
 * Finds the installed packages that VirusDataStore lists as virus, danger or fake, for whoever
 * shows the danger-app warning. The timing and per-package count fields sit alongside for that
 * caller. update rebuilds the whole list and publishes it in one assignment.
 */
package a6;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.AppContextHolder;
import w5.VirusDataStore;

/** Decides which installed danger apps the danger-app popup warns about, and how often. */
public final class DangerAppPopupManager {
    /**
     * The single instance is created when Holder is first used.
     */
    public static final class Holder {
        public static final DangerAppPopupManager INSTANCE = new DangerAppPopupManager();
    }

    /** When the popup last showed (ms); 0 when never. */
    public long lastPopupTime;
    /** Per package, how many more times today the popup may show for it. */
    public final Map<String, Integer> leftCounts = new ConcurrentHashMap<>();
    /** The installed apps that the danger-app config lists. */
    public volatile List<String> dangerApps = new ArrayList<>();

    /** Finds the installed apps that the loaded config lists as virus, dangerous or fake. */
    public void update() {
        List<String> found = new ArrayList<>();
        // Flag 0 asks the package manager for its default list of installed applications.
        for (ApplicationInfo app : AppContextHolder.context.getPackageManager().getInstalledApplications(0)) {
            if (VirusDataStore.virusList.contains(app.packageName) || VirusDataStore.dangerList.contains(app.packageName)
                    || VirusDataStore.fakeList.contains(app.packageName)) {
                found.add(app.packageName);
            }
        }
        // A fresh list replaces the volatile reference instead of being filled in place. A reader
        // therefore sees either the old complete list or the new one, never a half-built one.
        dangerApps = found;
    }
}
