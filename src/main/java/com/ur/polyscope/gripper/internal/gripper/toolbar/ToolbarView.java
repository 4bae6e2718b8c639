/*
 * Builds and refreshes a Swing toolbar for a gripper. It offers a "no grippers" message or a form
 * with optional gripper selection, plus Grip and Release buttons, each with its own payload panel.
 * init must run before buildUI, because building the form reads the gripper context and the
 * toolbar actions. onOpen subscribes to payload events, and initialize puts either an error panel
 * or the main panel into the root panel and marks the view open. Payload events and gripper
 * property changes re-run initialize only while the view is open, and close disposes the
 * subscriptions and clears that flag.
 */
package com.ur.polyscope.gripper.internal.gripper.toolbar;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.PropertyChanger;
import com.ur.polyscope.gripper.internal.gripper.common.widgets.NoGrippersMessagePanel;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadDataModel;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadPanel;
import com.ur.polyscope.gripper.internal.gripper.program.payload.ui.PayloadPanelImpl;
import com.ur.polyscope.gripper.internal.gripper.program.payload.ui.PayloadToolbarPanelImpl;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.payload.PayloadModificationObserver;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.observers.ActivePayloadChanged;
import com.ur.polyscope.urcaps.URCapErrorPanel;
import com.ur.swing.AbstractActionDefinition;
import com.ur.swing.ActionDefinition;
import com.ur.swing.ComboBox;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;
import com.ur.util.swing.HTML;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import static com.ur.swing.FormBuilder.PanelConstraints.BUTTON_ROW;
import static com.ur.swing.FormBuilder.PanelConstraints.CENTER;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_4_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_5_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_9_ROWS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_COLUMNS;

public class ToolbarView {

    /**
     * Stored as the "InternalName" value of the two button actions, so each button carries a fixed
     * identifier independent of its translated label.
     */
    public static final String PERFORM_GRIP_ACTION_TOOLBAR = "performGripAction.toolbar";
    public static final String PERFORM_RELEASE_ACTION_TOOLBAR = "performReleaseAction.toolbar";
    /**
     * Set as the combo box's component name.
     */
    public static final String SELECT_GRIPPER = "selectGripper.toolbar";
    public static final String GRIP = "grip";
    public static final String RELEASE = "release";

    /**
     * Card keys for mainPanel's CardLayout; initializeMainPanel picks one of them.
     */
    public final static String NO_GRIPPERS = "NO-GRIPPERS";
    public final static String GRIPPERS = "GRIPPERS";

    /**
     * Card keys for the gripper selection panel built in createGripperSelectionPanel.
     */
    public final static String SINGLE_GRIPPER_ENABLED = "just-text";
    public final static String MULTIPLE_GRIPPERS_ENABLED = "combo-box";

    private final ViewContext viewContext;
    private final TextResource textResource;
    private final PayloadPanelImpl gripPayloadPanel;
    private final PayloadPanelImpl releasePayloadPanel;

    private final EventManager eventManager;
    /**
     * Created fresh in each onOpen call and disposed in close.
     */
    private Collection<Subscription> subscriptions;

    /**
     * Supplied by init and read while building and refreshing, so init has to come before buildUI.
     */
    private GripperContext gripperContext;

    private ToolbarActions actions;

    /**
     * These four widgets are created only for a multi-gripper context and stay null otherwise;
     * every method that touches them first checks isMultiGripper.
     */
    private ToolbarGripperComboBoxModel gripperComboBoxModel;
    private ComboBox gripperComboBox;
    private ItemListener gripperItemListener;
    private JLabel singleEnabledGripperName;

    /**
     * Null until buildUI has run, which is why initializeButtons checks them before use.
     */
    private JButton gripAction;
    private JButton releaseAction;
    /**
     * The panel handed to buildUI; initialize replaces its whole content with either errorPanel or
     * mainPanel.
     */
    private JPanel rootPanel;
    private JPanel mainPanel;

    private URCapErrorPanel errorPanel;

    @Inject
    public ToolbarView(
            final ViewContext viewContext,
            final PayloadToolbarPanelImpl gripPayloadPanel,
            final PayloadToolbarPanelImpl releasePayloadPanel,
            EventManager eventManager) {
        // The two payload panels are named with the same strings as the GRIP and RELEASE
        // constants, written as literals.
        this.viewContext = viewContext;
        this.gripPayloadPanel = gripPayloadPanel;
        this.gripPayloadPanel.setName("grip");
        this.releasePayloadPanel = releasePayloadPanel;
        this.releasePayloadPanel.setName("release");
        this.textResource = viewContext.getTextResource(TextResource.class);

        this.eventManager = eventManager;
    }

    public void init(GripperContext gripperContext, ToolbarActions actions) {
        this.gripperContext = gripperContext;
        this.actions = actions;
    }

    /**
     * The error panel is sized to the root panel's size at build time, while the main panel takes
     * the root panel's maximum size.
     */
    public void buildUI(JPanel panel, String title) {
        Dimension panelSize = panel.getSize();
        rootPanel = panel;

        errorPanel = GripperContext.createErrorPanel();
        errorPanel.setPreferredSize(panelSize);

        createMainPanel(title);
    }

    /**
     * One observer instance is registered for all three event types, and each registration's
     * Subscription is kept so close can dispose it.
     */
    public void onOpen() {
        PayloadObserverImpl payloadObserver = new PayloadObserverImpl();
        subscriptions = new ArrayList<>();

        subscriptions.add(eventManager.addStrongListener(PayloadObserver.class, payloadObserver));
        subscriptions.add(eventManager.addStrongListener(PayloadModificationObserver.class, payloadObserver));
        subscriptions.add(eventManager.addStrongListener(ActivePayloadChanged.class, payloadObserver));
    }

    /**
     * Every callback ignores its arguments and rebuilds the whole view through initialize, but
     * only while open is true, so events before the first initialize or after close change
     * nothing.
     */
    class PayloadObserverImpl implements PayloadObserver, PayloadModificationObserver, ActivePayloadChanged {

        @Override
        public void added(InstallationPayloadComponent payload) {
            if (open) {
                initialize();
            }
        }

        @Override
        public void removed(InstallationPayloadComponent payload) {
            if (open) {
                initialize();
            }
        }

        @Override
        public void nameChanged(InstallationPayloadComponent installationPayloadComponent, String oldName, String newName) {
            if (open) {
                initialize();
            }
        }

        @Override
        public void modified(InstallationPayloadComponent payload) {
            if (open) {
                initialize();
            }
        }

        @Override
        public void activePayloadChanged(PayloadComponent previouslyActive, PayloadComponent currentlyActive) {
            if (open) {
                initialize();
            }
        }
    }

    /**
     * Two cards are added under NO_GRIPPERS and GRIPPERS; the maximum size of rootPanel becomes
     * both the maximum and the preferred size.
     */
    private void createMainPanel(String title) {
        mainPanel = new JPanel();
        mainPanel.setLayout(new CardLayout());
        mainPanel.setBorder(BorderFactory.createEmptyBorder());
        Dimension size = rootPanel.getMaximumSize();
        mainPanel.setMaximumSize(size);
        mainPanel.setPreferredSize(size);

        WidgetFactory widgetFactory = viewContext.createWidgetFactory();

        mainPanel.add(viewContext.createFormBuilder()
                .headerLabel(title, SPAN_COLUMNS, CENTER).end(2)
                .component(new NoGrippersMessagePanel(textResource, title), SPAN_5_COLUMNS, SPAN_9_ROWS).end(9)
                .getPanel(),
                NO_GRIPPERS
        );

        // Rows are appended in order: title, the gripper section (multi-gripper only), the grip
        // payload and button, a separator, then the release payload and button.
        FormBuilder formBuilder = viewContext.createFormBuilder();
        // The actions object passed to both button actions is the one stored by init, so init must
        // already have run.
        gripAction = widgetFactory.createButton(new PerformGripAction(textResource, actions));
        releaseAction = widgetFactory.createButton(new PerformReleaseAction(textResource, actions));

        createTitle(formBuilder, title);
        createGripperSection(formBuilder, widgetFactory);
        createActionSection(formBuilder, gripAction, gripPayloadPanel, new GripListener());
        createSeparator(widgetFactory, formBuilder);
        createActionSection(formBuilder, releaseAction, releasePayloadPanel, new ReleaseListener());

        mainPanel.add(formBuilder.getPanel(), GRIPPERS);
    }

    private void createTitle(FormBuilder formBuilder, String title) {
        formBuilder.headerLabel(title, SPAN_COLUMNS, CENTER).end(2);
    }

    private void createGripperSection(FormBuilder formBuilder, WidgetFactory widgetFactory) {

        // A single-gripper context gets no selection row at all and leaves the combo box fields
        // null.
        if (!gripperContext.isMultiGripper()) {
            return;
        }

        // Only grippers that implement PropertyChanger get a listener; the rest do not trigger a
        // refresh when they change.
        for (SelectableGripper each : gripperContext.getGrippers()) {
            addListener(each);
        }

        gripperComboBox = widgetFactory.createComboBox();
        gripperComboBoxModel = new ToolbarGripperComboBoxModel(textResource, gripperContext);
        gripperComboBox.setModel(gripperComboBoxModel);
        // The listener is stored so initializeMultiGripperComboBox can detach and reattach it
        // around model reloads.
        gripperItemListener = new GripperItemListener(gripperComboBox, actions, this);
        gripperComboBox.addItemListener(gripperItemListener);
        gripperComboBox.setName(SELECT_GRIPPER);
        JPanel gripperSelection = createGripperSelectionPanel(widgetFactory);

        final String gripperSelectionHeaderText = HTML.fontBold(textResource.gripper());
        formBuilder.spacer(2)
                .label(gripperSelectionHeaderText, SPAN_4_COLUMNS).end();

        formBuilder.spacer(2)
                .component(gripperSelection, SPAN_4_COLUMNS).end();

        createSeparator(widgetFactory, formBuilder);
    }

    /**
     * Two cards hold the same choice: a bordered label used when exactly one gripper is enabled,
     * and the combo box otherwise. initializeMultiGripperComboBox switches between them through
     * setVisible.
     */
    private JPanel createGripperSelectionPanel(WidgetFactory widgetFactory) {
        JPanel gripperSelection = new JPanel(new CardLayout());
        gripperSelection.setBorder(BorderFactory.createEmptyBorder());

        singleEnabledGripperName = widgetFactory.createLabel("");
        singleEnabledGripperName.setBorder(BorderFactory.createEtchedBorder());
        singleEnabledGripperName.setVisible(false);

        gripperSelection.add(singleEnabledGripperName, SINGLE_GRIPPER_ENABLED);
        gripperSelection.add(gripperComboBox, MULTIPLE_GRIPPERS_ENABLED);
        return gripperSelection;
    }

    private void addListener(SelectableGripper each) {
        if (each instanceof PropertyChanger) {
            PropertyChanger listenable = (PropertyChanger) each;
            // Any property change on a gripper rebuilds the view through initialize(). Like the
            // payload observers, this only happens while the view is open.
            listenable.addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                    if (open) {
                        initialize();
                    }
                }
            });
        }
    }

    /**
     * The listener writes panel edits back into the context's payload model. The payload panel
     * lays out its own rows before the button row is added.
     */
    private void createActionSection(FormBuilder formBuilder, JButton action, PayloadPanelImpl payload, PayloadPanel.PayloadPanelListener listener) {
        payload.setModifyListener(listener);
        payload.layoutToolbar(formBuilder);
        formBuilder.spacer(2)
                .component(action, SPAN_4_COLUMNS, BUTTON_ROW).spacer(2).end();
    }

    /**
     * Calling end() before and after puts the separator on its own row spanning all columns rather
     * than sharing a row with neighbouring components.
     */
    private void createSeparator(WidgetFactory widgetFactory, FormBuilder formBuilder) {
        formBuilder.end();
        formBuilder.component(widgetFactory.createSeparator(G5LookAndFeel.BETWEEN_CARD_COLOR), SPAN_COLUMNS);
        formBuilder.end();
    }

    /**
     * open is set even when the error panel is shown, so later events and property changes keep
     * calling initialize, and the main panel can replace the error panel once the context has no
     * initialization exception.
     */
    public void initialize() {
        if (gripperContext.hasInitializationException()) {
            initializeErrorPanel();

        } else {
            initializeMainPanel();
        }

        open = true;
    }

    /**
     * The error panel gets the stack trace of the context's initialization exception and metadata
     * taken from the contribution class.
     */
    private void initializeErrorPanel() {
        rootPanel.removeAll();
        rootPanel.add(errorPanel);
        errorPanel.setStackTrace(gripperContext.getInitializationExceptionStackTrace());
        errorPanel.setMetadataFromClass(gripperContext.getContributionClass());
    }

    public void initializeMainPanel() {
        rootPanel.removeAll();
        rootPanel.add(mainPanel);

        // A single-gripper context always counts as having a gripper. For example, a multi-gripper
        // context with an empty enabled list shows NO_GRIPPERS, and isValidGripperSelected then
        // disables both buttons.
        boolean hasGripper = !gripperContext.isMultiGripper() || !gripperContext.getGrippersEnabled().isEmpty();
        CardLayout cardLayout = (CardLayout) mainPanel.getLayout();
        cardLayout.show(mainPanel, hasGripper ? GRIPPERS : NO_GRIPPERS);

        // The combo box is reloaded before the buttons are refreshed.
        initializeMultiGripperComboBox();
        initializeButtons();
    }

    /**
     * Also called directly by the payload listeners and the gripper item listener, which refresh
     * only the panels and buttons instead of rebuilding the whole view.
     */
    private void initializeButtons() {
        if (gripAction == null || releaseAction == null) {
            return;
        }

        boolean isValid = isValidGripperSelected();
        boolean isValidGripPayload = gripperContext.getGripPayload().isPayloadValid();
        boolean isValidReleasePayload = gripperContext.getReleasePayload().isPayloadValid();

        PayloadDataModel gripPayload = gripperContext.getGripPayload();
        gripPayloadPanel.update(true, gripPayload.isUsePayload(), gripPayload.getPayload());

        PayloadDataModel releasePayload = gripperContext.getReleasePayload();
        releasePayloadPanel.update(true, releasePayload.isUsePayload(), releasePayload.getPayload());

        // Each button needs a valid gripper and its own payload to be valid. With a valid gripper,
        // an invalid grip payload and a valid release payload, Grip is disabled while Release
        // stays enabled.
        gripAction.setEnabled(isValid && isValidGripPayload);
        releaseAction.setEnabled(isValid && isValidReleasePayload);
    }

    /**
     * Mirrors the hasGripper test in initializeMainPanel: true for a single-gripper context,
     * otherwise true only if at least one gripper is enabled.
     */
    private boolean isValidGripperSelected() {
        if (!gripperContext.isMultiGripper()) {
            return true;
        }

        return !gripperContext.getGrippersEnabled().isEmpty();
    }

    private void initializeMultiGripperComboBox() {

        if (!gripperContext.isMultiGripper()) {
            return;
        }

        // The model must be reloaded before the selected item is read below, because the label
        // text is copied from the combo box's selection. The item listener is detached meanwhile,
        // so a fallback selection does not replace the stored choice.
        gripperComboBox.removeItemListener(gripperItemListener);
        gripperComboBoxModel.reloadElements(actions.getGripperSelection());
        gripperComboBox.addItemListener(gripperItemListener);

        // With exactly one enabled gripper the plain label is shown; with zero or with two or
        // more, the combo box is shown.
        final boolean isSingleGripper = gripperContext.getGrippersEnabled().size() == 1;
        singleEnabledGripperName.setVisible(isSingleGripper);
        gripperComboBox.setVisible(!isSingleGripper);

        singleEnabledGripperName.setText(gripperComboBox.getSelectedItem().toString());
    }

    /**
     * Sets NAME to the translated text used as the button label, plus the fixed InternalName and
     * the SECONDARY function value read by the widget factory's button.
     */
    private static final class PerformGripAction extends AbstractActionDefinition {

        private final transient ToolbarActions actions;

        public PerformGripAction(final TextResource textResource, final ToolbarActions actions) {
            this.actions = actions;
            putValue(NAME, textResource.grip());
            putValue("InternalName", PERFORM_GRIP_ACTION_TOOLBAR);
            putValue("Function", ActionDefinition.Function.SECONDARY);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            actions.onGripButton();
        }
    }

    /**
     * Same setup as PerformGripAction, but with the release text and identifier, and it calls
     * onReleaseButton.
     */
    private static final class PerformReleaseAction extends AbstractActionDefinition {

        private final transient ToolbarActions actions;

        public PerformReleaseAction(final TextResource textResource, final ToolbarActions actions) {
            this.actions = actions;
            putValue(NAME, textResource.release());
            putValue("InternalName", PERFORM_RELEASE_ACTION_TOOLBAR);
            putValue("Function", ActionDefinition.Function.SECONDARY);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            actions.onReleaseButton();
        }
    }

    /**
     * Stores the edited use-payload flag and payload in the context's grip payload model, then
     * re-evaluates button enablement so a payload that has become invalid disables Grip at once.
     */
    private class GripListener implements PayloadPanel.PayloadPanelListener {

        @Override
        public void onPayloadModified(boolean usePayload, Payload payload) {
            PayloadDataModel dataModel = gripperContext.getGripPayload();
            dataModel.setUsePayload(usePayload);
            dataModel.setPayload(payload);
            initializeButtons();
        }
    }

    /**
     * Same as GripListener, but for the release payload model and the Release button.
     */
    private class ReleaseListener implements PayloadPanel.PayloadPanelListener {
        @Override
        public void onPayloadModified(boolean usePayload, Payload payload) {
            PayloadDataModel dataModel = gripperContext.getReleasePayload();
            dataModel.setUsePayload(usePayload);
            dataModel.setPayload(payload);
            initializeButtons();
        }
    }

    /**
     * Both payload panels are closed and every subscription from onOpen is disposed; clearing open
     * then stops the gripper property listeners, which stay attached, from rebuilding the view.
     */
    public void close() {
        gripPayloadPanel.close();
        releasePayloadPanel.close();

        for (Subscription s : subscriptions) {
            s.dispose();
        }

        open = false;
    }

    /**
     * This flag is set by initialize(), cleared by close(), and read by PayloadObserverImpl and the
     * gripper property listeners.
     */
    private boolean open = false;

    /**
     * Static, so it reaches the view only through the reference given to its constructor.
     */
    private static class GripperItemListener implements ItemListener {

        private final JComboBox gripperComboBox;
        private final ToolbarActions toolbarActions;
        private final ToolbarView view;

        public GripperItemListener(JComboBox gripperComboBox, ToolbarActions toolbarActions, ToolbarView toolbarView) {
            this.gripperComboBox = gripperComboBox;
            this.toolbarActions = toolbarActions;
            this.view = toolbarView;
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            // A combo box change fires both a DESELECTED and a SELECTED event, so acting only on
            // SELECTED reports each new choice once.
            if (e.getStateChange() == ItemEvent.SELECTED) {

                Object selectedItem = gripperComboBox.getSelectedItem();
                // Any selected item that is not a SelectableGripper, such as a placeholder entry
                // from the model, is reported to the actions as null.
                SelectableGripper selectedGripper = selectedItem instanceof SelectableGripper ? (SelectableGripper) selectedItem : null;

                toolbarActions.onGripperSelected(selectedGripper);
                view.initializeButtons();
            }
        }
    }
}
