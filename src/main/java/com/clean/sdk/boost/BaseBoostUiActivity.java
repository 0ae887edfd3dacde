/*
 * Ends a boost: the static onBoostComplete stops the scanned apps' background processes, then runs
 * the page's onBoostFinished hook.
 */
package com.clean.sdk.boost;

import android.app.ActivityManager;

/** A boost page that plays the boost animation; the boost completes when it ends. */
public abstract class BaseBoostUiActivity extends BaseBoostLogicActivity {

    /** Stops the background processes of the scanned apps, then tells the page. */
    public static void onBoostComplete(BaseBoostUiActivity activity) {
        // Without a scan result nothing is stopped, yet the page still hears that the boost
        // finished.
        if (activity.scanResult != null) {
            ActivityManager manager = activity.getSystemService(ActivityManager.class);
            for (String packageName : activity.scanResult.packages) {
                manager.killBackgroundProcesses(packageName);
            }
        }
        activity.onBoostFinished();
    }
}
