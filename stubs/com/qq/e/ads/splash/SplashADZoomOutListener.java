// Stand-in for the GDT SDK's zoom-out splash listener (com.qq.e.ads.splash.SplashADZoomOutListener).
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
