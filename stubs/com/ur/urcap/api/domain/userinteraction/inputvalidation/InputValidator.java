// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.userinteraction.inputvalidation;

public interface InputValidator<T> {

    boolean isValid(T value);

    String getMessage(T value);
}
