/*
 * Process-wide set of download extras flagged to install on completion. A concurrent key set lets
 * several threads add, check and remove entries without locks.
 */
package misc;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The auto-install registry: the extras of downloads to install as soon as they are downloaded. */
public final class AutoInstallRegistry {
    private static final Set<String> AUTO_INSTALL = ConcurrentHashMap.newKeySet();

    public static void add(String extra) {
        AUTO_INSTALL.add(extra);
    }

    public static boolean contains(String extra) {
        // The concurrent set does not accept null, so contains and remove treat null as absent,
        // and add needs a non-null extra.
        return extra != null && AUTO_INSTALL.contains(extra);
    }

    public static void remove(String extra) {
        if (extra != null) {
            AUTO_INSTALL.remove(extra);
        }
    }
}
