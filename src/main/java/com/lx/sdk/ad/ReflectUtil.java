package com.lx.sdk.ad;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Reflection helpers: each answers null when the class or member is missing or fails. */
public final class ReflectUtil {
    public static Object invokeMethod(String className, Object target, String method, Class<?>[] types, Object... args) {
        try {
            return invokeMethod(Class.forName(className), target, method, types, args);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invokeMethod(Class<?> cls, Object target, String method, Class<?>[] types, Object... args) {
        try {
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
}
