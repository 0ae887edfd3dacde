// Stand-in for the GDT SDK's interstitial ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD).
// A load answers at once: onNoAD with the error set here, or onADReceive for an ad served at the
// eCPM set here.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    /** The next loads' answer: an error, else an ad at this eCPM. */
    public static int ecpm;
    public static AdError error;

    public final String posId;
    public final UnifiedInterstitialADListener listener;
    public VideoOption videoOption;
    /** Whether the full-screen kind was loaded. */
    public boolean fullScreen;
    private int adEcpm = -1;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void loadAD() {
        if (error != null) {
            listener.onNoAD(error);
            return;
        }
        adEcpm = ecpm;
        listener.onADReceive();
    }

    public void loadFullScreenAD() {
        fullScreen = true;
        loadAD();
    }

    public int getECPM() {
        return adEcpm;
    }
}
