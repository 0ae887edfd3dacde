/*
 * Wraps a Kotlin Function0 so that invoking it calls skip on the skipTimer of the owner's
 * activity, returning null.
 */
package app.misc;

import com.galneto.cleaner.SplashActivity.SkipCallback;

import kotlin.jvm.functions.Function0;

public final class SplashSkipTask implements Function0<Object> {
    public final SkipCallback owner;

    public SplashSkipTask(SkipCallback owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        this.owner.activity.skipTimer.skip();
        return null;
    }

}
