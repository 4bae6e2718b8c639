/*
 * Delegates isDefined to whichever Defined was set last, and answers false while none is set.
 */
package com.ur.polyscope.gripper.internal.gripper.installation;

import com.ur.polyscope.installation.urcap.proxy.Defined;

/**
 * Whether a gripper's installation is defined, shared by its installation node and its program
 * nodes. Each creation of the installation node hands it a new InstallationDefined.
 */
public class InstallationValid implements Defined {

    /**
     * Null until the installation node has been created; the installation is not defined before.
     */
    private volatile Defined definable;

    public void setDefinable(Defined definable) {
        this.definable = definable;
    }

    @Override
    public boolean isDefined() {
        // A local copy, so the null check and the call see the same object.
        Defined current = definable;
        return current != null && current.isDefined();
    }
}
