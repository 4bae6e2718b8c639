// Stand-in for the host program: proxies that forward every call until switched to run an action instead; members as this bundle uses them.
package com.ur.polyscope.urcaps.proxy;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SwitchableProxy {

    private SwitchableProxy() {
    }

    /**
     * Returns a proxy that implements every interface of the target and SwitchableActionProxyCapable.
     * It forwards each call to the target until its switchToAction is called; from then on each
     * call runs the action instead (equals, hashCode and toString are still forwarded). Switching
     * the proxy also switches the target when the target is itself SwitchableActionProxyCapable.
     */
    public static Object createForwardingActionProxy(Object target) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            Collections.addAll(interfaces, type.getInterfaces());
        }
        interfaces.add(SwitchableActionProxyCapable.class);
        Class<?>[] types = interfaces.toArray(new Class<?>[0]);
        Handler handler = new Handler(target);
        try {
            return Proxy.newProxyInstance(target.getClass().getClassLoader(), types, handler);
        } catch (IllegalArgumentException notVisible) {
            return Proxy.newProxyInstance(SwitchableProxy.class.getClassLoader(), types, handler);
        }
    }

    public static void switchToAction(Object proxy, Runnable action) {
        if (!(proxy instanceof SwitchableActionProxyCapable)) {
            throw new IllegalArgumentException("Not a switchable proxy: " + proxy);
        }
        ((SwitchableActionProxyCapable) proxy).switchToAction(action);
    }

    private static final class Handler implements InvocationHandler {

        private final Object target;
        private volatile Runnable action;

        Handler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == SwitchableActionProxyCapable.class) {
                action = (Runnable) args[0];
                if (target instanceof SwitchableActionProxyCapable) {
                    ((SwitchableActionProxyCapable) target).switchToAction(action);
                }
                return null;
            }
            if (method.getName().equals("equals") && method.getParameterCount() == 1
                    && method.getDeclaringClass() == Object.class && args[0] == proxy) {
                return true;
            }
            Runnable current = action;
            if (current != null && method.getDeclaringClass() != Object.class) {
                current.run();
                return defaultValue(method.getReturnType());
            }
            try {
                if (!method.canAccess(target)) {
                    method.setAccessible(true);
                }
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        private static Object defaultValue(Class<?> type) {
            return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
        }
    }
}
