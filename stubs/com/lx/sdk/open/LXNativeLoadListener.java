// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

import java.util.List;

/** The answer to a native ad load. */
public interface LXNativeLoadListener {
    void onAdLoaded(List<LXNativeData> ads);

    void onFailed(LXError error);
}
