/*
 * Runs an interstitial ad through a platform delegate obtained by reflection, and turns the
 * delegate's numbered events into request-tracker updates, view-controller reports and events for
 * the host. loadAd refuses while loadComplete is false. Then canLoad creates the view controller
 * and asks the tracker for permission before loadAdProxy picks the delegate by adType and platform
 * and makes this adapter its listener. Events 70 and 71 set loadComplete; 75 and 76 report clicks
 * and exposures; 77 drops the view controller; 88 attaches and shows it. For adType 2 on platforms
 * 1 and 3 the adapter also watches activity creation to capture the ad activity used as the attach
 * target.
 */
package com.lx.sdk.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lx.sdk.c.LXCloud;

public class InterstitialAdAdapter extends BaseAdAdapter implements AdEventListener, ActivityLifecycleObserver {

    /**
     * Built in the constructor and never cleared here; it records start, status and errors, and
     * its canRequest decides in canLoad whether a new request may go out.
     */
    public RequestTracker requestTracker;

    /**
     * Created lazily in canLoad; it reports clicks and exposures, is told when the video ends and
     * holds the view shown on event 88.
     */
    public AdViewController adViewController;

    /**
     * Platform delegate set by loadAdProxy; it is null until a load matches an adType/platform
     * branch, and every call that forwards to it checks for null first.
     */
    public AdDelegate adProxy;
    /**
     * Host listener for forwarded events; load failures (event 71 and the request limit) go to
     * subListener instead.
     */
    public AdEventListener actionListener;
    public Activity activity; // ad activity captured from the lifecycle callbacks
    public View decorView;


    public InterstitialAdAdapter(Activity context, AdConfig config) {
        super(context, config);
        requestTracker = new InterstitialRequestTracker(context, config);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AdLog.debug(" " + activity);
        // Every listed name except the last contains "ADActivity", so that substring alone decides
        // those cases. On the first match the activity is kept and the observer unregisters, so
        // later activities cannot replace it.
        if (activity.getClass().getName().contains("ADActivity") ||
                activity.getClass().getName().contains("PortraitADActivity") ||
                activity.getClass().getName().contains("LandscapeADActivity") ||
                activity.getClass().getName().contains("RewardvideoPortraitADActivity") ||
                activity.getClass().getName().contains("TTFullScreenExpressVideoActivity")
        ) {
            this.activity = activity;
            ActivityLifecycleDispatcher.getInstance().unregister(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setActionListener(AdEventListener listener) {
        actionListener = listener;
    }

    @Override
    public void setDownloadListener(DownloadInfoCallback listener) {
        // The listener is not stored here, so a call made before loadAdProxy creates the delegate
        // has no effect.
        if (adProxy != null)
            adProxy.setDownloadListener(listener);
    }

    @Override
    public void close() {
        // Only logs when no load has finished; the delegate's close still runs.
        if (!loadComplete) {
            AdLog.info("插屏广告 错误----> 广告尚未加载 ！ ");
        }
        if (adProxy != null)
            adProxy.close();
    }

    @Override
    public void destroy() {
        // Also unregisters as a lifecycle observer, because event 70 may have registered it
        // without onActivityCreated ever matching an ad activity.
        if (adProxy != null)
            adProxy.destroy();
        if (adViewController != null)
            adViewController.destroy();
        activity = null;
        decorView = null;
        ActivityLifecycleDispatcher.getInstance().unregister(this);
    }

    @Override
    public void dispatchEvent(AdEvent event) {
        if (event == null) return;

        switch (event.type) {
            case 69:
                if (requestTracker != null)
                    requestTracker.onStart();
                return;
            case 70: {
                if (requestTracker == null) return;
                // Only adType 2 on platform 1 or 3 registers here, so that onActivityCreated can
                // capture the activity the platform opens for the ad.
                if (config.adType == 2) {
                    int platform = config.platform;
                    if (platform == 1 || platform == 3)
                        ActivityLifecycleDispatcher.getInstance().register(this);
                }
                // Setting loadComplete lets the next loadAd through; the delegate receives
                // subListener only after a successful load.
                loadComplete = true;
                requestTracker.setStatus(1);
                if (adProxy != null)
                    adProxy.setSubActionListener(subListener);

                if (actionListener != null)
                    actionListener.dispatchEvent(new AdEvent().setType(70));
                return;
            }
            case 71: {
                if (requestTracker == null) return;
                // A failure also ends the load, so loadAd is allowed again; the error goes to
                // subListener, not actionListener.
                loadComplete = true;
                requestTracker.onError(event.code, event.message);
                if (subListener != null)
                    subListener.dispatchEvent(new AdEvent().setType(71).setError(new AdError2(event.code, event.message)));
                return;
            }
            case 75:
                if (adViewController == null) return;
                // Remembered for event 84: after a click, the controller is not told that the
                // video ended.
                clicked = true;
                String report = adViewController.reportClick(event.config);
                // The host hears of the click only when isClickReported returns false for the
                // value reportClick returned; exposures below follow the same pattern.
                if (actionListener != null && !adViewController.isClickReported(report))
                    actionListener.dispatchEvent(new AdEvent().setType(75));
                return;
            case 76:
                if (adViewController == null) return;
                report = adViewController.reportExposure(event.config);
                if (actionListener != null && !adViewController.isExposureReported(report))
                    actionListener.dispatchEvent(new AdEvent().setType(76));
                return;
            case 77:
                // The controller is destroyed and dropped; the next load creates a new one.
                if (adViewController != null)
                    adViewController.destroy();
                adViewController = null;

                if (actionListener != null)
                    actionListener.dispatchEvent(new AdEvent().setType(77));
                return;
            case 83:
                if (actionListener != null)
                    actionListener.dispatchEvent(new AdEvent().setType(83));
                return;

            case 82:
                if (actionListener != null)
                    actionListener.dispatchEvent(new AdEvent().setType(82));
                return;

            case 84:
                if (adViewController != null && !clicked)
                    adViewController.onVideoEnd();
                if (actionListener != null)
                    actionListener.dispatchEvent(new AdEvent().setType(84));
                return;
            case 85:
                if (requestTracker == null) return;
                // Unlike 71, this error does not set loadComplete, and it reaches actionListener
                // with only the code.
                requestTracker.onError(event.code, event.message);
                if (actionListener != null)
                    actionListener.dispatchEvent(AdEvent.withEventType(85).setCode(event.code));
                return;
            case 81:
                if (actionListener != null)
                    actionListener.dispatchEvent(AdEvent.withEventType(81).setExtra(event.extra));
                return;
            case 88:
                // Falls through to the empty default, so 88 is not forwarded to actionListener.
                attachView();
            default:
        }
    }


    private void attachView() {
        // Prefers the captured ad activity's decor view; nothing is attached after the ad closed.
        if (adViewController == null) return;
        // When no ad activity was captured, the cast below requires getAdView to return a
        // ViewGroup.
        decorView = activity != null ? activity.getWindow().getDecorView() : adViewController.getAdView();

        adViewController.attachTo((ViewGroup) decorView);
        adViewController.show();
    }


    @Override
    public void loadAd() {
        if (!loadComplete) {
            AdLog.info("插屏广告 ----> 请等待广告返回后再进行下次加载！");
            return;
        }
        super.loadAd();
        if (!canLoad()) return;

        loadAdProxy();
    }

    /**
     * adType 1 uses one delegate class whatever the platform; adType 2 chooses by platform 1, 2,
     * 3, 5 or 23; any other value leaves adProxy unchanged.
     */
    private void loadAdProxy() {
        switch (config.adType) {
            case 1:
                adProxy = (AdDelegate) ReflectUtil.invokeMethod(LXCloud.LX_PKG + ".a.o.a", null, "i2", new Class[]{Activity.class, AdConfig.class}, hostActivity, config);
                break;
            case 2:
                int platform = config.platform;
                if (platform == 1) {
                    adProxy = (AdDelegate) ReflectUtil.invokeMethod(LXCloud.LX_PKG + ".y.o.a", null, "i2", new Class[]{Activity.class, AdConfig.class}, hostActivity, config);
                } else if ((platform == 2)) {
                    adProxy = (AdDelegate) ReflectUtil.invokeMethod(LXCloud.LX_PKG + ".b.o.a", null, "i2", new Class[]{Activity.class, AdConfig.class}, hostActivity, config);
                } else if ((platform == 3)) {
                    adProxy = (AdDelegate) ReflectUtil.invokeMethod(LXCloud.LX_PKG + ".p.o.a", null, "i2", new Class[]{Activity.class, AdConfig.class}, hostActivity, config);
                } else if ((platform == 5)) {
                    adProxy = (AdDelegate) ReflectUtil.invokeMethod(LXCloud.LX_PKG + ".s.o.a", null, "i2", new Class[]{Activity.class, AdConfig.class}, hostActivity, config);
                } else if ((platform == 23)) {
                    adProxy = (AdDelegate) ReflectUtil.invokeMethod(LXCloud.LX_PKG + ".z.o.a", null, "i2", new Class[]{Activity.class, AdConfig.class}, hostActivity, config);
                }
                break;
            default:
                break;
        }
        if (adProxy != null) {
            // Both listeners are set before loadAd, so the delegate's first events already reach
            // dispatchEvent.
            adProxy.setActionListener(this);
            adProxy.setDownloadConfirmListener(downloadConfirmListener);
            adProxy.loadAd();
        }
    }

    private boolean canLoad() {
        // Without a host activity no controller is created and no event is sent; loadAd simply
        // returns.
        if (hostActivity == null) return false;

        // Source type 5 by default, 4 for bidding type 1; fixed when adViewController is
        // created, which happens again after a close.
        int adSourceType = 5;

        if (config.biddingType == 1) {
            adSourceType = 4;
        }
        if (adViewController == null)
            adViewController = new InterstitialViewController(hostActivity, adSourceType, config);
        // adViewController is already created even when the limit blocks the request.
        if (!requestTracker.canRequest()) {
            // The limit error is posted to the UI thread and reaches subListener as event 71 with
            // code 5006.
            hostActivity.runOnUiThread(new MaxRequestNotifier(this));
            return false;
        }
        return true;
    }


    @Override
    public void showAd() {
        // Logs when no load has finished but still asks the delegate to show.
        if (!loadComplete) {
            AdLog.info("插屏广告 错误----> 请加载广告后再进行展示 ！ ");
        }
        if (adProxy != null) {
            adProxy.showAd();
        }
    }
}
