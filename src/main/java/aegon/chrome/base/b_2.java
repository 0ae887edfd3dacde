package aegon.chrome.base;

/** Outlined string builders. */
public final class b_2 {
    public static String a(String text, int number) {
        return text + number;
    }

    public static String b(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
