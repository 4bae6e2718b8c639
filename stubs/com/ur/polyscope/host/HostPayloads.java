// Stand-in for the host program: the payloads defined in the installation and the host's payload texts and rendering.
package com.ur.polyscope.host;

import com.ur.polyscope.payload.TextResource;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComboBoxContentProvider;
import com.ur.polyscope.payload.common.PayloadRenderingStrategyProvider;
import com.ur.polyscope.payload.common.PayloadScriptGenerator;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.RenderingStrategy;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.dynamics.InertiaMatrix;
import com.ur.urcap.api.domain.value.simple.Mass;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;

/**
 * The installation's payload list. Payloads are added by the host (addPayload); no payloads are
 * contributed by other plug-ins.
 */
public class HostPayloads implements PayloadComboBoxContentProvider, PayloadRenderingStrategyProvider, TextResource {

    private final List<InstallationPayload> payloads = new ArrayList<>();

    public InstallationPayload addPayload(String name, double massKg) {
        InstallationPayload payload = new InstallationPayload(name, Weight.from(massKg, Weight.Unit.KG));
        payloads.add(payload);
        return payload;
    }

    @Override
    public List<Object> getUserDefinedPayloads() {
        return new ArrayList<Object>(payloads);
    }

    @Override
    public List<Object> getContributedPayloads() {
        return new ArrayList<>();
    }

    @Override
    public RenderingStrategy getPayloadRenderingStrategy() {
        return new RenderingStrategy() {
            @Override
            public void renderElement(JLabel label, JList<?> list, Object value) {
                label.setText(value instanceof Payload ? ((Payload) value).getDisplayName() : String.valueOf(value));
            }

            @Override
            public boolean hasError(Object value) {
                return value instanceof Payload && !((Payload) value).isResolvable();
            }
        };
    }

    @Override
    public String payloadCogComboAffectPerformanceWarning() {
        // These texts are fixed English strings in this stub and are given unchanged whatever the
        // system locale.
        return "A payload without center of gravity may affect the robot's performance.";
    }

    @Override
    public String rememberPayloadWarning() {
        return "Remember to set the payload.";
    }

    @Override
    public String ratedpPayloadExceeded(String maxPayload, String unit) {
        return "The rated payload of " + maxPayload + " " + unit + " is exceeded.";
    }

    @Override
    public String payloadHasErrorInInstallation() {
        return "The payload has an error in the installation.";
    }

    @Override
    public String rememberPayloadWarningField() {
        return "Set the payload";
    }

    /** A named payload of the installation; its script sets its mass. */
    public static class InstallationPayload implements Payload, InstallationPayloadComponent, PayloadScriptGenerator {
        private final String name;
        private final Weight mass;

        InstallationPayload(String name, Weight mass) {
            this.name = name;
            this.mass = mass;
        }

        @Override
        public Mass getMass() {
            return mass;
        }

        @Override
        public Position getCenterOfGravity() {
            return null;
        }

        @Override
        public InertiaMatrix getInertiaMatrix() {
            return null;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public boolean isResolvable() {
            // Every stub payload counts as present and usable, with no parameter warning, whatever
            // its mass.
            return true;
        }

        @Override
        public boolean isUsable() {
            return true;
        }

        @Override
        public ParametersWarning getParametersWarning() {
            return ParametersWarning.NO_WARNING;
        }

        @Override
        public void generatePayloadScript(ScriptWriter writer) {
            // Only the mass is written, since this stub payload has no center of gravity or
            // inertia matrix to set.
            writer.set_payload_mass(mass.getAs(Mass.Unit.KG));
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
