package aegon.chrome.base;

/** Outlined string builders, and the LX event builder. */
public final class c_2 {
    /** A new LX ad event of the type. */
    public static com.lx.sdk.ad.AdEvent b(int type) {
        return com.lx.sdk.ad.AdEvent.withEventType(type);
    }

    public static void k(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
