// Stand-in for the host program: the advice woven around methods with @NotNull parameters; members as this bundle uses them.
package com.ur.polyscope.valueobjects.aspects;

import com.ur.polyscope.valueobjects.validation.NotNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

public class NotNullArgumentAspect {

    private static final NotNullArgumentAspect INSTANCE = new NotNullArgumentAspect();

    public static NotNullArgumentAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Refuses a null argument for a parameter marked @NotNull with IllegalArgumentException, then
     * runs the advised method body. Exceptions pass as in UncaughtExceptionAspect.
     */
    public Object aroundAnnotatedMethod(ProceedingJoinPoint joinPoint) {
        checkArguments(joinPoint);
        try {
            return joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    private static void checkArguments(ProceedingJoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            return;
        }
        Method method = ((MethodSignature) signature).getMethod();
        if (method == null) {
            return;
        }
        Object[] args = joinPoint.getArgs();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length && i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof NotNull && args[i] == null) {
                    throw new IllegalArgumentException("Argument " + (i + 1) + " of "
                            + method.getDeclaringClass().getSimpleName() + "." + method.getName() + " must not be null");
                }
            }
        }
    }
}
