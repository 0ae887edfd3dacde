/*
 * Forwards interstitial callbacks from the com.kwad.sdk ad SDK to the owner adapter's listener as
 * numbered AdEvents: 75 on click, 88 then 76 on show, 77 on close, page dismiss and skip, 83 on
 * play start, 84 on play end and 71 on a play error. The listener is read from the owner on every
 * callback, so it may be set or replaced after this object is created.
 */
package com.lx.sdk.ad;

import com.kwad.sdk.api.KsInterstitialAd;

class KsInterstitialListener implements KsInterstitialAd.AdInteractionListener {
    public final KsAdAdapter owner;

    public KsInterstitialListener(KsAdAdapter adAdapter) {
        owner = adAdapter;
    }

    @Override
    public void onAdClicked() {
        AdLog.info("#5 inter 点击---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(75));
    }

    @Override
    public void onAdShow() {
        AdLog.info("#5 inter 展开---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(88));
        AdLog.info("#5 inter 曝光---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(76));
    }

    @Override
    public void onAdClosed() {
        AdLog.info("#5 inter 关闭---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(77));
    }

    @Override
    public void onPageDismiss() {
        AdLog.info("#5 inter 关闭---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(77));
    }

    @Override
    public void onSkippedAd() {
        AdLog.info("#5 inter 关闭---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(77));
    }

    @Override
    public void onVideoPlayStart() {
        AdLog.info("#5 inter开始播放---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(83));
    }


    @Override
    public void onVideoPlayError(int what, int extra) {
        AdLog.info("#5 inter 错误---->" + what + " msg->" + extra);
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(71).setError(new AdError2(5003, "视频素材错误 !")));
    }

    @Override
    public void onVideoPlayEnd() {
        AdLog.info("#5 inter 视频完成---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(84));
    }
}
