// Stand-in for the Kuaishou SDK's ad loader (com.kwad.sdk.api.KsLoadManager). A load answers at
// once: onError with no fill for a position the ad server has no ad for, or the ads (as many as the
// scene asks for, at most adCount), each served at the position's eCPM.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import androidx.annotation.Nullable;

public class KsLoadManager {
    /** How many ads the SDK has to give. */
    public int adCount = 1;

    /**
     * Every load below answers on the caller's thread before it returns in this stub; the SDK
     * answers later, after a network request, so callers must not rely on that order.
     */
    private <T> List<T> ads(KsScene scene, IntFunction<T> newAd) {
        List<T> list = new ArrayList<>();
        // The count is capped by adCount, a switch of this stub; the SDK returns however many ads
        // it fills, up to adNum.
        for (int i = 0; i < Math.min(scene.adNum, adCount); i++) {
            list.add(newAd.apply(AdServer.ECPMS.get(scene.posId)));
        }
        return list;
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        if (!AdServer.ECPMS.containsKey(scene.posId)) {
            listener.onError(AdServer.NO_AD, AdServer.NO_AD_MESSAGE);
        } else {
            listener.onFeedAdLoad(ads(scene, KsFeedAd::new));
        }
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (!AdServer.ECPMS.containsKey(scene.posId)) {
            listener.onError(AdServer.NO_AD, AdServer.NO_AD_MESSAGE);
        } else {
            listener.onNativeAdLoad(ads(scene, KsNativeAd::new));
        }
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (!AdServer.ECPMS.containsKey(scene.posId)) {
            listener.onError(AdServer.NO_AD, AdServer.NO_AD_MESSAGE);
            return;
        }
        List<KsRewardVideoAd> list = ads(scene, KsRewardVideoAd::new);
        listener.onRewardVideoResult(list);
        listener.onRewardVideoAdLoad(list);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (!AdServer.ECPMS.containsKey(scene.posId)) {
            listener.onError(AdServer.NO_AD, AdServer.NO_AD_MESSAGE);
            return;
        }
        List<KsInterstitialAd> list = ads(scene, KsInterstitialAd::new);
        listener.onRequestResult(list.size());
        listener.onInterstitialAdLoad(list);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (!AdServer.ECPMS.containsKey(scene.posId)) {
            listener.onError(AdServer.NO_AD, AdServer.NO_AD_MESSAGE);
            return;
        }
        List<KsSplashScreenAd> list = ads(scene, KsSplashScreenAd::new);
        listener.onRequestResult(list.size());
        listener.onSplashScreenAdLoad(list.isEmpty() ? null : list.get(0));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (!AdServer.ECPMS.containsKey(scene.posId)) {
            listener.onError(AdServer.NO_AD, AdServer.NO_AD_MESSAGE);
            return;
        }
        List<KsFullScreenVideoAd> list = ads(scene, KsFullScreenVideoAd::new);
        listener.onFullScreenVideoResult(list);
        listener.onFullScreenVideoAdLoad(list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(@Nullable List<KsFeedAd> list);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(@Nullable List<KsNativeAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list);
    }
}
