// Stand-in for the GDT SDK's status (com.qq.e.comm.managers.status.SDKStatus).
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    /**
     * Always gives this fixed string, where the real SDK reports the version of the SDK actually
     * linked.
     */
    public static String getSDKVersion() {
        return "4.530.1400";
    }
}
