/*
 * Gives every interaction callback a debug log line and nothing more. A subclass can override only
 * the callbacks it needs, and the others still leave a trace.
 */
package com.lx.sdk.ad;

import com.baidu.mobads.sdk.api.NativeResponse;

/** Base of a Baidu native ad's interaction listener: logs each callback. */
public class NativeAdListenerBase implements NativeResponse.AdInteractionListener {
    @Override
    public void onAdClick() {
        AdLog.debug("#2 native onAdClick");
    }

    @Override
    public void onADExposed() {
        AdLog.debug("#2 native onADExposed");
    }

    @Override
    public void onADExposureFailed(int reason) {
        // The reason code is logged as it arrives and is not interpreted here.
        AdLog.debug("#2 native onADExposureFailed " + reason);
    }

    @Override
    public void onADStatusChanged() {
        AdLog.debug("#2 native onADStatusChanged");
    }

    @Override
    public void onAdUnionClick() {
        AdLog.debug("#2 native onAdUnionClick");
    }
}
