// Stand-in for the host program: a plug-in's binder for the plug-in API types; members as this bundle uses them.
package com.ur.polyscope.urcaps.contributions;

import com.ur.injection.Binder;
import com.ur.injection.Builder;

public interface URCapServicesBinder {

    void bind(Binder binder);

    void load(Builder builder);
}
