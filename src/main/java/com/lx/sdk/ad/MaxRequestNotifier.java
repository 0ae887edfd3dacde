/*
 * Runnable that InterstitialAdAdapter.canLoad posts to the UI thread when the request limit is
 * hit; it sends subListener event 71 with error 5006.
 */
package com.lx.sdk.ad;

class MaxRequestNotifier implements Runnable {
    public final InterstitialAdAdapter owner;

    public MaxRequestNotifier(InterstitialAdAdapter adAdapter) {
        owner = adAdapter;
    }

    @Override
    public void run() {//主线程调用
        if (owner.subListener != null)
            owner.subListener.dispatchEvent(AdEvent.withEventType(71).setError(new AdError2(5006, "触及最大请求上限")));
    }
}
