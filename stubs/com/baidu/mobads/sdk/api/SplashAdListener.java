// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

/** The load result of a splash ad, and (for listeners that want them) its display events. */
public interface SplashAdListener {
    void onADLoaded();

    void onAdFailed(String message);

    default void onAdPresent() {
    }

    default void onAdDismissed() {
    }

    default void onAdClick() {
    }

    default void onAdCacheSuccess() {
    }

    default void onAdCacheFailed() {
    }
}
