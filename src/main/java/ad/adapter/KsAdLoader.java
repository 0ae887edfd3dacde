/*
 * Starts SDK ad loads for each format behind the AdLoader interface. The five formats it supports
 * pass the same guards in order: SDK initialised, ad id parses as a long, and load manager
 * available. A failed guard ends the request at once with code 0, 1 or 2, sent to the callback and
 * to AdReporter under that format's type name. When all guards pass, a KsScene built from the id
 * goes to the load manager with a format-specific listener, which later reports and answers on the
 * same callback. Stream requests are refused with -1.
 */
package ad.adapter;

import android.os.SystemClock;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import ad.report.AdReporter;
import logging.Logger;
import adinit.KsInitState;
import util.AdSizeUtil;
import app.AppContextHolder;
import ad.request.AdRequest;
import ad.callback.AdCallback;
import ad.model.FeedAd;
import ad.model.DrawAd;
import ad.model.InterstitialAd;
import ad.model.RewardAd;
import ad.model.SplashAd2;
import ad.model.StreamAd;

/**
 * Keeps no fields. Each call stands alone, and its result arrives later through the listener
 * unless a guard fails first.
 */
public final class KsAdLoader implements AdLoader {
    /**
     * The guard order decides which code a caller sees. For example, a non-numeric id on an
     * uninitialised SDK yields code 0, not 1, because initialisation is checked first.
     */
    @Override
    public void loadFeed(AdRequest req, AdCallback<FeedAd> callback) {
        final String slot = req.slot;
        // While the SDK is not initialised, the request ends at once with code 0, answered and
        // reported like the other failures below.
        if (KsInitState.Holder.INSTANCE.isNotInit()) {
            Logger.info("ad_log", req.source + ": ks sdk is don't init, load ad please wait. load error " + slot);
            if (callback != null) {
                callback.onError(0, "ks sdk is not init");
            }
            AdReporter.reportFailure(req, "feed", 4, 0);
            return;
        }
        Logger.info("ad_log", req.source + ": ks " + slot + " try, id = " + req.adId + ", isBidding: " + req.isBidding);
        // The 0 only satisfies definite assignment, because every parse failure returns before id
        // is used. For example, adId "12345" becomes 12345. Values like "12a", a null adId or a
        // number beyond the long range all take the catch branch and end with code 1.
        long id = 0;
        try {
            id = Long.parseLong(req.adId);
        } catch (NumberFormatException e) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: id is not a long value");
            if (callback != null) {
                callback.onError(1, "id is not a long value");
            }
            AdReporter.reportFailure(req, "feed", 4, 1);
            return;
        }
        // Feed asks for a single ad (adNum(1)) at a width derived from req.width. The listener only
        // ever uses the first ad returned.
        KsScene sceneElement = new KsScene.Builder(id)
                .adNum(1).width(AdSizeUtil.getAdWidth(AppContextHolder.context, req.width))
                .build();
        // The load manager is fetched on each call. A null result fails only this request with
        // code 2 and does not stop later calls from trying again.
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: loadManager is null");
            if (callback != null) {
                callback.onError(2, "loadManager is null");
            }
            AdReporter.reportFailure(req, "feed", 4, 2);
            return;
        }
        // Taken from the monotonic elapsed clock just before the load is started, and passed to
        // the listener.
        long startTime = SystemClock.elapsedRealtime();
        // From here the outcome is asynchronous. The method returns before any result exists, and
        // FeedLoadListener later calls the callback and AdReporter.
        loadManager.loadConfigFeedAd(sceneElement, new FeedLoadListener(startTime, req, slot, callback));
    }

    /**
     * Same guards and codes as loadFeed, reported under reward_video. A success reaches the
     * callback through RewardVideoLoadListener.
     */
    @Override
    public void loadRewardVideo(AdRequest req, AdCallback<RewardAd> callback) {
        final String slot = req.slot;
        if (KsInitState.Holder.INSTANCE.isNotInit()) {
            Logger.info("ad_log", req.source + ": ks sdk is don't init, load ad please wait. load error " + slot + ", isBidding: " + req.isBidding);
            if (callback != null) {
                callback.onError(0, "ks sdk is not init");
            }
            AdReporter.reportFailure(req, "reward_video", 4, 0);
            return;
        }
        Logger.info("ad_log", req.source + ": ks " + slot + " try, id = " + req.adId + ", isBidding: " + req.isBidding);
        long id = 0;
        try {
            id = Long.parseLong(req.adId);
        } catch (NumberFormatException e) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: id is not a long value");
            if (callback != null) {
                callback.onError(1, "id is not a long value");
            }
            AdReporter.reportFailure(req, "reward_video", 4, 1);
            return;
        }
        // Unlike the feed scene, this scene and those of the interstitial, splash and full-screen
        // loads carry only the ad id, with no ad count or width.
        KsScene sceneElement = new KsScene.Builder(id).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: loadManager is null");
            if (callback != null) {
                callback.onError(2, "loadManager is null");
            }
            AdReporter.reportFailure(req, "reward_video", 4, 2);
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        loadManager.loadRewardVideoAd(sceneElement, new RewardVideoLoadListener(startTime, req, slot, callback));
    }

    /**
     * Same guard sequence as the other loads, with failures recorded under the interstitial type
     * and results delivered by InterstitialLoadListener.
     */
    @Override
    public void loadInterstitial(AdRequest req, AdCallback<InterstitialAd> callback) {
        final String slot = req.slot;
        if (KsInitState.Holder.INSTANCE.isNotInit()) {
            Logger.info("ad_log", req.source + ": ks sdk is don't init, load ad please wait. load error " + slot + ", isBidding: " + req.isBidding);
            if (callback != null) {
                callback.onError(0, "ks sdk is not init");
            }
            AdReporter.reportFailure(req, "interstitial", 4, 0);
            return;
        }
        Logger.info("ad_log", req.source + ": ks " + slot + " try, id = " + req.adId + ", isBidding: " + req.isBidding);
        long id = 0;
        try {
            id = Long.parseLong(req.adId);
        } catch (NumberFormatException e) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: id is not a long value");
            if (callback != null) {
                callback.onError(1, "id is not a long value");
            }
            AdReporter.reportFailure(req, "interstitial", 4, 1);
            return;
        }
        KsScene sceneElement = new KsScene.Builder(id).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: loadManager is null");
            if (callback != null) {
                callback.onError(2, "loadManager is null");
            }
            AdReporter.reportFailure(req, "interstitial", 4, 2);
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        // The listener reports success or failure under the same interstitial type used by the
        // guards above.
        loadManager.loadInterstitialAd(sceneElement, new InterstitialLoadListener(startTime, req, slot, callback));
    }

    /**
     * Same guard sequence, reported under the splash type. SplashLoadListener receives a single ad
     * object rather than a list.
     */
    @Override
    public void loadSplash(AdRequest req, AdCallback<SplashAd2> callback) {
        final String slot = req.slot;
        if (KsInitState.Holder.INSTANCE.isNotInit()) {
            Logger.info("ad_log", req.source + ": ks sdk is don't init, load ad please wait. load error " + slot + ", isBidding: " + req.isBidding);
            if (callback != null) {
                callback.onError(0, "ks sdk is not init");
            }
            AdReporter.reportFailure(req, "splash", 4, 0);
            return;
        }
        Logger.info("ad_log", req.source + ": ks " + slot + " try, id = " + req.adId + ", isBidding: " + req.isBidding);
        long id = 0;
        try {
            id = Long.parseLong(req.adId);
        } catch (NumberFormatException e) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: id is not a long value");
            if (callback != null) {
                callback.onError(1, "id is not a long value");
            }
            AdReporter.reportFailure(req, "splash", 4, 1);
            return;
        }
        KsScene sceneElement = new KsScene.Builder(id).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: loadManager is null");
            if (callback != null) {
                callback.onError(2, "loadManager is null");
            }
            AdReporter.reportFailure(req, "splash", 4, 2);
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        // After this call, SplashLoadListener decides the outcome and records it.
        loadManager.loadSplashScreenAd(sceneElement, new SplashLoadListener(startTime, req, slot, callback));
    }

    /**
     * Answers every request with -1 without checking SDK state or creating a report. With a null
     * callback the call has no effect at all.
     */
    @Override
    public void loadStream(AdRequest req, AdCallback<StreamAd> callback) {
        if (callback != null) {
            callback.onError(-1, "ks not support stream ad");
        }
    }

    /**
     * Follows the same guard sequence, with failures reported under full_screen_video_ad.
     * FullScreenLoadListener handles the SDK's answer.
     */
    @Override
    public void loadFullScreenVideo(AdRequest req, AdCallback<DrawAd> callback) {
        final String slot = req.slot;
        if (KsInitState.Holder.INSTANCE.isNotInit()) {
            Logger.info("ad_log", req.source + ": ks sdk is don't init, load ad please wait. load error " + slot + ", isBidding: " + req.isBidding);
            if (callback != null) {
                callback.onError(0, "ks sdk is not init");
            }
            AdReporter.reportFailure(req, "full_screen_video_ad", 4, 0);
            return;
        }
        Logger.info("ad_log", "ks " + slot + " try, id = " + req.adId + ", isBidding: " + req.isBidding);
        long id = 0;
        try {
            id = Long.parseLong(req.adId);
        } catch (NumberFormatException e) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: id is not a long value");
            if (callback != null) {
                callback.onError(1, "id is not a long value");
            }
            AdReporter.reportFailure(req, "full_screen_video_ad", 4, 1);
            return;
        }
        KsScene sceneElement = new KsScene.Builder(id).build();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null) {
            Logger.info("ad_log", req.source + ": ks " + slot + " load error, id = " + req.adId + ", errorCode = 0, errorMsg: loadManager is null");
            if (callback != null) {
                callback.onError(2, "loadManager is null");
            }
            AdReporter.reportFailure(req, "full_screen_video_ad", 4, 2);
            return;
        }
        long startTime = SystemClock.elapsedRealtime();
        // The result is reported under full_screen_video_ad by the listener, matching the guard
        // failures above.
        loadManager.loadFullScreenVideoAd(sceneElement, new FullScreenLoadListener(startTime, req, slot, callback));
    }
}
