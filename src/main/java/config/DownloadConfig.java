/*
 * One process-wide switch, on by default; volatile so a change on one thread is seen by readers on
 * others.
 */
package config;

/** Download settings: whether finished APK downloads and started installs go to the install tracker. */
public final class DownloadConfig {
    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
