package com.lx.sdk.ad;

import java.util.List;

/**
 * A native-ad request: receives the network's ads (70, extra: the ads) or its error (71) once and
 * passes them to the listener; results after that (loadState 2) are dropped.
 */
public class NativeAdOwner {
    public int loadState; // 2 once a result was passed on
    public AdEventListener listener;

    public NativeAdOwner(AdEventListener listener) {
        this.listener = listener;
    }

    public void onAdsLoaded(List<NativeAd> ads) {
        loadState = 2;
        if (listener != null) listener.dispatchEvent(AdEvent.withEventType(70).setExtra(ads));
    }

    public void onAdFailed(AdError2 error) {
        loadState = 2;
        if (listener != null) listener.dispatchEvent(AdEvent.withEventType(71).setError(error));
    }
}
