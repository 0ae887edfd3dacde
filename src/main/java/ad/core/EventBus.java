package ad.core;

import adstats.AdStatistics;

/** The ad layer's shared state, as the Baidu loader reaches it. */
public final class EventBus {
    public static final class KsInitState {
        public static final class Stats {
            public static final class AdStatsReporter {
                /** Sets the one clicked flag AdStatistics keeps. */
                public static void setClicked(boolean clicked) {
                    AdStatistics.Holder.INSTANCE.store.setAdClicked(clicked);
                }
            }
        }
    }
}
