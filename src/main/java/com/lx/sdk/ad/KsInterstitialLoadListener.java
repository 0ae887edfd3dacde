/*
 * Implements the interstitial load callbacks directly and forwards them to the owning adapter. The
 * first ad of a non-empty list is stored on the adapter, and event 70 is dispatched after that. An
 * SDK error, or a null or empty list, dispatches 71 with the SDK's code or with 5004. Dispatches
 * are skipped while the adapter has no listener.
 */
package com.lx.sdk.ad;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/** Kuaishou interstitial load result -> the adapter's ad and 70, or 71. */
class KsInterstitialLoadListener implements KsLoadManager.InterstitialAdListener {
    public final KsAdAdapter owner;

    public KsInterstitialLoadListener(KsAdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        AdLog.info("#5 inter 加载失败---->" + code + " msg->" + msg);
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(71).setError(new AdError2(code, msg)));
    }

    @Override
    public void onRequestResult(int adNumber) {
        AdLog.debug("#5 inter 请求结果---->" + adNumber);
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
        // A null list is handled like an empty one, so event 70 is only ever sent after an ad has
        // been stored.
        if (list == null || list.isEmpty()) {
            if (owner.listener != null)
                owner.listener.dispatchEvent(AdEvent.withEventType(71).setError(new AdError2(5004, "广告返回为空！")));
            return;
        }
        KsAdAdapter.setInterstitialAd(owner, list.get(0));
        AdLog.info("#5 inter 加载成功---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(70));
    }
}
