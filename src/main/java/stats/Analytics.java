/*
 * Eager singleton whose entry points each write one info line under the Analytics tag. report just
 * forwards to onEvent, keeping the argument order, so the label becomes the category.
 */
package stats;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import lc.AnalyticsEvent;

/** The app's event front: each event it is given is written to the log; no analytics service is called. */
public final class Analytics {
    static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void onEvent(String category, String event) {
        Log.i(TAG, category + " " + event);
    }

    public void report(String label, String event) {
        onEvent(label, event);
    }

    /** Writes the event with the params it fills in. */
    public void reportEvent(AnalyticsEvent event) {
        // A fresh map on each call keeps params from one event out of the next; the line is type,
        // name, then the map's toString.
        Map<String, String> params = new HashMap<>();
        event.fillParams(params);
        Log.i(TAG, event.type + " " + event.name + " " + params);
    }
}
