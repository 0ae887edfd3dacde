/*
 * Names the preference files and their open mode. The file name ends in Calendar's weekday number,
 * 1 for Sunday through 7 for Saturday, so each weekday reuses its own file every week.
 */
package com.lx.sdk.ad;

import android.content.Context;

import com.lx.sdk.c.LXCloud;

import java.util.Calendar;

/** The SDK's preference files: one per weekday ("lx.sp.06_1".."_7"), shared across processes if set. */
public final class SharedPrefsHelper {
    @SuppressWarnings("deprecation")
    public static int getMode() {
        // MODE_MULTI_PROCESS is chosen only while the multiProcess setting is on, and MODE_PRIVATE
        // otherwise.
        return LXCloud.multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
    }

    /** Today's file; {@link ClearOldPrefsTask} clears the other days'. */
    public static String todayFile() {
        return "lx.sp.06_" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }
}
