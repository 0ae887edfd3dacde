/*
 * Singleton registry that maps position ids to the gm id attached to them and reports each change
 * as an event against the app context. attach overwrites any earlier gm id for the position and
 * reports on every call. detach reports only when an entry was actually removed.
 */
package com.lx.sdk.ad;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.AppContextHolder;

/** Keeps which positions run with the mediation hook (gm) attached, and reports each change. */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();
    public final Map<String, String> attached = new ConcurrentHashMap<>(); // posId -> gm id

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void attach(AdConfig.GmConfig gm, String posId) {
        // A null gm, gm id or position id is ignored, since a ConcurrentHashMap rejects null keys
        // and values.
        if (gm == null || gm.id == null || posId == null) return;
        attached.put(posId, gm.id);
        EventReporter.getInstance().report(context(), posId, "gm_attach");
    }

    public void detach(AdConfig.GmConfig gm, String posId) {
        // Detaching a position that has no entry sends no report, so repeated detaches report only
        // once.
        if (posId != null && attached.remove(posId) != null) {
            EventReporter.getInstance().report(context(), posId, "gm_detach");
        }
    }

    private static Context context() {
        return AppContextHolder.context;
    }
}
