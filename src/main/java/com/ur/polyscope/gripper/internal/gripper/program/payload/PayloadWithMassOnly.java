/*
 * Represents a payload defined by mass alone, usable as a payload value, as a custom-mass
 * selection and as a script generator. Mass defaults to a shared empty constant, and centre of
 * gravity and inertia are left null. Script output depends only on the mass.
 */
package com.ur.polyscope.gripper.internal.gripper.program.payload;

import com.ur.polyscope.payload.common.PayloadScriptGenerator;
import com.ur.polyscope.payload.common.PayloadSelection;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

public class PayloadWithMassOnly implements Payload, PayloadSelection, PayloadScriptGenerator {

    private final Mass mass;

    public PayloadWithMassOnly() {
        this.mass = PayloadConstants.EMPTY_MASS;
    }

    /**
     * The mass is stored as given; a null mass is tolerated by equals and hashCode.
     */
    public PayloadWithMassOnly(Mass mass) {
        this.mass = mass;
    }

    @Override
    public Mass getMass() {
        return mass;
    }

    @Override
    public Position getCenterOfGravity() {
        // No centre of gravity is known, so callers must handle null.
        return null;
    }

    @Override
    public InertiaMatrix getInertiaMatrix() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return "Custom payload";
    }

    @Override
    public boolean isResolvable() {
        return true;
    }

    @Override
    public PayloadSelection.SelectionType getPayloadSelectionType() {
        return PayloadSelection.SelectionType.CUSTOM_MASS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PayloadWithMassOnly that = (PayloadWithMassOnly) o;
        // Equality depends only on mass, so two instances with null masses are equal.
        return mass != null ? mass.equals(that.mass) : that.mass == null;
    }

    @Override
    public int hashCode() {
        return mass != null ? mass.hashCode() : 0;
    }

    @Override public void generatePayloadScript(ScriptWriter writer) {
        // Only emit a payload mass when one has been set
        if (!PayloadConstants.isEmpty(mass)) {
            // The mass is converted to kilograms before being written.
            double massInKg = mass.getAs(Mass.Unit.KG);

            writer.set_payload_mass(massInKg);
        }
    }

    @Override
    public boolean isUsable() {
        return true;
    }

    @Override
    public ParametersWarning getParametersWarning() {
        // A mass-only payload never reports a parameters warning.
        return ParametersWarning.NO_WARNING;
    }
}
