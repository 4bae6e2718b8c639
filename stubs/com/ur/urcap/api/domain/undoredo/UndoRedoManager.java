// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain.undoredo;

public interface UndoRedoManager {

    void recordChanges(UndoableChanges changes);
}
