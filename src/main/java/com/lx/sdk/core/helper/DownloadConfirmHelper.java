/*
 * Connects any network ad's download-confirm setter to a Callback without compile-time network
 * types. bind scans the target's public methods for the first one with the given name that takes a
 * single interface. It builds a dynamic proxy of that interface and passes it to the setter. The
 * proxy forwards only four-argument onDownloadConfirm calls to the Callback and answers the Object
 * methods itself.
 */
package com.lx.sdk.core.helper;

import android.app.Activity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Binds a network ad's download-confirm listener (found by its setter's name, so no network type
 * is needed) to a {@link Callback}.
 */
public class DownloadConfirmHelper {
    /** The network asks to confirm an app download; {@code confirm} is its answer callback. */
    public interface Callback {
        void onDownloadConfirm(Activity activity, int scenes, String infoUrl, Object confirm);
    }

    public final Callback callback;

    public DownloadConfirmHelper(Callback callback) {
        this.callback = callback;
    }

    public void bind(Object target, String setterName) {
        // A null target and a missing setter both leave nothing bound, and no error is raised.
        if (target == null) return;
        for (Method setter : target.getClass().getMethods()) {
            if (setter.getName().equals(setterName) && setter.getParameterCount() == 1
                    && setter.getParameterTypes()[0].isInterface()) {
                Class<?> type = setter.getParameterTypes()[0];
                // The proxy is defined in the interface's own class loader, so it resolves against
                // the network's classes.
                Object listener = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                    if (method.getName().equals("onDownloadConfirm") && args != null && args.length == 4) {
                        // The second argument arrives boxed and is unboxed to int for scenes.
                        callback.onDownloadConfirm((Activity) args[0], (Integer) args[1], (String) args[2], args[3]);
                    } else if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    } else if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (method.getName().equals("toString")) {
                        return "DownloadConfirm(" + callback + ")";
                    }
                    // Every other interface method does nothing and gets null.
                    return null;
                });
                try {
                    setter.invoke(target, listener);
                } catch (Exception e) {
                    // A setter that throws is only printed, and bind still returns, so at most one
                    // setter is ever tried.
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
