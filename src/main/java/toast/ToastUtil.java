/*
 * Shows short toasts on the context held by AppContextHolder; showRes resolves the string resource
 * first. Toast needs a looper thread, normally the main thread.
 */
package toast;

import android.widget.Toast;

import app.AppContextHolder;

/** Short toasts on the application context. */
public final class ToastUtil {
    public static void showText(String text) {
        Toast.makeText(AppContextHolder.context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(int resId) {
        showText(AppContextHolder.context.getString(resId));
    }
}
