/*
 * Receives every callback of one GDT express-ad request. A load wraps each view, remembers the
 * wrapper under that view and sends all wrappers in one event; later per-view callbacks look the
 * wrapper up and forward to it, so a view must have arrived through onADLoaded of this listener
 * before any of its callbacks.
 */
package com.lx.sdk.ad;

import static com.lx.sdk.ad.AdEvent.withEventType;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A GDT express-ad load (platform 1): the loaded views, each in its {@link NativeExpressAdWrapper},
 * go to the listener as 70 (extra: the wrappers), no ad as 71; each view's callbacks go to its
 * wrapper.
 */
public class ExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    public final Activity activity;
    public final AdEventListener listener;
    /**
     * Keyed by object identity, so each view maps to its own wrapper whatever its equals does;
     * entries are never removed here.
     */
    public final Map<NativeExpressADView, NativeExpressAdWrapper> wrappers = new IdentityHashMap<>();

    public ExpressAdListener(Activity activity, AdEventListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        List<NativeExpressAdWrapper> ads = new ArrayList<>();
        for (NativeExpressADView view : views) {
            NativeExpressAdWrapper wrapper = new NativeExpressAdWrapper(view, activity);
            wrappers.put(view, wrapper);
            ads.add(wrapper);
        }
        // Event 70 carries no config, only the list of wrappers made in this call.
        listener.dispatchEvent(withEventType(70).setExtra(ads));
    }

    @Override
    public void onNoAD(AdError error) {
        // setError copies GDT's code and message onto the event.
        listener.dispatchEvent(withEventType(71).setError(new AdError2(error.getErrorCode(), error.getErrorMsg())));
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        wrappers.get(view).reportRenderFail();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        wrappers.get(view).reportRenderSuccess();
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        wrappers.get(view).reportExpose();
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        wrappers.get(view).reportClick();
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        wrappers.get(view).reportClose();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
        wrappers.get(view).onLeaveApp();
    }
}
