/*
 * Converts ad widths from dp to pixels using the screen's display metrics and reads the screen
 * width. Byte-size formatting is passed on to SizeFormat.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Ad sizes. */
public final class AdSizeUtil {
    /** An ad width in dp as pixels; 0 or less (-1: full width) gives the screen width. */
    public static int getAdWidth(Context context, int widthDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds half up. For example, 321 dp at density 1.5 is 481.5,
        // plus 0.5 gives 482 pixels.
        return widthDp > 0 ? (int) (widthDp * metrics.density + 0.5f) : metrics.widthPixels;
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A byte count with its unit, as the result pages show sizes. */
    public static String formatSize(long bytes) {
        // For example, 1536 bytes gives "1.50KB".
        return xa.SizeFormat.formatSize(bytes);
    }
}
