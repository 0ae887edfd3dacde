/*
 * Carries one safe-scan details activity in a final field. While this object stays reachable, so
 * does that activity.
 */
package w5;

import com.galneto.cleaner.business.safe.SafeScanDetailsActivity;

/** The safe-scan details page whose next ad is to be shown. */
public final class ScanDetailTask {
    public final SafeScanDetailsActivity activity;

    public ScanDetailTask(SafeScanDetailsActivity activity) {
        this.activity = activity;
    }
}
