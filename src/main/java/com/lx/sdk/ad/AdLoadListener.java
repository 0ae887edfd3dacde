/*
 * Callback pair for one AdLoader request; exactly one of the two is called, on the main thread.
 */
package com.lx.sdk.ad;

import java.util.List;

/** Receives the ad configs of a position from {@link AdLoader}. */
public interface AdLoadListener {
    void loaded(List<AdConfig> configs);

    void onError(AdError2 error);
}
