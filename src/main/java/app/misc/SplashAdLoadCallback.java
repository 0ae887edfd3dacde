/*
 * Handles a later splash ad load. When the activity is ready, the ad is saved to the ad cache
 * under the splash key; otherwise it is kept on the activity as pendingAd. Load errors are
 * ignored.
 */
package app.misc;

import com.galneto.cleaner.SplashActivity;
import com.talrobex.ad.cache.AdCacheManager;

import logging.Logger;
import ad.model.AdResult;
import ad.callback.AdCallback;

public final class SplashAdLoadCallback implements AdCallback<AdResult> {
    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(AdResult adResult) {
        Logger.debug("splash_page", "开屏广告加载成功, isFirst? false");
        SplashActivity splashActivity = this.activity;
        if (splashActivity.ready) {
            AdCacheManager.Holder.INSTANCE.save(SplashActivity.SPLASH_CACHE_KEY, adResult, "splash");
        } else {
            splashActivity.pendingAd = adResult;
        }

    }

    @Override
    public final void onError(int code, String message) {
    }
}
