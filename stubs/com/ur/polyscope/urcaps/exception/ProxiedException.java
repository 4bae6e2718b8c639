// Stand-in for the host program: a plug-in's exception as re-thrown by the proxy that called it; members as this bundle uses them.
package com.ur.polyscope.urcaps.exception;

import java.util.Arrays;

/**
 * Carries the plug-in's exception as cause and names the plug-in class in its message. Its stack
 * trace is the cause's, cut after the frame of the proxy method (className.methodName) that
 * called the plug-in, so it shows the plug-in's frames and that call site.
 */
public class ProxiedException extends RuntimeException {

    public ProxiedException(Throwable cause, Class<?> contributionClass, String className, String methodName) {
        super("Exception in " + contributionClass.getName() + ": " + cause, cause);
        StackTraceElement[] trace = cause.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().equals(className) && trace[i].getMethodName().equals(methodName)) {
                trace = Arrays.copyOf(trace, i + 1);
                break;
            }
        }
        setStackTrace(trace);
    }
}
