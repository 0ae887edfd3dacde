/*
 * Adapts a com.qq.e SplashAD to the base splash contract and reports its callbacks to the listener
 * as AdEvents. onStart and onResume each run initSplashAd, which builds the SplashAD by reflection
 * with a constructor chosen by SDK version. They then fetch an ad without showing it and send
 * event 69. Callbacks map to 70 loaded, 71 failure or rejected price, 74 present, 75 click, 76
 * exposure, 78 tick with the remaining milliseconds and 80 dismissed. After a load the ad is shown
 * in the container at once only when showAfterLoad is set; isValid asks the SDK object through
 * reflection.
 */
package com.lx.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lx.sdk.c.LXCloud;
import com.lx.sdk.core.helper.AdUtils;
import com.lx.sdk.core.helper.DownloadConfirmHelper;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Method;

public class SplashAdWrapper extends BaseSplashAd implements SplashADListener {

    /**
     * Shown by showAd or, with showAfterLoad, by onADLoaded; every SDK call here checks it for
     * null.
     */
    public SplashAD splashAD;
    public AdEventListener downloadConfirmListener;
    public DownloadInfoCallback downloadListener;
    /**
     * setDownloadListener fetches download details only when this is non-empty.
     */
    public String downloadInfo;
    public DownloadConfirmHelper downloadHelper; //下载确认弹窗监听

    public String extra = "";

    public SplashAdWrapper(Activity activity, AdConfig adConfig, ViewGroup container, View bottomView, boolean showAfterLoad, AdEventListener listener) {
        super(activity, adConfig, container, bottomView, showAfterLoad, listener);
        AdLog.debug("#1 splash ----aid--->" + config.appId + " pid ==>" + config.posId);
        // The multi-process flag is applied before initSplashAd builds any SplashAD.
        MultiProcessFlag.setMultiProcess(LXCloud.multiProcess);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onStart both build and fetch, so calling both starts two fetches and sends
        // 69 twice.
        initSplashAd();
        if (splashAD == null)
            return;
        // fetchAdOnly only loads; display waits for onADLoaded with showAfterLoad, or for showAd.
        splashAD.fetchAdOnly(); //开始拉取广告
        if (listener != null)
            listener.dispatchEvent(AdEvent.withEventType(69));
    }

    @Override
    public void onStart() {
        super.onStart();
        initSplashAd();
        if (splashAD == null)
            return;
        splashAD.fetchAdOnly(); //开始拉取广告
        if (listener != null)
            listener.dispatchEvent(AdEvent.withEventType(69));
    }

    @Override
    public void onADClicked() {
        AdLog.info("#1 splash 点击---->");
        if (listener != null)
            listener.dispatchEvent(AdEvent.withEventType(75).setConfig(config));
    }

    @Override
    public void onADDismissed() {
        AdLog.info("#1 splash 关闭---->");
        if (listener != null)
            listener.dispatchEvent(AdEvent.withEventType(80).setConfig(config));
    }

    @Override
    public void onADExposure() {
        AdLog.info("#1 splash 曝光---->");
        if (listener != null)
            listener.dispatchEvent(AdEvent.withEventType(76).setConfig(config));
    }

    @Override
    public void onADPresent() {
        AdLog.info("#1 splash 展示---->");
        if (listener != null)
            listener.dispatchEvent(AdEvent.withEventType(74).setConfig(config));
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        AdLog.info("#1 splash 读秒---->" + millisUntilFinished);
        if (listener != null)
            listener.dispatchEvent(new AdEvent().setType(78).setMillis(millisUntilFinished).setConfig(config));
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's code is kept unless the message contains "109511", in which case 10951 is sent
        // instead; when splashAD exists, a loss notification with 0 goes out first.
        int code = adError.getErrorCode();
        AdLog.info("#1 splash 错误---->c:" + code + " m:" + adError.getErrorMsg());
        if (splashAD != null) {
            AdUtils.sendLossNotification(splashAD, config, 0);
        }
        if (adError.getErrorMsg() != null && adError.getErrorMsg().contains("109511")) {
            code = 10951;
        }
        if (listener != null)
            listener.dispatchEvent(AdEvent.withEventType(71).setConfig(config).setError(new AdError2(code, adError.getErrorMsg())));
    }


    @Override
    public void onADLoaded(long expireTime) {
        // When isNoFill rejects the eCPM, the listener gets 71 with the eCPM as the code and error
        // 2011. Neither the win notification, event 70 nor showing happens.
        if (splashAD != null && AdUtils.isNoFill(splashAD, config, splashAD.getECPM(), 0)) {
            AdLog.info("#1 splash 错误---->");
            if (listener != null)
                listener.dispatchEvent(AdEvent.withEventType(71).setCode(splashAD.getECPM()).setError(new AdError2(2011, "没有填充")));
            return;
        }

        AdLog.info("#1 splash 广告返回---->");
        if (splashAD != null)
            AdUtils.sendWinNotification(splashAD, config, splashAD.getECPM());

        // Event 70 goes out before showing; without showAfterLoad the host must call showAd later.
        if (listener != null)
            listener.dispatchEvent(AdEvent.withEventType(70).setConfig(config));
        if (!showAfterLoad)
            return;

        if (splashAD != null && container != null) {
            splashAD.showAd(container);
        }
    }

    /**
     * Searches the runtime class and its superclasses, excluding Object, for a declared method
     * with that name and parameter types; the first match wins, and null is returned when none
     * matches.
     */
    private Method findMethod(Object object, String methodName,
                              Class[] parameterTypes) {
        Class clz = object.getClass();
        Method method = null;
        while (clz != Object.class) {
            try {
                method = clz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Throwable e) {
            }
            clz = clz.getSuperclass();
        }
        return method;
    }

    private void initSplashAd() {
        if (activity == null)
            return;

        // newer SDK versions construct the splash ad from a Context
        if (ReflectUtil.compareVersion(SDKStatus.getSDKVersion(), "4.253") > 0) {
            // For SDK versions above 4.253, the Context constructor with appId is tried first,
            // then the one without appId; any exception or error from the first attempt is
            // swallowed.
            try {
                splashAD = (SplashAD) ReflectUtil.newInstance("com.qq.e.ads.splash.SplashAD", new Class[]{Context.class, String.class, String.class, SplashADListener.class, int.class},
                        new Object[]{activity, config.appId, config.posId, this, 3000});
            } catch (Exception e) {
            } catch (Error e) {
            }
            if (splashAD == null) {
                splashAD = (SplashAD) ReflectUtil.newInstance("com.qq.e.ads.splash.SplashAD", new Class[]{Context.class, String.class, SplashADListener.class, int.class},
                        new Object[]{activity, config.posId, this, 3000});
            }
        }
        // Fallback, and the only path on older SDKs: the Activity constructor with appId, tried
        // only while splashAD is null, so on older SDKs an existing instance is reused.
        if (splashAD == null) {
            splashAD = (SplashAD) ReflectUtil.newInstance("com.qq.e.ads.splash.SplashAD", new Class[]{Activity.class, String.class, String.class, SplashADListener.class, int.class},
                    new Object[]{activity, config.appId, config.posId, this, 3000});
        }


        // A new confirm helper is made on each call and bound by method name to the current
        // SplashAD.
        downloadHelper = new DownloadConfirmHelper(new SplashDownloadConfirmListener(this));
        if (splashAD != null) {
            downloadHelper.bind(splashAD, "setDownloadConfirmListener");
        }
    }


    private boolean checkValidity() {
        try {
            // A null splashAD, a missing isValid method or a non-boolean result all end in the
            // catch and return false; a null result also returns false.
            Object o = findMethod(splashAD, "isValid", null).invoke(splashAD);
            return o != null && (boolean) o;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void showAd() {
        super.showAd();
        // Nothing shows until a container exists and initSplashAd has produced a SplashAD.
        if (splashAD != null && container != null) {
            splashAD.showAd(container);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //========下载监听========
    @Override
    public void setDownloadListener(DownloadInfoCallback callback) {
        downloadListener = callback;
        // The callback is stored before this check, so it is kept even when no download info
        // exists yet.
        if (TextUtils.isEmpty(downloadInfo)) {
            AdLog.info("请在LxAppDownloadListener回调之后调用fetchDownloadInfo接口！");
            return;
        }
        // Results come back through SplashDownloadInfoCallback, which receives this wrapper.
        new DownloadInfoFetcher().fetch(activity, downloadInfo, new SplashDownloadInfoCallback(this));
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isValid() {
        return checkValidity();
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        downloadConfirmListener = listener;
    }
}
