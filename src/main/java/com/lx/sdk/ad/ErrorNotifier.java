package com.lx.sdk.ad;

/**
 * Posted as a Runnable so the error reaches the listener on the thread it is posted to, with code
 * 2008.
 */
class ErrorNotifier implements Runnable {
    public final String message;
    public final SplashAdWrapper2 owner;

    public ErrorNotifier(SplashAdWrapper2 wrapper2, String info) {
        owner = wrapper2;
        message = info;
    }

    @Override
    public void run() {
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(71).setConfig(owner.config).setError(new AdError2(2008, message)));
    }
}
