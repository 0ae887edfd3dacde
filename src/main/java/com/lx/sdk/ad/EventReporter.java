/*
 * Process-wide singleton that sends each report as a fire-and-forget GET on AdLoader's shared
 * pool; the call returns at once, and a failed request is only logged, never retried.
 */
package com.lx.sdk.ad;

import android.content.Context;

import com.lx.sdk.c.LXCloud;

import java.net.URLEncoder;

/** Sends the events of a position (request stages, click, exposure ...) to the SDK's server. */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String posId, String code) {
        AdLoader.EXECUTOR.execute(() -> {
            try {
                // The response body is read and discarded.
                AdLoader.get(LXCloud.serverUrl + "/lx/report?pos=" + URLEncoder.encode(posId, "UTF-8") + "&code=" + code);
            } catch (Exception e) {
                AdLog.debug("report " + code + " failed: " + e);
            }
        });
    }
}
