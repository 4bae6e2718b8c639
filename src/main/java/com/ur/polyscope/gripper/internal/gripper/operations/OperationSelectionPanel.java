/*
 * Builds a bold heading and two radio buttons, one for GRIP and one for RELEASE, into a
 * FormBuilder form, and keeps a map from operation to button. Each button is driven by a
 * UISetOperationAction from the injected provider, bound to the node provider. buildUI must run
 * before initialize, because initialize looks buttons up in the map that buildUI fills.
 */
package com.ur.polyscope.gripper.internal.gripper.operations;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.util.swing.HTML;

import java.util.EnumMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * The Grip and Release radio buttons of the program node. Each button runs its own
 * UISetOperationAction; while the operation is undefined, neither is selected.
 */
public class OperationSelectionPanel {

    private final TextResource textResource;
    private final Provider<UISetOperationAction> actionProvider;
    /**
     * Groups the two buttons so selecting one deselects the other.
     */
    private final ButtonGroup buttonGroup = new ButtonGroup();
    /**
     * Filled by addButton, so it is empty before buildUI.
     */
    private final Map<Operation, JRadioButton> buttons = new EnumMap<Operation, JRadioButton>(Operation.class);

    @Inject
    public OperationSelectionPanel(ViewContext viewContext, Provider<UISetOperationAction> actionProvider) {
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.actionProvider = actionProvider;
    }

    public void buildUI(Provider<GripperProgramNode> provider, FormBuilder builder) {
        builder.label(HTML.fontBold(textResource.selectAction()), FormBuilder.PanelConstraints.SPAN_2_COLUMNS);
        addButton(Operation.GRIP, provider, builder);
        addButton(Operation.RELEASE, provider, builder);
        builder.end();
    }

    private void addButton(Operation operation, Provider<GripperProgramNode> provider, FormBuilder builder) {
        // The action is given its operation and the node provider before the button reads its
        // properties from it.
        UISetOperationAction action = actionProvider.get();
        action.initialize(operation, provider);
        JRadioButton button = new JRadioButton(action);
        // Named after the action's InternalName value; String.valueOf turns an unset value into
        // the text null instead of failing.
        button.setName(String.valueOf(action.getValue("InternalName")));
        // Not focusable, so clicking does not move keyboard focus onto the button.
        button.setFocusable(false);
        buttonGroup.add(button);
        buttons.put(operation, button);
        builder.component(button, FormBuilder.PanelConstraints.SPAN_2_COLUMNS);
    }

    public void initialize(Operation operation) {
        // Cleared first, so an operation without a button, such as UNDEFINED or null, leaves
        // nothing selected.
        buttonGroup.clearSelection();
        JRadioButton button = buttons.get(operation);
        if (button != null) {
            button.setSelected(true);
        }
    }
}
