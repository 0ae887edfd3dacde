// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the
// members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads. Each load asks the ad server for the slot's code id and answers on the main thread:
 * the ad(s), or onError with no fill. A splash load whose answer takes longer than
 * {@link #SPLASH_TIMEOUT_MS} times out (onTimeout) instead.
 */
public class TTAdNative {
    static final int SPLASH_TIMEOUT_MS = 3500;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        AdServer.answer(() -> {
            Integer type = AdServer.ADS.get(slot.codeId);
            if (type == null) {
                listener.onError(AdServer.NO_AD, "no ad");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTNativeExpressAd(context, type, AdServer.ecpm(slot.codeId)));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadStream(AdSlot slot, FeedAdListener listener) {
        AdServer.answer(() -> {
            Integer type = AdServer.ADS.get(slot.codeId);
            if (type == null) {
                listener.onError(AdServer.NO_AD, "no ad");
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTFeedAd(AdServer.ecpm(slot.codeId)));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        if (AdServer.latencyMs > SPLASH_TIMEOUT_MS) {
            new Handler(Looper.getMainLooper()).postDelayed(listener::onTimeout, SPLASH_TIMEOUT_MS);
            return;
        }
        AdServer.answer(() -> {
            Integer type = AdServer.ADS.get(slot.codeId);
            if (type == null) {
                listener.onError(AdServer.NO_AD, "no ad");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context, type));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdServer.answer(() -> {
            Integer type = AdServer.ADS.get(slot.codeId);
            if (type == null) {
                listener.onError(AdServer.NO_AD, "no ad");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(AdServer.ecpm(slot.codeId));
            listener.onFullScreenVideoAdLoad(ad);
            // Both cached callbacks fire right after the load in this stub, since no video is
            // fetched; the SDK calls them once the video file has downloaded.
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdServer.answer(() -> {
            Integer type = AdServer.ADS.get(slot.codeId);
            if (type == null) {
                listener.onError(AdServer.NO_AD, "no ad");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(type, AdServer.ecpm(slot.codeId));
            listener.onRewardVideoAdLoad(ad);
            // As with full-screen video, both cached callbacks follow the load at once here, where
            // the SDK waits for the video download.
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }
}
