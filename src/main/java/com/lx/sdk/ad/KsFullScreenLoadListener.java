/*
 * Turns the full-screen video load callbacks, which a reflective proxy reaches by method name and
 * argument count, into events on the owning adapter's listener. The result callback only stores
 * the first ad. The load callback stores it again and then sends event 70. An error, or a null or
 * empty list at load, sends 71 with the network's code or with 5004. Every dispatch is skipped
 * while the adapter has no listener.
 */
package com.lx.sdk.ad;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import java.util.List;

/**
 * Kuaishou full-screen video load result (called through {@link ProxyInvocationHandler}, so SDK
 * versions with other callback sets still reach it) -> the adapter's ad and 70, or 71.
 */
class KsFullScreenLoadListener {
    /**
     * The adapter whose ad slot and listener get the results; its listener is read at each
     * callback, so one set after construction is still used.
     */
    public final KsAdAdapter owner;

    public KsFullScreenLoadListener(KsAdAdapter owner) {
        this.owner = owner;
    }

    public void onError(int code, String msg) {
        AdLog.info("#5 inter full 加载失败---->" + code + " msg->" + msg);
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(71).setError(new AdError2(code, msg)));
    }

    /**
     * Only logs the count; the ads themselves come through the two list callbacks.
     */
    public void onRequestResult(int adNumber) {
        AdLog.debug("#5 inter full 请求结果---->" + adNumber);
    }

    /** The ad came back; its material may still be loading. */
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
        if (list != null && !list.isEmpty())
            KsAdAdapter.setFullScreenAd(owner, list.get(0));
    }

    /** The ad is ready to show. */
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        // Null and empty lists both count as failure here, while onFullScreenVideoResult silently
        // ignores them.
        if (list == null || list.isEmpty()) {
            if (owner.listener != null)
                owner.listener.dispatchEvent(AdEvent.withEventType(71).setError(new AdError2(5004, "广告返回为空！")));
            return;
        }
        // Only the first ad is kept, and any further entries are dropped.
        KsAdAdapter.setFullScreenAd(owner, list.get(0));
        AdLog.info("#5 inter full 加载成功---->");
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(70));
    }
}
