/*
 * Wraps a DataModel in a dynamic proxy whose handler adds the prefix to the key argument of each
 * call, so several views can share one model without their keys clashing. The handler answers
 * Object methods itself.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.urcap.api.domain.data.DataModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A view of a DataModel that keeps its keys under a prefix: key "WIDTH" of the "GRIP" view is
 * stored as "GRIP.WIDTH" in the wrapped model. getKeys gives only the keys under the prefix,
 * without it.
 */
public final class PrefixDataModel implements InvocationHandler {

    private final String prefix;
    private final DataModel model;

    private PrefixDataModel(String prefix, DataModel model) {
        // The dot is part of the prefix, so the view GRIP does not see the keys of a view named
        // GRIPPER.
        this.prefix = prefix + ".";
        this.model = model;
    }

    public static DataModel createProxy(String prefix, DataModel model) {
        return (DataModel) Proxy.newProxyInstance(DataModel.class.getClassLoader(),
                new Class[]{DataModel.class}, new PrefixDataModel(prefix, model));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString are answered here rather than forwarded to the wrapped
        // model.
        if (method.getDeclaringClass() == Object.class) {
            return invokeObjectMethod(proxy, method, args);
        }
        if ("getKeys".equals(method.getName())) {
            return getKeys();
        }
        // Every other member takes the key as its first argument.
        if (args != null && args.length > 0 && args[0] instanceof String) {
            // The caller's argument array is changed in place before it is forwarded.
            args[0] = prefix + args[0];
        }
        try {
            return method.invoke(model, args);
        } catch (InvocationTargetException e) {
            // The wrapped model's own exception is rethrown, not the reflection wrapper around it.
            throw e.getCause();
        }
    }

    private Set<String> getKeys() {
        Set<String> keys = new LinkedHashSet<String>();
        for (String key : model.getKeys()) {
            // For example "GRIP.WIDTH" gives "WIDTH" while "RELEASE.WIDTH" is skipped; the set
            // keeps the model's key order.
            if (key.startsWith(prefix)) {
                keys.add(key.substring(prefix.length()));
            }
        }
        return keys;
    }

    private Object invokeObjectMethod(Object proxy, Method method, Object[] args) {
        if ("equals".equals(method.getName())) {
            // Equality is identity of the proxy, so two views over the same prefix and model are
            // not equal.
            return proxy == args[0];
        }
        if ("hashCode".equals(method.getName())) {
            return System.identityHashCode(proxy);
        }
        // Only toString is left here, since a proxy forwards only equals, hashCode and toString
        // from Object; it gives the dotted prefix followed by the model's text.
        return prefix + model;
    }
}
