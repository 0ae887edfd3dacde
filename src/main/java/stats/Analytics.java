package stats;

import android.util.Log;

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
}
