// Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.api.KsAdSDK).
package com.kwad.sdk.api;

public final class KsAdSDK {
    /** The SDK's load manager; null stands for an SDK that did not start. */
    public static KsLoadManager loadManager = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static String getSDKVersion() {
        return "3.3.40";
    }
}
