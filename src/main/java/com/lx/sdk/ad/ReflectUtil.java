/*
 * Wraps Java reflection so callers can reach network SDK classes by name. Lookups go through
 * Class.forName and the public getMethod or getConstructor. Any failure, from a missing class to
 * an exception thrown by the callee, is caught and becomes null. The class-name overload of
 * invokeMethod delegates to the Class-based one. compareVersion compares dotted version strings.
 */
package com.lx.sdk.ad;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Reflection helpers: each answers null when the class or member is missing or fails. */
public final class ReflectUtil {
    /**
     * A null result cannot tell a void method, a method returning null and a failure apart.
     */
    public static Object invokeMethod(String className, Object target, String method, Class<?>[] types, Object... args) {
        try {
            // A missing class is caught here without a log line; only failures after the lookup
            // are logged, by the Class overload.
            return invokeMethod(Class.forName(className), target, method, types, args);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invokeMethod(Class<?> cls, Object target, String method, Class<?>[] types, Object... args) {
        try {
            // getMethod finds only public methods, inherited ones included, with exactly these
            // parameter types, so an int parameter needs int.class, not Integer.class.
            Method m = cls.getMethod(method, types);
            return m.invoke(target, args);
        } catch (Throwable e) {
            AdLog.debug("reflect " + cls.getName() + "." + method + ": " + e);
            return null;
        }
    }

    public static Object newInstance(String className) {
        return newInstance(className, new Class[0], new Object[0]);
    }

    public static Object newInstance(String className, Class<?>[] types, Object[] args) {
        try {
            Constructor<?> c = Class.forName(className).getConstructor(types);
            return c.newInstance(args);
        } catch (Throwable e) {
            AdLog.debug("reflect new " + className + ": " + e);
            return null;
        }
    }

    /** Compares two dotted SDK versions number by number, so "3.3.100" is newer than "3.3.23". */
    public static int compareVersion(String version, String other) {
        // Missing parts count as 0, so "3.3" equals "3.3.0". The result is the sign of the first
        // differing part, -1, 0 or 1, not the size of the difference.
        String[] a = version.split("\\."), b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Integer.compare(versionPart(a, i), versionPart(b, i));
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        // Everything from the first non-digit on is cut and "0" is prefixed. So "12-beta" reads as
        // 12, and an empty or letter-led part reads as 0. A part beyond int range still throws
        // NumberFormatException.
        return i < parts.length ? Integer.parseInt("0" + parts[i].replaceAll("\\D.*", "")) : 0;
    }
}
