package app.misc;

import com.galneto.cleaner.SplashActivity.SkipCallback;

import te.ValueProvider;

public final class SplashSkipTask implements ValueProvider {
    public final SkipCallback owner;

    public SplashSkipTask(SkipCallback owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Skips the splash countdown of the owner's activity. The method always returns null.
        this.owner.activity.skipTimer.skip();
        return null;
    }

}
