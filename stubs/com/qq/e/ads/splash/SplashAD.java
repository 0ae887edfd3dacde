// Stand-in for the GDT SDK's splash ad (com.qq.e.ads.splash.SplashAD). A fetch answers at once:
// onNoAD with no fill for a position the ad server has no ad for, or onADLoaded with an ad served
// at the position's eCPM.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.AdServer;

public class SplashAD {
    public final String posId;
    public final SplashADListener listener;
    public final int fetchTimeout;
    private int adEcpm = -1;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeout) {
        this.posId = posId;
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
    }

    public SplashAD(Context context, String appId, String posId, SplashADListener listener, int fetchTimeout) {
        this(context, posId, listener, fetchTimeout);
    }

    public void fetchAdOnly() {
        if (!AdServer.ECPMS.containsKey(posId)) {
            listener.onNoAD(AdServer.noAd());
            return;
        }
        adEcpm = AdServer.ECPMS.get(posId);
        loaded = true;
        // a fetched splash stays valid for 30 minutes
        listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
    }

    public boolean isValid() {
        return loaded;
    }

    /** Shows the fetched ad: the listener hears it presented and exposed. */
    public void showAd(ViewGroup container) {
        // Nothing is drawn into the container, and no onADTick or onADDismissed ever follows,
        // unlike the real SDK, which renders the ad there and counts down to its dismissal.
        listener.onADPresent();
        listener.onADExposure();
    }

    /** The bidding notices the app sent: the winning price, the loss reason (-1: none). */
    public int winPrice = -1;
    public int lossReason = -1;

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        lossReason = reason;
    }

    /** The eCPM (in cents) the ad was served at; -1 before one is. */
    public int getECPM() {
        return adEcpm;
    }
}
