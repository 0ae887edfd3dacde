/*
 * Hands out random ints from one generator shared by all callers, so a key may be negative or
 * zero.
 */
package util;

import java.util.Random;

/** Random values, e.g. the cache-busting key of a page URL. */
public final class RandomUtil {
    private static final Random RANDOM = new Random();

    public static int randomKey() {
        return RANDOM.nextInt();
    }
}
