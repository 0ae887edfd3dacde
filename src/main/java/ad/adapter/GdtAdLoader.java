/*
 * Connects the GDT ad SDK to the app's AdLoader interface, with one load method per ad format.
 * Each working loader logs the attempt, builds an app-side holder and an SDK ad object, and joins
 * them through a static listener made for that one load. It then starts the SDK request. The
 * listener turns SDK callbacks into calls on the holder (loaded, show, click, close, reward,
 * render), on the caller's AdCallback, and on AdReporter success or failure events. For bidding
 * requests the holder's price comes from the SDK eCPM divided by 100, and otherwise the request's
 * default price is reported; full-screen video is refused at once.
 */
package ad.adapter;

import android.app.Activity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import com.talrobex.function.download.mgr.ListUtil;

import ad.callback.AdCallback;
import app.ads.FeedHolder;
import app.ads.InterstitialHolder;
import app.ads.RewardAdHolder;
import app.ads.SplashHolder;
import app.ads.StreamHolder;
import ad.model.DrawAd;
import ad.model.FeedAd;
import ad.model.InterstitialAd;
import ad.model.RewardAd;
import ad.model.SplashAd2;
import ad.model.StreamAd;
import ad.report.AdReporter;
import ad.request.AdRequest;
import adstats.AdStatistics;
import logging.Logger;

import java.util.List;
import java.util.Map;

/**
 * 广点通
 */
public final class GdtAdLoader implements AdLoader {


	/**
	 * Splash needs an Activity context. Any other context fails at once with code 0 before any
	 * holder or SDK object exists, and that path sends nothing to AdReporter. On the normal path
	 * the same holder goes to both the listener and the SDK ad, so every SDK event reaches the
	 * object the caller later receives.
	 */
	@Override
	public void loadSplash(AdRequest request, AdCallback<SplashAd2> listener) {
		Logger.log("ad_log", request.source + ": gdt " + request.slot + " try, id = " + request.adId + ", isBidding: " +
				request.isBidding);
		if (!(request.getContext() instanceof Activity)) {
			Logger.log("ad_log", "gdt " + request.slot + " load error, id = " + request.adId +
					", errorCode = 0, errorMsg: context must be Activity, isBidding: " + request.isBidding);
			if (listener != null) {
				listener.onError(0, "context must be Activity");
			}
			return;
		}
		SplashAd2 splashAd = new SplashHolder(2, request.config, request.source);
		SplashAD splashAD = new SplashAD(request.getContext(), request.adId,
				new SplashListener(splashAd, request, listener), 5000);
		// sdkAd is set before fetching because onADLoaded reads it to fetch the eCPM. Without
		// it, a bidding splash would keep its default price.
		splashAd.sdkAd = splashAD;
		splashAd.isBidding = request.isBidding;
		// fetchAdOnly loads without displaying anything, so the outcome arrives later in
		// SplashListener.onADLoaded or onNoAD, never as a return value here.
		splashAD.fetchAdOnly();
	}

	/**
	 * Carries one splash load's SDK events to its holder, the caller's callback and reporting.
	 * adType is copied from request.slot and used only in log text, and every use of callback is
	 * guarded because the caller may pass null.
	 */
	public static final class SplashListener implements SplashADZoomOutListener {
		public final SplashAd2 ad;
		public final AdRequest request;
		public final AdCallback<SplashAd2> callback;
		public final String adType;

		public SplashListener(SplashAd2 splashAd, AdRequest request, AdCallback<SplashAd2> listener) {
			this.ad = splashAd;
			this.request = request;
			this.callback = listener;
			this.adType = request.slot;
		}

		/**
		 * The SDK's dismiss event is treated as a close on the holder; nothing is sent to the
		 * caller's callback here.
		 */
		@Override
		public void onADDismissed() {
			Logger.log("ad_log", "gdt " + adType + " skip, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onClose();
			}
		}

		/**
		 * Order on failure: log, pass the SDK's own code and message to the caller, then record a
		 * "splash" failure with that same code.
		 */
		@Override
		public void onNoAD(AdError error) {
			Logger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " +
					error.getErrorCode() + ", errorMsg: " + error.getErrorMsg() + ", isBidding: " +
					request.isBidding);
			if (callback != null) {
				callback.onError(error.getErrorCode(), error.getErrorMsg());
			}
			// 上报失败事件
			AdReporter.reportFailure(request, "splash", 2, error.getErrorCode());
		}

		@Override
		public void onADPresent() {
		}

		@Override
		public void onADClicked() {
			// Sets one clicked flag in AdStatistics; every listener in this class writes the same
			// flag, and nothing here ever resets it.
			Logger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.isBidding);
			AdStatistics.Holder.INSTANCE.store.setAdClicked(true);
			if (ad != null) {
				ad.onClick();
			}
		}

		@Override
		public void onADLoaded(long expireTimestamp) {
			Logger.log("ad_log", request.source + ": gdt " + adType + " suc, id = " + request.adId + ", isBidding: " + request.isBidding);
			// The eCPM becomes a price by integer division, so an eCPM of 1234 gives 12 and 99
			// gives 0. Non-bidding loads leave the holder's price as it was.
			if (request.isBidding && ad.sdkAd instanceof SplashAD) {
				Logger.debug("ad_log", "gdt " + adType + "cpm: " + ((SplashAD) ad.sdkAd).getECPM());
				ad.price = ((SplashAD) ad.sdkAd).getECPM() / 100;
			}
			// The holder learns of the load, with the SDK expiry timestamp, before the report and
			// before the caller is called, so the caller gets a holder whose price is already set.
			if (ad != null) {
				ad.onLoaded(expireTimestamp);
			}
			if (ad != null) {
				// The reported price is the eCPM-based price when bidding and request.defaultPrice
				// otherwise, sent with the request's floor price; the other listeners use the same
				// rule.
				AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? ad.price : request.defaultPrice);
			}
			if (callback != null) {
				callback.onLoaded(ad);
			}
		}

		@Override
		public void onADExposure() {
			Logger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onShow();
			}
		}

		@Override
		public void onADTick(long millisUntilFinished) {
		}

		//=========================================》开屏放大监听器
		@Override
		public void onZoomOut() {
			if (ad != null) {
				ad.onZoomOut();
			}
		}

		@Override
		public boolean isSupportZoomOut() {
			// 关闭广点通开屏放大功能
			return false;
		}

		@Override
		public void onZoomOutPlayFinish() {
		}
	}

	// ---------------------------------- 激励视频广告 -------------------------------------
	@Override
	public void loadRewardVideo(final AdRequest request, AdCallback<RewardAd> listener) {
		// Unlike splash and interstitial there is no Activity check: whatever context the request
		// holds goes straight to the SDK.
		Logger.log("ad_log", request.source + ": gdt " + request.slot + " try, id = " + request.adId + ", isBidding: " +
				request.isBidding);
		RewardAdHolder rewardAdHolder = new RewardAdHolder(2, request.config, request.source);
		RewardVideoAD rewardVideoAD = new RewardVideoAD(request.getContext(), request.adId,
				new RewardVideoListener(rewardAdHolder, request, listener));
		// sdkAd is set before loadAD so onADLoad can find the RewardVideoAD and read its eCPM.
		rewardAdHolder.sdkAd = rewardVideoAD;
		rewardAdHolder.isBidding = request.isBidding;
		rewardVideoAD.loadAD();
	}

	/**
	 * Passes one reward video's SDK events on. Unlike the splash flow, the holder gets no onLoaded
	 * call of its own; it reaches the caller straight through callback.onLoaded once the success
	 * is reported.
	 */
	public static final class RewardVideoListener implements RewardVideoADListener {
		public final RewardAd ad;
		public final AdCallback<RewardAd> callback;
		public final AdRequest request;
		public final String adType;

		public RewardVideoListener(RewardAd rewardAd, AdRequest request, AdCallback<RewardAd> listener) {
			this.ad = rewardAd;
			this.request = request;
			this.callback = listener;
			this.adType = request.slot;
		}

		/**
		 * 视频广告加载完成
		 */
		@Override
		public void onADLoad() {
			Logger.log("ad_log", request.source + ": gdt " + adType + " suc, id = " + request.adId + ", isBidding: " + request.isBidding);
			if (request.isBidding && ad.sdkAd instanceof RewardVideoAD) {
				Logger.debug("ad_log", "gdt " + adType + "cpm: " + ((RewardVideoAD) ad.sdkAd).getECPM());
				// Same truncating division as the splash listener, so 1234 becomes 12. It runs
				// before reportSuccess so a bidding request reports this price.
				ad.price = ((RewardVideoAD) ad.sdkAd).getECPM() / 100;
			}
			AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? ad.price : request.defaultPrice);
			if (callback != null) {
				callback.onLoaded(ad);
			}
		}

		/**
		 * 视频缓存完成
		 */
		@Override
		public void onVideoCached() {
		}

		/**
		 * 广告加载失败监听方法
		 */
		@Override
		public void onError(AdError adError) {
			// Failure handling matches the splash listener, but the failure is reported under
			// "reward_video".
			Logger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " +
					adError.getErrorCode() + ", errorMsg: " + adError.getErrorMsg() + ", isBidding: " +
					request.isBidding);
			if (callback != null) {
				callback.onError(adError.getErrorCode(), adError.getErrorMsg());
			}
			// 上报失败事件
			AdReporter.reportFailure(request, "reward_video", 2, adError.getErrorCode());
		}

		/**
		 * 广告展示回调方法
		 */
		@Override
		public void onADShow() {
			Logger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onShow();
			}
		}

		/**
		 * 广告点击回调方法
		 */
		@Override
		public void onADClick() {
			Logger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.isBidding);
			AdStatistics.Holder.INSTANCE.store.setAdClicked(true);
			if (ad != null) {
				ad.onClick();
			}
		}

		/**
		 * @desc 广告页面关闭回调方法
		 */
		@Override
		public void onADClose() {
			Logger.log("ad_log", "gdt " + adType + " close, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onClose();
			}
		}

		/**
		 * @desc 广告页面曝光回调方法
		 */
		@Override
		public void onADExpose() {
		}

		/**
		 * Reward and completion are separate SDK events and are passed on separately; nothing here
		 * pairs them or makes one depend on the other.
		 */
		@Override
		public void onReward(Map<String, Object> map) {
			Logger.log("ad_log", "gdt " + adType + " reward, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onReward();
			}
		}

		/**
		 * 激励视频播放完毕回调方法
		 */
		@Override
		public void onVideoComplete() {
			Logger.log("ad_log", "gdt " + adType + " complete, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onComplete();
			}
		}
	}

	/**
	 * Always fails. No SDK object is made and nothing goes to AdReporter; with a null listener the
	 * call does nothing beyond the first log line.
	 */
	@Override
	public void loadFullScreenVideo(final AdRequest request, final AdCallback<DrawAd> listener) {
		Logger.log("ad_log", request.source + ": gdt " + request.slot + " try, id = " + request.adId + ", isBidding: " +
				request.isBidding);
		if (listener != null) {
			Logger.log("ad_log", request.source + ": gdt " + request.slot + " load error, id = " + request.adId +
					", errorCode = 0, errorMsg: gdt not support full screen video ad, isBidding: " + request.isBidding);
			listener.onError(0, "gdt not support full screen video ad");
		}
	}

	// ---------------------------------- 插屏广告 -------------------------------------
	@Override
	public void loadInterstitial(AdRequest request, AdCallback<InterstitialAd> listener) {
		Logger.log("ad_log", request.source + ": gdt " + request.slot + " try, id = " + request.adId + ", isBidding: " +
				request.isBidding);
		// With a non-Activity context only the error branch runs, with code 0; the else branch
		// holds the whole load.
		if (!(request.getContext() instanceof Activity)) {
			Logger.log("ad_log", request.source + ": gdt " + request.slot + " load error, id = " + request.adId +
					", errorCode = 0, errorMsg: context must be Activity, isBidding: " + request.isBidding);
			if (listener != null) {
				listener.onError(0, "context must be Activity");
			}
		} else {
			// Unlike the splash and reward holders, the interstitial holder also gets the slot,
			// which later picks the load variant.
			InterstitialAd interstitialAd = new InterstitialHolder(2, request.slot, request.config, request
					.source);
			UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(((Activity) request.getContext()),
					request.adId, new InterstitialListener(interstitialAd, request, listener));
			// Video plays muted on autoplay and with sound on the detail page; the same options
			// are used for feed and stream.
			VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true)
					.setAutoPlayPolicy(1).setDetailPageMuted(false)
					.build();
			interstitialAD.setVideoOption(videoOption);
			// sdkAd is set before loading so onADReceive can read the eCPM from it.
			interstitialAd.sdkAd = interstitialAD;
			interstitialAd.isBidding = request.isBidding;
			// Only the exact slot string "interstitial" takes the plain loadAD path. Any other
			// slot, null included since equals is called on the literal, loads the full-screen
			// variant.
			if ("interstitial".equals(request.slot)) {
				interstitialAD.loadAD();
			} else {
				interstitialAD.loadFullScreenAD();
			}
		}
	}

	/**
	 * Both load variants share this listener, so a full-screen load still reports its failures
	 * under "interstitial".
	 */
	public static final class InterstitialListener implements UnifiedInterstitialADListener {
		public final InterstitialAd ad;
		public final AdCallback<InterstitialAd> callback;
		public final AdRequest request;
		public final String adType;

		public InterstitialListener(InterstitialAd interstitialAd, AdRequest request, AdCallback<InterstitialAd> listener) {
			this.ad = interstitialAd;
			this.request = request;
			this.callback = listener;
			this.adType = request.slot;
		}

		/**
		 * Success path: price from eCPM when bidding, then report, then the caller's callback. The
		 * holder itself gets no loaded call.
		 */
		@Override
		public void onADReceive() {
			Logger.log("ad_log", request.source + ": gdt " + adType + " suc, id = " + request.adId + ", isBidding: " + request.isBidding);
			if (request.isBidding && ad.sdkAd instanceof UnifiedInterstitialAD) {
				Logger.debug("ad_log", "gdt " + adType + "cpm: " + ((UnifiedInterstitialAD) ad.sdkAd).getECPM());
				// Same truncating division, 1234 becomes 12. It must come before reportSuccess
				// and onLoaded, which use price.
				ad.price = ((UnifiedInterstitialAD) ad.sdkAd).getECPM() / 100;
			}
			AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? ad.price : request.defaultPrice);
			if (callback != null) {
				callback.onLoaded(ad);
			}
		}

		@Override
		public void onVideoCached() {
		}

		@Override
		public void onADExposure() {
			Logger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onShow();
			}
		}

		@Override
		public void onADClicked() {
			Logger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.isBidding);
			AdStatistics.Holder.INSTANCE.store.setAdClicked(true);
			if (ad != null) {
				ad.onClick();
			}
		}

		@Override
		public void onADLeftApplication() {
		}

		@Override
		public void onADOpened() {
		}

		@Override
		public void onADClosed() {
			Logger.log("ad_log", "gdt " + adType + " close, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onClose();
			}
		}

		/**
		 * The failure is reported as "interstitial" whichever load variant ran.
		 */
		@Override
		public void onNoAD(AdError adError) {
			if (callback != null) {
				Logger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " +
						adError.getErrorCode() + ", errorMsg: " + adError.getErrorMsg() + ", isBidding: " +
						request.isBidding);
				callback.onError(adError.getErrorCode(), adError.getErrorMsg());
			}
			// 上报失败事件
			AdReporter.reportFailure(request, "interstitial", 2, adError.getErrorCode());
		}

		/**
		 * Render results go only to the holder. The caller was already told in onADReceive, so a
		 * later render failure never reaches the callback.
		 */
		@Override
		public void onRenderSuccess() {
			Logger.log("ad_log", "gdt " + adType + " render suc, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onRenderSuccess();
			}
		}

		@Override
		public void onRenderFail() {
			Logger.log("ad_log", "gdt " + adType + " render fail, isBidding: " + request.isBidding);
			if (ad != null) {
				// The holder always gets code 0 and a fixed message, since the SDK callback
				// carries no error details.
				ad.onRenderFail(0, "render failed");
			}
		}
	}

	// ---------------------------------- 信息流 -------------------------------------
	@Override
	public void loadFeed(AdRequest request, AdCallback<FeedAd> listener) {
		// No Activity check here. sdkAd is not set before loading, because the SDK hands over the
		// view only in onADLoaded.
		Logger.log("ad_log", request.source + ": gdt " + request.slot + " try, id = " + request.adId + ", isBidding: " +
				request.isBidding);
		// Width comes from the request. ADSize.AUTO_HEIGHT lets the SDK size the height to the
		// content.
		ADSize adSize = new ADSize(request.width, ADSize.AUTO_HEIGHT);
		FeedAd feedAd = new FeedHolder(2, request.slot, request.config, request.source);
		NativeExpressAD nativeExpressAD = new NativeExpressAD(request.getContext(), adSize,
				request.adId, new FeedListener(feedAd, request, listener));
		VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true)
				.setAutoPlayPolicy(1).setDetailPageMuted(false).build();
		nativeExpressAD.setVideoOption(videoOption);
		// Asks for one ad, and the listener reads only the first element of the returned list.
		nativeExpressAD.loadAD(1);
	}

	/**
	 * adType starts as an empty string, but the constructor always replaces it with request.slot.
	 */
	public static final class FeedListener implements NativeExpressAD.NativeExpressADListener {
		public String adType = "";
		public final FeedAd ad;
		public final AdRequest request;
		public final AdCallback<FeedAd> callback;

		public FeedListener(FeedAd ad, AdRequest request, AdCallback<FeedAd> listener) {
			this.ad = ad;
			this.request = request;
			this.callback = listener;
			this.adType = request.slot;
		}

		@Override
		public void onADLoaded(List<NativeExpressADView> list) {
			// An empty list counts as a failure. It gets code 0 and is reported under "feed", so
			// the caller never receives a holder with no view.
			if (ListUtil.isEmpty(list)) {
				Logger.log("ad_log", request.source + ": gdt " + adType + " load suc but result is empty, id = " + request.adId +
						", isBidding: " + request.isBidding);
				if (callback != null) {
					callback.onError(0, "load suc but result is empty");
				}
				AdReporter.reportFailure(request, "feed", 2, 0);
				return;
			}
			// With a null holder the load ends silently: no success report and no callback.
			if (ad == null) {
				return;
			}
			Logger.log("ad_log", "gdt " + adType + " load suc, id = " + request.adId + ", isBidding: " + request.isBidding);
			// Only the first view is kept; any further views are ignored.
			NativeExpressADView feed = list.get(0);
			ad.sdkAd = feed;
			ad.isBidding = request.isBidding;
			if (request.isBidding) {
				Logger.debug("ad_log", "gdt " + adType + "cpm: " + feed.getECPM());
				// Same eCPM-over-100 truncation as the other formats, but read from the view
				// itself, since here the view is the SDK ad.
				ad.price = feed.getECPM() / 100;
			}
			AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? ad.price : request.defaultPrice);
			// The caller is told before render starts, so it holds the holder before
			// onRenderSuccess has passed it the view.
			if (callback != null) {
				callback.onLoaded(ad);
			}
			// Once rendered (onRenderSuccess), the view is what the holder shows.
			feed.render();
		}

		@Override
		public void onRenderFail(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " render fail, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onRenderFail(0, "render fail");
			}
		}

		@Override
		public void onRenderSuccess(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " render suc, isBidding: " + request.isBidding);
			// The cast relies on the holder built in loadFeed being a FeedHolder. The rendered
			// view is handed over before onRenderSuccess, so the holder already has it when
			// notified.
			if (ad != null) {
				((FeedHolder) ad).showView(adView);
				ad.onRenderSuccess();
			}
		}

		@Override
		public void onADExposure(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onShow();
			}
		}

		@Override
		public void onADClicked(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.isBidding);
			AdStatistics.Holder.INSTANCE.store.setAdClicked(true);
			if (ad != null) {
				ad.onClick();
			}
		}

		@Override
		public void onADClosed(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " close, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onClose();
			}
		}

		@Override
		public void onADLeftApplication(NativeExpressADView adView) {
		}

		/**
		 * Same failure path as the other listeners, reported under "feed".
		 */
		@Override
		public void onNoAD(AdError adError) {
			Logger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " +
					adError.getErrorCode() + ", errorMsg: " + adError.getErrorMsg() + ", isBidding: " +
					request.isBidding);
			if (callback != null) {
				callback.onError(adError.getErrorCode(), adError.getErrorMsg());
			}
			// 上报失败事件
			AdReporter.reportFailure(request, "feed", 2, adError.getErrorCode());
		}
	}

	// ---------------------------------- 信息流 -------------------------------------
	@Override
	public void loadStream(AdRequest request, AdCallback<StreamAd> listener) {
		// Set up the same way as loadFeed, but with a StreamHolder, and failures are reported
		// under "stream".
		Logger.log("ad_log", request.source + ": gdt " + request.slot + " try, id = " + request.adId + ", isBidding: " +
				request.isBidding);
		ADSize adSize = new ADSize(request.width, ADSize.AUTO_HEIGHT);
		StreamAd streamAd = new StreamHolder(2, request.config, request.source);
		NativeExpressAD nativeExpressAD = new NativeExpressAD(request.getContext(), adSize,
				request.adId, new StreamListener(streamAd, request, listener));
		VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true)
				.setAutoPlayPolicy(1).setDetailPageMuted(false).build();
		nativeExpressAD.setVideoOption(videoOption);
		nativeExpressAD.loadAD(1);
	}

	/**
	 * Works like FeedListener, except onADLoaded does not call render and onRenderSuccess does not
	 * pass the view to the holder. The holder gets the view only through sdkAd.
	 */
	public static final class StreamListener implements NativeExpressAD.NativeExpressADListener {
		public String adType = "";
		public final StreamAd ad;
		public final AdRequest request;
		public final AdCallback<StreamAd> callback;

		public StreamListener(StreamAd ad, AdRequest request, AdCallback<StreamAd> listener) {
			this.ad = ad;
			this.request = request;
			this.callback = listener;
			this.adType = request.slot;
		}

		@Override
		public void onADLoaded(List<NativeExpressADView> list) {
			// An empty list fails with code 0 and is reported under "stream", as in the feed path.
			if (ListUtil.isEmpty(list)) {
				Logger.log("ad_log", request.source + ": gdt " + adType + " load suc but result is empty, id = " + request.adId +
						", isBidding: " + request.isBidding);
				if (callback != null) {
					callback.onError(0, "load suc but result is empty");
				}
				AdReporter.reportFailure(request, "stream", 2, 0);
				return;
			}
			if (ad == null) {
				return;
			}
			Logger.log("ad_log", "gdt " + adType + " load suc, id = " + request.adId + ", isBidding: " + request.isBidding);
			NativeExpressADView stream = list.get(0);
			// sdkAd is set only here, after load, because the view exists only once the SDK
			// returns it.
			ad.sdkAd = stream;
			ad.isBidding = request.isBidding;
			if (request.isBidding) {
				Logger.debug("ad_log", "gdt " + adType + "cpm: " + stream.getECPM());
				// Truncating division again: an eCPM of 250 gives a price of 2.
				ad.price = stream.getECPM() / 100;
			}
			AdReporter.reportSuccess(request, request.floorPrice, request.isBidding ? ad.price : request.defaultPrice);
			if (callback != null) {
				callback.onLoaded(ad);
			}
		}

		@Override
		public void onRenderFail(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " render fail, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onRenderFail(0, "render fail");
			}
		}

		/**
		 * Only notifies the holder; the rendered view passed in is not used.
		 */
		@Override
		public void onRenderSuccess(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " render suc, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onRenderSuccess();
			}
		}

		@Override
		public void onADExposure(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " show, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onShow();
			}
		}

		@Override
		public void onADClicked(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " clicked, isBidding: " + request.isBidding);
			AdStatistics.Holder.INSTANCE.store.setAdClicked(true);
			if (ad != null) {
				ad.onClick();
			}
		}

		@Override
		public void onADClosed(NativeExpressADView adView) {
			Logger.log("ad_log", "gdt " + adType + " close, isBidding: " + request.isBidding);
			if (ad != null) {
				ad.onClose();
			}
		}

		@Override
		public void onADLeftApplication(NativeExpressADView adView) {
		}

		/**
		 * Failure handling matches the feed listener, reported under "stream".
		 */
		@Override
		public void onNoAD(AdError adError) {
			Logger.log("ad_log", request.source + ": gdt " + adType + " load error, id = " + request.adId + ", errorCode = " +
					adError.getErrorCode() + ", errorMsg: " + adError.getErrorMsg() + ", isBidding: " +
					request.isBidding);
			if (callback != null) {
				callback.onError(adError.getErrorCode(), adError.getErrorMsg());
			}
			// 上报失败事件
			AdReporter.reportFailure(request, "stream", 2, adError.getErrorCode());
		}
	}

}
