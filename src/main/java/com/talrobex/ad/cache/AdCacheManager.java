/*
 * A process-wide singleton, reached through Holder.INSTANCE, that keeps at most one ad per key in
 * a concurrent map. save stores or replaces an ad, and take removes it, so each kept ad is handed
 * out once. put preloads a splash ad through the current loader and request, saves it on success
 * and only logs a failure.
 */
package com.talrobex.ad.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.adapter.AdLoader;
import ad.callback.AdCallback;
import ad.model.AdResult;
import ad.model.SplashAd2;
import ad.request.AdRequest;
import logging.Logger;

/** Loaded ads kept under a key until a page takes them (e.g. the next start's splash ad). */
public final class AdCacheManager {
    public static final class Holder {
        public static final AdCacheManager INSTANCE = new AdCacheManager();
    }

    private final Map<String, AdResult> ads = new ConcurrentHashMap<>();
    /** What preloads ({@link #put}) load with; set by the page that shows the ads while it is open. */
    public volatile AdLoader loader;
    public volatile AdRequest request;

    /** Keeps a loaded ad of the slot under the key, replacing an older one; shown later, it is a cache show. */
    public void save(String key, AdResult ad, String slot) {
        Logger.debug("ad_cache", "save " + slot + " ad under " + key);
        ad.directShow = false;
        ads.put(key, ad);
    }

    /** The ad kept under the key, now no longer kept; null when there is none. */
    public AdResult take(String key) {
        return ads.remove(key);
    }

    /** Preloads an ad of the slot (splash ads are what is preloaded) under the key, unless one is kept. */
    public void put(String key, String slot) {
        // Both fields are read once into locals, so a page that clears them during the call cannot
        // leave this call with one set and one null.
        AdLoader loader = this.loader;
        AdRequest request = this.request;
        if (ads.containsKey(key) || loader == null || request == null) {
            return;
        }
        loader.loadSplash(request, new AdCallback<SplashAd2>() {
            @Override
            public void onLoaded(SplashAd2 ad) {
                save(key, ad, slot);
            }

            @Override
            public void onError(int code, String message) {
                // A failed preload leaves nothing under the key, so a later put tries again.
                Logger.debug("ad_cache", "preload " + slot + " failed: " + code + " " + message);
            }
        });
    }
}
