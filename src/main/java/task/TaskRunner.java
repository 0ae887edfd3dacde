/*
 * One Handler on the main looper is shared by all callers; post queues the task and returns at
 * once.
 */
package task;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
