/*
 * The callbacks LXInterstitial invokes when its controller reports an event.
 */
package com.lx.sdk.open;

/** The load and display events of an interstitial ad. */
public interface LXInterActionListener {
    void onClicked();

    void onClosed();

    void onError(LXError error);

    void onExposure();

    void onReceive();
}
