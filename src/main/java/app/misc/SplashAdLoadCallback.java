package app.misc;

import com.galneto.cleaner.SplashActivity;
import com.talrobex.ad.cache.AdCacheManager;

import cb.Logger;
import m9.AdResult;
import v9.AdCallback;

public final class SplashAdLoadCallback implements AdCallback<AdResult> {
    public final SplashActivity activity;

    public SplashAdLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(AdResult adResult) {
        Logger.d("splash_page", "开屏广告加载成功, isFirst? false");
        SplashActivity splashActivity = this.activity;
        // Once the page is ready, the ad is saved to the shared splash cache. Before that, it is
        // held on the activity as pendingAd.
        if (splashActivity.ready) {
            AdCacheManager.Holder.INSTANCE.save("splash_cache_ad", adResult, "splash");
        } else {
            splashActivity.pendingAd = adResult;
        }

    }

    @Override
    public final void onAdFailed(int code, String message) {
    }
}
