/*
 * Forwards reward video callbacks of a RewardAdWrapper to the wrapper's listener as numbered
 * AdEvents, calling the base method first each time. wrapper.ad, wrapper.context and
 * wrapper.listener are read at callback time, so they can be filled in after construction. On
 * load, the code chooses between a no-fill failure and success with a win notification. On error,
 * it sends a loss notification before the error event.
 */
package com.lx.sdk.ad;

import static com.lx.sdk.ad.AdEvent.withEventType;

import com.lx.sdk.core.helper.AdUtils;
import com.qq.e.comm.util.AdError;

import java.util.Map;

class RewardVideoListener extends RewardVideoListenerBase {

    public final RewardAdWrapper wrapper;

    public RewardVideoListener(RewardAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onADClick() {
        super.onADClick();
        AdLog.debug("#1 reward 点击---->");
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(75));
        }
    }

    @Override
    public void onADClose() {
        super.onADClose();
        AdLog.debug("#1 reward 关闭---->");
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(77));
        }
    }

    @Override
    public void onADExpose() {
        super.onADExpose();
        AdLog.debug("#1 reward 曝光---->");
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(76));
        }
    }

    @Override
    public void onADLoad() {
        super.onADLoad();
        // With a loaded ad judged no-fill for its eCPM (last argument 0), load is reported as
        // failure 71 with the eCPM and code 2011. The return means neither sendWinNotification nor event 70
        // happens on this path.
        if (null != wrapper.ad && AdUtils.isNoFill(wrapper.ad, wrapper.context, wrapper.ad.getECPM(), 0)) {
            AdLog.debug("#1 reward 错误---->");
            if (wrapper.listener != null) {
                wrapper.listener.dispatchEvent(withEventType(71)
                        .setEcpm(wrapper.ad.getECPM())
                        .setError(new AdError2(2011, "没有填充")));
            }
            return;
        }
        AdLog.debug("#1 reward 加载成功---->");
        // With wrapper.ad null, the no-fill check above is skipped, so load still counts as
        // success: no win notification is sent, but event 70 is.
        if (null != wrapper.ad) {
            AdUtils.sendWinNotification(wrapper.ad, wrapper.context, wrapper.ad.getECPM());
        }
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(70));
        }
    }

    @Override
    public void onADShow() {
        super.onADShow();
        AdLog.debug("#1 reward 展示---->");
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(74));
        }
    }

    @Override
    public void onError(AdError adError) {
        super.onError(adError);
        AdLog.debug("#1 reward 错误---->" + adError.getErrorMsg());
        // The loss notification takes the SDK error code as its reason and goes out before event
        // 73, whether or not a listener is set.
        if (wrapper.ad != null) {
            AdUtils.sendLossNotification(wrapper.ad, wrapper.context, adError.getErrorCode());
        }
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(73)
                    .setError(new AdError2(adError.getErrorCode(),adError.getErrorMsg())));
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward map is passed only to the base class; event 79 carries none of its contents.
        super.onReward(map);
        AdLog.debug("#1 reward 获取激励---->");
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(79));
        }
    }

    @Override
    public void onVideoCached() {
        // The template wrapper's onVideoCached sends nothing, but a cached reward video is
        // reported as event 89.
        super.onVideoCached();
        AdLog.debug("#1 reward 视频缓存---->");
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(89));
        }
    }

    @Override
    public void onVideoComplete() {
        super.onVideoComplete();
        AdLog.debug("#1 reward 视频完成---->");
        // Type 84 matches the type the template wrapper uses for video completion.
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(84));
        }
    }
}
