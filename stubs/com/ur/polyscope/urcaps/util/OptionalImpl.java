// Stand-in for the host program: the host's implementation of the plug-in API's and its own optional value; members as this bundle uses them.
package com.ur.polyscope.urcaps.util;

import com.ur.urcap.api.util.Optional;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class OptionalImpl<T> implements Optional<T>, com.ur.util.Optional<T> {

    private static final OptionalImpl<?> EMPTY = new OptionalImpl<>(null);

    private final T value;

    private OptionalImpl(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> OptionalImpl<T> empty() {
        return (OptionalImpl<T>) EMPTY;
    }

    /**
     * A null value gives an optional without a value, like empty().
     */
    public static <T> OptionalImpl<T> of(T value) {
        return new OptionalImpl<>(value);
    }

    @Override
    public boolean isPresent() {
        return value != null;
    }

    @Override
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OptionalImpl && Objects.equals(value, ((OptionalImpl<?>) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value == null ? "Optional.empty" : "Optional[" + value + "]";
    }
}
