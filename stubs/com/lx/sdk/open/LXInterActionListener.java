// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
package com.lx.sdk.open;

/** The load and display events of an interstitial ad. */
public interface LXInterActionListener {
    void onClicked();

    void onClosed();

    void onError(LXError error);

    void onExposure();

    void onReceive();
}
