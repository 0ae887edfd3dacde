// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

/** A splash listener that also hears the landing page close. */
public interface SplashInteractionListener extends SplashAdListener {
    void onLpClosed();
}
