/*
 * Loads ads through the ByteDance open ad SDK (TTAdSdk) in six formats and turns each SDK outcome
 * into a call on the caller's AdCallback plus a success or failure report through AdReporter. Each
 * load method builds an AdSlot from the AdRequest, creates a TTAdNative from the request's context
 * and hands the SDK a private listener carrying the request, the slot string and the callback.
 * Each listener logs under the "ad_log" tag and treats an empty list or a null ad as a failure.
 * Otherwise it wraps the SDK ad in a format-specific holder whose price feeds the success report.
 * No state survives between loads, since each call builds its own slot, TTAdNative and listener.
 */
package ad.adapter;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import app.ads.FeedHolder;
import app.ads.FullScreenHolder;
import app.ads.InterstitialHolder;
import app.ads.RewardAdHolder;
import app.ads.SplashHolder;
import app.ads.StreamHolder;
import ad.report.AdReporter;
import logging.Logger;
import com.talrobex.function.download.mgr.ListUtil;
import ad.request.AdRequest;
import ad.model.DrawAd;
import ad.model.FeedAd;
import ad.model.InterstitialAd;
import ad.model.RewardAd;
import ad.model.SplashAd2;
import ad.model.StreamAd;
import ad.model.AdResult;
import ad.callback.AdCallback;

/**
 * Has no fields besides TAG, and every load method returns void: the outcome reaches the caller
 * only later, through the listener given to the SDK.
 */
public final class ToutiaoAdLoader implements AdLoader {

    /**
     * Log tag for every message in this class, including those written by the inner listeners.
     */
    private static final String TAG = "ad_log";

    @Override
    public void loadFeed(AdRequest request, AdCallback<FeedAd> callback) {
        // The slot string goes to the listener only to label its log lines.
        String strPlatform = request.slot;

        Logger.log(TAG, "tt " + strPlatform + " try, id = " + request.adId);

        // A new TTAdNative is made on every call from the request's context, and none is cached.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(request.getContext());
        // Asks for a single ad, so only the first list element is ever used. Width comes from
        // request.width and height is passed as 0.
        AdSlot mTTAdSlot = new AdSlot.Builder()
                .setCodeId(request.adId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(500, 500)
                .setExpressViewAcceptedSize(request.width, 0)
                .build();

        final long startInterval = SystemClock.elapsedRealtime();
        // Template ads are handled by NativeExpressListener, which files both successes and
        // failures under the "feed" label.
        mTTAdNative.loadNativeExpressAd(mTTAdSlot, new NativeExpressListener(strPlatform, request, startInterval, callback));
    }

    @Override
    public void loadSplash(AdRequest request, AdCallback<SplashAd2> callback) {
        String platform = request.slot;
        Logger.log(TAG, request.source + ": tt " + platform + " try, id = " + request.adId);

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(request.getContext());

        // Only the code id and a 1080x1920 image size are set, with no ad count, deep link or
        // express size as the other slots have.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(request.adId)
                .setImageAcceptedSize(1080, 1920);
        final long startInterval = SystemClock.elapsedRealtime();
        // Splash loading has a third outcome besides error and load, onTimeout, which
        // SplashListener also handles.
        mTTAdNative.loadSplashAd(builder.build(), new SplashListener(startInterval, request, platform, callback));
    }

    @Override
    public void loadStream(AdRequest request, AdCallback<StreamAd> callback) {
        String strPlatform = request.slot;
        Logger.log(TAG, request.source + ": tt " + strPlatform + " try, id = " + request.adId);

        // Unlike loadFeed, this asks for a 640x320 image with no express size, and the result
        // comes back as a TTFeedAd list through loadStream.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.adId)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();

        final long startInterval = SystemClock.elapsedRealtime();
        // The TTAdNative is used inline here instead of held in a local, as only this one call
        // needs it.
        TTAdSdk.getAdManager().createAdNative(request.getContext()).loadStream(adSlot, new StreamListener(startInterval, request, strPlatform, callback));
    }

    /**
     * Interstitials go through the full-screen video API with the same slot settings as
     * loadFullScreenVideo. Only the listener differs: it wraps the ad in InterstitialHolder and
     * reports "interstitial".
     */
    @Override
    public void loadInterstitial(AdRequest request, AdCallback<InterstitialAd> callback) {
        String platform = request.slot;
        // Logs request.slot directly, which is the same string held in platform.
        Logger.log(TAG, request.source + ": tt " + request.slot + " try, id = " + request.adId);

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(request.getContext());
        AdSlot mTTAdSlot = new AdSlot.Builder()
                .setCodeId(request.adId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        final long startInterval = SystemClock.elapsedRealtime();
        mTTAdNative.loadFullScreenVideoAd(mTTAdSlot, new InterstitialListener(startInterval, request, platform, callback));
    }

    @Override
    public void loadFullScreenVideo(AdRequest request, AdCallback<DrawAd> callback) {
        String platform = request.slot;
        Logger.log(TAG, request.source + ": tt " + platform + " try, id = " + request.adId);

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(request.getContext());
        // Builds the same slot as loadInterstitial, but the ad is wrapped as FullScreenHolder and
        // reported as "full_screen_video_ad".
        AdSlot mTTAdSlot = new AdSlot.Builder()
                .setCodeId(request.adId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        final long startInterval = SystemClock.elapsedRealtime();
        mTTAdNative.loadFullScreenVideoAd(mTTAdSlot, new FullScreenVideoListener(startInterval, request, platform, callback));
    }

    @Override
    public void loadRewardVideo(AdRequest request, AdCallback<RewardAd> callback) {
        String platform = request.slot;
        Logger.log(TAG, request.source + ": tt " + platform + " try, id = " + request.adId);

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(request.getContext());

        // Uses the full-screen slot settings plus a user id, and the loaded ad goes to
        // RewardVideoListener, which reports under "reward_video".
        AdSlot mTTAdSlot = new AdSlot.Builder()
                .setCodeId(request.adId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("")
                .setOrientation(1)
                .build();

        final long startInterval = SystemClock.elapsedRealtime();
        mTTAdNative.loadRewardVideoAd(mTTAdSlot, new RewardVideoListener(startInterval, request, platform, callback));
    }

    /**
     * 信息流
     */
    private final class StreamListener implements TTAdNative.FeedAdListener {
        private final AdRequest request;
        private final String platform;
        /**
         * Raw AdCallback type, so onLoaded can take the AdResult holder built below without a
         * cast; the typed constructor parameter shows what the caller expects.
         */
        private final AdCallback callback;

        /**
         * The callback may be null; every path below checks it before calling, yet still reports
         * to AdReporter either way.
         */
        public StreamListener(long startInterval, AdRequest request, String platform, AdCallback<StreamAd> callback) {
            this.request = request;
            this.platform = platform;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            // The SDK's error code and message are passed unchanged to the callback and to the
            // failure report.
            Logger.log(TAG, request.source + ": tt " + platform + " load error, id = " + request.adId + ", errorCode = " + code + ", errorMsg: " + message);

            if (callback != null) {
                callback.onError(code, message);
            }
            AdReporter.reportFailure(request, "stream", 1, code);
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> list) {
            // A successful load with no ads becomes error code 0 for both the callback and the
            // report, and returns before any holder is built.
            if (ListUtil.isEmpty(list)) {
                Logger.log(TAG, request.source + ": tt " + platform + " load suc but result is empty, id = " + request.adId);
                // 加载广告成功但结果为空，按广告加载失败处理
                if (callback != null) {
                    callback.onError(0, "load suc but result is empty");
                }
                AdReporter.reportFailure(request, "stream", 1, 0);
                return;
            }
            Logger.log(TAG, request.source + ": tt " + platform + " load suc, id = " + request.adId);

            // Only the first TTFeedAd is wrapped; since the slot asked for one ad, a longer list
            // would have its extra entries dropped.
            AdResult result = new StreamHolder(list.get(0), request.isBidding, request.config, request.source);
            // The reported price is the holder's own price when request.isBidding is set,
            // otherwise the configured request.defaultPrice. Reporting first means an exception from the
            // callback cannot skip it.
            AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? result.price : request.defaultPrice);
            if (callback != null) {
                callback.onLoaded(result);
            }
        }
    }

    /**
     * 开屏广告
     */
    private final class SplashListener implements TTAdNative.SplashAdListener {
        private final AdRequest request;
        private final String platform;
        private final AdCallback callback;

        public SplashListener(long startInterval, AdRequest request, String platform, AdCallback<SplashAd2> callback) {
            this.request = request;
            this.platform = platform;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            // Same failure path as the other listeners, labelled "splash" in the report.
            Logger.log(TAG, request.source + ": tt " + platform + " load error, id = " + request.adId + ", errorCode = " + code + ", errorMsg: " + message);
            if (callback != null) {
                callback.onError(code, message);
            }
            AdReporter.reportFailure(request, "splash", 1, code);
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            // A null splash ad is failed with code 2; together with 1 in onTimeout and 0 for empty
            // results, these are the only codes this class chooses itself.
            if (null == ttSplashAd) {
                Logger.log(TAG, request.source + ": tt " + platform + " load suc but result is null, id = " + request.adId);
                if (callback != null) {
                    callback.onError(2, "load suc but result is null");
                }
                AdReporter.reportFailure(request, "splash", 1, 2);
                return;
            }

            Logger.log(TAG, request.source + ": tt " + platform + " load suc, id = " + request.adId);
            // SplashHolder receives neither the SDK ad nor the bidding flag. Both must be set before
            // the result is reported or passed on, so consumers find them there.
            AdResult result = new SplashHolder(1, request.config, request.source);
            result.sdkAd = ttSplashAd;
            result.isBidding = request.isBidding;
            // result.price is whatever SplashHolder set in its constructor, because this listener
            // assigns only sdkAd and isBidding.
            AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? result.price : request.defaultPrice);
            if (callback != null) {
                callback.onLoaded(result);
            }
        }

        @Override
        public void onTimeout() {
            // A timeout follows the same route as an error, sending code 1 and the message "time
            // out" to the callback and the report.
            Logger.log(TAG, request.source + ": tt " + platform + " load timeout, id = " + request.adId);
            if (callback != null) {
                callback.onError(1, "time out");
            }
            AdReporter.reportFailure(request, "splash", 1, 1);
        }
    }

    /**
     * 模板广告
     */
    private final class NativeExpressListener implements TTAdNative.NativeExpressAdListener {
        private final String platform;
        private final AdRequest request;
        private final AdCallback callback;

        /**
         * Takes its arguments in a different order from the other listeners: label first and start
         * time third, so a caller must match this order.
         */
        public NativeExpressListener(String strPlatform, AdRequest request, long startInterval, AdCallback<FeedAd> callback) {
            this.platform = strPlatform;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            // Log lines in this listener have no request.source prefix, unlike those of the
            // others.
            Logger.log(TAG, "tt " + platform + " load error, id = " + request.adId + ", errorCode = " + code + ", errorMsg: " + message);
            if (callback != null) {
                callback.onError(code, message);
            }
            AdReporter.reportFailure(request, "feed", 1, code);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // Uses if/else instead of an early return, but the outcome matches StreamListener's:
            // code 0 on an empty list, then a "feed" failure report.
            if (ListUtil.isEmpty(list)) {
                // 加载广告成功但结果为空，按广告加载失败处理
                Logger.log(TAG, "tt " + platform + " load suc but result is empty, id = " + request.adId);
                if (callback != null) {
                    callback.onError(0, "load suc but result is empty");
                }
                AdReporter.reportFailure(request, "feed", 1, 0);
            } else {
                Logger.log(TAG, "tt " + platform + " load suc, id = " + request.adId);

                // FeedHolder also receives request.slot, the same string kept in platform, besides
                // the bidding flag, config and source.
                AdResult result = new FeedHolder(list.get(0), request.slot, request.isBidding, request.config, request.source);
                // The price reported depends on the bidding flag: with isBidding false and a
                // defaultPrice of 30, 30 is reported whatever the holder's price; with it true,
                // the holder's own price is sent instead.
                AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? result.price : request.defaultPrice);
                if (callback != null) {
                    callback.onLoaded(result);
                }
            }
        }


    }

    /**
     * Receives a single reward ad instead of a list, so a null ad stands for the empty case and is
     * reported with code 0 under "reward_video".
     */
    private final class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
        private final AdRequest request;
        private final String platform;
        private final AdCallback callback;

        public RewardVideoListener(long startInterval, AdRequest request, String platform, AdCallback<RewardAd> callback) {
            this.request = request;
            this.platform = platform;
            this.callback = callback;
        }


        @Override
        public void onError(int code, String message) {
            Logger.log(TAG, request.source + ": tt " + platform + " load error, id = " + request.adId + ", errorCode = " + code + ", errorMsg: " + message);

            if (callback != null) {
                callback.onError(code, message);
            }
            AdReporter.reportFailure(request, "reward_video", 1, code);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            if (null != ad) {
                Logger.log(TAG, request.source + ": tt " + platform + " load suc, id = " + request.adId);

                // The holder takes the SDK ad, the bidding flag, config and source; its price is
                // read on the next line for the success report.
                AdResult result = new RewardAdHolder(ad, request.isBidding, request.config, request.source);
                AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? result.price : request.defaultPrice);
                if (callback != null) {
                    callback.onLoaded(result);
                }
            } else {
                Logger.log(TAG, request.source + ": tt " + platform + " load suc but result is null, id = " + request.adId);
                if (callback != null) {
                    callback.onError(0, "load suc but result is null");
                }
                AdReporter.reportFailure(request, "reward_video", 1, 0);
            }

        }

        /**
         * Both cache callbacks do nothing, so the caller's callback hears only that the ad loaded,
         * never that its video was cached.
         */
        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {

        }
    }

    /**
     * Serves loadFullScreenVideo; by the constructor's type the caller expects a DrawAd, and the
     * ad arrives wrapped in FullScreenHolder.
     */
    private final class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
        private final AdRequest request;
        private final String platform;
        private final AdCallback callback;

        public FullScreenVideoListener(long startInterval, AdRequest request, String platform, AdCallback<DrawAd> callback) {
            this.request = request;
            this.platform = platform;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String error) {
            // The SDK error text arrives here as error and is logged and passed on as the message.
            Logger.log(TAG, request.source + ": tt " + platform + " load error, id = " + request.adId + ", errorCode = " + code + ", errorMsg: " + error);

            if (callback != null) {
                callback.onError(code, error);
            }
            AdReporter.reportFailure(request, "full_screen_video_ad", 1, code);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // A null ad takes the else branch and fails with code 0 under "full_screen_video_ad";
            // a non-null one is wrapped, reported, then delivered.
            if (null != ad) {
                Logger.log(TAG, request.source + ": tt " + platform + " load suc, id = " + request.adId);
                AdResult result = new FullScreenHolder(ad, request.isBidding, request.config, request.source);
                AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? result.price : request.defaultPrice);
                if (callback != null) {
                    callback.onLoaded(result);
                }
            } else {
                Logger.log(TAG, request.source + ": tt " + platform + " load suc but result is null, id = " + request.adId);
                if (callback != null) {
                    callback.onError(0, "load suc but result is null");
                }
                AdReporter.reportFailure(request, "full_screen_video_ad", 1, 0);
            }
        }

        /**
         * No-op, as in the reward listener: caching is not passed on to the callback.
         */
        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

        }
    }

    /**
     * Uses the same SDK interface and flow as FullScreenVideoListener, differing only in holder
     * type and report label, so a change to one flow likely applies to both.
     */
    private final class InterstitialListener implements TTAdNative.FullScreenVideoAdListener {
        private final AdRequest request;
        private final String platform;
        private final AdCallback callback;

        public InterstitialListener(long startInterval, AdRequest request, String platform, AdCallback<InterstitialAd> callback) {
            this.request = request;
            this.platform = platform;
            this.callback = callback;
        }

        @Override
        public void onError(int code, String error) {
            Logger.log(TAG, request.source + ": tt " + platform + " load error, id = " + request.adId + ", errorCode = " + code + ", errorMsg: " + error);

            if (callback != null) {
                callback.onError(code, error);
            }
            AdReporter.reportFailure(request, "interstitial", 1, code);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            if (null != ad) {
                Logger.log(TAG, request.source + ": tt " + platform + " load suc, id = " + request.adId);

                // InterstitialHolder, unlike FullScreenHolder, also receives request.slot.
                AdResult result = new InterstitialHolder(ad, request.slot, request.isBidding, request.config, request.source);
                AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? result.price : request.defaultPrice);
                if (callback != null) {
                    callback.onLoaded(result);
                }
            } else {
                Logger.log(TAG, request.source + ": tt " + platform + " load suc but result is null, id = " + request.adId);
                if (callback != null) {
                    callback.onError(0, "load suc but result is null");
                }
                // Empty-result failures share the "interstitial" label with SDK errors and are
                // told apart only by the code 0.
                AdReporter.reportFailure(request, "interstitial", 1, 0);
            }
        }

        /**
         * Both cache callbacks are empty, so the callback gets no cache event for interstitials.
         */
        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

        }
    }
}
