/*
 * Turns a gripper program node's stored state into the `GripperNodeConfig` that the gripper driver
 * API consumes. `extract` picks a builder from the node's operation, and each builder path adds
 * the gripper selection only for multi-gripper nodes. The grip and release paths then add payload
 * settings according to the node's payload type. Once a config is built, it receives the node's
 * gripper device if it implements `GripperDeviceProvider`.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.device.GripperDeviceProvider;
import com.ur.polyscope.gripper.internal.gripper.program.config.UndefinedActionConfigBuilder;
import com.ur.polyscope.gripper.internal.gripper.program.config.UndefinedConfigBuilderFactory;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadConstants;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadWithMassOnly;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperNodeConfigBuilders;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.util.Optional;

public class GripperNodeConfigExtractor {

    /**
     * Reads the gripper selection once and passes it to whichever builder runs. The device is
     * attached after building, so every operation path gets the same device handling.
     */
    public GripperNodeConfig extract(ProxyProgramNodeContribution node,
                                     GripperNodeConfigBuilders gripperNodeConfigBuilders) {
        Optional<SelectableGripper> gripperSelection = node.getGripperSelection();
        GripperNodeConfig gripperNodeConfig;
        // Each case builds a complete config from a fresh builder taken from
        // `gripperNodeConfigBuilders`. No builder is shared between cases.
        switch (node.getOperation()) {
            case UNDEFINED:
                gripperNodeConfig = buildUndefinedNodeConfig(node, gripperNodeConfigBuilders, gripperSelection);
                break;
            case GRIP:
                gripperNodeConfig = buildGripNodeConfig(node, gripperNodeConfigBuilders, gripperSelection);
                break;
            case RELEASE:
                gripperNodeConfig = buildReleaseNodeConfig(node, gripperNodeConfigBuilders, gripperSelection);
                break;
            // Any other operation value falls back to the API's plain undefined config, which
            // carries no gripper selection.
            default:
                gripperNodeConfig = gripperNodeConfigBuilders.createUndefinedConfig();
        }
        // Only configs that implement `GripperDeviceProvider` can hold a device. Any other config
        // is returned without one.
        if(gripperNodeConfig instanceof GripperDeviceProvider){
            GripperDevice device = node.getGripperDevice();
            GripperDeviceProvider gripperDeviceProvider = (GripperDeviceProvider) gripperNodeConfig;
            gripperDeviceProvider.setGripperDevice(device);
        }

        return gripperNodeConfig;
    }

    /**
     * Settings are applied to the builder before `build()`: the gripper selection first, then the
     * payload. Payload handling either disables payload setting or hands off to
     * `buildGripPayload`.
     */
    private GripperNodeConfig buildGripNodeConfig(ProxyProgramNodeContribution node,
                                                  GripperNodeConfigBuilders gripperNodeConfigBuilders,
                                                  Optional<SelectableGripper> gripperSelection) {
        GripActionConfigBuilder gripActionConfigBuilder = gripperNodeConfigBuilders.createGripActionConfigBuilder();
        // For a single-gripper node the selection is left unset on the builder, even if
        // `gripperSelection` holds a value.
        if (node.isMultiGripper()) {
            gripActionConfigBuilder.setGripperSelection(gripperSelection);
        }
        if (!node.isUsePayload()) {
            gripActionConfigBuilder.setPayloadSettingDisabled();
        } else {
            buildGripPayload(node, gripActionConfigBuilder);
        }
        return gripActionConfigBuilder.build();
    }

    /**
     * Chooses a builder setter by payload type. A not-selected payload sets nothing, a mass-only
     * payload sets a mass, and any other payload is passed as a whole selection.
     */
    private void buildGripPayload(ProxyProgramNodeContribution node, GripActionConfigBuilder gripActionConfigBuilder) {
        Payload payload = node.getPayload();
        if (payload instanceof PayloadNotSelected) {
            // nothing to set when no payload is selected
        } else if (payload instanceof PayloadWithMassOnly) {
            Mass mass = payload.getMass();
            // A mass equal to the empty-payload marker in `PayloadConstants` is passed as
            // `setEmptyPayloadMass` rather than as a numeric mass.
            if (PayloadConstants.isEmpty(mass)) {
                gripActionConfigBuilder.setEmptyPayloadMass();
            } else {
                gripActionConfigBuilder.setPayloadMass(mass);
            }
        } else {
            // Any payload that is neither not-selected nor mass-only is given to the builder
            // unchanged.
            gripActionConfigBuilder.setPayloadSelection(payload);
        }
    }

    /**
     * Follows the same steps as `buildGripNodeConfig`, using the release builder instead.
     */
    private GripperNodeConfig buildReleaseNodeConfig(ProxyProgramNodeContribution node,
                                                     GripperNodeConfigBuilders gripperNodeConfigBuilders,
                                                     Optional<SelectableGripper> gripperSelection) {
        ReleaseActionConfigBuilder releaseActionConfigBuilder = gripperNodeConfigBuilders.createReleaseActionConfigBuilder();
        if (node.isMultiGripper()) {
            releaseActionConfigBuilder.setGripperSelection(gripperSelection);
        }
        if (!node.isUsePayload()) {
            releaseActionConfigBuilder.setPayloadSettingDisabled();
        } else {
            buildReleasePayload(node, releaseActionConfigBuilder);
        }
        return releaseActionConfigBuilder.build();
    }

    /**
     * Applies the same three-way payload choice as `buildGripPayload`, to the release builder.
     */
    private void buildReleasePayload(ProxyProgramNodeContribution node, ReleaseActionConfigBuilder releaseActionConfigBuilder) {
        Payload payload = node.getPayload();
        if (payload instanceof PayloadNotSelected) {
            // nothing to set when no payload is selected
        } else if (payload instanceof PayloadWithMassOnly) {
            Mass mass = payload.getMass();
            if (PayloadConstants.isEmpty(mass)) {
                releaseActionConfigBuilder.setEmptyPayloadMass();
            } else {
                releaseActionConfigBuilder.setPayloadMass(mass);
            }
        } else {
            releaseActionConfigBuilder.setPayloadSelection(payload);
        }
    }

    private GripperNodeConfig buildUndefinedNodeConfig(ProxyProgramNodeContribution node,
                                                       GripperNodeConfigBuilders gripperNodeConfigBuilders,
                                                       Optional<SelectableGripper> gripperSelection) {
        // Requires that the builders object also implements `UndefinedConfigBuilderFactory`.
        // Otherwise this cast throws `ClassCastException`.
        UndefinedConfigBuilderFactory undefinedConfigBuilderFactory = (UndefinedConfigBuilderFactory) gripperNodeConfigBuilders;
        UndefinedActionConfigBuilder undefinedActionConfigBuilder = undefinedConfigBuilderFactory.createUndefinedConfigBuilder();
        if (node.isMultiGripper()) {
            undefinedActionConfigBuilder.setGripperSelection(gripperSelection);
        }
        return undefinedActionConfigBuilder.build();
    }
}
