/*
 * Declares the gripper bundle's bindings for the injection framework; Activator registers it as a
 * ServicesBinder. bind pairs interfaces with single implementations through bindClass and adds
 * implementations to shared extension points such as cell renderers, program tree renderers,
 * resolve views, conversion strategies, value parsers, and node insertion and removal rules. It
 * also asks for static binding of several classes. load receives a Builder, resolves the
 * RobotInitializationService from it and passes it to the static setter on Actions.
 */
package com.ur.polyscope.gripper.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.gripper.internal.gripper.device.impl.GripperDeviceParser;
import com.ur.polyscope.gripper.internal.gripper.params.Actions;
import com.ur.polyscope.gripper.internal.gripper.params.Controller;
import com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.StepCounter;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure.GripperActionPanel;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure.GripperActionPanelImpl;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure.OutcomeResolveView;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure.OutcomeTreeRenderer;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure.SuccessNodeConversionStrategy;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure.TimeoutNodeConversionStrategy;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.rules.OnlyOutcomeNodesUnderOutcomeParent;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.rules.OutcomeNodeInsertionRule;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.rules.OutcomeNodesCannotBeRemoved;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadPanel;
import com.ur.polyscope.gripper.internal.gripper.program.payload.ui.PayloadPanelImpl;
import com.ur.polyscope.gripper.internal.gripper.program.ui.Style;
import com.ur.polyscope.gripper.internal.gripper.program.ui.UIToggleFeedbackDetectionAction;
import com.ur.polyscope.gripper.internal.gripper.renderer.impl.GripperCellRenderer;
import com.ur.polyscope.gripper.internal.gripper.renderer.impl.MultiGripperCellRenderer;
import com.ur.polyscope.gripper.internal.gripper.style.StyleImpl;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.gripper.resource.internal.impl.TextResourceImpl;
import com.ur.polyscope.initializerobot.RobotInitializationService;
import com.ur.polyscope.program.ProgramComponent;
import com.ur.polyscope.program.commandview.ProgramTreeNodeRenderer;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.nodes.rules.ProgramNodeInsertionRule;
import com.ur.polyscope.program.nodes.rules.ProgramNodeRemovalRule;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.swing.renderers.ElementCellRenderer;

public class ServiceBinderImpl implements ServicesBinder {

    @Override
    public void bind(Binder binder) {
        // bindToExtensionPoint is called once per implementation, and some extension points appear
        // more than once in this method: ElementCellRenderer here, and
        // ProgramComponentConversionStrategy and ProgramNodeInsertionRule further down.
        binder.bindToExtensionPoint(ElementCellRenderer.class, GripperCellRenderer.class);
        binder.bindToExtensionPoint(ElementCellRenderer.class, MultiGripperCellRenderer.class);
        // bindClass pairs an interface with one implementation class; it is used here for
        // TextResource and further down for Style, GripperActionPanel and PayloadPanel.
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.requestStaticBinding(Controller.class);
        binder.bindToExtensionPoint(ProgramTreeNodeRenderer.class, OutcomeTreeRenderer.class);
        binder.bindToExtensionPoint(ResolveView.class, OutcomeResolveView.class);
        binder.bindToExtensionPoint(ProgramComponentConversionStrategy.class, TimeoutNodeConversionStrategy.class);
        binder.bindToExtensionPoint(ProgramComponentConversionStrategy.class, SuccessNodeConversionStrategy.class);
        binder.bindClass(Style.class, StyleImpl.class);
        binder.bindClass(GripperActionPanel.class, GripperActionPanelImpl.class);
        binder.bindClass(PayloadPanel.class, PayloadPanelImpl.class);

        // These classes are handed to the binder for static binding instead of being bound to an
        // interface, as are Controller above and OutcomeNode below.
        binder.requestStaticBinding(ProxyProgramNodeContribution.class);
        binder.requestStaticBinding(UIToggleFeedbackDetectionAction.class);

        binder.requestStaticBinding(OutcomeNode.class);

        binder.bindToExtensionPoint(ValueParser.class, GripperDeviceParser.class);
        // Two insertion rules and one removal rule are contributed here, and both insertion rules
        // share the ProgramNodeInsertionRule extension point.
        binder.bindToExtensionPoint(ProgramNodeInsertionRule.class, OnlyOutcomeNodesUnderOutcomeParent.class);
        binder.bindToExtensionPoint(ProgramNodeRemovalRule.class, OutcomeNodesCannotBeRemoved.class);
        binder.bindToExtensionPoint(ProgramNodeInsertionRule.class, OutcomeNodeInsertionRule.class);

        // StepCounter is the only contribution in this method to the ProgramComponent extension
        // point.
        binder.bindToExtensionPoint(ProgramComponent.class, StepCounter.class);

    }

    @Override
    public void load(final Builder builder) {
        // bind only declares bindings through the Binder, while load gets a Builder that can
        // resolve instances, so the service is fetched here and stored statically on Actions.
        final RobotInitializationService robotInitializationService = builder.get(RobotInitializationService.class);
        Actions.setRobotInitializationService(robotInitializationService);
    }

}
