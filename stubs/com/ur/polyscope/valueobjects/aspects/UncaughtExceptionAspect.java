// Stand-in for the host program: the advice woven around plug-in methods that lets their exceptions pass unchanged; members as this bundle uses them.
package com.ur.polyscope.valueobjects.aspects;

import org.aspectj.lang.ProceedingJoinPoint;

public class UncaughtExceptionAspect {

    private static final UncaughtExceptionAspect INSTANCE = new UncaughtExceptionAspect();

    public static UncaughtExceptionAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Runs the advised method body. RuntimeExceptions and Errors pass as they are; a checked
     * Throwable is wrapped in a RuntimeException.
     */
    public Object aroundMethod(ProceedingJoinPoint joinPoint) {
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
