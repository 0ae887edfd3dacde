/*
 * A single StatsReporter is reached through Holder.INSTANCE. Recording a click writes the clicked
 * flag in AdStatistics' store and logs an ad_click event labelled download or open.
 */
package f9;

import adstats.AdStatistics;
import stats.Analytics;

/** Ad click statistics. */
public final class AdClickStats {
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public final StatsReporter statsReporter = new StatsReporter();
    }

    public static final class StatsReporter {
        /** An ad was clicked: sets the shared clicked flag and counts the click, by whether it starts a download. */
        public void recordClick(boolean download) {
            AdStatistics.Holder.INSTANCE.store.setAdClicked(true);
            Analytics.getInstance().onEvent("ad_click", download ? "download" : "open");
        }
    }
}
