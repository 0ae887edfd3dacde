/*
 * A shared, stateless task that, when run, calls put on the ad cache with the splash cache key and
 * "splash".
 */
package app.misc;

import com.galneto.cleaner.SplashActivity;
import com.talrobex.ad.cache.AdCacheManager;

public final class SplashAdPreloadTask implements Runnable {
    public static final SplashAdPreloadTask INSTANCE = new SplashAdPreloadTask();

    @Override
    public final void run() {
        AdCacheManager.Holder.INSTANCE.put(SplashActivity.SPLASH_CACHE_KEY, "splash");
    }
}
