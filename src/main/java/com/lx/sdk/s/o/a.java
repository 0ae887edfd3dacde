/*
 * The static i2 builds a new KsAdAdapter for the given activity and config on every call and
 * returns it as an AdDelegate.
 */
package com.lx.sdk.s.o;

import android.app.Activity;

import com.lx.sdk.ad.AdConfig;
import com.lx.sdk.ad.AdDelegate;
import com.lx.sdk.ad.KsAdAdapter;

/** The Kuaishou (platform 5) adapter factory that InterstitialAdAdapter loads by name. */
public class a {
    public static AdDelegate i2(Activity activity, AdConfig config) {
        return new KsAdAdapter(activity, config);
    }
}
