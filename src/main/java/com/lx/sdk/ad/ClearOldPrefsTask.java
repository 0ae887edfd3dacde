/*
 * A Runnable that empties the weekday-numbered preference files lx.sp.06_1 to lx.sp.06_7, except
 * the file for the current weekday.
 */
package com.lx.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

final class ClearOldPrefsTask implements Runnable {
    public final Context context;
    public ClearOldPrefsTask(Context context) {
        this.context = context;
    }

    // Clears the per-weekday preference files, keeping only today's.
    @Override
    public void run() {
        for (int i = 1 ; i < 8 ; ++i)  {
            SharedPreferences sp = context.getSharedPreferences("lx.sp.06_" + i,
                    SharedPrefsHelper.getMode());
            // DAY_OF_WEEK gives 1 to 7, the same range as the loop; today's file is still opened
            // above, and only its clearing is skipped.
            if(i == Calendar.getInstance().get(Calendar.DAY_OF_WEEK))  continue;
            sp.edit().clear().apply();
        }
    }
}
