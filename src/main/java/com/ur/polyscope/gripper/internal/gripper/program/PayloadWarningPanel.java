/*
 * Shows a single warning or error line about the payload of a gripper program node. `buildUI`
 * prepares the HTML message texts and the label and must run before `initialize`. `initialize`
 * reads the node's payload through the stored provider and hides the label for undefined
 * operations, unselected payloads and unresolvable payloads. Otherwise it checks mass, centre of
 * gravity and inertia in a fixed order and shows the first message that applies.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadConstants;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadWithMassOnly;
import com.ur.polyscope.gripper.internal.resources.ImageResource;
import com.ur.polyscope.payload.TextResource;
import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.configuration.RobotPayload;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.FormBuilder;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.units.ValueConverter;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.util.swing.HTML;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.Icon;
import javax.swing.JLabel;

public class PayloadWarningPanel {
    public static final String WARNING_NAME = "payloadWarning";

    private final TextResource textResource;
    private final ViewContext viewContext;
    private final PayloadValidationRules payloadValidationRules;

    private String rememberPayloadWarning;
    private String combinedMassAndCogWarning;
    private String payloadExceededWarning;
    private String errorInInstallationPayloadMsg;

    private Provider<GripperProgramNode> provider;

    private JLabel warningLabel;

    /**
     * Shared by all instances and filled by the static injected setter. `buildUI` reads it, so it
     * must be set before `buildUI` runs.
     */
    private static RobotPayload robotPayload;

    @Inject
    public PayloadWarningPanel(ViewContext viewContext, PayloadValidationRules payloadValidationRules,
                               TextResource textResource) {
        this.viewContext = viewContext;
        this.textResource = textResource;
        this.payloadValidationRules = payloadValidationRules;
    }

    @Inject
    public static void setRobotPayload(RobotConfigurationProvider robotConfigurationProvider) {
        robotPayload = robotConfigurationProvider.getRobotPayload();
    }

    /**
     * The exceeded-payload message is built once here, so it reflects the maximum payload as read
     * at this point.
     */
    public void buildUI(Provider<GripperProgramNode> provider, FormBuilder builder) {
        this.provider = provider;

        ValueConverter<String, Weight> weightConverter = UnitsValueConverterFactory.getWeightConverter();
        Weight maxPayloadSoftLimitSI = Weight.from(robotPayload.getMaximumPayload(false).asDouble(), Weight.Unit.SI);
        // The SI maximum is converted to the display unit's string and parsed back to a double. It
        // is then formatted with the converter's own format, so the number matches the unit shown
        // with it.
        String maxPayloadConverted = weightConverter.getFormat().format(Double.parseDouble(weightConverter.fromModel(maxPayloadSoftLimitSI)));
        String unit = weightConverter.getUnit();

        combinedMassAndCogWarning = HTML.html(HTML.p(HTML.fontSize("4", textResource.payloadCogComboAffectPerformanceWarning())));
        rememberPayloadWarning = HTML.html(HTML.p(HTML.fontSize("4", textResource.rememberPayloadWarning())));
        payloadExceededWarning = HTML.html(HTML.p(HTML.fontSize("4", textResource.ratedpPayloadExceeded(maxPayloadConverted, unit))));
        errorInInstallationPayloadMsg = HTML.html(HTML.p(HTML.fontSize("4", textResource.payloadHasErrorInInstallation())));

        WidgetFactory wf = viewContext.createWidgetFactory();
        warningLabel = wf.createLabel("");
        warningLabel.setIcon(ImageResource.warning());
        warningLabel.setName(WARNING_NAME);
        builder.component(warningLabel, FormBuilder.PanelConstraints.SPAN_6_COLUMNS);
    }

    /**
     * An unresolvable payload hides the label without changing its text or icon.
     */
    private void updateWarningLabel(Payload payload) {
        if (!payload.isResolvable()) {
            warningLabel.setVisible(false);
            return;
        }

        updateWarningLabelForResolvedPayload(payload);
    }

    private void updateWarningLabelForResolvedPayload(Payload payload) {
        // Requires that the payload's mass is a `Weight`; any other mass type makes this cast
        // throw.
        Weight mass = (Weight) payload.getMass();
        Position cog = payload.getCenterOfGravity();
        InertiaMatrix inertiaMatrix = payload.getInertiaMatrix();

        boolean showWarning = false;
        boolean showError = false;

        String text = "";
        // Only the first matching check sets the text. For example, a mass above the soft limit
        // together with an invalid centre of gravity shows only the exceeded-payload warning.
        if (PayloadConstants.isEmpty(mass) || payloadValidationRules.isMassZero(mass)) {
            text = rememberPayloadWarning;
            showWarning = true;
        } else if (payloadValidationRules.isMassAboveUpperSoftLimit(mass)) {
            text = payloadExceededWarning;
            showWarning = true;
        } else if (isPayloadWithCog(payload) && !payloadValidationRules.isMassAndCOGValid(mass, cog)) {
            text = combinedMassAndCogWarning;
            showWarning = true;
        } else if (isPayloadWithCog(payload) && !payloadValidationRules.isMassAndCOGAndInertiaValid(mass, cog, inertiaMatrix)) {
            text = errorInInstallationPayloadMsg;
            showError = true;
        }

        warningLabel.setText(text);

        // The icon is set on every update, so a label that showed an error returns to the warning
        // icon.
        Icon icon = showError ? ImageResource.error() : ImageResource.warning();
        warningLabel.setIcon(icon);

        // When no check matches, the label is hidden with empty text.
        warningLabel.setVisible(showWarning || showError);
    }

    /**
     * Mass-only and not-selected payloads carry no centre of gravity to check, so they skip the
     * checks that combine mass with centre of gravity.
     */
    private boolean isPayloadWithCog(Payload payload) {
        return !(payload instanceof PayloadWithMassOnly)
                && !(payload instanceof PayloadNotSelected);
    }

    /**
     * The payload is fetched fresh from the provider on each call rather than cached.
     */
    public void initialize(Operation operation) {
        if (operation == Operation.UNDEFINED) {
            warningLabel.setVisible(false);
        } else {
            GripperProgramNode programNode = provider.get();
            Payload payload = programNode.getPayload();
            if (payload instanceof PayloadNotSelected) {
                warningLabel.setVisible(false);
            } else {
                updateWarningLabel(payload);
            }
        }
    }
}
