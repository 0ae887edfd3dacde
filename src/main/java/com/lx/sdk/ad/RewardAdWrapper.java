/*
 * Builds the network reward video ad for the config's position at construction, with a callback
 * object that receives this wrapper. loadAd only starts loading that ad, and nothing is requested
 * before it is called.
 */
package com.lx.sdk.ad;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/** A GDT reward video of a config; its events go to the listener. */
public class RewardAdWrapper {
    public final Context context;
    public final AdConfig config;
    public AdEventListener listener;
    public final RewardVideoAD ad;

    public RewardAdWrapper(Context context, AdConfig config, AdEventListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
        this.ad = new RewardVideoAD(context, config.posId, new RewardVideoListener(this));
    }

    public void loadAd() {
        ad.loadAD();
    }
}
