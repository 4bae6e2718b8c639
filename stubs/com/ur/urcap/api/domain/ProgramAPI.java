// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

public interface ProgramAPI {

    UndoRedoManager getUndoRedoManager();

    ProgramModel getProgramModel();

    /**
     * The device manager of the given type (e.g. GripperManager), as the plug-ins registered it.
     */
    <T> T getDeviceManager(Class<T> deviceManagerClass);
}
