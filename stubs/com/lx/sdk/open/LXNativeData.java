// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

/** One loaded native ad. */
public class LXNativeData {
    public final String posId;

    public LXNativeData(String posId) {
        this.posId = posId;
    }
}
