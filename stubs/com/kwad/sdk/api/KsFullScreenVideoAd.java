// Stand-in for the Kuaishou SDK's full-screen video ad (com.kwad.sdk.api.KsFullScreenVideoAd).
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends KsAd {
    public FullScreenVideoAdInteractionListener listener;

    public KsFullScreenVideoAd(int ecpm) {
        super(ecpm);
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Starts playing: the listener hears the start. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        // Only the start is heard here; the SDK opens a full-screen page whose later callbacks
        // follow.
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
