// Stand-in for the host program: the host's event bus, listeners kept per event interface; members as this bundle uses them.
package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class EventManager {

    private final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();

    /**
     * Keeps a strong reference to the listener until the returned subscription is disposed.
     */
    public <T> Subscription addStrongListener(Class<T> eventType, T listener) {
        final List<Object> list = listeners.computeIfAbsent(eventType, type -> new CopyOnWriteArrayList<>());
        list.add(listener);
        return () -> list.remove(listener);
    }
}
