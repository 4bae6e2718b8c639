// Stand-in for the host program: a program node that supplies its own tree icon; members as this bundle uses them.
package com.ur.polyscope.urcaps.extensions.programnodecontribution;

import javax.swing.Icon;

public interface IconContribution {

    Icon getIcon(boolean isUndefined);
}
