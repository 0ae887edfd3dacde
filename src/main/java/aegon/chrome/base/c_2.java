package aegon.chrome.base;

/** Outlined string builders. */
public final class c_2 {
    public static void k(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
