/*
 * Runnable that sends the owner's listener, if any, event 71 with the owner's config and error
 * code 2008 carrying the stored message.
 */
package com.lx.sdk.ad;

class ErrorNotifier implements Runnable {
    public final String message;
    public final BaiduSplashAdWrapper owner;

    public ErrorNotifier(BaiduSplashAdWrapper owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.listener != null)
            owner.listener.dispatchEvent(AdEvent.withEventType(71).setConfig(owner.config).setError(new AdError2(2008, message)));
    }
}
