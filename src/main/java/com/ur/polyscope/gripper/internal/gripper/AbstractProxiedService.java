/*
 * Abstract base that keeps the class of a gripper contribution and reports it through
 * URCapClassResolver.ProxiedService.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;

/**
 * Base of the services and nodes that stand in for a gripper contribution. It keeps the
 * contribution's class, so the host maps the proxy back to the driver it stands for.
 */
public abstract class AbstractProxiedService implements URCapClassResolver.ProxiedService {

    /**
     * Raw Class set once by the subclass constructor and never changed.
     */
    private final Class contributionClass;

    /**
     * Subclasses pass the contribution's class, not their own.
     */
    protected AbstractProxiedService(Class contributionClass) {
        this.contributionClass = contributionClass;
    }

    /**
     * The class of the proxied contribution, not of this proxy.
     */
    @Override
    public Class<?> getProxiedClass() {
        return contributionClass;
    }
}
