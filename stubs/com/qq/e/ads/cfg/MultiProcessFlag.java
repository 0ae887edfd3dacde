// Stand-in for the GDT SDK's multi-process switch (com.qq.e.ads.cfg.MultiProcessFlag).
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    public static boolean multiProcess;

    public static void setMultiProcess(boolean on) {
        multiProcess = on;
    }
}
