package aegon.chrome.base;

/** Outlined string builders. */
public final class d_2 {
    public static StringBuilder e(String text) {
        return new StringBuilder(text);
    }

    public static String d(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
