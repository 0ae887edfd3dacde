/*
 * Adapts the KsAdSDK library to BaseAdAdapter for interstitial or full-screen video ads, with
 * config.adType choosing which. loadAd builds a KsScene from the numeric position id and starts
 * the SDK load with a listener that is given this adapter. The static setters let code holding the
 * adapter store the loaded ad, and showAd later displays whichever field matches adType. destroy
 * and each new load clear both stored ads.
 */
package com.lx.sdk.ad;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.reflect.Proxy;

public class KsAdAdapter extends BaseAdAdapter {

    private KsFullScreenVideoAd fullScreenAd;
    private KsInterstitialAd interstitialAd;

    public KsAdAdapter(Activity activity, AdConfig adConfig) {
        super(activity, adConfig);
    }

    @Override
    public void loadAd() {
        long posId;
        KsScene scene;

        try {
            // posId must parse as a long. Otherwise the listener, if any, gets event type 71 with
            // error 5004, and no load starts.
            posId = Long.parseLong(config.posId);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.dispatchEvent(AdEvent.withEventType(71).setError(new AdError2(5004, "广告位id错误")));
            }
            return;
        }
        // 禁用摇一摇
        Object splashAdExtraData = null;
        // The extra-data object is built and applied by reflection only when the SDK version is
        // above 3.3.23, so older SDKs never see these calls; if newInstance returns null, the
        // builder gets no extra data.
        if (ReflectUtil.compareVersion(KsAdSDK.getSDKVersion(), "3.3.23") > 0) {
            splashAdExtraData = ReflectUtil.newInstance("com.kwad.sdk.api.model.SplashAdExtraData");
            if (null != splashAdExtraData) {
                ReflectUtil.invokeMethod(splashAdExtraData.getClass(), splashAdExtraData, "setDisableShakeStatus", new Class[]{boolean.class}, true);
            }
        }
        KsScene.Builder builder = new KsScene.Builder(posId);
        if (null != splashAdExtraData) {
            ReflectUtil.invokeMethod(KsScene.Builder.class, builder, "setSplashExtraData", new Class[]{splashAdExtraData.getClass()}, splashAdExtraData);
        }
        scene = builder.build();

        // Both ads are cleared before loading, so a showAd call made before the new load's
        // callback arrives only logs a message.
        interstitialAd = null;
        fullScreenAd = null;

        if (config.adType == 1) {
            AdLog.info(new StringBuilder("#5 inter ----aid--->").append(config.appId).append(" pid ==>")
                    .append(config.posId).toString());
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsInterstitialLoadListener(this));
        } else {
            AdLog.info(new StringBuilder("#5 inter full ----aid--->").append(config.appId).append(" pid ==>")
                    .append(config.posId).toString());
            // The full-screen listener is a dynamic proxy over the SDK interface, and its calls go
            // to a ProxyInvocationHandler that wraps KsFullScreenLoadListener; the interstitial
            // path passes its listener directly.
            KsLoadManager.FullScreenVideoAdListener loadListener = (KsLoadManager.FullScreenVideoAdListener) Proxy.newProxyInstance(KsLoadManager.FullScreenVideoAdListener.class.getClassLoader(),
                    new Class<?>[]{KsLoadManager.FullScreenVideoAdListener.class},
                    new ProxyInvocationHandler(new KsFullScreenLoadListener(this)));
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, loadListener);
        }
    }

    @Override
    public void showAd() {
        // This branch must match the one taken in loadAd, since each show path reads only its own
        // stored ad.
        if (config.adType == 1) {
            showInterstitial();
        } else {
            showFullScreen();
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void fetchDownloadInfo(DownloadInfoCallback info) {
    }

    @Override
    public void close() {
        // This SDK has no close support here, so the call only logs.
        AdLog.debug("#5 inter 该平台暂不支持此方法---->");
    }

    @Override
    public void destroy() {
        super.destroy();
        fullScreenAd = null;
        interstitialAd = null;
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener callback) {
        super.setDownloadConfirmListener(callback);
    }

    private void showFullScreen() {
        // The full-screen ad must also report isAdEnable(). Both show paths attach a new
        // interaction listener on every call and play with sound off.
        if (fullScreenAd != null && hostActivity != null && fullScreenAd.isAdEnable()) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenAdForwarder(this));
            KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
            fullScreenAd.showFullScreenVideoAd(hostActivity, build);
        } else {
            AdLog.debug("#5 inter full 请加载广告后再进行展示 ！ ");
        }
    }

    /**
     * Stores the ad on the given adapter and returns it, so code holding an adapter reference can
     * record a loaded ad.
     */
    public static KsFullScreenVideoAd setFullScreenAd(KsAdAdapter self, KsFullScreenVideoAd newAd) {
        self.fullScreenAd = newAd;

        return newAd;
    }

    /* ============================= interstitial ======================================*/

    public static KsInterstitialAd setInterstitialAd(KsAdAdapter self, KsInterstitialAd newAd) {
        self.interstitialAd = newAd;

        return newAd;
    }

    private void showInterstitial() {
        if (interstitialAd != null && hostActivity != null) {
            interstitialAd.setAdInteractionListener(new KsInterstitialListener(this));
            KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
            interstitialAd.showInterstitialAd(hostActivity, build);
        } else {
            AdLog.debug("#5 inter 请加载广告后再进行展示 ！ ");
        }
    }
}
