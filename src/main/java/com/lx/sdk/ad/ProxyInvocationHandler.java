/*
 * Serves as the invocation handler of a dynamic proxy that stands in for a network callback
 * interface, so a plain object can answer whatever callbacks that interface declares. The proxy
 * itself answers equals, hashCode and toString. Every other call goes to the first public target
 * method with the same name and argument count. A call with no match is logged and returns a
 * default value.
 */
package com.lx.sdk.ad;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the target's public method of the same name and arity as the proxied SDK callback;
 * callbacks the target lacks are ignored.
 */
class ProxyInvocationHandler implements InvocationHandler {
    public final Object target;

    public ProxyInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A proxied call with no arguments arrives with null args, so null counts as arity 0.
        int arity = args == null ? 0 : args.length;
        switch (method.getName()) {
            case "equals":
                if (arity == 1) return proxy == args[0];
                break;
            case "hashCode":
                if (arity == 0) return System.identityHashCode(proxy);
                break;
            case "toString":
                if (arity == 0) return "Proxy(" + target + ")";
                break;
            default:
        }
        for (Method m : target.getClass().getMethods()) {
            // Parameter types are ignored. If the target has two public methods with the same name
            // and count, the one getMethods lists first wins, and that order is not fixed.
            if (m.getName().equals(method.getName()) && m.getParameterCount() == arity) {
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // The callback's own exception is rethrown unwrapped, so the caller sees what
                    // the target threw.
                    throw e.getCause();
                }
            }
        }
        AdLog.debug("proxy: no " + method.getName());
        Class<?> returnType = method.getReturnType();
        // The proxy throws on a null result for a primitive return type. So boolean callbacks get
        // false, other non-void primitives get 0, and void or object returns get null.
        return returnType == boolean.class ? Boolean.FALSE : returnType.isPrimitive() && returnType != void.class ? 0 : null;
    }
}
