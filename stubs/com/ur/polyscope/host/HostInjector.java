// Stand-in for the host program: the host injector, its Binder and Builder backed by Guice.
package com.ur.polyscope.host;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.multibindings.Multibinder;
import com.ur.injection.Binder;
import com.ur.injection.Builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the bindings the plug-in binders ask for (Binder) and, once built, hands out the
 * instances (Builder). Extension points become Guice set bindings (Set&lt;T&gt;).
 */
public class HostInjector implements Binder, Builder {

    private final List<Class<?>[]> classBindings = new ArrayList<>();
    private final Map<Class<?>, List<Class<?>>> extensions = new LinkedHashMap<>();
    private final List<Class<?>> staticBindings = new ArrayList<>();
    private Injector injector;

    @Override
    public <T> void bindToExtensionPoint(Class<T> extensionPoint, Class<? extends T> implementation) {
        extensions.computeIfAbsent(extensionPoint, k -> new ArrayList<>()).add(implementation);
    }

    @Override
    public <T> void bindClass(Class<T> type, Class<? extends T> implementation) {
        classBindings.add(new Class<?>[]{type, implementation});
    }

    @Override
    public void requestStaticBinding(Class<?> type) {
        staticBindings.add(type);
    }

    /** Creates the injector from the collected bindings and the host's own module. */
    public void build(Module hostModule) {
        injector = Guice.createInjector(hostModule, new AbstractModule() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            protected void configure() {
                for (Class<?>[] binding : classBindings) {
                    bind((Class) binding[0]).to((Class) binding[1]);
                }
                for (Map.Entry<Class<?>, List<Class<?>>> entry : extensions.entrySet()) {
                    Multibinder set = Multibinder.newSetBinder(binder(), (Class) entry.getKey());
                    for (Class<?> implementation : entry.getValue()) {
                        set.addBinding().to((Class) implementation);
                    }
                }
                for (Class<?> type : staticBindings) {
                    requestStaticInjection(type);
                }
            }
        });
    }

    @Override
    public <T> T get(Class<T> type) {
        return injector.getInstance(type);
    }

    public Injector getInjector() {
        return injector;
    }
}
