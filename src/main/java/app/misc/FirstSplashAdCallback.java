/*
 * Handles the first splash ad load. A successful load stores the ad on the activity, and both
 * success and failure start the activity's timer, so the timer starts whether or not an ad
 * arrived.
 */
package app.misc;

import com.galneto.cleaner.SplashActivity;

import logging.Logger;
import ad.model.AdResult;
import ad.callback.AdCallback;

public final class FirstSplashAdCallback implements AdCallback<AdResult> {
    public final SplashActivity activity;

    public FirstSplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(AdResult adResult) {
        Logger.debug("splash_page", "开屏广告加载成功, isFirst? true");
        this.activity.adResult = adResult;
        this.activity.timer.start();
    }

    @Override
    public final void onError(int code, String message) {
        Logger.warn("splash_page", "splash load failed, isFirst? true");
        this.activity.timer.start();
    }
}
