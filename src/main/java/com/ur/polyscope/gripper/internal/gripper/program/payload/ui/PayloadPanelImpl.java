/*
 * A Swing panel with a use-payload check box, a payload drop-down and a mass field, reporting user
 * edits to a single PayloadPanelListener. Each user event follows the same path: a handler reads
 * the widgets, refreshes the mass field through updateMassField, then calls onPayloadModified.
 * update pushes outside state into the widgets with the listener detached, so the events those
 * changes fire are not reported back. The updatingComboboxModel flag additionally mutes drop-down
 * selection events while the model is rebuilt. Subclasses may replace defineMassFieldBackground
 * and updateMassField.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload.ui;

import static com.ur.swing.FormBuilder.PanelConstraints.INDENT;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_2_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_4_COLUMNS;
import static com.ur.swing.FormBuilder.PanelConstraints.SPAN_COLUMNS;

import com.ur.lang.PrimitiveUtils;
import com.ur.lang.StringUtils;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadConstants;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadPanel;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadWithMassOnly;
import com.ur.polyscope.payload.TextResource;
import com.ur.polyscope.payload.common.PayloadRenderingStrategyProvider;
import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.FormBuilder;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.ViewContext;
import com.ur.swing.WideDropDownRenderer;
import com.ur.swing.WidgetFactory;
import com.ur.swing.number.Mode;
import com.ur.swing.number.NumberField;
import com.ur.swing.renderers.contributed.ContributedComboBoxRenderer;
import com.ur.swing.validation.AutoCorrectionValidator;
import com.ur.swing.validation.PayloadValidation;
import com.ur.swing.validation.ValidationStrategy;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.simple.Mass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PayloadPanelImpl implements PayloadPanel {

    /**
     * These are the default component names. setName replaces them with prefixed names, and that
     * method uses PAYLOAD_PANEL_SELECTION for the drop-down where the constructor uses
     * PAYLOAD_PANEL_COMBOBOX.
     */
    private static final String PAYLOAD_PANEL_USE_PAYLOAD = "PayloadPanel.UsePayload";
    private static final String PAYLOAD_PANEL_SELECTION = "PayloadPanel.Selection";
    private static final String PAYLOAD_PANEL_MASS = "PayloadPanel.Mass";
    private static final String PAYLOAD_PANEL_COMBOBOX = "PayloadPanel.ComboBox";

    /**
     * These are named constants for the two boolean arguments of getPayloadValidator.
     */
    private static final boolean CANNOT_BE_EMPTY = false;
    private static final boolean SOFT_VALUE = false;
    private static final boolean HARD_VALUE = true;

    private final JCheckBox usePayloadCheckBox;
    protected final NumberField massNumberField;
    private final JLabel massLabel;
    private final JComboBox payloadSelectionComboBox;
    private final PayloadComboboxModel model;
    protected final PayloadValidationRules payloadValidationRules;
    private final TextResource payloadApiTextResource;
    /**
     * Set to null while update or close run, so handlers reached by programmatic changes skip the
     * notification. It is restored afterwards in a finally block.
     */
    private PayloadPanelListener panelListener;

    /**
     * True while updatePayloadCombobox rebuilds the model. setSelectedItem inside the rebuild
     * fires SELECTED events, which onComboboxSelectionChanged must ignore.
     */
    private volatile boolean updatingComboboxModel = false;

    @Inject
    public PayloadPanelImpl(PayloadComboboxModel model, PayloadValidation payloadValidation, ViewContext viewContext, PayloadRenderingStrategyProvider rendererProvider, PayloadValidationRules payloadValidationRules, TextResource payloadApiTextResource) {
        this.model = model;
        this.payloadValidationRules = payloadValidationRules;
        this.payloadApiTextResource = payloadApiTextResource;
        com.ur.polyscope.gripper.resource.internal.TextResource textResource = viewContext.getTextResource(com.ur.polyscope.gripper.resource.internal.TextResource.class);
        WidgetFactory widgetFactory = viewContext.createWidgetFactory();

        usePayloadCheckBox = createCheckBox(textResource);

        payloadSelectionComboBox = createComboBox(widgetFactory, rendererProvider);
        payloadSelectionComboBox.setModel(model);
        payloadSelectionComboBox.setName(PAYLOAD_PANEL_COMBOBOX);

        massLabel = widgetFactory.createLabel(textResource.Mass());
        massLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        massLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));

        massNumberField = createNumberField(payloadValidation);
    }

    private JComboBox createComboBox(WidgetFactory widgetFactory, PayloadRenderingStrategyProvider rendererProvider) {
        JComboBox comboBox = widgetFactory.createComboBox();

        RenderingStrategy renderingStrategy = rendererProvider.getPayloadRenderingStrategy();
        comboBox.setRenderer(new ContributedComboBoxRenderer(renderingStrategy));

        comboBox.addPopupMenuListener(new WideDropDownRenderer(renderingStrategy, 500));

        comboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A selection change fires DESELECTED for the old item and SELECTED for the new
                // one. Filtering for SELECTED makes the handler run once per change.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    onComboboxSelectionChanged();
                }
            }
        });

        return comboBox;
    }

    private NumberField createNumberField(PayloadValidation payloadValidation) {
        // Every background change, including those made by the validators, is routed through
        // defineMassFieldBackground. That method can then override the colour for a disabled or
        // blank field.
        NumberField field = new NumberField(PayloadConstants.MASS_CONVERTER, true) {
            @Override
            public void setBackground(Color color) {
                color = defineMassFieldBackground(color, this);

                super.setBackground(color);
            }
        };
        field.setUnitWidth(55);
        field.setColumns(7);
        field.setName(PAYLOAD_PANEL_MASS);
        field.setMode(Mode.PositiveNumbers);

        // Error checking uses the validator built with the hard-value flag.
        AutoCorrectionValidator errorValidator = payloadValidation.getPayloadValidator(HARD_VALUE, CANNOT_BE_EMPTY);
        field.setErrorValidationStrategy(errorValidator);

        AutoCorrectionValidator warningValidator = payloadValidation.getPayloadValidator(SOFT_VALUE, CANNOT_BE_EMPTY);
        // A warning is shown when the soft-value validator or the zero-mass check below rejects
        // the text.
        ValidationStrategy.Composite warningValidationStrategy = new ValidationStrategy.Composite(
                warningValidator,
                getMassValidationStrategy());
        field.setWarningValidationStrategy(warningValidationStrategy);

        // Each action event from the field is reported as a new mass-only payload built from the
        // field's value.
        field.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onMassNumberFieldChanged();
            }
        });

        return field;
    }

    /**
     * Worked cases: a disabled field always gets the OK colour. An enabled field with blank or
     * whitespace text gets the warning colour. Anything else keeps the colour passed in. The
     * document null check keeps getText from running before the text field has a document, as can
     * happen while it is still being constructed.
     */
    protected Color defineMassFieldBackground(Color color, NumberField field) {
        if (!field.isEnabled())
            color = DisplayMessageFactory.OK_COLOR;
        else if (field.getDocument() != null && StringUtils.isNullOrOnlyWhitespace(field.getText()))
            color = DisplayMessageFactory.WARNING_COLOR;
        return color;
    }

    private JCheckBox createCheckBox(com.ur.polyscope.gripper.resource.internal.TextResource textResource) {
        JCheckBox checkBox = new JCheckBox(textResource.setTotalPayload());
        checkBox.setFocusable(false);
        checkBox.setName(PAYLOAD_PANEL_USE_PAYLOAD);
        // The item listener fires for both checking and unchecking, so every toggle reaches
        // onCheckBoxSelectionChanged, programmatic ones included.
        checkBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                onCheckBoxSelectionChanged();
            }
        });

        return checkBox;
    }

    @Override
    public void close() {
        // The listener is detached while the model is emptied, so selection events from clearing
        // it are not reported. The finally block reattaches it so the panel keeps reporting after
        // close.
        PayloadPanelListener restore = panelListener;
        panelListener = null;

        try {
            model.removeAllElements();
        } finally {
            panelListener = restore;
        }
    }

    @Override
    public void layout(FormBuilder formBuilder) {
        // Lays out two rows: the check box across all columns, then the indented drop-down with
        // the mass label and field beside it.
        formBuilder.component(usePayloadCheckBox, SPAN_COLUMNS)
                .end();

        formBuilder.component(payloadSelectionComboBox, SPAN_4_COLUMNS, INDENT)
                .component(massLabel, SPAN_2_COLUMNS)
                .component(massNumberField, SPAN_2_COLUMNS)
                .end();

        formBuilder.end();
    }

    /**
     * Toolbar layout: the drop-down, a fixed gap, the label and the field share one horizontal box
     * panel that sits in a single indented form cell.
     */
    public void layoutToolbar(FormBuilder formBuilder) {
        formBuilder.component(usePayloadCheckBox, SPAN_COLUMNS)
                .end();

        JPanel payloadSelectionPanel = new JPanel();
        payloadSelectionPanel.setLayout(new BoxLayout(payloadSelectionPanel, BoxLayout.LINE_AXIS));
        payloadSelectionPanel.setBorder(BorderFactory.createEmptyBorder());

        payloadSelectionComboBox.setPreferredSize(new Dimension(300, 0));
        payloadSelectionPanel.add(payloadSelectionComboBox);
        payloadSelectionPanel.add(Box.createRigidArea(new Dimension(15, 0)));
        payloadSelectionPanel.add(massLabel);
        payloadSelectionPanel.add(massNumberField);

        formBuilder.component(payloadSelectionPanel, SPAN_COLUMNS, INDENT)
                .end();
        formBuilder.end();
    }

    @Override
    public void update(boolean enabled, boolean usePayload, Payload payload) {
        // Swallow events while updating components
        PayloadPanelListener restore = panelListener;
        panelListener = null;

        try {
            usePayloadCheckBox.setEnabled(enabled);
            // This enabled state comes from the check box before setSelected below.
            // updatePayloadCombobox then sets it again from the usePayload argument.
            boolean subComponentEnabled = enabled && usePayloadCheckBox.isSelected();
            payloadSelectionComboBox.setEnabled(subComponentEnabled);

            // When the state actually changes, setSelected fires the item listener, so
            // onCheckBoxSelectionChanged also runs here. With panelListener null it only adjusts
            // widgets and reports nothing.
            usePayloadCheckBox.setSelected(usePayload);

            updatePayloadCombobox(usePayload, payload);
        } finally {
            panelListener = restore;
        }
    }

    @Override
    public void setModifyListener(PayloadPanelListener listener) {
        this.panelListener = listener;
    }

    private void updatePayloadCombobox(boolean usePayload, Payload payload) {
        // Example: a check box that is enabled but with usePayload false leaves the drop-down
        // disabled. Both conditions must hold to enable it.
        boolean comboboxEnabled = usePayloadCheckBox.isEnabled() && usePayload;
        updatingComboboxModel = true;
        // This must come before updateMassField, which copies the drop-down's enabled state onto
        // the mass label and field.
        payloadSelectionComboBox.setEnabled(comboboxEnabled);
        model.update(payload);
        updateMassField(payload);
        updatingComboboxModel = false;
    }

    /**
     * Handles three cases. A resolvable mass-only payload makes the field editable whenever the
     * drop-down is enabled. Any other resolvable payload shows its mass read-only. A null,
     * not-selected or unresolvable payload blanks and disables the field with the OK colour.
     */
    protected void updateMassField(Payload payload) {
        if (payload != null && !(payload instanceof PayloadNotSelected) && payload.isResolvable()) {
            if (payload instanceof PayloadWithMassOnly) {
                massLabel.setEnabled(payloadSelectionComboBox.isEnabled());
                massNumberField.setAllowToolTip(false);
                massNumberField.setEnabled(payloadSelectionComboBox.isEnabled());
                // An empty mass is shown as blank text with the warning colour rather than as a
                // number.
                if (PayloadConstants.isEmpty(payload.getMass())) {
                    massNumberField.setText("");
                    massNumberField.setBackground(DisplayMessageFactory.WARNING_COLOR);
                } else {
                    Mass mass = payload.getMass();
                    massNumberField.setValue(mass);
                }
            } else {
                massLabel.setEnabled(false);
                massNumberField.setEnabled(false);
                Mass mass = payload.getMass();
                massNumberField.setValue(mass);
            }
        } else {
            massLabel.setEnabled(false);
            massNumberField.setEnabled(false);
            massNumberField.setText("");
            massNumberField.setBackground(DisplayMessageFactory.OK_COLOR);
        }
    }

    /**
     * Unchecking reports a PayloadNotSelected. Checking reports whatever item the drop-down
     * currently shows.
     */
    private void onCheckBoxSelectionChanged() {
        boolean usePayload = usePayloadCheckBox.isSelected();
        payloadSelectionComboBox.setEnabled(usePayload);
        
        Payload payload;
        if (!usePayload) {
            payload = new PayloadNotSelected();
        } else {
            payload = (Payload) payloadSelectionComboBox.getSelectedItem();
        }

        updateMassField(payload);
        if (panelListener != null) {
            panelListener.onPayloadModified(usePayload, payload);
        }
    }

    private void onComboboxSelectionChanged() {
        // Ignores the SELECTED events fired by model.update during updatePayloadCombobox.
        if (updatingComboboxModel)
            return;

        Payload payload = (Payload) payloadSelectionComboBox.getSelectedItem();

        // Special case:
        // Use an empty mass as default value when the mass-only entry is selected
        if (payload instanceof PayloadWithMassOnly) {
            // Choosing the mass-only entry therefore always starts from an empty mass, even if the
            // listed entry held one, for example 2.0 kg. The user must then type the mass again.
            payload = new PayloadWithMassOnly(PayloadConstants.EMPTY_MASS);
        }

        updateMassField(payload);
        if (panelListener != null) {
            panelListener.onPayloadModified(usePayloadCheckBox.isSelected(), payload);
        }
    }

    private void onMassNumberFieldChanged() {
        Weight mass = (Weight) massNumberField.getValue();
        PayloadWithMassOnly payload = new PayloadWithMassOnly(mass);
        // An empty mass blanks the field and shows the warning colour, but it is still reported to
        // the listener below.
        if (PayloadConstants.isEmpty(payload.getMass())) {
            massNumberField.setText("");
            massNumberField.setBackground(DisplayMessageFactory.WARNING_COLOR);
        }

        if (panelListener != null) {
            panelListener.onPayloadModified(usePayloadCheckBox.isSelected(), payload);
        }
    }

    /**
     * Example: a name of "grip" gives "grip.PayloadPanel.UsePayload",
     * "grip.PayloadPanel.Selection" and "grip.PayloadPanel.Mass".
     */
    public void setName(String name) {
        usePayloadCheckBox.setName(name + "." + PAYLOAD_PANEL_USE_PAYLOAD);
        payloadSelectionComboBox.setName(name + "." + PAYLOAD_PANEL_SELECTION);
        massNumberField.setName(name + "." + PAYLOAD_PANEL_MASS);
    }

    private ValidationStrategy getMassValidationStrategy() {
        return new ValidationStrategy() {
            @Override
            public boolean isValid(String text) {
                // Text that cannot be parsed falls back to 0.0, which is checked as 0.0 kg. So
                // unparsable text goes through the same zero-mass check as a typed zero.
                double mass = PrimitiveUtils.parseDouble(text, 0.0);
                return !payloadValidationRules.isMassZero(Weight.from(mass, Mass.Unit.KG));
            }

            @Override
            public String getErrorMessage(String text) {
                return payloadApiTextResource.rememberPayloadWarningField();
            }
        };
    }
}
