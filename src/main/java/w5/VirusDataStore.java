/*
 * Holds three static package lists that parseList fills from a JSON config. Each call clears and
 * refills one list under that list's own lock, so readers that synchronize on the same list never
 * see it half built.
 */
package w5;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The danger-app config: the packages listed as virus, dangerous or fake apps. */
public final class VirusDataStore {
    public static final List<String> virusList = new ArrayList<>();
    public static final List<String> dangerList = new ArrayList<>();
    public static final List<String> fakeList = new ArrayList<>();
    /** True once a config has been parsed. */
    public static volatile boolean loaded;

    /** Puts the package names of config's "pkg_list" into list, in place of what it held. */
    public static void parseList(JSONObject config, List<String> list) {
        JSONArray packages = config.optJSONArray("pkg_list");
        synchronized (list) {
            list.clear();
            // A missing "pkg_list" leaves the list empty. Items that are not objects or lack a
            // non-empty package_name are skipped, and duplicates are kept. For example,
            // [{"package_name":"a"},{},{"package_name":""}] gives [a].
            for (int i = 0; packages != null && i < packages.length(); i++) {
                JSONObject item = packages.optJSONObject(i);
                String packageName = item != null ? item.optString("package_name") : "";
                if (!packageName.isEmpty()) {
                    list.add(packageName);
                }
            }
        }
    }
}
