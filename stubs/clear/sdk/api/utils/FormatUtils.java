package clear.sdk.api.utils;

import java.util.Locale;

/** Stand-in for the cleaning SDK's format helpers (the SDK can't be had here): sizes as text. */
public final class FormatUtils {
    /** A byte count with its unit: "512B", "1.5KB", "20.0MB", "1.2GB". */
    public static String formatTrashSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
