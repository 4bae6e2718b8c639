// Stand-in for the host program: a fixed program node type; members as this bundle uses them.
package com.ur.polyscope.program.nodes;

public class ProgramNodeTypeImpl implements ProgramNodeType {

    private final boolean childrenAllowed;
    private final boolean placeHolderRequired;

    public ProgramNodeTypeImpl(boolean childrenAllowed, boolean placeHolderRequired) {
        this.childrenAllowed = childrenAllowed;
        this.placeHolderRequired = placeHolderRequired;
    }

    @Override
    public boolean isChildrenAllowed() {
        return childrenAllowed;
    }

    @Override
    public boolean isPlaceHolderRequired() {
        return placeHolderRequired;
    }
}
