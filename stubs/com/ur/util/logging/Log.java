// Stand-in for the host program: the host's static log, written to standard error; members as this bundle uses them.
package com.ur.util.logging;

public final class Log {

    private Log() {
    }

    public static void error(String message) {
        System.err.println("ERROR " + message);
    }

    public static void warning(String message, Throwable throwable) {
        System.err.println("WARNING " + message + (throwable == null ? "" : ": " + throwable));
    }
}
