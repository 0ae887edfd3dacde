// Stand-in for the GDT SDK's reward video ad (com.qq.e.ads.rewardvideo.RewardVideoAD). A load
// answers at once: onError with no fill for a position the ad server has no ad for, or onADLoad
// and onVideoCached for an ad served at the position's eCPM.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.AdServer;

public class RewardVideoAD {
    public final String posId;
    public final RewardVideoADListener listener;
    private int adEcpm = -1;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!AdServer.ECPMS.containsKey(posId)) {
            listener.onError(AdServer.noAd());
            return;
        }
        adEcpm = AdServer.ECPMS.get(posId);
        listener.onADLoad();
        listener.onVideoCached();
    }

    /** The bidding notices the app sent: the winning price, the loss reason (-1: none). */
    public int winPrice = -1;
    public int lossReason = -1;

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    /**
     * Keeps only the reason: the price and adnId are dropped, where the real SDK passes all three
     * on in its loss report.
     */
    public void sendLossNotification(int price, int reason, String adnId) {
        lossReason = reason;
    }

    public int getECPM() {
        return adEcpm;
    }
}
