package app.ads2;

import java.util.Map;

import lc.AnalyticsEvent;

public final class ParamsEvent extends AnalyticsEvent {
    public final Map params;

    public ParamsEvent(String name, String type, Map params) {
        super(name, type);
        this.params = params;
    }

    @Override
    public final void fillParams(Map<String, String> dst) {
        super.fillParams(dst);
        // The entries in params overwrite any keys the base class filled.
        if (params != null) {
            dst.putAll(params);
        }
    }
}
