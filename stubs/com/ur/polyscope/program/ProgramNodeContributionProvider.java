// Stand-in for the host program: a program node that gives access to its plug-in contribution; members as this bundle uses them.
package com.ur.polyscope.program;

import com.ur.util.Optional;

public interface ProgramNodeContributionProvider {

    <T> Optional<T> getContributionAs(Class<T> type);
}
