// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.program.configuration.debugging;

public interface ProgramDebuggingSupport {

    void setAllowBreakpointOnChildNodesInSubtree(boolean allow);

    void setAllowStartFromChildNodesInSubtree(boolean allow);
}
