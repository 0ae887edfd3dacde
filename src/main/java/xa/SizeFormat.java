/*
 * Formats byte counts with binary units (1024 bytes to the KB). Locale.US is fixed, so the decimal
 * sign is always a dot.
 */
package xa;

import java.util.Locale;

/** Sizes shown on the result pages. */
public final class SizeFormat {
    private static final long KB = 1024, MB = KB * 1024, GB = MB * 1024;

    /** Bytes as GB with two decimals, without the unit: 1.5 GiB gives "1.50". */
    public static String formatGb(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / (double) GB);
    }

    /** Bytes with the largest unit that keeps the number at 1 or more: "900B", "1.50KB", "2.00MB", "1.50GB". */
    public static String formatSize(long bytes) {
        if (bytes >= GB) {
            return formatGb(bytes) + "GB";
        }
        if (bytes >= MB) {
            return String.format(Locale.US, "%.2fMB", bytes / (double) MB);
        }
        // Rounding to two decimals can show 1024 of a lower unit: 1048575 bytes is below MB and
        // prints "1024.00KB". Negative counts fall through to plain bytes.
        if (bytes >= KB) {
            return String.format(Locale.US, "%.2fKB", bytes / (double) KB);
        }
        return bytes + "B";
    }
}
