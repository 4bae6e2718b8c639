// Stands in for the host program's Swing toolkit.
package com.ur.swing;

import javax.swing.SwingUtilities;

public final class SwingUtil {

    private SwingUtil() {
    }

    /** Runs the task later on the event dispatch thread. */
    public static void invokeLater(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
