/*
 * Runs the splash waterfall for one activity and position. fetchOnly fetches the configs. start
 * puts the platform's wrapper into splashAd, starting platform 1 with onStart and platform 2 with
 * fetchAd, and skips all others; the wrapper's events go to dispatch. onEvent maps 70 loaded, 74
 * presented, 75 click, 76 exposure, 78 tick with the event's millis, and 80 dismiss.
 */
package com.lx.sdk.open;

import android.app.Activity;
import android.view.ViewGroup;

import com.lx.sdk.ad.AdConfig;
import com.lx.sdk.ad.AdEvent;
import com.lx.sdk.ad.BaiduSplashAdWrapper;
import com.lx.sdk.ad.BaseSplashAd;
import com.lx.sdk.ad.SplashAdWrapper;

/**
 * A splash ad: {@link #fetchOnly()} loads it without showing it (a GDT config through
 * SplashAdWrapper, a Baidu one through BaiduSplashAdWrapper), answering onAdLoaded or onFailed;
 * {@link #showAd(ViewGroup)} shows the loaded ad in the container.
 */
public class LXSplash extends Waterfall {
    public final Activity activity;
    public final String posId;
    public final LXSplashActionListener listener;
    /** The network splash of the config being tried, or the loaded one. */
    public BaseSplashAd splashAd;

    public LXSplash(Activity activity, String posId, LXSplashActionListener listener) {
        super(activity);
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchOnly() {
        fetch(posId);
    }

    public void showAd(ViewGroup container) {
        // splashAd stays null until the first config has started, and showAd does nothing before
        // then.
        if (splashAd != null) {
            splashAd.container = container;
            splashAd.showAd();
        }
    }

    @Override
    void start(AdConfig config) {
        if (config.platform == 1) {
            // No container is given here; showAd sets one on the wrapper just before showing it.
            splashAd = new SplashAdWrapper(activity, config, null, null, false, this::dispatch);
            splashAd.onStart();
        } else if (config.platform == 2) {
            splashAd = new BaiduSplashAdWrapper(activity, config, null, null, false, this::dispatch);
            splashAd.fetchAd();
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
            case 74:
                listener.onPresented();
                break;
            case 75:
                listener.onClicked();
                break;
            case 76:
                listener.onExposed();
                break;
            case 78:
                listener.onTick(event.millis);
                break;
            case 80:
                listener.onDismiss();
                break;
            default:
                break;
        }
    }

    @Override
    void failed(LXError error) {
        listener.onFailed(error);
    }
}
