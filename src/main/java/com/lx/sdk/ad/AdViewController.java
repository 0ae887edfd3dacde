/*
 * Contract between an ad wrapper and the SDK's overlay view: the wrapper attaches and shows the
 * view and calls the report methods, which hand back a key it can later check.
 */
package com.lx.sdk.ad;

import android.view.View;
import android.view.ViewGroup;

/** The SDK's own view over a shown ad, and the click/exposure reports of that ad. */
public interface AdViewController {
    /** Reports the click (once) and answers its report key. */
    String reportClick(AdConfig config);

    /** Whether the report was already sent before this ad's latest click. */
    boolean isClickReported(String report);

    String reportExposure(AdConfig config);

    boolean isExposureReported(String report);

    void onVideoEnd();

    View getAdView();

    void attachTo(ViewGroup parent);

    void show();

    void destroy();
}
