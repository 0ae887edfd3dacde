// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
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
