// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program.nodes;

/**
 * A node of the program, as the URCap API sees it.
 */
public interface ProgramNode {
}
