/*
 * Shared state for native ad wrappers: a listener and a handler on the main looper that turns a
 * message whose what is 76 into event 76. Posting or delaying that message is how a subclass
 * reports an exposure on the main thread.
 */
package com.lx.sdk.ad;

import android.os.Handler;
import android.os.Looper;

/** Base of a native ad: its listener, and a main-thread handler that sends the exposure (76). */
public class NativeAdWrapperBase {
    /** The delayed exposure check; the exposure itself is message 76. */
    public static final int MSG_EXPOSE = 1;

    public AdEventListener listener;
    public boolean exposed;
    /**
     * The listener is read when the message runs, so a listener cleared before then gets nothing,
     * and the message is still marked handled.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 76 && listener != null) {
            listener.dispatchEvent(AdEvent.withEventType(76));
        }
        return true;
    });
}
