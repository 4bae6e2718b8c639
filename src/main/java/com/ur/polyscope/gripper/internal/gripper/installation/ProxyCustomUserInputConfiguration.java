/*
 * Wraps a CustomUserInputConfiguration in a java.lang.reflect.Proxy whose handler forwards every
 * interface call to the wrapped object. throwOnUseOfProxy sets a flag in that handler, after which
 * every call throws CalledOutsideMethodScope. Nothing here ever clears the flag, so once switched
 * off a proxy stays off. The expected order is to create the proxy, hand it out for
 * configureInstallation, then switch it off.
 */
package com.ur.polyscope.gripper.internal.gripper.installation;

import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.util.CalledOutsideMethodScope;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The custom user input configuration a gripper contribution gets in configureInstallation. It
 * forwards to the host's configuration until it is switched off, then every call throws, so the
 * contribution cannot register inputs later.
 */
public final class ProxyCustomUserInputConfiguration implements InvocationHandler {

    private final CustomUserInputConfiguration target;
    /**
     * Volatile, so a switch-off made on one thread is seen by calls on another.
     */
    private volatile boolean throwOnUse;

    private ProxyCustomUserInputConfiguration(CustomUserInputConfiguration target) {
        this.target = target;
    }

    public static CustomUserInputConfiguration createProxy(CustomUserInputConfiguration configuration) {
        // The proxy implements only CustomUserInputConfiguration, so a cast to any other type
        // fails.
        return (CustomUserInputConfiguration) Proxy.newProxyInstance(ProxyCustomUserInputConfiguration.class.getClassLoader(),
                new Class<?>[]{CustomUserInputConfiguration.class}, new ProxyCustomUserInputConfiguration(configuration));
    }

    /**
     * @param proxy a configuration made by createProxy
     */
    public static void throwOnUseOfProxy(CustomUserInputConfiguration proxy) {
        ((ProxyCustomUserInputConfiguration) Proxy.getInvocationHandler(proxy)).throwOnUse = true;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Checked on every call, including equals, hashCode and toString, which the proxy also
        // routes through this handler.
        if (throwOnUse) {
            throw new CalledOutsideMethodScope("The custom user input configuration can only be used inside configureInstallation ("
                    + method.getName() + ")");
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper, so the contribution sees the target's own exception
            // rather than InvocationTargetException.
            throw e.getCause();
        }
    }
}
