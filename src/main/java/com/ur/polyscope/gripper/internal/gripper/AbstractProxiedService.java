package com.ur.polyscope.gripper.internal.gripper;

/**
 * Base of the services and nodes that stand in for a gripper contribution. It keeps the
 * contribution's class, so the host can map a proxy back to the driver it stands for.
 */
public abstract class AbstractProxiedService {

    private final Class contributionClass;

    protected AbstractProxiedService(Class contributionClass) {
        this.contributionClass = contributionClass;
    }

    /**
     * The class of the proxied contribution, not of this proxy.
     */
    public Class getContributionClass() {
        return contributionClass;
    }
}
