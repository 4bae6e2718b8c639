/*
 * Groups actions into one undo step: execute hands recordChanges a change set, and that change set
 * calls access$0 to run the appended actions.
 */
package com.ur.polyscope.gripper.internal.gripper.common.actions;

import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the appended actions as one undoable change of the given UndoRedoManager. The change set
 * is UndoRedoAction$1; an exception it caught is rethrown here once the change has been recorded.
 */
public class UndoRedoAction implements CompoundAction {

    private final UndoRedoManager undoRedoManager;
    /**
     * Actions run in the order they were appended; the list keeps them for every later execute.
     */
    private final List<Action> actions = new ArrayList<Action>();

    public UndoRedoAction(UndoRedoManager undoRedoManager) {
        this.undoRedoManager = undoRedoManager;
    }

    @Override
    public CompoundAction append(Action action) {
        actions.add(action);
        return this;
    }

    @Override
    public void execute() {
        // A one-element array gives the change set a slot it can fill and this method can still
        // read afterwards.
        RuntimeException[] exception = new RuntimeException[1];
        undoRedoManager.recordChanges(new UndoRedoAction$1(this, exception));
        if (exception[0] != null) {
            throw exception[0];
        }
    }

    /**
     * Runs the appended actions in order; called by the change set UndoRedoAction$1.
     */
    static void access$0(UndoRedoAction undoRedoAction) {
        // An exception from one action stops the remaining ones.
        for (Action action : undoRedoAction.actions) {
            action.execute();
        }
    }
}
