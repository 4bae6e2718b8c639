/*
 * A toolbar variant of the payload panel with its own colouring of the mass field; layout and
 * event handling are inherited. A disabled field is forced to the OK colour only when it is also
 * blank. After the base updateMassField, a resolvable payload that is not mass-only gets the
 * warning colour when its mass and centre of gravity fail validation or its mass is zero, and the
 * OK colour otherwise.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload.ui;

import com.ur.lang.StringUtils;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadWithMassOnly;
import com.ur.polyscope.payload.TextResource;
import com.ur.polyscope.payload.common.PayloadRenderingStrategyProvider;
import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.swing.DisplayMessageFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.number.NumberField;
import com.ur.swing.validation.PayloadValidation;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.simple.Mass;

import java.awt.Color;

import javax.inject.Inject;

public class PayloadToolbarPanelImpl extends PayloadPanelImpl {
    
    @Inject
    public PayloadToolbarPanelImpl(PayloadComboboxModel model, PayloadValidation payloadValidation, ViewContext viewContext, PayloadRenderingStrategyProvider rendererProvider, PayloadValidationRules payloadValidationRules, TextResource payloadApiTextResource) {
        super(model, payloadValidation, viewContext, rendererProvider, payloadValidationRules, payloadApiTextResource);
    }

    @Override
    protected Color defineMassFieldBackground(Color color, NumberField field) {
        // Worked cases: a blank, disabled field gets the OK colour. A blank, enabled field gets
        // the warning colour. A disabled field showing "2.0" keeps the colour passed in, where the
        // base class would force the OK colour.
        if (field.getDocument() != null && StringUtils.isNullOrOnlyWhitespace(field.getText()) && !field.isEnabled())
            color = DisplayMessageFactory.OK_COLOR;
        else if (field.getDocument() != null && StringUtils.isNullOrOnlyWhitespace(field.getText()))
            color = DisplayMessageFactory.WARNING_COLOR;
        return color;
    }

    @Override
    protected void updateMassField(Payload payload) {
        super.updateMassField(payload);
        // Null, not-selected, unresolvable and mass-only payloads keep exactly the result of the
        // base method.
        if (payload != null && !(payload instanceof PayloadNotSelected) && payload.isResolvable()) {
            if (payload instanceof PayloadWithMassOnly)
                return;

            Mass mass = payload.getMass();
            Position cog = payload.getCenterOfGravity();
            
            // This runs after the base method has filled in the value, so this colour replaces
            // whatever the validators set while the value was written.
            if (!payloadValidationRules.isMassAndCOGValid(mass, cog) || payloadValidationRules.isMassZero(mass)) {
                massNumberField.setBackground(DisplayMessageFactory.WARNING_COLOR);
            } else {
                massNumberField.setBackground(DisplayMessageFactory.OK_COLOR);
            }
        } else {
            return;
        }
    }

}
