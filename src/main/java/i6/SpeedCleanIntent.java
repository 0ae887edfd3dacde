package i6;

import android.content.Context;
import android.content.Intent;

import com.galneto.cleaner.business.clean.SpeedCleanActivity;

/** The intent of the speed clean (phone boost) screen. */
public final class SpeedCleanIntent {
    public static final class Factory {
        public static Intent create(Context context) {
            return SpeedCleanActivity.createIntent(context);
        }
    }
}
