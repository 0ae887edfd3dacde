/*
 * Runs the native ad waterfall. load stores the listener and fetches the position's configs, then
 * Waterfall calls start for each config in turn. start chooses by config.platform: 1 builds an
 * express ad at full width and automatic height and asks for one ad, 5 goes to NativeAdOwner, and
 * any other platform skips to the next config. onEvent wraps each object of a 70 event's list in
 * LXNativeData; failed forwards the position's final error.
 */
package com.lx.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.lx.sdk.ad.AdConfig;
import com.lx.sdk.ad.AdError2;
import com.lx.sdk.ad.AdEvent;
import com.lx.sdk.ad.ExpressAdListener;
import com.lx.sdk.ad.NativeAdOwner;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native ads: a GDT config as express ads (each in a NativeExpressAdWrapper; these need an
 * Activity context: with another one the config fails and the next is tried), a Kuaishou one as native
 * ads (through KsNativeAdListener); answers onAdLoaded with the first network's ads that loads, or onFailed.
 */
public class LXNativeLoader extends Waterfall {
    /** 1: ask the user before an ad downloads an app. */
    public int downloadConfirmStatus;
    /** 0: videos play on any network. */
    public int videoPlayStatus;
    public LXNativeLoadListener listener;

    public LXNativeLoader(Context context) {
        super(context);
    }

    public void setDownloadConfirmStatus(int status) {
        downloadConfirmStatus = status;
    }

    public void setVideoPlayStatus(int status) {
        videoPlayStatus = status;
    }

    public void load(String posId, LXNativeLoadListener listener) {
        this.listener = listener;
        fetch(posId);
    }

    @Override
    void start(AdConfig config) {
        if (config.platform == 1 && !(context instanceof Activity)) {
            dispatch(AdEvent.withEventType(71).setError(new AdError2(0, "context must be Activity")));
        } else if (config.platform == 1) {
            new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), config.posId,
                    new ExpressAdListener((Activity) context, this::dispatch)).loadAD(1);
        } else if (config.platform == 5) {
            new NativeAdOwner(this::dispatch).loadKuaishou(config);
        } else {
            // An unsupported platform is skipped without recording an error, so lastError keeps
            // the previous config's error.
            next();
        }
    }

    @Override
    void onEvent(AdEvent event) {
        if (event.type == 70) {
            List<LXNativeData> ads = new ArrayList<>();
            // For a 70 event, event.extra must be a List; each element becomes one LXNativeData,
            // in list order.
            for (Object ad : (List<?>) event.extra) ads.add(new LXNativeData(ad));
            listener.onAdLoaded(ads);
        }
    }

    @Override
    void failed(LXError error) {
        listener.onFailed(error);
    }
}
