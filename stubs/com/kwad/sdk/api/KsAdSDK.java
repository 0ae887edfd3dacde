// Stand-in for the Kuaishou ad SDK's entry point (com.kwad.sdk.api.KsAdSDK).
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    /** The SDK's load manager; null stands for an SDK that did not start. */
    public static KsLoadManager loadManager = new KsLoadManager();

    /** Starts the SDK: from then on it has its load manager. True once it runs. */
    public static boolean init(Context context) {
        // Always true in this stub; the SDK reports a failed start with false.
        if (loadManager == null) loadManager = new KsLoadManager();
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static String getSDKVersion() {
        return "3.3.40";
    }
}
