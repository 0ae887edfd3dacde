/*
 * A mutable record of one ad event, filled by chained setters that each return the same instance,
 * so a sender writes AdEvent.withEventType(71).setConfig(config).setError(error) and hands the
 * result to an AdEventListener.
 */
package com.lx.sdk.ad;

/** One event of an ad (type 70 loaded, 71 load error, 75 click, 76 exposure, 77 close ...). */
public class AdEvent {
    public int type;
    public AdConfig config;
    public AdError2 error;
    public int code; // the error's code, or a code set on its own
    public String message;
    public Object extra;
    public long millis;
    public int ecpm;

    /**
     * Starts a fresh event whose other fields keep their defaults: null config, error and extra,
     * and 0 for code, millis and ecpm.
     */
    public static AdEvent withEventType(int type) {
        return new AdEvent().setType(type);
    }

    public AdEvent setType(int type) {
        this.type = type;
        return this;
    }

    public AdEvent setConfig(AdConfig config) {
        this.config = config;
        return this;
    }

    /** Sets the error, and its code and message on the event. */
    public AdEvent setError(AdError2 error) {
        this.error = error;
        // A null error leaves code and message as they were, and a later setCode overrides the
        // code copied here, since the last call wins.
        if (error != null) {
            code = error.code;
            message = error.message;
        }
        return this;
    }

    public AdEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public AdEvent setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public AdEvent setMillis(long millis) {
        this.millis = millis;
        return this;
    }

    public AdEvent setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }
}
