/*
 * Drives a Baidu splash ad along two paths: fetchAd builds a SplashAd that only loads, and showAd
 * later shows it into the container once onADLoaded has fired; loadAndShowAd builds one that loads
 * and shows into the container in one step. The Baidu callbacks arrive on this object and are
 * forwarded to the listener as AdEvent types (70 loaded, 71 cache failure, 74 and 76 on present,
 * 75 click, 80 dismiss), while load failures go to ErrorNotifier on the UI thread. A loaded ad
 * counts as valid for thirty minutes of elapsed real time.
 */
package com.lx.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduSplashAdWrapper extends BaseSplashAd implements SplashInteractionListener {
    public SplashAd splashAd;
    /**
     * Set only by onADLoaded and cleared by fetchAd, so showAd refuses to show until the current
     * fetch has loaded.
     */
    public boolean loaded = false;
    public AdEventListener downloadConfirmListener;
    /**
     * Deadline on the SystemClock.elapsedRealtime clock, which keeps counting in deep sleep and is
     * not moved by wall-clock changes.
     */
    public long expireTime;

    private void fetchOnly(Context context) {
        AdLog.debug(new StringBuilder("#2 splash fetchOnly ----aid--->").append(config.appId).append(" pid ==>")
                .append(config.posId).toString());
        // The SplashAd is built through ReflectUtil with the constructor taking context, position
        // id, request parameters and this object as SplashAdListener; the fetchAd extra is "false"
        // on this path and "true" on the loadAndShow path.
        splashAd = (SplashAd) ReflectUtil.newInstance("com.baidu.mobads.sdk.api.SplashAd",
                new Class[]{Context.class, String.class, RequestParameters.class, SplashAdListener.class},
                new Object[]{context, config.posId, buildRequestParameters("false"), this});
        splashAd.setAppSid(config.appId);
        bindDownloadDialogListener();
        splashAd.load();
    }

    private void loadAndShow(final Context context) {
        AdLog.debug(new StringBuilder("#2 splash loadAndShow ----aid--->").append(config.appId).append(" pid ==>")
                .append(config.posId).append(" context->").append(context).toString());
        splashAd = (SplashAd) ReflectUtil.newInstance("com.baidu.mobads.sdk.api.SplashAd",
                new Class[]{Context.class, String.class, RequestParameters.class, SplashAdListener.class},
                new Object[]{context, config.posId, buildRequestParameters("true"), this});
        splashAd.setAppSid(config.appId);
        bindDownloadDialogListener();
        // Without a container the SplashAd is created but never loaded, so no callback and no
        // event follows.
        if (null != container) {
            splashAd.loadAndShow(container);
        }
    }

    @Override
    public void onADLoaded() {
        AdLog.info("#2 splash loaded---->");
        loaded = true;
        // Example: loaded at elapsedRealtime 10,000 ms gives expireTime 1,810,000 ms, after which
        // isValid answers false.
        expireTime = SystemClock.elapsedRealtime() + 1800000;//有效期30分钟
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(70).setConfig(config));
        }
    }

    @Override
    public void onAdCacheFailed() {
        AdLog.debug("#2 splash cache failed---->");
        if (listener != null) {
            // A cache failure reaches the listener as a load error, event 71 with code 2008.
            listener.dispatchEvent(AdEvent.withEventType(71).setConfig(config).setError(new AdError2(2008, "加载错误: 缓存失败")));
        }
    }

    @Override
    public void onAdCacheSuccess() {
        AdLog.debug("#2 splash cache success---->");
    }

    @Override
    public void onAdClick() {
        AdLog.info("#2 splash click---->");
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(75).setConfig(config));
        }
    }

    @Override
    public void onAdDismissed() {
        AdLog.info("#2 splash dismiss---->");
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(80).setConfig(config));
        }
    }

    @Override
    public void onAdFailed(String message) {
        AdLog.info("#2 splash failed---->" + message);
        // The statistics for this position are detached before the error is delivered; once
        // destroy has cleared the activity, no error event is sent.
        StatsReporter.getInstance().detach(config.gmConfig, config.posId);
        if (activity != null) {
            activity.runOnUiThread(new ErrorNotifier(this, message));
        }
    }

    @Override
    public void onAdPresent() {
        AdLog.info("#2 splash present---->");
        if (listener != null) {
            // One present callback yields two events, 74 then 76, in that order.
            listener.dispatchEvent(AdEvent.withEventType(74).setConfig(config));
        }
        AdLog.info("#2 splash expose---->");
        if (listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(76).setConfig(config));
        }
    }

    @Override
    public void onLpClosed() {
        AdLog.debug("#2 splash lp closed---->");

    }

    @Override
    public void setDownloadConfirmListener(AdEventListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }

    @Override
    public void showAd() {
        super.showAd();
        // The bottom view has already been made visible by super.showAd before this check.
        if (!loaded) {
            AdLog.info("#2 splash fail----> 请等待load成功后,再进行show!");
            return;
        }
        if (null != splashAd && null != container) {
            AdLog.info(new StringBuilder("#2 splash show---->").append(splashAd).toString());
            splashAd.show(container);
        } else {
            AdLog.info("#2 splash fail----> 请先加载!");
        }
    }

    public BaiduSplashAdWrapper(final Activity activity, AdConfig config, ViewGroup splashContainer, View bottomView, boolean showAfterLoad
            , AdEventListener listener) {
        super(activity, config, splashContainer, bottomView, showAfterLoad, listener);
    }

    /**
     * Builds the request extras: a 3000 ms timeout, the fetchAd flag of the chosen path, and the
     * dialog flags; e.g. downloadConfirmType 1 gives "false" for both use_dialog_frame and
     * displayDownloadInfo, and any other value gives "true".
     */
    private RequestParameters buildRequestParameters(String fetchAd) {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.addExtra("timeout", "3000");
        builder.addExtra("fetchAd", fetchAd);
        //开发者开关，是否需要SDK自己弹出下载确认框，"true":SDK会自动弹出下载确认框，"false":SDK不会弹框，需要开发者自己处理下载确认弹框;
        String dialogShow = config.downloadConfirmType == 1 ? "false" : "true";
        builder.addExtra("use_dialog_frame", dialogShow);
        builder.addExtra("displayDownloadInfo", dialogShow);//是否展示下载信息，"true"展示，"false"不展示
        return builder.build();
    }

    private void bindDownloadDialogListener() {
        if (null != splashAd) {
            splashAd.setDownloadDialogListener(new SplashDownloadDialogListener(this));
        }
    }

    @Override
    public void onTimeout() {
        super.onTimeout();
    }

    @Override
    public void sendDownloadInfo(DownloadInfoCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ret", 1);
            jsonObject.put("message", "no download info");
        } catch (JSONException e) {

        }
    }

    @Override
    public void fetchAd() {
        super.fetchAd();
        if (null != config.gmConfig && !TextUtils.isEmpty(config.gmConfig.id)) {
            final Class[] types = new Class[]{Object.class, String.class, String.class};
            ReflectUtil.invokeMethod("android.app.p.a.GM", null, "cc", types, new Object[]{activity, config.gmConfig.id, config.posId});
        }
        // Cleared before the new request so a show between now and onADLoaded is refused instead
        // of showing the previous ad.
        loaded = false;
        fetchOnly(activity);
    }

    @Override
    public void destroy() {
        // super.destroy empties and drops the container and activity first; the SplashAd is then
        // destroyed and nulled, so a second destroy neither destroys nor detaches again.
        super.destroy();
        if (null != splashAd) {
            splashAd.destroy();
            splashAd = null;
            StatsReporter.getInstance().detach(config.gmConfig, config.posId);
        }
    }

    @Override
    public void loadAndShowAd() {
        super.loadAndShowAd();
        if (null != config.gmConfig && !TextUtils.isEmpty(config.gmConfig.id)) {
            final Class[] types = new Class[]{Object.class, String.class, String.class};
            ReflectUtil.invokeMethod("android.app.p.a.GM", null, "cc", types, new Object[]{activity, config.gmConfig.id, config.posId});
            // Only this path attaches the statistics, and only when gmConfig has a non-empty id,
            // while detach runs on every failure and on destroy.
            StatsReporter.getInstance().attach(config.gmConfig, config.posId);
        }
        loadAndShow(activity);
    }

    @Override
    public boolean isValid() {
        // Before any load expireTime is 0, so this answers false for a never-loaded ad.
        return SystemClock.elapsedRealtime() <= expireTime;//有效期30分钟
    }
}
