/*
 * Thin wrapper that sends debug and info messages to Logger under the fixed tag LXSDK.
 */
package com.lx.sdk.ad;

import logging.Logger;

/** The SDK's log lines, under one tag. */
public final class AdLog {
    static final String TAG = "LXSDK";

    public static void debug(String msg) {
        Logger.debug(TAG, msg);
    }

    public static void info(String msg) {
        Logger.info(TAG, msg);
    }
}
