/*
 * Builds and refreshes the parameters section of a gripper program node's form. buildUI must run
 * first: it stores the node provider and gripper context, creates the width, speed, force and
 * vacuum sliders through SliderFactory, lays out the payload panel and pads the form with spacer
 * rows. initialize then reads the node's payload state, enables or disables every slider by
 * operation, and pushes the ranges and current values from the data model into the sliders whose
 * parameters are defined. close passes shutdown on to the payload panel.
 */
package com.ur.polyscope.gripper.internal.gripper.params.view;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.params.GripForceParam;
import com.ur.polyscope.gripper.internal.gripper.params.GripVacuumParam;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.params.ParamsDataModel;
import com.ur.polyscope.gripper.internal.gripper.params.ParamsDefinition;
import com.ur.polyscope.gripper.internal.gripper.params.SetParamProviders;
import com.ur.polyscope.gripper.internal.gripper.params.SpeedParam;
import com.ur.polyscope.gripper.internal.gripper.params.WidthParam;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadContribution;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadPanel;
import com.ur.polyscope.gripper.internal.gripper.program.payload.action.SetTotalPayload;
import com.ur.polyscope.gripper.internal.gripper.program.ui.Style;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.valueobjects.Force;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.polyscope.valueobjects.Speed;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.util.swing.HTML;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JComponent;

public class ParametersDefinedPanel {

    /**
     * Row budgets used by getMaxRows: a multi-gripper gets 5 rows before the style's extra rows, a
     * single gripper gets 7, and the payload panel counts as 2 of them.
     */
    public final static int PARAMS_WITH_MULTIGRIP = 5;
    public final static int PARAMS_WITHOUT_MULTIGRIP = PARAMS_WITH_MULTIGRIP + 2;
    public final static int PAYLOAD_PARAMETER = 2;

    private final InputValidationFactory inputValidationFactory;
    private final PayloadPanel payloadPanel;
    private final Style style;
    private final ViewContext viewContext;

    /**
     * Both fields are set in buildUI; initialize calls provider.get(), so calling it before
     * buildUI throws a NullPointerException.
     */
    private Provider<GripperProgramNode> provider;
    private GripperContext gripperContext;

    /**
     * Assigned in buildUI; updateParameters writes a value into a slider only when its parameter
     * is defined, and the release branch checks for null before hiding.
     */
    protected Slider<Length> widthField;
    protected Slider<Force> forceField;
    protected Slider<Pressure> vacuumField;
    protected Slider<Speed> speedField;

    @Inject
    public ParametersDefinedPanel(InputValidationFactory inputValidationFactory, PayloadPanel payloadPanel, Style style, ViewContext viewContext) {
        this.inputValidationFactory = inputValidationFactory;
        this.payloadPanel = payloadPanel;
        this.style = style;
        this.viewContext = viewContext;
    }

    public void buildUI(final Provider<GripperProgramNode> provider, SetParamProviders actions, final GripperContext gripperContext, FormBuilder formBuilder) {
        this.provider = provider;
        this.gripperContext = gripperContext;
        // The anonymous Provider waits to call provider.get() until SetTotalPayload asks for it,
        // and returns the program node as its PayloadContribution.
        this.payloadPanel.setModifyListener(new SetTotalPayload(new Provider<PayloadContribution>() {
            @Override
            public PayloadContribution get() {
                return provider.get();
            }
        }, new UIActionFactory(provider)));

        TextResource textResource = viewContext.getTextResource(TextResource.class);
        //Sliders
        SliderFactory factory = new SliderFactory(formBuilder, inputValidationFactory);
        ParamsDefinition definitions = gripperContext.getParamsDefinition();

        style.addSeparator(viewContext.createWidgetFactory(), formBuilder, FormBuilder.PanelConstraints.SPAN_COLUMNS);

        formBuilder.label(HTML.html(HTML.fontBold(textResource.parameters())), FormBuilder.PanelConstraints.SPAN_COLUMNS)
                .end();

        // Each call passes the parameter's setter, its definition from the gripper context, and
        // two converters for its unit, one from the URCap API and one from the units library.
        widthField = factory.createSlider(actions.getWidthParamSetter(), definitions.getWidthParamDefinition(), URCapAPIValueConverters.LENGTH_CONVERTER, UnitsValueConverterFactory.getLengthConverter());
        speedField = factory.createSlider(actions.getSpeedParamSetter(), definitions.getSpeedParamDefinition(), URCapAPIValueConverters.SPEED_CONVERTER, UnitsValueConverterFactory.getSpeedConverter());
        forceField = factory.createSlider(actions.getForceParamSetter(), definitions.getForceParamDefinition(), URCapAPIValueConverters.FORCE_CONVERTER, UnitsValueConverterFactory.getForceConverter());
        vacuumField = factory.createSlider(actions.getVacuumParamSetter(), definitions.getVacuumParamDefinition(), URCapAPIValueConverters.PRESSURE_CONVERTER, UnitsValueConverterFactory.getPressureConverter());
        // Starts the payload panel disabled and unused with no payload selected; initialize later
        // replaces this with the node's actual payload state.
        payloadPanel.update(false, false, new PayloadNotSelected());

        payloadPanel.layout(formBuilder);

        // Pads the form to a fixed height. Example: a single gripper with 3 defined parameters and
        // no extra style rows gives 7 - (3 + 2) = 2 spacers. A multi-gripper with the same
        // parameters gives 5 - 5 = 0, and a negative difference adds none.
        for (int i = 0; i < getMaxRows(style) - numberOfParameters(definitions); i++) {
            formBuilder.spacer().end();
        }
    }

    private int numberOfParameters(ParamsDefinition definitions) {
        return definitions.parametersDefined() + PAYLOAD_PARAMETER;
    }

    private int getMaxRows(Style style) {
        return (gripperContext.isMultiGripper() ? PARAMS_WITH_MULTIGRIP : PARAMS_WITHOUT_MULTIGRIP) + style.getExtraParameterRows();
    }

    /**
     * When operation is UNDEFINED, the payload panel and sliders are disabled but still filled as
     * if for GRIP, so force and vacuum show values instead of being hidden.
     */
    public void initialize(Operation operation, ParamsDataModel dataModel, ParamsDefinition paramsDefinition) {

        GripperProgramNode node = provider.get();
        boolean usePayload = node.isUsePayload();
        Payload payload = node.getPayload();

        // The first flag enables the payload panel only for a defined operation; usePayload and
        // the payload come from the current node.
        payloadPanel.update(operation != Operation.UNDEFINED, usePayload, payload);

        setEnablement(operation, widthField, forceField, speedField, vacuumField);

        // Remapped only after setEnablement, so the disabled state is kept while the values shown
        // are the GRIP values.
        if (operation == Operation.UNDEFINED) {
            operation = Operation.GRIP;
        }
        updateParameters(operation, dataModel, paramsDefinition);
    }

    private void updateParameters(Operation operation, ParamsDataModel dataModel, ParamsDefinition paramsDefinition) {
        if (paramsDefinition.isWidthDefined()) {
            WidthParam widthParam = paramsDefinition.getWidthParamDefinition();
            widthField.update(widthParam.getMinValue(), widthParam.getMaxValue(), dataModel.getWidth());
        }

        if (paramsDefinition.isSpeedDefined()) {
            SpeedParam speedParam = paramsDefinition.getSpeedParamDefinition();
            speedField.update(speedParam.getMinValue(), speedParam.getMaxValue(), dataModel.getSpeed());
        }

        // Release hides force and vacuum. They become visible again only when a later non-release
        // call reaches Slider.update, which calls setVisible(true).
        if (operation == Operation.RELEASE) {
            if (forceField != null) {
                forceField.setVisible(false);
            }
            if (vacuumField != null) {
                vacuumField.setVisible(false);
            }
        } else {

            if (paramsDefinition.isForceDefined()) {
                GripForceParam forceParam = paramsDefinition.getForceParamDefinition();
                forceField.update(forceParam.getMinValue(), forceParam.getMaxValue(), dataModel.getForce());
            }
            if (paramsDefinition.isVacuumDefined()) {
                GripVacuumParam vacuumParam = paramsDefinition.getVacuumParamDefinition();
                vacuumField.update(vacuumParam.getMinValue(), vacuumParam.getMaxValue(), dataModel.getVacuum());
            }
        }
    }

    /**
     * Every non-null field is enabled exactly when the operation is defined; null entries are
     * skipped.
     */
    private void setEnablement(Operation operation, JComponent... field) {
        for (JComponent each : field) {
            if (each != null) {
                each.setEnabled(operation != Operation.UNDEFINED);
            }
        }
    }

    public void close() {
        payloadPanel.close();
    }
}
