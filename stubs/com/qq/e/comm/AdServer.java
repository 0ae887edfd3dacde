// Stand-in for the GDT ad SDK's ad server (com.qq.e), which can't be had here.
package com.qq.e.comm;

import java.util.HashMap;
import java.util.Map;

import com.qq.e.comm.util.AdError;

/**
 * The SDK's ad server: the ads it has, by position id, each with its eCPM (in cents). A position it
 * has no ad for gets no fill.
 */
public final class AdServer {
    public static final Map<String, Integer> ECPMS = new HashMap<>();

    public static AdError noAd() {
        return new AdError(5004, "no ad");
    }
}
