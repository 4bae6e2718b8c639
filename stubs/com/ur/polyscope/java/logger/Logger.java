// Stand-in for the host program: a named logger that writes to standard error; members as this bundle uses them.
package com.ur.polyscope.java.logger;

import java.util.Arrays;

public class Logger {

    private final String name;

    Logger(String name) {
        this.name = name;
    }

    public void error(String message, Throwable throwable) {
        System.err.println("ERROR [" + name + "] " + message);
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    public void debug(String message, Object... arguments) {
        System.err.println("DEBUG [" + name + "] " + message + (arguments.length == 0 ? "" : " " + Arrays.toString(arguments)));
    }
}
