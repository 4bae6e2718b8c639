// Stand-in for the host program: what the program tree asks of the host starter, which binds it.
package com.ur.polyscope.host.program;

import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.Collection;

public interface ProgramHost {

    /**
     * The registered program node services, the plug-in's proxies included.
     */
    Collection<SwingProgramNodeService<?, ?>> getProgramNodeServices();

    /**
     * What the service's configureContribution set; true when it set nothing.
     */
    boolean isChildrenAllowed(SwingProgramNodeService<?, ?> service);

    /**
     * A device manager that a plug-in offered to the others, or null.
     */
    <T> T getDeviceManager(Class<T> managerType);

    /**
     * Writes the installation's part of the program preamble.
     */
    void generatePreamble(ScriptWriter writer);
}
