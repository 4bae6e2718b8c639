/*
 * Builds and refreshes the gripper chooser shown on a gripper program node, used only when the
 * gripper context reports several grippers. `buildUI` stores the context and, in multi-gripper
 * mode, creates a combo box and a read-only label as two cards. It then adds them to the form.
 * `initialize` must run after `buildUI`. It reloads the combo box model from the stored parameter
 * and decides whether the label or the combo box is visible.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.params.GripperParam;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.util.swing.HTML;

import java.awt.CardLayout;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MultiGripperSelectionPanel {
    private static final String COMBOBOX = "MultiGripperSelectionPanel." + "ComboBox";
    private final TextResource textResource;
    private final WidgetFactory widgetFactory;
    private GripperContext gripperContext;
    private JLabel singleEnabledGripperName;
    private JComboBox gripperComboBox;
    private ProgramGripperComboBoxModel gripperComboBoxModel;
    private GripperAction gripperAction;

    @Inject
    public MultiGripperSelectionPanel(ViewContext viewContext) {
        textResource = viewContext.getTextResource(TextResource.class);
        this.widgetFactory = viewContext.createWidgetFactory();
    }

    /**
     * The context is stored before the early return because `initialize` reads it even when no
     * widgets are built.
     */
    public void buildUI(ProgramActions actions, GripperContext gripperContext, FormBuilder builder) {
        this.gripperContext = gripperContext;

        if (!gripperContext.isMultiGripper()) {
            return;
        }

        // Both the plain-text label and the combo box sit in one panel. Only one of them is made
        // visible at a time.
        JPanel gripperSelection = new JPanel(new CardLayout());
        gripperSelection.setBorder(BorderFactory.createEmptyBorder());
        gripperComboBox = widgetFactory.createComboBox();
        gripperComboBox.setName(COMBOBOX);

        gripperComboBoxModel = new ProgramGripperComboBoxModel(gripperContext, textResource.selectGripper());
        gripperComboBox.setModel(gripperComboBoxModel);
        // `GripperAction` is registered as an item listener in `initialize`, not here.
        gripperAction = new GripperAction(gripperComboBox, actions);

        singleEnabledGripperName = widgetFactory.createLabel("");
        singleEnabledGripperName.setVisible(false);
        singleEnabledGripperName.setBorder(BorderFactory.createEtchedBorder());

        gripperSelection.add(singleEnabledGripperName, "just-text");
        gripperSelection.add(gripperComboBox, "combo-box");

        builder.label(HTML.fontBold(textResource.gripper()),
                FormBuilder.PanelConstraints.SPAN_2_COLUMNS).end();
        builder.component(gripperSelection,
                FormBuilder.PanelConstraints.SPAN_3_COLUMNS).end();
    }

    /**
     * In single-gripper mode this returns at once, so the widget fields that `buildUI` never
     * created are not touched.
     */
    public void initialize(GripperParam gripperParam) {
        if (!gripperContext.isMultiGripper()) {
            return;
        }
        // The listener is detached while the model reloads so that item events raised by the
        // reload do not reach `GripperAction`.
        gripperComboBox.removeItemListener(gripperAction);

        gripperComboBoxModel.reloadElements(selectGripper(gripperParam));

        gripperComboBox.addItemListener(gripperAction);

        // For example, with one enabled gripper that is validly selected, the label shows its name
        // and the combo box is hidden. With no enabled grippers, the label shows the no-grippers
        // text instead.
        boolean showGripperName = gripperContext.isOnlyOneGripperAvailable()
                && gripperContext.isValidGripperSelected(gripperParam)
                && gripperParam.getValue() != null;

        boolean showNoGrippers = gripperContext.getGrippersEnabled().isEmpty();

        boolean showGripperText = showGripperName || showNoGrippers;

        // a disabled selected gripper always shows the combo box
        if (gripperContext.isSelectedGripperDisabled(gripperParam)) {
            showGripperText = false;
        }

        // When the selected gripper is disabled, the text may still be set here, but the label
        // stays hidden because `showGripperText` was reset.
        if (showGripperName) {
            singleEnabledGripperName.setText(gripperParam.getValue().toString());
        } else if (showNoGrippers) {
            singleEnabledGripperName.setText(textResource.noGrippers());
        }
        // The two widgets are always set to opposite visibility.
        singleEnabledGripperName.setVisible(showGripperText);
        gripperComboBox.setVisible(!showGripperText);
    }

    /**
     * A null selection becomes the "select gripper" prompt. This is the same text given to the
     * model's constructor, so the prompt entry itself is selected.
     */
    private Object selectGripper(GripperParam gripperParam) {
        SelectableGripper value = gripperParam.getValue();
        if (value == null) {
            return textResource.selectGripper();
        }
        return value;
    }
}
