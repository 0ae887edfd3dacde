// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;

/** An express interstitial ad: {@link #load()} answers onADLoaded (then onAdCacheSuccess) or onNoAd. */
public class ExpressInterstitialAd {
    public final Context context;
    public final String adPlaceId;
    public RequestParameters parameters;
    public ExpressInterstitialListener listener;
    private String ecpmLevel;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setRequestParameters(RequestParameters parameters) {
        this.parameters = parameters;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Parameters are ignored, and a listed place always loads and caches at once; the SDK
        // fetches its ad over the network.
        AdServer.post(() -> {
            if (!AdServer.hasAd(adPlaceId)) {
                listener.onNoAd(AdServer.NO_AD, AdServer.NO_AD_MESSAGE);
                return;
            }
            ecpmLevel = AdServer.ECPM_LEVELS.get(adPlaceId);
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }
}
