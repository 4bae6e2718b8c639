// Stand-in for the host program: creates named loggers; members as this bundle uses them.
package com.ur.polyscope.java.logger;

public final class LogFactory {

    private LogFactory() {
    }

    public static Logger createLogger(Class<?> owner) {
        return new Logger(owner.getName());
    }
}
