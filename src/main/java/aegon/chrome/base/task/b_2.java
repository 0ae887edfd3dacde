package aegon.chrome.base.task;

import java.util.Map;

/** Outlined string builders. */
public final class b_2 {
    /** Appends the key and the separator, and hands back the entry's value. */
    public static Object a(StringBuilder builder, String key, String separator, Map.Entry<?, ?> entry) {
        builder.append(key).append(separator);
        return entry.getValue();
    }

    public static String b(String text, Object tail) {
        return text + tail;
    }
}
