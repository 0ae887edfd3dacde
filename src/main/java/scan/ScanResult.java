/*
 * Immutable wrapper over the found package list, stored as given; count is the list's size.
 */
package scan;

import java.util.List;

/** What a boost scan found: the packages of the apps the boost stops. */
public final class ScanResult {
    public final List<String> packages;

    public ScanResult(List<String> packages) {
        this.packages = packages;
    }

    public int count() {
        return packages.size();
    }
}
