// Stand-in for the host program: hands out builders of driver installation nodes; members as this bundle uses them.
package com.ur.polyscope.installation.urcap.proxy;

import java.util.function.Supplier;

/**
 * The host sets the builder supplier before plug-ins start.
 */
public final class DriverNodeFactory {

    private static volatile Supplier<DriverNodeBuilder> builderSupplier;

    private DriverNodeFactory() {
    }

    public static void setBuilderSupplier(Supplier<DriverNodeBuilder> supplier) {
        builderSupplier = supplier;
    }

    public static DriverNodeBuilder createBuilder() {
        Supplier<DriverNodeBuilder> supplier = builderSupplier;
        if (supplier == null) {
            throw new IllegalStateException("The host has not set up driver installation nodes");
        }
        return supplier.get();
    }
}
