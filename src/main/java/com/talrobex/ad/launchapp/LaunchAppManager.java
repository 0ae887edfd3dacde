/*
 * Singleton state holder: an on/off switch, a task slot, and a one-thread executor that runs
 * submitted tasks one at a time, in order.
 */
package com.talrobex.ad.launchapp;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The launch-app feature: its switch, and the task run off the main thread when the app comes to the foreground. */
public final class LaunchAppManager {
    public boolean launchEnabled;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public Runnable launchTask;

    public static final class Holder {
        public static final LaunchAppManager INSTANCE = new LaunchAppManager();
    }
}
