/*
 * Keeps one process-wide ScanManager whose clearHelper is the latest scan. startScan cancels the
 * previous helper and runs a new one on a fresh thread. The helper walks the installed apps and
 * posts progress and the final ScanResult to the main thread through TaskRunner. It checks its
 * cancelled flag in the loop and again when each posted task runs, so a cancelled scan stops
 * reporting even for tasks already queued.
 */
package scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import task.TaskRunner;

/** Runs the boost scan: finds the apps that may be running in the background. */
public final class ScanManager {
    private static final ScanManager INSTANCE = new ScanManager();

    /** The helper of the latest scan; null before the first one. */
    public volatile ClearHelper clearHelper;

    public static ScanManager instance() {
        return INSTANCE;
    }

    /** Hears a scan's progress (percent) and result, on the main thread. */
    public interface ScanListener {
        void onProgress(long percent);

        void onResult(ScanResult result);
    }

    /** Starts a scan on its own thread, cancelling the one before. */
    public void startScan(Context context, ScanListener listener) {
        // Reads the volatile field once into a local so the null check and the cancel act on the
        // same helper.
        ClearHelper previous = clearHelper;
        if (previous != null) {
            previous.cancelScan();
        }
        // The application context is kept so the scan thread holds no activity.
        ClearHelper helper = new ClearHelper(context.getApplicationContext(), listener);
        clearHelper = helper;
        new Thread(helper, "boost-scan").start();
    }

    public static final class ClearHelper implements Runnable {
        private final Context context;
        private final ScanListener listener;
        private volatile boolean cancelled;

        ClearHelper(Context context, ScanListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** After this the listener hears nothing more. */
        public void cancelScan() {
            cancelled = true;
        }

        @Override
        public void run() {
            List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
            List<String> found = new ArrayList<>();
            // cancelled is checked on every pass so a cancelled scan stops early; the result is
            // still posted but dropped by post.
            for (int i = 0; i < apps.size() && !cancelled; i++) {
                ApplicationInfo app = apps.get(i);
                // System apps, apps in the stopped state (they run nothing) and this app are left alone.
                if ((app.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0
                        && !app.packageName.equals(context.getPackageName())) {
                    found.add(app.packageName);
                }
                // The multiply is done in long before the divide: with 40 apps, i = 9 gives
                // 100*10/40 = 25, and the last app always gives 100. With no apps the loop never
                // runs, so nothing is divided by zero and an empty result is posted.
                long percent = 100L * (i + 1) / apps.size();
                post(() -> listener.onProgress(percent));
            }
            ScanResult result = new ScanResult(found);
            post(() -> listener.onResult(result));
        }

        private void post(Runnable step) {
            // The flag is read when the task runs on the main thread, not when it is posted, so a
            // cancel also drops updates already queued.
            TaskRunner.post(() -> {
                if (!cancelled) {
                    step.run();
                }
            });
        }
    }
}
