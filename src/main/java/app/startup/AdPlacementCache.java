/*
 * A process-wide static map that stays null until it is built.
 */
package app.startup;

import java.util.HashMap;

import l9.PlacementConfig;

/** The placement name -> slots map, built once by AdSettings.getPlacementConfigs(). */
public final class AdPlacementCache {
    public static HashMap<String, PlacementConfig> placements;
}
