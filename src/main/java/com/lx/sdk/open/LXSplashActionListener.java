/*
 * LXSplash's events; onTick receives the event's millis value as the time left.
 */
package com.lx.sdk.open;

/** The load and display events of a splash ad. */
public interface LXSplashActionListener {
    void onAdLoaded();

    void onClicked();

    void onDismiss();

    void onExposed();

    void onFailed(LXError error);

    void onPresented();

    void onTick(long millisLeft);
}
