// Stand-in for what the Pangle ad SDK's ads share (com.bytedance.sdk.openadsdk), which can't be had
// here: the eCPM they were served at.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.Map;

public class TTAd {
    private final int ecpm;

    public TTAd(int ecpm) {
        this.ecpm = ecpm;
    }

    /** What the ad carries besides itself: "price", the eCPM (in cents) it was served at. */
    public Map<String, Object> getMediaExtraInfo() {
        return Collections.singletonMap("price", ecpm);
    }
}
