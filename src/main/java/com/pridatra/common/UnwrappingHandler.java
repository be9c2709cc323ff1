/*
 * Proxy handler that forwards every call to target by reflection and rethrows the cause of any
 * failure, so callers see the target's own exception instead of the reflective wrapper.
 */
package com.pridatra.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class UnwrappingHandler implements InvocationHandler {
    final Object target;

    UnwrappingHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(this.target, args);
        } catch (Throwable e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
