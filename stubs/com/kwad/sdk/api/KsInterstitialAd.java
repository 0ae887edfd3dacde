// Stand-in for the Kuaishou SDK's interstitial ad (com.kwad.sdk.api.KsInterstitialAd).
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd extends KsAd {
    public AdInteractionListener listener;

    public KsInterstitialAd(int ecpm) {
        super(ecpm);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows the ad: the listener hears the show. */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        // Only onAdShow is heard here; the SDK also puts the ad on screen.
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();
    }
}
