/*
 * Builds undoable user actions for gripper program nodes on demand.
 */
package com.ur.polyscope.gripper.internal.gripper.params.view;

import com.ur.polyscope.gripper.internal.gripper.common.actions.ActionFactory;
import com.ur.polyscope.gripper.internal.gripper.common.actions.CompoundAction;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.internal.gripper.program.ui.UIAction;

import javax.inject.Provider;

/**
 * Creates the undoable user action of the node the provider gives at that moment.
 */
public class UIActionFactory implements ActionFactory {

    private final Provider<GripperProgramNode> provider;

    public UIActionFactory(Provider<GripperProgramNode> provider) {
        this.provider = provider;
    }

    @Override
    public CompoundAction create() {
        // Nothing is cached: each create call builds a new UIAction around a fresh provider
        // lookup.
        return new UIAction(provider.get());
    }
}
