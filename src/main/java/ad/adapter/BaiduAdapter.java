/*
 * Adapts the Baidu mobile ads SDK to the app's AdLoader interface for reward video, interstitial,
 * feed, full-screen video and splash ads, and refuses stream ads at once. Each load method logs
 * the attempt and reads the slot's last stored win value from the "ad_system_file" preferences.
 * When that value is positive, it is attached to the SDK request as extras "A" and "B"; the method
 * then wraps the SDK object in an app holder and starts loading. The nested listeners get the
 * SDK's asynchronous results. On load they may set the holder's price from the SDK's eCPM level
 * when bidding, report success through AdReporter and hand the holder to the caller's AdCallback;
 * on failure they report and forward an error code. Later show, click, skip, close and completion
 * events are forwarded to the holder, whose sdkAd field must be set before load() so the load
 * listeners can read the price back.
 */
package ad.adapter;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;

import com.talrobex.function.download.mgr.ListUtil;

import logging.Logger;
import ad.report.AdReporter;
import adstats.AdStatistics;
import ua.PrefsHelper;
import ad.request.AdRequest;
import ad.callback.AdCallback;

import java.util.List;

import ad.model.DrawAd;
import ad.model.FeedAd;
import ad.model.InterstitialAd;
import ad.model.RewardAd;
import ad.model.SplashAd2;
import ad.model.StreamAd;

import app.ads.FeedHolder;
import app.ads.FullScreenHolder;
import app.ads.InterstitialHolder;
import app.ads.RewardAdHolder;
import app.ads.SplashHolder;

/**
 * Has no fields of its own. All per-request state lives in the SDK object, the holder and the
 * listener that each load call builds afresh.
 */
public final class BaiduAdapter implements AdLoader {

    /**
     * The result does not come back from this method but later through RewardVideoListener. The
     * listener is given the holder before the SDK object exists, so every load and play event the
     * SDK raises reaches that same holder and the caller's callback.
     */
    @Override
    public final void loadRewardVideo(AdRequest request, AdCallback<RewardAd> adCallback) {
        Logger.debug("ad_log", request.source + ": bd " + request.slot + " try, id = " + request.adId + ", isBidding: " + request.isBidding);
        RewardAdHolder adHolder = new RewardAdHolder(3, request.config, request.source);
        RewardVideoAd rewardVideoAd = new RewardVideoAd(request.getContext(), request.adId, new RewardVideoListener(adHolder, request, adCallback));
        // The preference key is "sp_key_last_win_" followed by the slot. -1 is returned when
        // nothing was stored, and any value of zero or below sends no extras at all, leaving the
        // SDK request with its defaults.
        int lastRankWin = PrefsHelper.getInt(new StringBuilder("sp_key_last_win_").append(request.slot).toString(), -1, "ad_system_file");
        if (lastRankWin > 0) {
            // Splits the stored value by digits. The last digit goes through encodeRank into "A",
            // and the remaining leading digits times 100 go into "B" as a string. For 253: 253 %
            // 10 = 3 gives "2", and 253 / 10 * 100 = 25 * 100 = 2500 gives "2500".
            rewardVideoAd.setRequestParameters(new RequestParameters.Builder().addExtra("A", encodeRank(lastRankWin % 10)).addExtra("B", String.valueOf(lastRankWin / 10 * 100)).build());
        }
        // Must be set before load(). onAdLoaded reads sdkAd back and reads the eCPM level only
        // when it is a RewardVideoAd, so without this the bid price would stay unchanged.
        adHolder.sdkAd = rewardVideoAd;
        adHolder.isBidding = request.isBidding;
        rewardVideoAd.load();
    }

    /**
     * Unlike the video formats, the holder here gets the request's own ad type and slot. The
     * listener is attached with setLoadListener after construction rather than through the
     * constructor, and it is attached before load() so the load result has somewhere to go.
     */
    @Override
    public final void loadInterstitial(AdRequest adRequest, AdCallback<InterstitialAd> adCallback) {
        Logger.debug("ad_log", adRequest.source + ": bd " + adRequest.slot + " try, id = " + adRequest.adId + ", isBidding: " + adRequest.isBidding);
        ExpressInterstitialAd expressInterstitialAd = new ExpressInterstitialAd(adRequest.getContext(), adRequest.adId);
        InterstitialHolder interstitialAdHolder = new InterstitialHolder(adRequest.adType, adRequest.slot, adRequest.config, adRequest.source);
        int lastRankWin = PrefsHelper.getInt(new StringBuilder("sp_key_last_win_").append(adRequest.slot).toString(), -1, "ad_system_file");
        if (lastRankWin > 0) {
            // Same digit split as the reward path. The extra parentheses do not change the value,
            // since integer division and multiplication already run left to right.
            expressInterstitialAd.setRequestParameters(new RequestParameters.Builder().addExtra("A", encodeRank(lastRankWin % 10)).addExtra("B", String.valueOf((lastRankWin / 10) * 100)).build());
        }
        interstitialAdHolder.sdkAd = expressInterstitialAd;
        interstitialAdHolder.isBidding = adRequest.isBidding;
        // Attached after sdkAd is filled in, so by the time onADLoaded runs, the holder already
        // points at this ExpressInterstitialAd.
        expressInterstitialAd.setLoadListener(new InterstitialListener(interstitialAdHolder, adRequest, adCallback));
        expressInterstitialAd.load();
    }

    /**
     * No holder is made here. FeedListener builds a FeedHolder from the returned response, so only
     * the request and the callback are passed along, and bid pricing is left to FeedHolder.
     */
    @Override
    public final void loadFeed(AdRequest adRequest, AdCallback<FeedAd> adCallback) {
        Logger.debug("ad_log", adRequest.source + ": bd " + adRequest.slot + " try, id = " + adRequest.adId + ", isBidding: " + adRequest.isBidding);
        BaiduNativeManager nativeManager = new BaiduNativeManager(adRequest.getContext(), adRequest.adId);
        int lastRankWin = PrefsHelper.getInt(new StringBuilder("sp_key_last_win_").append(adRequest.slot).toString(), -1, "ad_system_file");
        // downloadAppConfirmPolicy(1) is set on every feed request, whether or not rank extras
        // follow. The rank extras, when present, go onto the same builder, so both reach the SDK
        // in one RequestParameters.
        RequestParameters.Builder builder = new RequestParameters.Builder().downloadAppConfirmPolicy(1);
        if (lastRankWin > 0) {
            builder.addExtra("A", encodeRank(lastRankWin % 10));
            builder.addExtra("B", String.valueOf((lastRankWin / 10) * 100));
        }
        nativeManager.loadExpressAd(builder.build(), new FeedListener(adRequest, adCallback));
    }

    /**
     * Mirrors loadRewardVideo with FullScreenVideoAd and FullScreenHolder. The callback is typed
     * DrawAd, so the caller receives the full-screen holder as a DrawAd.
     */
    @Override
    public final void loadFullScreenVideo(AdRequest request, AdCallback<DrawAd> callback) {
        Logger.debug("ad_log", request.source + ": bd " + request.slot + " try, id = " + request.adId + ", isBidding: " + request.isBidding);
        FullScreenHolder fullScreenAdHolder = new FullScreenHolder(3, request.config, request.source);
        FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(request.getContext(), request.adId, new FullScreenVideoListener(fullScreenAdHolder, request, callback));
        int lastRankWin = PrefsHelper.getInt(new StringBuilder("sp_key_last_win_").append(request.slot).toString(), -1, "ad_system_file");
        if (lastRankWin > 0) {
            fullScreenVideoAd.setRequestParameters(new RequestParameters.Builder().addExtra("A", encodeRank(lastRankWin % 10)).addExtra("B", String.valueOf(lastRankWin / 10 * 100)).build());
        }
        // Set before load() for the same reason as in the reward path: FullScreenVideoListener
        // checks sdkAd for a FullScreenVideoAd to read the eCPM level.
        fullScreenAdHolder.sdkAd = fullScreenVideoAd;
        fullScreenAdHolder.isBidding = request.isBidding;
        fullScreenVideoAd.load();
    }

    /**
     * The builder starts with "timeout" and "displayDownloadInfo" extras, both passed as strings.
     * The rank extras are appended to the same builder, so all of them reach the SplashAd
     * constructor together.
     */
    @Override
    public final void loadSplash(AdRequest adRequest, AdCallback<SplashAd2> adCallback) {
        Logger.debug("ad_log", adRequest.source + ": bd " + adRequest.slot + " try, id = " + adRequest.adId + ", isBidding: " + adRequest.isBidding);
        RequestParameters.Builder builder = new RequestParameters.Builder().addExtra("timeout", "5000").addExtra("displayDownloadInfo", "true");
        int lastRankWin = PrefsHelper.getInt(new StringBuilder("sp_key_last_win_").append(adRequest.slot).toString(), -1, "ad_system_file");
        if (lastRankWin > 0) {
            builder.addExtra("A", encodeRank(lastRankWin % 10));
            builder.addExtra("B", String.valueOf((lastRankWin / 10) * 100));
        }
        SplashHolder splashAdHolder = new SplashHolder(3, adRequest.config, adRequest.source);
        // The listener is made before the SplashAd because the SplashAd constructor takes it.
        // sdkAd is filled in afterwards but still before load(), so SplashListener can find the
        // SplashAd when the load succeeds.
        SplashAdListener splashAdListener = new SplashListener(splashAdHolder, adRequest, adCallback);
        SplashAd splashAd = new SplashAd(adRequest.getContext(), adRequest.adId, builder.build(), splashAdListener);
        splashAdHolder.sdkAd = splashAd;
        splashAdHolder.isBidding = adRequest.isBidding;
        splashAd.load();
    }

    /**
     * Fails at once with code -1 and makes no AdReporter call. With a null callback, nothing
     * happens at all.
     */
    @Override
    public final void loadStream(AdRequest adRequest, AdCallback<StreamAd> adCallback) {
        if (adCallback != null) {
            adCallback.onError(-1, "bd not support stream ad");
        }
    }

    /**
     * Maps the last digit of the stored win value to the string sent as extra "A": 1 gives "1", 2
     * gives "3", 3 gives "2" and 4 gives "4". Every other digit, including 0 and 5 through 9,
     * gives "5". Callers only pass a value % 10 of a positive int, so the input is always 0 to 9.
     */
    public final String encodeRank(int rank) {
        return rank != 1 ? rank != 2 ? rank != 3 ? rank != 4 ? "5" : "4" : "2" : "3" : "1";
    }

    /**
     * Turns the native manager's express-ad results into a single FeedAd for the callback. The
     * callback may be null, in which case only logging and reporting happen. The landing-page and
     * video download hooks are left empty, so those events go nowhere.
     */
    public static final class FeedListener implements BaiduNativeManager.ExpressAdListener {
        public final AdCallback<FeedAd> callback;
        public final AdRequest request;

        public FeedListener(AdRequest adRequest, AdCallback<FeedAd> adCallback) {
            this.request = adRequest;
            this.callback = adCallback;
        }

        /**
         * Forwards the SDK's own code and message unchanged, then reports a "feed" failure with
         * that same code. onNoAd does the same, so both failure kinds look alike to the caller and
         * differ only in the log text.
         */
        @Override
        public final void onNativeFail(int code, String message) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.request.source);
            builder.append(": bd ");
            builder.append(this.request.slot);
            builder.append(" onNativeFail, id = ");
            builder.append(this.request.adId).append(", errorMsg: ").append(message).append(", isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            if (this.callback != null) {
                this.callback.onError(code, message);
            }
            AdReporter.reportFailure(this.request, "feed", 3, code);
        }

        @Override
        public final void onNativeLoad(List<ExpressResponse> list) {
            Logger.debug("ad_log", this.request.source + ": bd " + this.request.slot + " suc, id = " + this.request.adId + ", isBidding: " + this.request.isBidding);
            // An empty or missing list is treated as a failure with code -1. It is reported the
            // same way as onNoAd, so the caller always gets exactly one of onLoaded or onError.
            if (ListUtil.isEmpty(list)) {
                Logger.debug("ad_log", new StringBuilder().append(this.request.source).append(": bd ").append(this.request.slot)
                        .append(" result is empty, id = ").append(this.request.adId).toString());
                if (this.callback != null) {
                    this.callback.onError(-1, "result list is empty");
                }
                AdReporter.reportFailure(this.request, "feed", 3, -1);
                return;
            }
            // Only the first response is wrapped, and any further responses in the list are
            // dropped.
            ExpressResponse expressResponse = list.get(0);
            FeedHolder feedHolder = new FeedHolder(expressResponse, this.request.slot, this.request.isBidding, this.request.config, this.request.source);
            // For bidding requests, the reported price is whatever FeedHolder derived from the
            // response; otherwise the request's default price is reported. The report is made
            // before onLoaded, so it is sent even if the callback throws.
            AdReporter.reportSuccess(this.request, this.request.floorPrice, this.request.isBidding ? feedHolder.price : this.request.defaultPrice);
            if (this.callback != null) {
                this.callback.onLoaded(feedHolder);
            }
        }

        @Override
        public final void onNoAd(int code, String message) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.request.source);
            builder.append(": bd ");
            builder.append(this.request.slot);
            builder.append(" onNoAd, id = ");
            builder.append(this.request.adId).append(", errorMsg: ").append(message).append(", isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            if (this.callback != null) {
                this.callback.onError(code, message);
            }
            AdReporter.reportFailure(this.request, "feed", 3, code);
        }

        @Override
        public final void onLpClosed() {
        }

        @Override
        public final void onVideoDownloadFailed() {
        }

        @Override
        public final void onVideoDownloadSuccess() {
        }
    }

    /**
     * Receives only the splash load result. ad is the same SplashHolder that loadSplash filled in,
     * so a price set here is visible to whoever later gets the holder through onLoaded.
     */
    public static final class SplashListener implements SplashAdListener {
        public final AdCallback<SplashAd2> callback;
        public final SplashHolder ad;
        public final AdRequest request;

        public SplashListener(@NonNull SplashHolder splashAdHolder, @NonNull AdRequest adRequest, AdCallback<SplashAd2> adCallback) {
            this.ad = splashAdHolder;
            this.request = adRequest;
            this.callback = adCallback;
        }

        @Override
        public final void onADLoaded() {
            Logger.debug("ad_log", new StringBuilder().append(this.request.source).append(": bd ").append(this.request.slot)
                    .append(" suc, id = ").append(this.request.adId).append(", isBidding: ").append(this.request.isBidding).toString());
            // Only bidding requests take a price from the SDK. Non-bidding requests leave the
            // holder's price untouched and report defaultPrice instead.
            if (this.request.isBidding) {
                Object sdkAd = this.ad.sdkAd;
                if (sdkAd instanceof SplashAd) {
                    String ecpmLevel = ((SplashAd) sdkAd).getECPMLevel();
                    Logger.info("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" cpm: ").append(ecpmLevel).toString());
                    try {
                        // Parses the eCPM level string as a float, divides by 100 and truncates
                        // toward zero. "1234.5" gives 12.345 and then 12, while "50" gives 0. A
                        // string that is not a number leaves price at its earlier value, and
                        // success is still reported.
                        this.ad.price = (int) (Float.parseFloat(ecpmLevel) / 100.0f);
                    } catch (NumberFormatException unused) {
                    }
                }
            }
            // Reports the floor price next to either the parsed bid price or the default price,
            // then passes the holder to the callback.
            AdReporter.reportSuccess(this.request, this.request.floorPrice, this.request.isBidding ? this.ad.price : this.request.defaultPrice);
            if (this.callback != null) {
                this.callback.onLoaded(this.ad);
            }
        }

        /**
         * The SDK gives only a message here, so -1 stands in as the code for both the callback and
         * the "splash" failure report.
         */
        @Override
        public final void onAdFailed(String message) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.request.source);
            builder.append(": bd ");
            builder.append(this.request.slot);
            builder.append(" load error, id = ");
            builder.append(this.request.adId).append(", errorMsg: ").append(message).append(", isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            if (this.callback != null) {
                this.callback.onError(-1, message);
            }
            AdReporter.reportFailure(this.request, "splash", 3, -1);
        }
    }

    /**
     * Covers both loading and playback of a reward video. Load results go to the callback and
     * AdReporter, while show, click, skip, completion, close and reward events go only to the
     * holder.
     */
    public static final class RewardVideoListener implements RewardVideoAd.RewardVideoAdListener {
        public final AdCallback<RewardAd> callback;
        /**
         * Holds the RewardAdHolder that loadRewardVideo built. Its sdkAd is read back in
         * onAdLoaded to get the bid price.
         */
        public final RewardAd ad;
        public final AdRequest request;

        public RewardVideoListener(@NonNull RewardAd rewardAdHolder, @NonNull AdRequest adRequest, AdCallback<RewardAd> adCallback) {
            this.ad = rewardAdHolder;
            this.request = adRequest;
            this.callback = adCallback;
        }

        /**
         * Logged and forwarded to the holder; the caller's callback is not told about clicks.
         */
        @Override
        public final void onAdClick() {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" click, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onClick();
        }

        /**
         * The progress argument is ignored, so the holder's onClose is called the same way whether
         * the video finished or not.
         */
        @Override
        public final void onAdClose(float progress) {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" close, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onClose();
        }

        /**
         * With only a message from the SDK, the code is fixed at -1 for both the callback and the
         * "reward_video" report.
         */
        @Override
        public final void onAdFailed(String message) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.request.source);
            builder.append(": bd ");
            builder.append(this.request.slot);
            builder.append(" load error, id = ");
            builder.append(this.request.adId).append(", errorMsg: ").append(message).append(", isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            if (this.callback != null) {
                this.callback.onError(-1, message);
            }
            AdReporter.reportFailure(this.request, "reward_video", 3, -1);
        }

        @Override
        public final void onAdLoaded() {
            Logger.debug("ad_log", new StringBuilder().append(this.request.source).append(": bd ").append(this.request.slot)
                    .append(" suc, id = ").append(this.request.adId).append(", isBidding: ").append(this.request.isBidding).toString());
            // Same bidding path as the splash listener, but checked against RewardVideoAd.
            if (this.request.isBidding) {
                Object sdkAd = this.ad.sdkAd;
                if (sdkAd instanceof RewardVideoAd) {
                    String ecpmLevel = ((RewardVideoAd) sdkAd).getECPMLevel();
                    Logger.info("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" cpm: ").append(ecpmLevel).toString());
                    try {
                        // Same conversion as for splash: the level is divided by 100 and
                        // truncated, and a non-numeric level keeps the old price.
                        this.ad.price = (int) (Float.parseFloat(ecpmLevel) / 100.0f);
                    } catch (NumberFormatException unused) {
                    }
                }
            }
            AdReporter.reportSuccess(this.request, this.request.floorPrice, this.request.isBidding ? this.ad.price : this.request.defaultPrice);
            if (this.callback != null) {
                this.callback.onLoaded(this.ad);
            }
        }

        @Override
        public final void onAdShow() {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" show, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onShow();
        }

        /**
         * progress is ignored here too, and the holder's onSkip takes no arguments.
         */
        @Override
        public final void onAdSkip(float progress) {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" skip, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onSkip();
        }

        /**
         * The reward is granted only when the SDK verified it (rewardVerified true).
         */
        @Override
        public final void onRewardVerify(boolean rewardVerified) {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" reward, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            if (rewardVerified) {
                this.ad.onReward();
            }
        }

        /**
         * The download callbacks only log; neither the holder nor the callback hears about them.
         */
        @Override
        public final void onVideoDownloadFailed() {
            Logger.debug("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" onVideoDownloadFailed").toString());
        }

        @Override
        public final void onVideoDownloadSuccess() {
            Logger.debug("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" onVideoDownloadSuccess").toString());
        }

        /**
         * Playback completion is passed to the holder's onComplete, separately from the reward
         * hook above.
         */
        @Override
        public final void playCompletion() {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" complete, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onComplete();
        }
    }

    /**
     * Has the same shape as RewardVideoListener but without a reward hook. Failures are reported
     * under "full_screen_video_ad", and load success is delivered to the callback as the DrawAd
     * holder.
     */
    public static final class FullScreenVideoListener implements FullScreenVideoAd.FullScreenVideoAdListener {
        public final AdCallback<DrawAd> callback;
        public final DrawAd ad;
        public final AdRequest request;

        public FullScreenVideoListener(@NonNull DrawAd fullScreenAdHolder, @NonNull AdRequest adRequest, AdCallback<DrawAd> adCallback) {
            this.ad = fullScreenAdHolder;
            this.request = adRequest;
            this.callback = adCallback;
        }

        @Override
        public final void onAdClick() {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" click, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onClick();
        }

        /**
         * Logs and forwards the close to the holder; the progress value is not used.
         */
        @Override
        public final void onAdClose(float progress) {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" close, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onClose();
        }

        /**
         * The code is fixed at -1 because the SDK gives only a message.
         */
        @Override
        public final void onAdFailed(String message) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.request.source);
            builder.append(": bd ");
            builder.append(this.request.slot);
            builder.append(" load error, id = ");
            builder.append(this.request.adId).append(", errorMsg: ").append(message).append(", isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            if (this.callback != null) {
                this.callback.onError(-1, message);
            }
            AdReporter.reportFailure(this.request, "full_screen_video_ad", 3, -1);
        }

        @Override
        public final void onAdLoaded() {
            Logger.debug("ad_log", new StringBuilder().append(this.request.source).append(": bd ").append(this.request.slot)
                    .append(" suc, id = ").append(this.request.adId).append(", isBidding: ").append(this.request.isBidding).toString());
            // Reads the eCPM level only when the holder's sdkAd is a FullScreenVideoAd, which
            // loadFullScreenVideo sets before load().
            if (this.request.isBidding) {
                Object sdkAd = this.ad.sdkAd;
                if (sdkAd instanceof FullScreenVideoAd) {
                    String ecpmLevel = ((FullScreenVideoAd) sdkAd).getECPMLevel();
                    Logger.info("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" cpm: ").append(ecpmLevel).toString());
                    try {
                        // Divided by 100 and truncated like the other formats; a non-numeric value
                        // leaves price as it was.
                        this.ad.price = (int) (Float.parseFloat(ecpmLevel) / 100.0f);
                    } catch (NumberFormatException unused) {
                    }
                }
            }
            AdReporter.reportSuccess(this.request, this.request.floorPrice, this.request.isBidding ? this.ad.price : this.request.defaultPrice);
            if (this.callback != null) {
                this.callback.onLoaded(this.ad);
            }
        }

        @Override
        public final void onAdShow() {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" show, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onShow();
        }

        @Override
        public final void onAdSkip(float progress) {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" skip, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onSkip();
        }

        /**
         * Download results are only logged and do not reach the holder.
         */
        @Override
        public final void onVideoDownloadFailed() {
            Logger.debug("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" onVideoDownloadFailed").toString());
        }

        @Override
        public final void onVideoDownloadSuccess() {
            Logger.debug("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" onVideoDownloadSuccess").toString());
        }

        @Override
        public final void playCompletion() {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" complete, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onComplete();
        }
    }

    /**
     * Handles both the load result and the display events of the express interstitial. It has two
     * failure paths, onAdFailed and onNoAd, and each forwards the SDK's code and reports an
     * "interstitial" failure with it.
     */
    public static final class InterstitialListener implements ExpressInterstitialListener {
        public final AdCallback<InterstitialAd> callback;
        public final InterstitialAd ad;
        public final AdRequest request;

        public InterstitialListener(@NonNull InterstitialAd interstitialAdHolder, @NonNull AdRequest adRequest, AdCallback<InterstitialAd> adCallback) {
            this.ad = interstitialAdHolder;
            this.request = adRequest;
            this.callback = adCallback;
        }

        /**
         * Exposure is what counts as a show here, so the holder's onShow runs on exposure.
         */
        @Override
        public final void onADExposed() {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" show, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onShow();
        }

        /**
         * A failed exposure is only logged; the holder gets no event for it.
         */
        @Override
        public final void onADExposureFailed() {
            Logger.debug("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" onADExposureFailed").toString());
        }

        @Override
        public final void onADLoaded() {
            Logger.debug("ad_log", new StringBuilder().append(this.request.source).append(": bd ").append(this.request.slot)
                    .append(" suc, id = ").append(this.request.adId).append(", isBidding: ").append(this.request.isBidding).toString());
            // Same bidding conversion as the other listeners, checked against
            // ExpressInterstitialAd.
            if (this.request.isBidding) {
                Object sdkAd = this.ad.sdkAd;
                if (sdkAd instanceof ExpressInterstitialAd) {
                    String eCPMLevel = ((ExpressInterstitialAd) sdkAd).getECPMLevel();
                    Logger.info("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" cpm: ").append(eCPMLevel).toString());
                    try {
                        this.ad.price = (int) (Float.parseFloat(eCPMLevel) / 100.0f);
                    } catch (NumberFormatException unused) {
                    }
                }
            }
            AdReporter.reportSuccess(this.request, this.request.floorPrice, this.request.isBidding ? this.ad.price : this.request.defaultPrice);
            if (this.callback != null) {
                this.callback.onLoaded(this.ad);
            }
        }

        /**
         * Cache results are ignored. Loading counts as finished at onADLoaded, whether caching
         * later succeeds or not.
         */
        @Override
        public final void onAdCacheFailed() {
        }

        @Override
        public final void onAdCacheSuccess() {
        }

        /**
         * Besides the holder's onClick, sets a click flag in the shared AdStatistics store. No
         * other listener in this class sets it, so clicks on the other formats leave it unchanged.
         */
        @Override
        public final void onAdClick() {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" clicked, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            AdStatistics.Holder.INSTANCE.store.setAdClicked(true);
            this.ad.onClick();
        }

        @Override
        public final void onAdClose() {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" close, isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            this.ad.onClose();
        }

        /**
         * Unlike onNoAd, this log line has no request source prefix. Apart from the log text, the
         * two failure paths behave the same.
         */
        @Override
        public final void onAdFailed(int code, String message) {
            StringBuilder builder = new StringBuilder("bd ");
            builder.append(this.request.slot);
            builder.append(" onAdFailed, id = ");
            builder.append(this.request.adId).append(", errorMsg: ").append(message).append(", isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            if (this.callback != null) {
                this.callback.onError(code, message);
            }
            AdReporter.reportFailure(this.request, "interstitial", 3, code);
        }

        /**
         * Only logged; the holder is not told when the landing page closes.
         */
        @Override
        public final void onLpClosed() {
            Logger.debug("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" onLpClosed").toString());
        }

        /**
         * Forwards the SDK's code and message, then reports an "interstitial" failure with the
         * same code.
         */
        @Override
        public final void onNoAd(int code, String message) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.request.source);
            builder.append(": bd ");
            builder.append(this.request.slot);
            builder.append(" onNoAd, id = ");
            builder.append(this.request.adId).append(", errorMsg: ").append(message).append(", isBidding: ");
            Logger.debug("ad_log", builder.append(this.request.isBidding).toString());
            if (this.callback != null) {
                this.callback.onError(code, message);
            }
            AdReporter.reportFailure(this.request, "interstitial", 3, code);
        }

        /**
         * Download results are only logged and do not reach the holder or the callback.
         */
        @Override
        public final void onVideoDownloadFailed() {
            Logger.debug("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" onVideoDownloadFailed").toString());
        }

        @Override
        public final void onVideoDownloadSuccess() {
            Logger.debug("ad_log", new StringBuilder("bd ").append(this.request.slot).append(" onVideoDownloadSuccess").toString());
        }
    }
}
