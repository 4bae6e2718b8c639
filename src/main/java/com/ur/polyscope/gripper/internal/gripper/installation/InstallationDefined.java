/*
 * Combines an error flag with an optional custom configuration into a single answer for isDefined.
 */
package com.ur.polyscope.gripper.internal.gripper.installation;

import com.ur.polyscope.installation.urcap.proxy.Defined;

/**
 * The defined state of one creation of a gripper's installation node: not defined after the
 * contribution failed to configure it, or while one of its inputs is not valid.
 */
public class InstallationDefined implements Defined {

    /**
     * Volatile, so values set on one thread are seen by isDefined on another.
     */
    private volatile Defined customConfiguration;
    private volatile boolean error;

    public void setCustomConfiguration(Defined customConfiguration) {
        this.customConfiguration = customConfiguration;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    @Override
    public boolean isDefined() {
        // Read once into a local, so a concurrent setter can't change it between the null check
        // and the call.
        Defined configuration = customConfiguration;
        return !error && (configuration == null || configuration.isDefined());
    }
}
