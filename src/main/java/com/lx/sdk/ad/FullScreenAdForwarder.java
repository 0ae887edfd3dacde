/*
 * Turns the KsFullScreenVideoAd interaction callbacks into AdEvent codes sent to owner.listener,
 * and logs each one. The codes match those AdLoaderController.dispatchEvent handles: 75, 76, 77,
 * 83 and 84 are forwarded, and 71 is a load failure that moves the waterfall on.
 */
package com.lx.sdk.ad;

import com.kwad.sdk.api.KsFullScreenVideoAd;

class FullScreenAdForwarder implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final KsAdAdapter owner;

    public FullScreenAdForwarder(KsAdAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onAdClicked() {
        AdLog.info("#5 inter full 点击---->");
        if (owner.listener != null) {
            owner.listener.dispatchEvent(AdEvent.withEventType(75));
        }
    }

    @Override
    public void onPageDismiss() {
        AdLog.info("#5 inter full 关闭---->");
        if (owner.listener != null) {
            owner.listener.dispatchEvent(AdEvent.withEventType(77));
        }
    }

    @Override
    public void onSkippedVideo() {
        AdLog.info("#5 inter full 视频跳过---->");
    }

    @Override
    public void onVideoPlayEnd() {
        AdLog.info("#5 inter full 视频完成---->");
        if (owner.listener != null) {
            owner.listener.dispatchEvent(AdEvent.withEventType(84));
        }
    }

    @Override
    public void onVideoPlayError(int code, int msg) {
        // Both code and msg are ints, so the log shows two numbers. The 5003 error is sent
        // whatever the code is.
        AdLog.info("#5 inter full 错误---->" + code + " msg->" + msg);
        if (owner.listener != null) {
            // Sent as 71, so a listener in the middle of a load treats it like a load failure.
            // AdLoaderController ignores it once a request has ended.
            owner.listener.dispatchEvent(AdEvent.withEventType(71).setError(new AdError2(5003, "视频素材错误 !")));
        }
    }

    @Override
    public void onVideoPlayStart() {
        AdLog.info("#5 inter full 展开---->");
        if (owner.listener != null) {
            // The three events fire in this order on every play start. AdLoaderController's switch
            // has no case for 88.
            owner.listener.dispatchEvent(AdEvent.withEventType(88));
        }
        AdLog.info("#5 inter full 曝光---->");
        if (owner.listener != null) {
            owner.listener.dispatchEvent(AdEvent.withEventType(76));
        }
        AdLog.info("#5 inter full开始播放---->");
        if (owner.listener != null) {
            owner.listener.dispatchEvent(AdEvent.withEventType(83));
        }
    }
}
