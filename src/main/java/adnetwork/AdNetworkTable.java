/*
 * Maps GroMore network names to the app's SDK type numbers. The table is filled once, when the
 * class loads.
 */
package adnetwork;

import java.util.HashMap;
import java.util.Map;

/** GroMore's ad network (adn) names and the SDK type each stands for (1 tt, 2 gdt, 3 bd, 4 ks). */
public final class AdNetworkTable {
    /** Whether ads mediated through GroMore are on. */
    public static boolean enabled = true;
    public static final Map<String, Integer> platformTypes = new HashMap<>();

    static {
        platformTypes.put("pangle", 1);
        platformTypes.put("gdt", 2);
        platformTypes.put("baidu", 3);
        platformTypes.put("ks", 4);
    }

    /** The SDK type of a GroMore adn name; -1 for a name not in the table. */
    public static int toSourceType(String adnName) {
        // A null name returns -1 without touching the map. Names match exactly, so Pangle in
        // another case gives -1.
        Integer type = adnName == null ? null : platformTypes.get(adnName);
        return type != null ? type : -1;
    }
}
