package androidx.constraintlayout.solver;

import logging.Logger;

/** Outlined log lines: ends the message and writes it; and the LX event sender. */
public final class b_2 {
    /** Sends a new LX ad event of the type to the listener. */
    public static void i(int type, com.lx.sdk.ad.AdEventListener listener) {
        listener.dispatchEvent(com.lx.sdk.ad.AdEvent.withEventType(type));
    }

    public static void n(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Logger.debug(tag, builder.toString());
    }
}
