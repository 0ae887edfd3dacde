/*
 * Holds one network ad as a plain Object, exactly as the loading network's event delivered it.
 */
package com.lx.sdk.open;

/** One loaded native ad. */
public class LXNativeData {
    /** The network's ad: a NativeExpressAdWrapper (GDT) or a KsNativeAdWrapper (Kuaishou). */
    public final Object ad;

    public LXNativeData(Object ad) {
        this.ad = ad;
    }
}
