// Stand-in for the host program: the binding side of the host injector; members as this bundle uses them.
package com.ur.injection;

public interface Binder {

    <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation);

    <T> void bindClass(Class<T> type, Class<? extends T> implementation);

    void requestStaticBinding(Class<?> type);
}
