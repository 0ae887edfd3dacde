/*
 * LXNativeLoader reports a load's ads or its final failure through these.
 */
package com.lx.sdk.open;

import java.util.List;

/** The answer to a native ad load. */
public interface LXNativeLoadListener {
    void onAdLoaded(List<LXNativeData> ads);

    void onFailed(LXError error);
}
