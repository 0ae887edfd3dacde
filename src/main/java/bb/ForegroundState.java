package bb;

import android.app.ActivityManager;

/** Whether the app's process is in the foreground, as the system ranks it. */
public final class ForegroundState {
    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
