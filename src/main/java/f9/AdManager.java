/*
 * Process-wide ad state reached through Holder.INSTANCE. AdState forwards the clicked flag to
 * AdStatistics' store, so it writes the same flag as AdClickStats. delegate is volatile, so a
 * value set on one thread is seen by all.
 */
package f9;

import adstats.AdStatistics;

/** The ad framework's shared state. */
public final class AdManager {
    public final AdState adState = new AdState();
    /** The app's ad delegate (its event names, placement and media configs); set once at the app's start. */
    public volatile AdDelegate delegate;

    public static final class Holder {
        public static final AdManager INSTANCE = new AdManager();
    }

    /** Whether an ad was clicked: the one flag AdStatistics keeps. */
    public static final class AdState {
        public void setClicked(boolean clicked) {
            AdStatistics.Holder.INSTANCE.store.setAdClicked(clicked);
        }
    }
}
