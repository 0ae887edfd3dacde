/*
 * Runs the reward video waterfall for one position. loadAd fetches the configs, start tries only
 * platform 1 through a RewardAdWrapper and skips every other platform, and onEvent maps the
 * wrapper's events: 70 loaded, 75 click, 76 exposure, 77 close, 79 reward, 84 video complete.
 * failed gives the final error once no config has loaded.
 */
package com.lx.sdk.open;

import android.app.Activity;

import com.lx.sdk.ad.AdConfig;
import com.lx.sdk.ad.AdEvent;
import com.lx.sdk.ad.RewardAdWrapper;

/** A reward video ad (a GDT config through RewardAdWrapper): {@link #loadAd()} answers onAdLoaded or onAdFailed. */
public class LXReward extends Waterfall {
    public final String posId;
    public final LXRewardActionListener listener;
    /** The reward video of the config being tried, or the loaded one. */
    public RewardAdWrapper ad;

    public LXReward(Activity activity, String posId, LXRewardActionListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        fetch(posId);
    }

    @Override
    void start(AdConfig config) {
        if (config.platform == 1) {
            // Each config's wrapper replaces the previous one in ad; its events go to dispatch, so
            // Waterfall sees a failure before onEvent does.
            ad = new RewardAdWrapper(context, config, this::dispatch);
            ad.loadAd();
        } else {
            next();
        }
    }

    @Override
    void onEvent(AdEvent event) {
        switch (event.type) {
            case 70:
                listener.onAdLoaded();
                break;
            case 73: // an error once loaded: the video failed
                listener.onAdError(new LXError(event.code, event.message));
                break;
            case 75:
                listener.onAdClicked();
                break;
            case 76:
                listener.onAdExposed();
                break;
            case 77:
                listener.onAdClosed();
                break;
            case 79:
                listener.onRewards();
                break;
            case 84:
                listener.onVideoComplete();
                break;
            default:
                break;
        }
    }

    @Override
    void failed(LXError error) {
        listener.onAdFailed(error);
    }
}
