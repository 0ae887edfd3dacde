/*
 * Abstract root for a position's ad controller: subclasses supply the listener, and the base
 * reports the position-wide failure as code "3" through EventReporter.
 */
package com.lx.sdk.ad;

import android.app.Activity;

/** Base of the ad controllers of a position. */
public abstract class BaseAd {
    public abstract void setListener(AdEventListener listener);

    /** Every config of the position failed: reported as the position's failure. */
    public void onAllAdsFailed(Activity activity, String posId) {
        AdLog.info("广告位 " + posId + " 所有广告加载失败");
        EventReporter.getInstance().report(activity, posId, "3");
    }
}
