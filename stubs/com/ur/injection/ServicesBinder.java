// Stand-in for the host program: a plug-in's entry into the host injector; members as this bundle uses them.
package com.ur.injection;

public interface ServicesBinder {

    void bind(Binder binder);

    void load(Builder builder);
}
