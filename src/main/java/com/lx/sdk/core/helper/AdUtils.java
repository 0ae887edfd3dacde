/*
 * Static helpers that work on any network ad object. The no-fill test uses plain numbers. The win
 * and loss notices find the ad's own notification method by reflection, so an ad without that
 * method is skipped with only a debug log.
 */
package com.lx.sdk.core.helper;

import com.lx.sdk.ad.AdConfig;
import com.lx.sdk.ad.ReflectUtil;

/** Bidding helpers for a network ad: the floor check and the win/loss notices to the network. */
public final class AdUtils {
    /**
     * Whether the ad's eCPM is below the floor (so an ad without a price, eCPM -1, is no fill): the
     * higher of the given floor and, when {@code source} is the ad's config, its floor price.
     */
    public static boolean isNoFill(Object ad, Object source, int ecpm, int floor) {
        if (source instanceof AdConfig) {
            // Example: a given floor of 100 and a config floor price of 150 test against 150; with
            // any other source, only the given 100 counts.
            floor = Math.max(floor, ((AdConfig) source).floorPrice);
        }
        // A null ad is never no fill, whatever its eCPM.
        return ad != null && ecpm < floor;
    }

    /** Tells the network its ad won at this eCPM. */
    public static void sendWinNotification(Object ad, Object source, int ecpm) {
        ReflectUtil.invokeMethod(ad.getClass(), ad, "sendWinNotification", new Class[]{int.class}, ecpm);
    }

    /** Tells the network its ad lost or failed, with the reason code. */
    public static void sendLossNotification(Object ad, Object source, int code) {
        // The loss call passes 0 as the first argument and null as the third, so only the reason
        // code varies.
        ReflectUtil.invokeMethod(ad.getClass(), ad, "sendLossNotification", new Class[]{int.class, int.class, String.class}, 0, code, null);
    }
}
