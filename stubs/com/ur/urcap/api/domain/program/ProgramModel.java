// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.program;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.program.structure.TreeNode;

public interface ProgramModel {

    TreeNode getRootTreeNode(ProgramNodeContribution programNodeContribution);
}
