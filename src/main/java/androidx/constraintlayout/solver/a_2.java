package androidx.constraintlayout.solver;

import logging.Logger;

/** Outlined log lines: ends the message and writes it. */
public final class a_2 {
    public static void c(StringBuilder builder, boolean flag, String tag) {
        builder.append(flag);
        Logger.debug(tag, builder.toString());
    }
}
