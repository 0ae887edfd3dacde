/*
 * Loads reward video, interstitial, feed and splash ads through the LX SDK and adapts SDK events
 * to AdCallback. Each load method logs the attempt, builds a listener that holds the request and
 * callback, and starts the SDK load. Reward, interstitial and splash first require an Activity
 * context and otherwise fail at once with code 0. The listeners turn each load result into a log
 * line, an AdReporter success or failure report and callback.onLoaded or onError, and pass later
 * display events to the holder. Clicks also set the clicked flag on the shared
 * AdManager.Holder.INSTANCE.adState.
 */
package ad.adapter;

import android.app.Activity;
import android.os.SystemClock;

import com.lx.sdk.open.LXError;
import com.lx.sdk.open.LXInterActionListener;
import com.lx.sdk.open.LXInterstitial;
import com.lx.sdk.open.LXNativeData;
import com.lx.sdk.open.LXNativeLoadListener;
import com.lx.sdk.open.LXNativeLoader;
import com.lx.sdk.open.LXReward;
import com.lx.sdk.open.LXRewardActionListener;
import com.lx.sdk.open.LXSplash;
import com.lx.sdk.open.LXSplashActionListener;

import java.util.List;

import com.talrobex.function.download.mgr.ListUtil;

import logging.Logger;
import ad.report.AdReporter;
import f9.AdManager;
import ad.request.AdRequest;
import ad.model.DrawAd;
import ad.model.FeedAd;
import ad.model.InterstitialAd;
import ad.model.RewardAd;
import ad.model.SplashAd2;
import ad.model.StreamAd;
import ad.callback.AdCallback;

import app.ads.FeedHolder;
import app.ads.InterstitialHolder;
import app.ads.RewardAdHolder;
import app.ads.SplashHolder;

/**
 * 通过 LX SDK 加载激励视频、插屏、信息流和开屏广告。
 */
public final class ThirdPartyAdLoader implements AdLoader {


    @Override
    public final void loadRewardVideo(final AdRequest adRequest, final AdCallback<RewardAd> adCallback) {
        Logger.log("ad_log", adRequest.source + ": ms " + adRequest.slot + " try, id = " + adRequest.adId + ", isBidding: " + adRequest.isBidding);

        // The SDK constructors below are given the context cast to Activity, so any other context
        // is turned away here; the callback gets onError(0, ...) and, unlike SDK-side failures,
        // nothing is sent to AdReporter.
        if (!(adRequest.getContext() instanceof Activity)) {
            Logger.log("ad_log", "ms " + adRequest.slot + " load error, id = " + adRequest.adId + ", errorCode = 0, errorMsg: context must be Activity, isBidding: " + adRequest.isBidding);

            if (adCallback != null) {
                adCallback.onError(0, "context must be Activity");
            }

            return;
        }

        // The holder is the RewardAd that the listener later hands to callback.onLoaded, so
        // display events reach the same instance the caller received.
        final RewardAdHolder rewardAdHolder = new RewardAdHolder(6, adRequest.config, adRequest.source);
        LXReward reward = new LXReward((Activity) adRequest.getContext(), adRequest.adId, new RewardActionListener(rewardAdHolder, adRequest, adCallback));
        // sdkAd and isBidding are set before loadAd(), so the holder is complete even if the SDK
        // reports onAdLoaded before loadAd() returns and the listener passes the holder to the
        // callback.
        rewardAdHolder.sdkAd = reward;
        rewardAdHolder.isBidding = adRequest.isBidding;
        reward.loadAd();
    }

    @Override
    public final void loadInterstitial(final AdRequest adRequest, final AdCallback<InterstitialAd> adCallback) {
        Logger.log("ad_log", adRequest.source + ": ms " + adRequest.slot + " try, id = " + adRequest.adId + ", isBidding: " + adRequest.isBidding);

        if (!(adRequest.getContext() instanceof Activity)) {
            Logger.log("ad_log", "ms " + adRequest.slot + " load error, id = " + adRequest.adId + ", errorCode = 0, errorMsg: context must be Activity, isBidding: " + adRequest.isBidding);

            if (adCallback != null) {
                adCallback.onError(0, "context must be Activity");
            }

            return;
        }

        final InterstitialHolder interstitialAdHolder = new InterstitialHolder(6, adRequest.slot, adRequest.config, adRequest.source);
        LXInterstitial interstitial = new LXInterstitial((Activity) adRequest.getContext(), adRequest.adId, new InterstitialActionListener(interstitialAdHolder, adRequest, adCallback));
        // Assigned before load() for the same reason as in loadRewardVideo.
        interstitialAdHolder.sdkAd = interstitial;
        interstitialAdHolder.isBidding = adRequest.isBidding;
        interstitial.load();
    }

    @Override
    public final void loadFeed(AdRequest adRequest, AdCallback<FeedAd> adCallback) {
        final String slot = adRequest.slot;

        Logger.log("ad_log", adRequest.source + ": ms " + slot + " try, id = " + adRequest.adId + ", isBidding: " + adRequest.isBidding);

        // Unlike the other loads, there is no Activity check here: the request context goes
        // straight to LXNativeLoader, and no holder is built until data arrives in
        // NativeLoadListener.
        LXNativeLoader adNative = new LXNativeLoader(adRequest.getContext());

        adNative.setDownloadConfirmStatus(1);
        adNative.setVideoPlayStatus(0);

        adNative.load(adRequest.adId, new NativeLoadListener(SystemClock.elapsedRealtime(), adRequest, slot, adCallback));
    }

    /**
     * Returns without invoking adCallback, so a stream request from this source never finishes
     * either way.
     */
    @Override
    public final void loadStream(AdRequest adRequest, AdCallback<StreamAd> adCallback) {
    }

    /**
     * Every draw request from this source fails at once with code 0 and the slot in the
     * message.
     */
    @Override
    public final void loadFullScreenVideo(AdRequest adRequest, AdCallback<DrawAd> adCallback) {
        String slot = adRequest.slot;

        Logger.log("ad_log", adRequest.source + ": ms " + slot + " try, id = " + adRequest.adId + ", isBidding: " + adRequest.isBidding);

        // With a null callback the request is only logged.
        if (adCallback != null) {
            adCallback.onError(0, "not support: " + adRequest.slot);
        }
    }

    @Override
    public final void loadSplash(final AdRequest adRequest, final AdCallback<SplashAd2> adCallback) {
        Logger.log("ad_log", adRequest.source + ": ms " + adRequest.slot + " try, id = " + adRequest.adId + ", isBidding: " + adRequest.isBidding);

        if (!(adRequest.getContext() instanceof Activity)) {
            Logger.log("ad_log", "ms " + adRequest.slot + " load error, id = " + adRequest.adId + ", errorCode = 0, errorMsg: context must be Activity, isBidding: " + adRequest.isBidding);

            if (adCallback != null) {
                adCallback.onError(0, "context must be Activity");
            }

            return;
        }

        final SplashHolder splashAdHolder = new SplashHolder(6, adRequest.config, adRequest.source);
        LXSplash splash = new LXSplash((Activity) adRequest.getContext(), adRequest.adId, new SplashActionListener(adRequest, splashAdHolder, adCallback));
        // Assigned before fetchOnly() for the same reason as in loadRewardVideo.
        splashAdHolder.sdkAd = splash;
        splashAdHolder.isBidding = adRequest.isBidding;
        // fetchOnly() starts the load; success arrives in SplashActionListener.onAdLoaded, which
        // hands the holder to the callback.
        splash.fetchOnly();
    }

    /**
     * Bridges reward video events for one request: load results go to the callback and AdReporter,
     * playback events go to the holder. Each handler checks for null first, so a null holder or
     * callback only drops those calls.
     */
    public final static class RewardActionListener implements LXRewardActionListener {
        public final RewardAd ad;
        public final AdRequest request;
        public final AdCallback<RewardAd> callback;
        /**
         * Copied from request.slot at construction and used in every log line.
         */
        public final String slot;

        public RewardActionListener(final RewardAd ad, final AdRequest request, final AdCallback<RewardAd> callback) {
            this.ad = ad;
            this.request = request;
            this.callback = callback;
            this.slot = request.slot;
        }

        @Override
        public final void onAdClicked() {
            Logger.log("ad_log", "ms " + slot + " clicked, isBidding: " + request.isBidding);
            // The flag lives in the process-wide AdManager instance and is shared with the
            // interstitial and splash listeners, not kept per holder.
            AdManager.Holder.INSTANCE.adState.setClicked(true);

            if (ad != null) {
                ad.onClick();
            }
        }

        @Override
        public final void onAdClosed() {
            Logger.log("ad_log", "ms " + slot + " close, isBidding: " + request.isBidding);

            if (ad != null) {
                ad.onClose();
            }
        }

        /**
         * A playback error after loading: it reaches only the holder's onError, with no callback
         * call and no AdReporter report, unlike onAdFailed.
         */
        @Override
        public final void onAdError(final LXError error) {
            Logger.log("ad_log", "ms " + slot + " video error, isBidding: " + request.isBidding);

            if (ad != null) {
                ad.onError();
            }
        }

        @Override
        public final void onAdExposed() {
            Logger.log("ad_log", "ms " + slot + " show, isBidding: " + request.isBidding);

            if (ad != null) {
                ad.onShow();
            }
        }

        @Override
        public final void onAdFailed(final LXError error) {
            // A load failure: the SDK code and message pass unchanged to callback.onError and into
            // the failure report tagged reward_video.
            Logger.log("ad_log", request.source + ": ms " + slot + " load error, id = " + request.adId + ", errorCode = " + error.getErrorCode() + ", errorMsg: " + error.getErrorMessage() + ", isBidding: " + request.isBidding);

            if (callback != null) {
                callback.onError(error.getErrorCode(), error.getErrorMessage());
            }

            // Sent even when callback is null, after the callback has run.
            AdReporter.reportFailure(request, "reward_video", 6, error.getErrorCode());
        }

        @Override
        public final void onAdLoaded() {
            Logger.log("ad_log", request.source + ": ms " + slot + " suc, id = " + request.adId + ", isBidding: " + request.isBidding);
            // Success is reported with the request's floorPrice and defaultPrice before the
            // callback runs, so the report goes out regardless of what the callback does.
            AdReporter.reportSuccess(request, request.floorPrice, request.defaultPrice);

            if (callback != null) {
                // Passes the listener's holder, so the caller receives the same object that later
                // gets onShow, onClick, onReward and onClose.
                callback.onLoaded(ad);
            }
        }

        @Override
        public final void onRewards() {
            Logger.log("ad_log", "ms " + slot + " reward, isBidding: " + request.isBidding);

            if (ad != null) {
                ad.onReward();
            }
        }

        @Override
        public final void onVideoComplete() {
            Logger.log("ad_log", "ms " + slot + " complete, isBidding: " + request.isBidding);

            if (ad != null) {
                ad.onComplete();
            }
        }
    }

    /**
     * Same mapping as RewardActionListener for interstitials, with onReceive as the load success
     * and onError as the load failure; there are no reward or completion events.
     */
    public final static class InterstitialActionListener implements LXInterActionListener {
        public final InterstitialAd ad;
        public final AdRequest request;
        public final AdCallback<InterstitialAd> callback;
        public final String slot;

        public InterstitialActionListener(final InterstitialAd ad, final AdRequest request, final AdCallback<InterstitialAd> callback) {
            this.ad = ad;
            this.request = request;
            this.callback = callback;
            this.slot = request.slot;
        }

        @Override
        public final void onClicked() {
            Logger.log("ad_log", "ms " + slot + " clicked, isBidding: " + request.isBidding);
            AdManager.Holder.INSTANCE.adState.setClicked(true);

            if (ad != null) {
                ad.onClick();
            }
        }

        @Override
        public final void onClosed() {
            Logger.log("ad_log", "ms " + slot + " close, isBidding: " + request.isBidding);

            if (ad != null) {
                ad.onClose();
            }
        }

        @Override
        public final void onError(final LXError error) {
            // The error is logged only when a callback exists, while the failure report tagged
            // interstitial is sent either way.
            if (callback != null) {
                Logger.log("ad_log", request.source + ": ms " + slot + " load error, id = " + request.adId + ", errorCode = " + error.getErrorCode() + ", errorMsg: " + error.getErrorMessage() + ", isBidding: " + request.isBidding);

                callback.onError(error.getErrorCode(), error.getErrorMessage());
            }

            AdReporter.reportFailure(request, "interstitial", 6, error.getErrorCode());
        }

        @Override
        public final void onExposure() {
            Logger.log("ad_log", "ms " + slot + " show, isBidding: " + request.isBidding);

            if (ad != null) {
                ad.onShow();
            }
        }

        @Override
        public final void onReceive() {
            Logger.log("ad_log", request.source + ": ms " + slot + " suc, id = " + request.adId + ", isBidding: " + request.isBidding);
            AdReporter.reportSuccess(request, request.floorPrice, request.defaultPrice);

            if (callback != null) {
                callback.onLoaded(ad);
            }
        }
    }

    /**
     * Turns a native load result into a FeedHolder for the callback. The FeedHolder is built here
     * rather than in loadFeed, because the SDK data exists only after loading.
     */
    public final static class NativeLoadListener implements LXNativeLoadListener {
        public final AdRequest request;
        public final String slot;
        public final AdCallback<FeedAd> callback;

        public NativeLoadListener(final long startTime, final AdRequest request, final String slot, final AdCallback<FeedAd> callback) {
            this.request = request;
            this.slot = slot;
            this.callback = callback;
        }

        @Override
        public final void onAdLoaded(final List<LXNativeData> list) {
            // An empty result counts as a failure with code 0, both in the callback and in the
            // feed failure report, so callers are never handed a holder without data.
            if (ListUtil.isEmpty(list)) {
                Logger.log("ad_log", "ms " + slot + " load suc but result is empty, id = " + request.adId);

                if (callback != null) {
                    callback.onError(0, "load suc but result is empty");
                }

                AdReporter.reportFailure(request, "feed", 6, 0);
                return;
            }

            // Only the first item is used: if the SDK returns three items, list.get(0) is wrapped
            // and the other two are dropped.
            FeedHolder feedAdHolder = new FeedHolder(list.get(0), request.slot, request.config, request.source);
            Logger.log("ad_log", request.source + ": ms " + slot + " suc, id = " + request.adId + ", isBidding: " + request.isBidding);
            AdReporter.reportSuccess(request, request.floorPrice, request.defaultPrice);

            if (callback != null) {
                callback.onLoaded(feedAdHolder);
            }
        }

        @Override
        public final void onFailed(final LXError error) {
            // Unlike the other failure logs, this line leaves out source and isBidding.
            Logger.log("ad_log", "ms " + slot + " load error, id = " + request.adId + ", errorCode = " + error.getErrorCode() + ", errorMsg: " + error.getErrorMessage());

            if (callback != null) {
                callback.onError(error.getErrorCode(), error.getErrorMessage());
            }

            AdReporter.reportFailure(request, "feed", 6, error.getErrorCode());
        }
    }

    /**
     * Maps splash events: onAdLoaded is the load success, onFailed the load failure, and
     * onClicked, onExposed and onDismiss go to the holder. onPresented and onTick have empty
     * bodies, so presentation and the countdown are not passed on.
     */
    public final static class SplashActionListener implements LXSplashActionListener {
        public final SplashAd2 ad;
        public final AdRequest request;
        public final AdCallback<SplashAd2> callback;
        public final String slot;

        /**
         * Takes the request before the holder, the reverse of the other listeners' constructors.
         */
        public SplashActionListener(final AdRequest request, final SplashAd2 splashAd2, final AdCallback<SplashAd2> adCallback) {
            this.request = request;
            this.ad = splashAd2;
            this.callback = adCallback;
            this.slot = request.slot;
        }

        @Override
        public final void onAdLoaded() {
            Logger.log("ad_log", request.source + ": ms " + slot + " suc, id = " + request.adId + ", isBidding: " + request.isBidding);
            AdReporter.reportSuccess(request, request.floorPrice, request.defaultPrice);

            if (callback != null) {
                // Passes the holder created in loadSplash.
                callback.onLoaded(ad);
            }
        }

        @Override
        public final void onClicked() {
            Logger.log("ad_log", "ms " + slot + " clicked, isBidding: " + request.isBidding);
            AdManager.Holder.INSTANCE.adState.setClicked(true);

            if (ad != null) {
                ad.onClick();
            }
        }

        /**
         * Logged as "skip" but handled as a close, so the holder receives onClose however the
         * splash ends.
         */
        @Override
        public final void onDismiss() {
            Logger.log("ad_log", "ms " + slot + " skip, isBidding: " + request.isBidding);

            if (ad != null) {
                ad.onClose();
            }
        }

        @Override
        public final void onExposed() {
            Logger.log("ad_log", "ms " + slot + " show, isBidding: " + request.isBidding);

            if (ad != null) {
                ad.onShow();
            }
        }

        @Override
        public final void onFailed(final LXError error) {
            // Splash failures go to both the callback and the report tagged splash; unlike the
            // interstitial listener, the log is written whether or not a callback exists.
            Logger.log("ad_log", request.source + ": ms " + slot + " load error, id = " + request.adId + ", errorCode = " + error.getErrorCode() + ", errorMsg: " + error.getErrorMessage() + ", isBidding: " + request.isBidding);

            if (callback != null) {
                callback.onError(error.getErrorCode(), error.getErrorMessage());
            }

            AdReporter.reportFailure(request, "splash", 6, error.getErrorCode());
        }

        @Override
        public final void onPresented() {
        }

        @Override
        public final void onTick(long millisLeft) {
        }
    }
}
