/*
 * Gives every reward video callback an empty body so a subclass overrides only what it needs. Used
 * on its own, it drops every event, including errors and rewards.
 */
package com.lx.sdk.ad;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Base of a GDT reward video listener: every callback does nothing by itself. */
public class RewardVideoListenerBase implements RewardVideoADListener {
    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
    }

    /**
     * The reward details come as a map whose keys the network defines; this base ignores them.
     */
    @Override
    public void onReward(Map<String, Object> map) {
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
    }

    @Override
    public void onError(AdError error) {
    }
}
