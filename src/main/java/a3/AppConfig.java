/*
 * Holds process-wide static state: the app's package info and one shared SecurityState.
 * SecurityState's three checks look at the device build, the file system and the classes visible
 * to this process. Nothing is cached, so every call repeats the file and class lookups.
 */
package a3;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;

/** The app's process-wide settings. */
public final class AppConfig {
    /** The app's own package info, set when the application starts. */
    public static PackageInfo info;

    /**
     * This one instance is shared by the whole process. It holds no per-instance fields, so any
     * caller may run its checks at any time.
     */
    public static final SecurityState securityState = new SecurityState();

    /** Checks of the device the app runs on. */
    public static final class SecurityState {
        private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
                "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"};

        /** A build signed with test keys, or a su binary on the device. */
        public boolean isRooted() {
            // Build.TAGS is null-checked before contains is called. Any tag string that contains
            // test-keys returns true without looking at a single file.
            if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
                return true;
            }
            for (String path : SU_PATHS) {
                // The first path that exists ends the scan with true. If no listed path exists, or
                // a path can't be seen by the app, File.exists gives false and the loop moves on.
                if (new File(path).exists()) {
                    return true;
                }
            }
            return false;
        }

        /** The build names of the SDK emulators (goldfish, ranchu, generic, sdk images). */
        public boolean isEmulator() {
            return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                    || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for")
                    || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                    || Build.PRODUCT.startsWith("sdk");
        }

        /** An Xposed or Substrate hooking framework loaded in this process. */
        public boolean isHooked() {
            for (String name : new String[]{"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"}) {
                try {
                    // Passing false only looks the class up and doesn't initialise it, so none of
                    // its static code runs. A ClassNotFoundException moves on to the next name.
                    Class.forName(name, false, AppConfig.class.getClassLoader());
                    return true;
                } catch (ClassNotFoundException e) {
                    // not present
                }
            }
            return false;
        }
    }
}
