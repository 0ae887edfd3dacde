/*
 * Empties FileProvider's private static sCache map by reflection, holding the map's own lock while
 * clearing. The next lookup then builds its roots from the current test's folders.
 */
package testsupport;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** FileProvider caches its roots per authority in a static map, which outlives one test's data folder. */
public final class FileProviderCache {
    public static void clear() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }
}
