/*
 * Thin wrapper over android.util.Log with one method per level; String.valueOf turns a null
 * message into the text "null" before it reaches Log.
 */
package logging;

import android.util.Log;

/** The app's log front: every line goes to android.util.Log under the given tag. */
public final class Logger {
    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Throwable error) {
        // Logs the throwable's stack trace with no separate message.
        Log.w(tag, error);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable error) {
        // Uses the error's string as the message and also logs its stack trace.
        Log.e(tag, String.valueOf(error), error);
    }
}
