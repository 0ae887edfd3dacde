/*
 * Wraps one position's AdLoaderController and turns its numeric AdEvent types into the listener's
 * named callbacks: 60 exposure, 61 click, 62 error with the event's code and message, 63 close and
 * 64 receive. Every other type is dropped.
 */
package com.lx.sdk.open;

import android.app.Activity;

import com.lx.sdk.ad.AdEvent;
import com.lx.sdk.ad.AdLoaderController;

/**
 * An interstitial ad, run by the position's waterfall {@link AdLoaderController}: {@link #load()}
 * answers onReceive or onError; {@link #showAd()} shows the loaded ad.
 */
public class LXInterstitial {
    public final LXInterActionListener listener;
    public final AdLoaderController controller;

    public LXInterstitial(Activity activity, String posId, LXInterActionListener listener) {
        this.listener = listener;
        // onEvent is attached at construction, so events reach the listener even before load is
        // called.
        controller = new AdLoaderController(activity, posId, this::onEvent);
    }

    /**
     * load can be called again; onEvent is attached again after each loadAd.
     */
    public void load() {
        controller.loadAd();
        controller.setListener(this::onEvent); // loadAd drops the previous one
    }

    public void showAd() {
        controller.showAd();
    }

    private void onEvent(AdEvent event) {
        switch (event.type) {
            case 60:
                listener.onExposure();
                break;
            case 61:
                listener.onClicked();
                break;
            case 62:
                listener.onError(new LXError(event.code, event.message));
                break;
            case 63:
                listener.onClosed();
                break;
            case 64:
                listener.onReceive();
                break;
            default:
                break;
        }
    }
}
