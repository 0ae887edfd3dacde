/*
 * Hosts a template-rendered native view inside an LXContainer and turns outside report calls and
 * the view's video callbacks into numbered AdEvent dispatches to one AdEventListener. The
 * constructor moves the view into a fresh container, and getContainer hands that container to
 * callers for display. Events are sent only after setAdListener has stored a listener; earlier
 * ones are dropped. downloadUrl must be assigned from outside before fetchDownloadInfo can do
 * anything, and setDownloadConfirmListener binds a helper to the same view.
 */
package com.lx.sdk.ad;

import static com.lx.sdk.ad.AdEvent.withEventType;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lx.sdk.core.helper.DownloadConfirmHelper;
import com.lx.sdk.mc.LXContainer;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

public class NativeExpressAdWrapper implements AdHolder, NativeExpressMediaListener {

    public NativeExpressADView nativeView;
    public AdEventListener listener;
    public String tag = "";
    public String downloadUrl;
    public DownloadConfirmHelper confirmHelper;
    public LXContainer container;

    public NativeExpressAdWrapper(NativeExpressADView nativeView, Activity activity) {
        this.nativeView = nativeView;
        container = new LXContainer(activity);
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // An Android view can have only one parent, so the view is detached from any earlier
        // parent before addView, which would otherwise throw.
        if (nativeView != null && nativeView.getParent() != null) {
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
        }
        if (nativeView != null && container != null) {
            container.addView(nativeView);
        }
        // 2: video ad pattern
        if (nativeView.getBoundData().getAdPatternType() == 2) {
            // This object is registered for the video callbacks below only for pattern type 2; for
            // other types it is not set as the media listener.
            nativeView.setMediaListener(this);
        }
    }

    @Override
    public void destroy() {
        if (nativeView != null) {
            nativeView.destroy();
        }
    }

    @Override
    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void fetchDownloadInfo(DownloadInfoCallback callback) {
        // An empty or null URL logs a hint and returns without ever invoking the callback.
        if (TextUtils.isEmpty(downloadUrl)) {
            AdLog.debug("请在LxAppDownloadListener回调之后调用fetchDownloadInfo接口！");
            return;
        }
        // The fetch uses the container's context, which is the Activity passed at construction.
        new DownloadInfoFetcher()
                .fetch(container.getContext(), downloadUrl, new FetchDownloadInfoCallback(this, callback));
    }

    @Override
    public View getContainer() {
        return container;
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        // Each call builds a new helper and replaces the previous one in confirmHelper.
        confirmHelper = new DownloadConfirmHelper(new DownloadConfirmCallback(this, listener));
        confirmHelper.bind(nativeView, "setDownloadConfirmListener");
    }

    public void onLeaveApp() {
        AdLog.info("#1 模板渲染广告 离开当前app-->");
    }

    /**
     * Dispatches 74 then 76 in that order, each guarded separately, so one call yields both
     * events.
     */
    public void reportExpose() {
        AdLog.debug("#1 模板渲染广告 曝光-->");
        if (listener != null) {
            listener.dispatchEvent(withEventType(74));
        }
        if (listener != null) {
            listener.dispatchEvent(withEventType(76));
        }
    }

    /**
     * 当广告点击以后会回调此方法
     */
    public void reportClick() {
        AdLog.debug("#1 模板渲染广告 点击-->");
        if (listener != null) {
            listener.dispatchEvent(withEventType(75));
        }
    }

    public void reportClose() {
        // The view is removed from the container before event 77 is sent, so a listener reacting
        // to close sees an empty container.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        AdLog.debug("#1 模板渲染广告 关闭-->");
        if (listener != null) {
            listener.dispatchEvent(withEventType(77));
        }
    }

    public void reportRenderFail() {
        AdLog.debug("#1 模板渲染广告 渲染失败--> ");
        if (listener != null) {
            // Render failure sends event 91 with the fixed code 2005, while reportRenderSuccess
            // sends 90 with no error.
            listener.dispatchEvent(withEventType(91)
                    .setError(new AdError2(2005,"渲染失败")));
        }
    }

    public void reportRenderSuccess() {
        AdLog.debug("#1 模板渲染广告 渲染成功-->");
        if (listener != null) {
            listener.dispatchEvent(withEventType(90));
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView ad) {
        AdLog.debug("#1 模板渲染广告 视频初始化-->");
    }

    @Override
    public void onVideoLoading(NativeExpressADView ad) {
        AdLog.debug("#1 模板渲染广告 视频加载-->");
    }

    /**
     * 视频缓存成功的回调
     */
    @Override
    public void onVideoCached(NativeExpressADView ad) {
    }

    /**
     * 视频资源准备完毕的回调
     */
    @Override
    public void onVideoReady(NativeExpressADView ad, long videoDuration) {
        AdLog.debug("#1 模板渲染广告 视频准备好-->");
        if (listener != null) {
            // videoDuration is not passed on; the event carries only type 81.
            listener.dispatchEvent(withEventType(81));
        }
    }

    /**
     * 视频广告播放开始的回调
     */
    @Override
    public void onVideoStart(NativeExpressADView ad) {
        AdLog.debug("#1 模板渲染广告 视频开始-->");
        if (listener != null) {
            listener.dispatchEvent(withEventType(83));
        }
    }

    /**
     * 视频播放暂停的回调
     */
    @Override
    public void onVideoPause(NativeExpressADView ad) {
        AdLog.debug("#1 模板渲染广告 视频暂停-->");
        if (listener != null) {
            listener.dispatchEvent(withEventType(82));
        }
    }

    /**
     * 视频播放完成的回调
     */
    @Override
    public void onVideoComplete(NativeExpressADView ad) {
        AdLog.debug("#1 模板渲染广告 视频播放完成-->");
        if (listener != null) {
            listener.dispatchEvent(withEventType(84));
        }
    }

    /**
     * 当视频进入详情页的时候回调
     */
    @Override
    public void onVideoPageOpen(NativeExpressADView ad) {
        AdLog.debug("#1 模板渲染广告 进入视频落地页-->");
    }

    /**
     * 当从视频详情页面退出的时候回调
     */
    @Override
    public void onVideoPageClose(NativeExpressADView ad) {
        AdLog.debug("#1 模板渲染广告 退出视频落地页-->");
    }

    /**
     * 视频广告播放错误的回调
     */
    @Override
    public void onVideoError(NativeExpressADView ad, AdError error) {
        // The SDK error code and message are copied into an AdError2 attached to event 85.
        AdLog.debug("#1 模板渲染广告 视频错误-->" + error.getErrorCode() + " msg->" + error.getErrorMsg());
        if (listener != null) {
            listener.dispatchEvent(withEventType(85)
                    .setError(new AdError2(error.getErrorCode(),error.getErrorMsg())));
        }
    }

}
