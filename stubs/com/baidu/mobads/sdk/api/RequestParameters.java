// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
// members the app calls.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/** Request options of an ad: named extras. */
public class RequestParameters {
    public final Map<String, String> extras;
    /** 1: ask the user before an ad downloads an app. */
    public int downloadAppConfirmPolicy;

    RequestParameters(Map<String, String> extras, int downloadAppConfirmPolicy) {
        this.extras = extras;
        this.downloadAppConfirmPolicy = downloadAppConfirmPolicy;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();
        private int downloadAppConfirmPolicy;

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(new HashMap<>(extras), downloadAppConfirmPolicy);
        }
    }
}
