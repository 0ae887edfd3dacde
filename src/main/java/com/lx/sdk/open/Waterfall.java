/*
 * Subclasses implement start to launch one config's network ad with dispatch as its event sink,
 * onEvent for the events that get past the waterfall, and failed for the position's final error.
 * The shared state is pending (configs not yet tried), lastError and loaded; fetch resets all
 * three, so each fetch starts clean.
 */
package com.lx.sdk.open;

import android.content.Context;

import com.lx.sdk.ad.AdConfig;
import com.lx.sdk.ad.AdError2;
import com.lx.sdk.ad.AdEvent;
import com.lx.sdk.ad.AdLoadListener;
import com.lx.sdk.ad.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * What the splash, reward and native loads share: fetches the position's configs from the config
 * server and tries them in order, one network ad at a time, until one loads (70). A failure before
 * that (71, or the reward's 73) moves on to the next config; when none is left the position fails
 * with the last error.
 */
abstract class Waterfall {
    public final Context context;
    private final List<AdConfig> pending = new ArrayList<>();
    private AdError2 lastError;
    private boolean loaded;

    Waterfall(Context context) {
        this.context = context;
    }

    void fetch(String posId) {
        loaded = false;
        lastError = null;
        pending.clear();
        // Asks the loader for posId with the arguments "6" and 1; a loader error fails the
        // position at once, without trying any config.
        new AdLoader(context, "6", posId, 1, new AdLoadListener() {
            @Override
            public void loaded(List<AdConfig> configs) {
                pending.addAll(configs);
                next();
            }

            @Override
            public void onError(AdError2 error) {
                failed(new LXError(error.code, error.message));
            }
        }).load();
    }

    /** The next config's network ad, or the position's failure once none is left. */
    void next() {
        if (pending.isEmpty()) {
            // With no error recorded, for example when the list was empty or every platform was
            // unknown, the failure has code 0 and a null message.
            failed(lastError == null ? new LXError(0, null) : new LXError(lastError.code, lastError.message));
        } else {
            // Configs are taken from the front, so they are tried in the order the loader returned
            // them.
            start(pending.remove(0));
        }
    }

    /** Receives the events of the current network ad. */
    void dispatch(AdEvent event) {
        // Once loaded is set, 71 and 73 go to onEvent instead, so a later error cannot start
        // another config.
        if (!loaded && (event.type == 71 || event.type == 73)) {
            lastError = event.error;
            next();
            return;
        }
        // loaded stays true after the first 70 until the next fetch.
        loaded |= event.type == 70;
        onEvent(event);
    }

    /** Starts the network ad of the config (its events to {@link #dispatch}); an unknown network calls {@link #next}. */
    abstract void start(AdConfig config);

    abstract void onEvent(AdEvent event);

    abstract void failed(LXError error);
}
