/*
 * Stateless helper that appends to the caller's builder, so several entries can be joined into one
 * line.
 */
package logformat;

/** Builds ad log lines. */
public final class LogFormatter {
    /** Appends the scene, a label, a number and a separator: "feed render fail: 3, ". */
    public static void append(StringBuilder builder, String scene, String label, int number, String separator) {
        builder.append(scene).append(label).append(number).append(separator);
    }
}
