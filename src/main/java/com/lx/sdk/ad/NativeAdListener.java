/*
 * Forwards native ad callbacks to the NativeAdWrapperBase it was built with. Clicks and status
 * changes go straight to the wrapper's listener as events 75 and 72. Exposure is routed through
 * the wrapper's handler as message 76. Every override calls the base implementation first.
 */
package com.lx.sdk.ad;

import static com.lx.sdk.ad.AdEvent.withEventType;

class NativeAdListener extends NativeAdListenerBase {

    public final NativeAdWrapperBase wrapper;

    public NativeAdListener(NativeAdWrapperBase wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClick() {
        super.onAdClick();
        AdLog.info("#2 native click--->");
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(75));
        }

    }

    @Override
    public void onADExposed() {
        super.onADExposed();
        AdLog.info("#2 native exposed--->");
        // Exposure is recorded only when a handler exists. Pending MSG_EXPOSE and 76 messages are
        // removed before sending, which leaves at most one 76 queued.
        if (wrapper.handler != null) {
            wrapper.exposed = true;
            wrapper.handler.removeMessages(NativeAdWrapperBase.MSG_EXPOSE);
            wrapper.handler.removeMessages(76);
            wrapper.handler.sendEmptyMessage(76);
        }
    }

    @Override
    public void onADExposureFailed(int reason) {
        super.onADExposureFailed(reason);
        AdLog.info("#2 native exposure failed--->" + reason);
    }

    @Override
    public void onADStatusChanged() {
        super.onADStatusChanged();
        if (wrapper.listener != null) {
            wrapper.listener.dispatchEvent(withEventType(72));
        }
    }

    @Override
    public void onAdUnionClick() {
        super.onAdUnionClick();
    }
}
