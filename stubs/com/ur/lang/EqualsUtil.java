// Stand-in for the host program: null-safe equality; members as this bundle uses them.
package com.ur.lang;

public final class EqualsUtil {

    private EqualsUtil() {
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
