package androidx.room.util;

import logging.Logger;

/** Outlined log lines: ends the message and writes it. */
public final class a_2 {
    public static void b(StringBuilder builder, String first, String second, String tag) {
        builder.append(first).append(second);
        Logger.debug(tag, builder.toString());
    }
}
