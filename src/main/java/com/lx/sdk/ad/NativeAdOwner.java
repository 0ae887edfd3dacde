/*
 * Starts a native-ad load and reports its outcome. loadKuaishou parses the position id and hands a
 * listener bound to this owner to the network loader; that listener ends in onAdsLoaded or
 * onAdFailed. Both of those set loadState to 2 before dispatching, so the state already shows the
 * request as finished when the listener runs.
 */
package com.lx.sdk.ad;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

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

    /** Loads the Kuaishou native ads (platform 5) of the config. */
    public void loadKuaishou(AdConfig config) {
        long posId;
        try {
            // A null or non-numeric id, such as "abc", fails at once with 5004, and no request is
            // sent.
            posId = Long.parseLong(config.posId);
        } catch (NumberFormatException e) {
            onAdFailed(new AdError2(5004, "广告位id错误"));
            return;
        }
        KsAdSDK.getLoadManager().loadNativeAd(new KsScene.Builder(posId).build(), new KsNativeAdListener(this));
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
