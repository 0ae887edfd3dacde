/*
 * Builds an explicit intent for BoostAppActivity; a caller starting it from a non-activity context
 * must add FLAG_ACTIVITY_NEW_TASK itself.
 */
package i6;

import android.content.Context;
import android.content.Intent;

import com.galneto.cleaner.business.vip.clean.boost.BoostAppActivity;

/** The intent of the speed page (phone boost). */
public final class SpeedCleanIntent {
    public static final class Factory {
        public static Intent create(Context context) {
            return new Intent(context, BoostAppActivity.class);
        }
    }
}
