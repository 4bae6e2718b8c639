/*
 * Holds the button that applies the test parameters in a gripper program node view and decides
 * when that button is enabled. buildUI must run before initialize, because it stores the node
 * provider and gripper context and creates the button that initialize then enables or disables.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.params.GripperParam;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.internal.gripper.program.ui.ActiveOperation;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JButton;

public class TestParametersPanel {
    private final TextResource textResource;
    private final ViewContext viewContext;
    private Provider<GripperProgramNode> provider;
    private GripperContext gripperContext;
    private JButton applyParameters;

    @Inject
    public TestParametersPanel(ViewContext viewContext) {
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.viewContext = viewContext;
    }

    /**
     * Adds the button as its own row spanning all form columns. Clicking it runs the view's test
     * action for the active operation.
     */
    public void buildUI(Provider<GripperProgramNode> provider, ProgramActions actions,  GripperContext gripperContext, ActiveOperation activeOperation, FormBuilder formBuilder) {
        this.provider = provider;
        this.gripperContext = gripperContext;
        WidgetFactory wf = viewContext.createWidgetFactory();
        applyParameters = wf.createButton(new ProgramNodeView.TestParametersAction(textResource, activeOperation, actions));
        formBuilder.buttonRow(applyParameters, FormBuilder.PanelConstraints.SPAN_COLUMNS);
    }

    /**
     * Disables the button when the operation is UNDEFINED. Otherwise the button is enabled only if
     * the chosen gripper is valid and the node's payload is valid.
     */
    public void initialize(Operation operation, GripperParam currentValue){
        if (operation == Operation.UNDEFINED){
            applyParameters.setEnabled(false);
        } else {
            // Fetches the node from the provider on each call, so the payload check uses the
            // node's state at that moment.
            GripperProgramNode node = provider.get();
            boolean payloadValid = node.isPayloadValid();
            boolean enabled = gripperContext.isValidGripperSelected(currentValue)
                    && payloadValid;
            applyParameters.setEnabled(enabled);
        }
    }


}
