/*
 * Makes the window's status bar transparent and lets the page's content draw beneath it. The
 * assignment replaces every system UI flag the decor view held before, not only these two.
 */
package util

import android.app.Activity
import android.graphics.Color
import android.view.View

/** Lays a page out under a transparent status bar. */
object StatusBarUtil {
    @JvmStatic
    fun fit(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
