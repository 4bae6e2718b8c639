// Stand-in for the host program: finds the plug-in class a registered service belongs to; members as this bundle uses them.
package com.ur.polyscope.urcaps.nodeservices;

public final class URCapClassResolver {

    /**
     * Implemented by a service that proxies a plug-in's own class, so the service is mapped back
     * to that class.
     */
    public interface ProxiedService {

        Class<?> getProxiedClass();
    }

    private URCapClassResolver() {
    }

    /**
     * The proxied class for a ProxiedService, else the service's own class.
     */
    public static Class<?> getURCapClass(Object service) {
        if (service instanceof ProxiedService) {
            return ((ProxiedService) service).getProxiedClass();
        }
        return service.getClass();
    }
}
