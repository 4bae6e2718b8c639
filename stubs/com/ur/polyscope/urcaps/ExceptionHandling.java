// Stand-in for the host program: formats a plug-in's exception for the user; members as this bundle uses them.
package com.ur.polyscope.urcaps;

public class ExceptionHandling {

    /**
     * The stack trace text of the throwable and its causes, each cut after the given frame, the
     * plug-in's entry point, so no frames of the host calling the plug-in are shown.
     */
    public String getStackTraceOutsidePolyScope(Throwable throwable, StackTraceElement entryPoint) {
        StringBuilder text = new StringBuilder();
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t != throwable) {
                text.append("Caused by: ");
            }
            text.append(t).append('\n');
            for (StackTraceElement element : t.getStackTrace()) {
                text.append("\tat ").append(element).append('\n');
                if (element.equals(entryPoint)) {
                    break;
                }
            }
        }
        return text.toString();
    }
}
