/*
 * Lets a gripper contributor list its grippers, enable or disable each one, and look up the
 * capabilities registered for each. Each per-gripper method first runs an ownership check against
 * owningClass. That check applies only to SelectableGripperImpl instances, and other
 * implementations pass without a check. A gripper that does not implement Enableable always
 * reports enabled, and setEnabled silently does nothing for it.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.polyscope.gripper.internal.gripper.params.ParamsDefinition;
import com.ur.polyscope.gripper.internal.gripper.util.Enableable;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.urcap.api.contribution.driver.gripper.capability.MultiGripperCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.RegisteredCapabilities;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiGripperCapabilityImpl implements MultiGripperCapability {

    private final List<SelectableGripper> selectableGrippers;
    /**
     * Keyed by gripper, so lookups depend on the gripper's equals and hashCode.
     */
    private Map<SelectableGripper, RegisteredCapabilities> registeredCapabilitiesMap;
    private final Class owningClass;

    public MultiGripperCapabilityImpl(List<SelectableGripper> selectableGrippers, Map<SelectableGripper, RegisteredCapabilities> registeredCapabilitiesMap, Class owningClass) {
        this.selectableGrippers = selectableGrippers;
        this.registeredCapabilitiesMap = registeredCapabilitiesMap;
        this.owningClass = owningClass;
    }

    @Override
    public List<SelectableGripper> getSelectableGrippers() {
        // Returns a fresh copy, so callers cannot add or remove entries in the stored list.
        return new ArrayList<SelectableGripper>(selectableGrippers);
    }

    @Override
    public boolean isEnabled(@NotNull SelectableGripper selectableGripper) {
        throwIfGripperNotOwnedByContributor(selectableGripper);
        if (selectableGripper instanceof Enableable) {
            return ((Enableable) selectableGripper).isEnabled();
        }
        return true;
    }

    @Override
    public void setEnabled(@NotNull SelectableGripper selectableGripper, boolean enabled) {
        throwIfGripperNotOwnedByContributor(selectableGripper);
        if (selectableGripper instanceof Enableable) {
            ((Enableable) selectableGripper).setEnabled(enabled);
        }
    }

    @Override
    public RegisteredCapabilities getRegisteredCapabilities(SelectableGripper gripper) {
        throwIfGripperNotOwnedByContributor(gripper);
        // A gripper with no map entry gets a new capabilities object over an empty
        // ParamsDefinition instead of null, built anew on each call.
        return registeredCapabilitiesMap.containsKey(gripper) ? registeredCapabilitiesMap.get(gripper) : new RegisteredCapabilitiesImpl(new ParamsDefinition());
    }

    /**
     * The actual owner comparison happens in SelectableGripperImpl.throwIfWrongOwner. Any other
     * SelectableGripper implementation skips the check entirely.
     */
    private void throwIfGripperNotOwnedByContributor(SelectableGripper selectableGripper) {
        if (selectableGripper instanceof SelectableGripperImpl) {
            ((SelectableGripperImpl) selectableGripper).throwIfWrongOwner(owningClass);
        }
    }
}
