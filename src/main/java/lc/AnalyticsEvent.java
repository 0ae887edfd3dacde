/*
 * Event value that Analytics.reportEvent turns into a log line after fillParams fills a fresh map.
 */
package lc;

import java.util.Map;

/** An analytics event with a name and a type; fillParams gives the params it is reported with. */
public class AnalyticsEvent {
    public final String name;
    public final String type;

    public AnalyticsEvent(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Overwrites any existing name and type keys.
     */
    public void fillParams(Map<String, String> dst) {
        dst.put("name", name);
        dst.put("type", type);
    }
}
