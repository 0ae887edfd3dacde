// Stand-in for the Kuaishou ad SDK's ad server (com.kwad.sdk.api), which can't be had here.
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's ad server: the ads it has, by position id, each with its eCPM (in cents). A position it
 * has no ad for gets no fill.
 */
public final class AdServer {
    public static final Map<Long, Integer> ECPMS = new HashMap<>();
    static final int NO_AD = 40003;
    static final String NO_AD_MESSAGE = "no ad";
}
