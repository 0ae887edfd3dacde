package androidx.constraintlayout.solver;

import logging.Logger;

/** Outlined log lines: ends the message and writes it. */
public final class b_2 {
    public static void n(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Logger.debug(tag, builder.toString());
    }
}
