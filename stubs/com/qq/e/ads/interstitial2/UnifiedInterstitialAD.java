// Stand-in for the GDT SDK's interstitial ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD).
// A load answers at once: onNoAD with no fill for a position the ad server has no ad for, or
// onADReceive for an ad served at the position's eCPM.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.AdServer;

public class UnifiedInterstitialAD {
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

    /**
     * Answers on the caller's thread before returning in this stub; the SDK calls onADReceive
     * later, after a network request.
     */
    public void loadAD() {
        if (!AdServer.ECPMS.containsKey(posId)) {
            listener.onNoAD(AdServer.noAd());
            return;
        }
        adEcpm = AdServer.ECPMS.get(posId);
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
