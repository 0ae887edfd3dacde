package com.talrobex.function.download.mgr;

import outcome.Outcome;

/** Small shared helpers for lists and call outcomes. */
public final class ListUtil {
    /** Wraps an error as a failed outcome; {@link Outcome#errorOf} gives the error back. */
    public static Object wrapFailure(Throwable error) {
        return new Outcome.Failure(error);
    }
}
