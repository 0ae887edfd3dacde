/*
 * Static helpers: a null-safe emptiness test, a page-config URL that can be changed at run time,
 * and a wrapper that boxes a Throwable in Outcome.Failure and returns it as Object.
 */
package com.talrobex.function.download.mgr;

import java.util.List;

import outcome.Outcome;

/** Small shared helpers for lists and call outcomes. */
public final class ListUtil {
    /** Where the result-page config is asked for (on this machine: the app server stand-in's route). */
    public static volatile String PAGE_CONFIG_URL = "http://127.0.0.1:8080/result/page/config";

    /** True for a null or empty list. */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Wraps an error as a failed outcome; {@link Outcome#errorOf} gives the error back. */
    public static Object wrapFailure(Throwable error) {
        return new Outcome.Failure(error);
    }
}
