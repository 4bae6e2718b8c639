/*
 * Builds the node's Swing screen once per view in buildUI. The view is a card-layout main panel
 * with a no-grippers card and a grippers card made from injected sub-panels, plus an error panel.
 * initialize then fills it from whichever node is open. init must supply title, logo, backend
 * state, gripper context and actions before buildUI, and buildUI must run before initialize, which
 * uses rootPanel. The sub-panels reach the open node only through providers that call the
 * contribution provider on each use. TestParametersAction runs the open node's operation through
 * ProgramActions.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.common.widgets.NoGrippersMessagePanel;
import com.ur.polyscope.gripper.internal.gripper.operations.OperationSelectionPanel;
import com.ur.polyscope.gripper.internal.gripper.params.GripperParam;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.params.ParamsDefinition;
import com.ur.polyscope.gripper.internal.gripper.params.view.ParametersDefinedPanel;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.internal.gripper.program.ui.ActiveOperation;
import com.ur.polyscope.gripper.internal.gripper.program.ui.FooterPanel;
import com.ur.polyscope.gripper.internal.resources.ImageResource;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.installation.urcap.proxy.Defined;
import com.ur.polyscope.urcaps.URCapErrorPanel;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import static com.ur.swing.FormBuilder.PanelConstraints.CENTER;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_9_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_COLUMNS;

/**
 * The screen of the Grip/Release program node. One view serves every node of its service; the
 * contribution provider gives the node that is open.
 */
public class ProgramNodeView implements SwingProgramNodeView<ProxyProgramNodeContribution> {

    /**
     * Internal name put on the Test action in TestParametersAction.
     */
    public static final String TEST_PARAMETERS = "testParameters.ProgramNodeView";

    /**
     * These are card names for mainPanel's CardLayout.
     */
    public final static String NO_GRIPPERS = "NO-GRIPPERS";
    public final static String GRIPPERS = "GRIPPERS";

    /**
     * The injected panels are built once in buildUI and then initialized again with each node's
     * values in initializeMainPanel.
     */
    private final ViewContext viewContext;
    private final TextResource textResource;
    private final OperationSelectionPanel operationSelectionPanel;
    private final MultiGripperSelectionPanel multiGripperSelectionPanel;
    private final ParametersDefinedPanel parametersDefinedPanel;
    private final TestParametersPanel testParametersPanel;
    private final PayloadWarningPanel payloadWarningPanel;
    private final FooterPanel footerPanel;

    /**
     * Set only by init. buildUI reads title, logo, backendDefined, gripperContext and actions, and
     * initialize reads gripperContext.
     */
    private String title;
    private Icon logo;
    private Defined backendDefined;
    private GripperContext gripperContext;
    private ProgramActions actions;

    /**
     * Created in buildUI. rootPanel is the panel the framework hands in, and initialize swaps its
     * single child between mainPanel and errorPanel.
     */
    private JPanel rootPanel;
    private JPanel mainPanel;
    private URCapErrorPanel errorPanel;

    @Inject
    public ProgramNodeView(ViewContext viewContext,
                           OperationSelectionPanel operationSelectionPanel,
                           MultiGripperSelectionPanel multiGripperSelectionPanel,
                           ParametersDefinedPanel parametersDefinedPanel,
                           TestParametersPanel testParametersPanel,
                           PayloadWarningPanel payloadWarningPanel,
                           FooterPanel footerPanel) {
        this.viewContext = viewContext;
        this.textResource = viewContext.getTextResource(TextResource.class);
        this.operationSelectionPanel = operationSelectionPanel;
        this.multiGripperSelectionPanel = multiGripperSelectionPanel;
        this.parametersDefinedPanel = parametersDefinedPanel;
        this.testParametersPanel = testParametersPanel;
        this.payloadWarningPanel = payloadWarningPanel;
        this.footerPanel = footerPanel;
    }

    /**
     * This must be called before buildUI().
     */
    public void init(String title, Icon logo, Defined backendDefined, GripperContext gripperContext, ProgramActions actions) {
        this.title = title;
        this.logo = logo;
        this.backendDefined = backendDefined;
        this.gripperContext = gripperContext;
        this.actions = actions;
    }

    @Override
    public void buildUI(JPanel panel, final ContributionProvider<ProxyProgramNodeContribution> contributionProvider) {
        rootPanel = panel;
        // ProgramActions only gets its provider here, so its actions work only after buildUI.
        actions.setContributionProvider(contributionProvider);

        // The panels ask for the node each time, so they always act on the node that is open.
        Provider<GripperProgramNode> provider = new Provider<GripperProgramNode>() {
            @Override
            public GripperProgramNode get() {
                return contributionProvider.get();
            }
        };
        // Used by the test panel to read the open node's operation at the time it is needed, not
        // at build time.
        ActiveOperation activeOperation = new ActiveOperation() {
            @Override
            public Operation getOperation() {
                return contributionProvider.get().getOperation();
            }
        };

        errorPanel = GripperContext.createErrorPanel();
        // Sized once, to the panel's size when the UI is built.
        errorPanel.setPreferredSize(panel.getSize());

        mainPanel = new JPanel(new CardLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder());

        // A Swing component can have only one parent, so each card gets its own logo label from
        // createLogo.
        mainPanel.add(viewContext.createFormBuilder()
                        .component(createLogo(), SPAN_COLUMNS, CENTER).end(2)
                        .component(new NoGrippersMessagePanel(textResource, title), SPAN_5_COLUMNS, SPAN_9_ROWS).end(9)
                        .getPanel(),
                NO_GRIPPERS);

        // The sub-panels add their rows to this one builder in this order.
        FormBuilder formBuilder = viewContext.createFormBuilder();
        formBuilder.component(createLogo(), SPAN_COLUMNS, CENTER).end(2);
        operationSelectionPanel.buildUI(provider, formBuilder);
        multiGripperSelectionPanel.buildUI(actions, gripperContext, formBuilder);
        parametersDefinedPanel.buildUI(provider, actions, gripperContext, formBuilder);
        testParametersPanel.buildUI(provider, actions, gripperContext, activeOperation, formBuilder);
        // The test button row is left open by its panel.
        formBuilder.end();
        // The payload warning and footer are added after the test row has been closed.
        payloadWarningPanel.buildUI(provider, formBuilder);
        footerPanel.buildUI(provider, title, backendDefined, formBuilder);

        mainPanel.add(formBuilder.getPanel(), GRIPPERS);
    }

    private JComponent createLogo() {
        // A label with empty text that shows only the logo icon.
        JLabel logoLabel = viewContext.createWidgetFactory().createLabel("");
        logoLabel.setIcon(logo);
        return logoLabel;
    }

    /**
     * Shows the node's values. An initialization failure of the contribution shows the error
     * panel instead.
     */
    public void initialize(GripperDataModel dataModel, ParamsDefinition paramsDefinition, GripperParam gripperParam) {
        // Only one of errorPanel and mainPanel is ever a child. After changing the children,
        // revalidate and repaint are needed to update the screen.
        rootPanel.removeAll();
        if (gripperContext.hasInitializationException()) {
            rootPanel.add(errorPanel);
            errorPanel.setStackTrace(gripperContext.getInitializationExceptionStackTrace());
            errorPanel.setMetadataFromClass(gripperContext.getContributionClass());
        } else {
            rootPanel.add(mainPanel);
            initializeMainPanel(dataModel, paramsDefinition, gripperParam);
        }
        rootPanel.revalidate();
        rootPanel.repaint();
    }

    private void initializeMainPanel(GripperDataModel dataModel, ParamsDefinition paramsDefinition, GripperParam gripperParam) {
        // As on the toolbar, a multi-gripper without an enabled gripper shows the no-grippers
        // message.
        boolean hasGripper = !gripperContext.isMultiGripper() || !gripperContext.getGrippersEnabled().isEmpty();
        ((CardLayout) mainPanel.getLayout()).show(mainPanel, hasGripper ? GRIPPERS : NO_GRIPPERS);

        // The operation is read once from the data model and passed to every panel, so all of them
        // show the same state.
        Operation operation = dataModel.getOperation();
        operationSelectionPanel.initialize(operation);
        multiGripperSelectionPanel.initialize(gripperParam);
        parametersDefinedPanel.initialize(operation, dataModel, paramsDefinition);
        testParametersPanel.initialize(operation, gripperParam);
        payloadWarningPanel.initialize(operation);
        footerPanel.initialize(operation);
    }

    public void close() {
        // Only the parameters panel is told to close; the other panels get no call here.
        parametersDefinedPanel.close();
    }

    public Icon getIcon() {
        return ImageResource.gripperNodeDefined();
    }

    public Icon getUndefinedIcon() {
        return ImageResource.gripperNodeUndefined();
    }

    /**
     * The Test button: runs the open node's operation with the node's current values.
     */
    public static class TestParametersAction extends AbstractActionDefinition {

        /**
         * transient keeps these references out of Java serialization of the action.
         */
        private final transient ActiveOperation activeOperation;
        private final transient ProgramActions actions;

        public TestParametersAction(TextResource textResource, ActiveOperation activeOperation, ProgramActions actions) {
            this.activeOperation = activeOperation;
            this.actions = actions;
            putValue(NAME, textResource.test());
            putValue("InternalName", TEST_PARAMETERS);
            putValue("Function", ActionDefinition.Function.SECONDARY);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The operation is read when the button is clicked, so the test follows the node that
            // is open then.
            switch (activeOperation.getOperation()) {
                case GRIP:
                    actions.onGripButton();
                    break;
                case RELEASE:
                    actions.onReleaseButton();
                    break;
                default:
                    // The button is disabled while the operation is undefined.
                    break;
            }
        }
    }
}
