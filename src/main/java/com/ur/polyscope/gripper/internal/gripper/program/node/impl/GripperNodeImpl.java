/*
 * Acts as a proxy program node that stands in for a gripper contribution's real program node,
 * creating that node lazily and passing gripper configurations between it and callers. When a
 * config is set, it is checked against the device, rebuilt so that a gripper selection survives
 * only if the device's multi-gripper support lists it, then pushed to the contribution's
 * GripperConfigurable and cached. When a config is read, the contribution's config is fetched; for
 * an undefined config the contribution's own gripper selection is filled in, and an undefined
 * config is used as the fallback. The cached config field links the two directions: a config set
 * before the real node exists is applied once setRealProgramNode attaches it.
 */
package com.ur.polyscope.gripper.internal.gripper.program.node.impl;

import com.ur.polyscope.gripper.internal.gripper.MultiGripperSupportImpl;
import com.ur.polyscope.gripper.internal.gripper.device.GripperDeviceProvider;
import com.ur.polyscope.gripper.internal.gripper.program.GripperSelectionProvider;
import com.ur.polyscope.gripper.internal.gripper.program.config.NodeConfig;
import com.ur.polyscope.gripper.internal.gripper.program.config.constraints.GripperSetConfigConstraints;
import com.ur.polyscope.gripper.internal.gripper.program.config.impl.CustomPayloadParametersImpl;
import com.ur.polyscope.gripper.internal.gripper.program.config.impl.PayloadSelectionImpl;
import com.ur.polyscope.gripper.internal.gripper.program.config.impl.UndefinedActionConfigBuilderImpl;
import com.ur.polyscope.program.ProgramNodeContributionProvider;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.ProgramNode;
import com.ur.polyscope.program.nodes.RealProgramNodeProvider;
import com.ur.polyscope.program.undoredo.IgnoreProgramChanges;
import com.ur.polyscope.program.undoredo.ProgramNodeChange;
import com.ur.polyscope.program.undoredo.ThrowIfNonCompoundProgramChanges;
import com.ur.polyscope.urcaps.programnodes.ParentDependentTreeInsertion;
import com.ur.polyscope.urcaps.programnodes.ProgramNodeProxy;
import com.ur.polyscope.urcaps.util.OptionalImpl;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperConfigurable;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperNodeConfigBuilders;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.capability.MultiGripperSupport;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNode;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.util.Optional;

import java.util.Collection;

public final class GripperNodeImpl extends AbstractProgramNode implements GripperNode, ProgramNodeProxy<ProgramNode>, ParentDependentTreeInsertion {

	/**
	 * Transient fields are excluded from Java serialization.
	 */
	private final transient Class serviceClass; // The class of the gripper api contribution
	/**
	 * Resolves the real node from serviceClass, and only inside createRealNode.
	 */
	private final transient RealProgramNodeProvider realProgramNodeProvider;
	private final transient GripperDevice gripperDevice;
	private final transient GripperNodeConfigBuilders configBuilderProvider;

	/**
	 * Stays null until setRealProgramNode or createRealNode runs; while it is null, configs are
	 * only cached and never applied.
	 */
	private transient ProgramNode realProgramNode; // The real ProgramNode implementation
	/**
	 * Assigned together with realProgramNode and null whenever that node is null, so a null check
	 * here tells whether a contribution is attached.
	 */
	private transient GripperConfigurable gripperConfigurable; // From the real ProgramNode
	/**
	 * Holds the last config written or read, and is applied to the contribution when a real node
	 * is attached later.
	 */
	private transient GripperNodeConfig config;

	/**
	 * Constructs a GripperNodeImpl instance.
	 * @param serviceClass The class of the gripper api contribution.
	 * @param realProgramNodeProvider Provider which resolves the real ProgramNode implementation.
	 * @param configBuilderProvider Builder provider for creating gripper configuration(s).
	 * @param gripperDevice Device to which this program node is related to.
	 */
	public GripperNodeImpl(final Class serviceClass,
						   final RealProgramNodeProvider realProgramNodeProvider,
						   final GripperNodeConfigBuilders configBuilderProvider,
						   final GripperDevice gripperDevice) {
		super();
		this.serviceClass = serviceClass;
		this.realProgramNodeProvider = realProgramNodeProvider;
		this.configBuilderProvider = configBuilderProvider;
		this.gripperDevice = gripperDevice;
	}

	@Override
	public ProgramNode getRealProgramNode() {
		return realProgramNode;
	}


	@Override
	public void setRealProgramNode(final ProgramNode programNode) {
		// The contribution is looked up before any assignment, so a node that is not a suitable
		// contribution throws IllegalArgumentException and leaves the previous node and
		// contribution in place; it also has to be set before applyConfig, which checks it.
		this.gripperConfigurable = getGripperConfigurable(programNode);
		this.realProgramNode = programNode;
		// Pushes the config cached while no node was attached; applyConfig skips a null config.
		applyConfig(config);
	}

	@IgnoreProgramChanges
	@Override
	public ProgramNode createRealNode() {
		// The node is resolved only once, so later calls return the same instance.
		if (getRealProgramNode() == null) {
			setRealProgramNode(realProgramNodeProvider.get(serviceClass));
		}
		return getRealProgramNode();
	}

	/**
	 * The proxy has no child nodes of its own to visit.
	 */
	public void doVisit(final int index, final int depth, final ProgramNodeVisitor visitor) {
		// Nothing to visit
	}


	@Override
	public synchronized GripperNodeConfig getConfig() {
		return this.getGripperNodeConfig();
	}


	/**
	 * The contribution's config replaces the cached field on every call, so the cache only wins
	 * while no contribution is attached; note that reading also writes the field.
	 */
	public GripperNodeConfig getGripperNodeConfig() {
		if (gripperConfigurable != null) {
			config = gripperConfigurable.getConfig(configBuilderProvider);
			if (config != null) {
				config = addSelectableGripperFromContribution(config);
			}
		}
		// Reached when no contribution is attached and nothing was cached, or when the
		// contribution returned null, in which case the cached value was already replaced by null.
		if (config == null) {
			config = this.configBuilderProvider.createUndefinedConfig();
		}

		// Only configs that implement GripperDeviceProvider receive the device; others are
		// returned without it.
		if (config instanceof GripperDeviceProvider) {
			GripperDeviceProvider gripperDeviceProvider = (GripperDeviceProvider) config;
			gripperDeviceProvider.setGripperDevice(gripperDevice);
		}
		return config;
	}


	@Override
	@ThrowIfNonCompoundProgramChanges
	public synchronized GripperNode setConfig(@NotNull GripperNodeConfig config) {
		setGripperNodeConfig(config);
		return this;
	}


	@ProgramNodeChange
	public void setGripperNodeConfig(GripperNodeConfig config) {
		// The constraint check against the device runs first, before the config is rebuilt,
		// applied or cached.
		GripperSetConfigConstraints.checkIfConfigurationApplicable(gripperDevice, config);
		// drop the gripper selection if the device does not offer it
		config = removeGripperSelectionIfUnresolvable(config);
		// Reaches the contribution only if a real node is attached; otherwise the assignment below
		// caches the config for setRealProgramNode.
		applyConfig(config);

		((GripperDeviceProvider) config).setGripperDevice(getGripperDevice());
		this.config = config;
	}


    /**
     * Example: on a device without MultiGripperSupport, the selection is not resolvable, so the
     * config is rebuilt with an empty selection and any chosen gripper is dropped.
     */
    private GripperNodeConfig removeGripperSelectionIfUnresolvable(GripperNodeConfig config) {
		Optional<SelectableGripper> selectableGripper = OptionalImpl.empty();
		if (isGripperSelectionResolvable(config)) {
			selectableGripper = getGripperSelection(config);
		}
		return createConfig(config, selectableGripper);
    }

	/**
	 * Returns true only when the device's capability is a MultiGripperSupportImpl whose full list
	 * contains the selection; with no selection, the check is contains(null).
	 */
	private boolean isGripperSelectionResolvable(GripperNodeConfig config) {
		Optional<SelectableGripper> gripperSelectionOptional = getGripperSelection(config);
		SelectableGripper gripperSelection = gripperSelectionOptional.isPresent() ? gripperSelectionOptional.get() : null;
		GripperDevice device = getGripperDevice();
		Optional<MultiGripperSupport> multiGripperSupportOptional = device.getCapabilitySupport(MultiGripperSupport.class);
		if (multiGripperSupportOptional.isPresent()) {
			if (multiGripperSupportOptional.get() instanceof MultiGripperSupportImpl) {
				MultiGripperSupportImpl multiGripperSupport = (MultiGripperSupportImpl) multiGripperSupportOptional.get();
				Collection<SelectableGripper> allGripperSelections = multiGripperSupport.getAllGripperSelections();
				return allGripperSelections.contains(gripperSelection);
			}

		}
		return false;
	}

	/**
	 * A null config yields an empty Optional; any other config is cast to NodeConfig, so a config
	 * of another type throws ClassCastException.
	 */
	private static Optional<SelectableGripper> getGripperSelection(GripperNodeConfig config) {
		Optional<SelectableGripper> selectableGripper = OptionalImpl.empty();
		if (config == null) {
			return selectableGripper;
		}
		NodeConfig nodeConfig = (NodeConfig) config;
		selectableGripper = nodeConfig.getGripperSelection();
		return selectableGripper;
	}


    /**
     * Does nothing for a null config or when no contribution is attached.
     */
    private void applyConfig(GripperNodeConfig config) {
		if (config != null) {
			if (gripperConfigurable != null) {
				gripperConfigurable.setConfig(config);
			}
		}
	}





	public GripActionConfigBuilder createGripActionConfigBuilder() {
		return this.configBuilderProvider.createGripActionConfigBuilder();
	}

	@Override
	public ReleaseActionConfigBuilder createReleaseActionConfigBuilder() {
		return this.configBuilderProvider.createReleaseActionConfigBuilder();
	}


	@Override
	public GripperDevice getGripperDevice() {
		return this.gripperDevice;
	}


	/**
	 * A null node maps to a null contribution, so setRealProgramNode(null) detaches the
	 * contribution as well.
	 */
	private static GripperConfigurable getGripperConfigurable(final ProgramNode programNode) {
		if (programNode == null) {
			return null;
		}

		if (!(programNode instanceof ProgramNodeContributionProvider)) {
			throw new IllegalArgumentException("ProgramNode must implement ProgramNodeContributionProvider");
		}
		// This Optional is com.ur.util.Optional, a different type from the urcap Optional used
		// elsewhere in the class.
		com.ur.util.Optional<GripperConfigurable> gripperConfigurableOptional = ((ProgramNodeContributionProvider) programNode).getContributionAs(GripperConfigurable.class);
		if (!gripperConfigurableOptional.isPresent()) {
			throw new IllegalArgumentException("ProgramNodeContribution must implement GripperConfigurable");
		}
		return gripperConfigurableOptional.get();
	}


	/**
	 * Re-applies the current configuration to the contribution.
	 */
	public void reApplyConfig() {
		if (gripperConfigurable != null) {
			GripperNodeConfig config = getGripperNodeConfig();
			applyConfig(config);
		}
	}



	/**
	 * Any MultiGripperSupport counts here, whatever its class, while isGripperSelectionResolvable
	 * also requires MultiGripperSupportImpl.
	 */
	private boolean isMultiGripper() {
		GripperDevice device = getGripperDevice();
		Optional<MultiGripperSupport> multiGripperSupport = device.getCapabilitySupport(MultiGripperSupport.class);
		return multiGripperSupport.isPresent();
	}



    /**
     * A rebuilt config is returned only for an UNDEFINED config on a multi-gripper device whose
     * contribution is a GripperSelectionProvider that reports a selection; every other case
     * returns the same object unchanged.
     */
    private GripperNodeConfig addSelectableGripperFromContribution(GripperNodeConfig config) {
		GripperNodeConfig.ConfigType configType = config.getConfigType();
		if (configType != GripperNodeConfig.ConfigType.UNDEFINED) {
			return config;
		}
		if (!isMultiGripper()) {
			return config;
		}

		// At this moment the configType is still UNDEFINED and multi-gripper is supported
		if (!(gripperConfigurable instanceof GripperSelectionProvider)) {
			return config;
		}
		Optional<SelectableGripper> gripperSelection = ((GripperSelectionProvider) gripperConfigurable).getGripperSelection();
		if (!gripperSelection.isPresent()) {
			return config;
		}
		return createConfig(config, gripperSelection);
	}

	/**
	 * Any config type other than the three handled gets a plain undefined config, and both the
	 * selection and the payload are discarded.
	 */
	private GripperNodeConfig createConfig(GripperNodeConfig config, Optional<SelectableGripper> selectableGripper) {
		GripperNodeConfig newConfig;
		GripperNodeConfig.ConfigType configType = config.getConfigType();
		switch (configType) {
			case UNDEFINED:
				newConfig = createUndefinedNodeConfig(selectableGripper);
				break;
			case GRIP_ACTION:
				newConfig = createGripperConfig(selectableGripper, config);
				break;
			case RELEASE_ACTION:
				newConfig = createReleaseNodeConfig(selectableGripper, config);
				break;
			default:
				newConfig = this.configBuilderProvider.createUndefinedConfig();
				break;
		}
		return newConfig;
	}

    /**
     * Uses the concrete builder directly instead of configBuilderProvider; the selection is set
     * only on multi-gripper devices, so elsewhere it is left at the builder's default.
     */
    private GripperNodeConfig createUndefinedNodeConfig(Optional<SelectableGripper> selectableGripper) {
		UndefinedActionConfigBuilderImpl undefinedActionConfigBuilder = new UndefinedActionConfigBuilderImpl();
		if (isMultiGripper()) {
			undefinedActionConfigBuilder.setGripperSelection(selectableGripper);
		}
		return undefinedActionConfigBuilder.build();
	}

	/**
	 * The old config supplies only the payload setting; the selection comes from the argument.
	 */
	private GripperNodeConfig createReleaseNodeConfig(Optional<SelectableGripper> selectableGripper, GripperNodeConfig oldConfig) {
		ReleaseActionConfigBuilder releaseActionConfigBuilder = this.configBuilderProvider.createReleaseActionConfigBuilder();
		if (isMultiGripper()) {
			releaseActionConfigBuilder.setGripperSelection(selectableGripper);
		}
		setReleasePayloadConfig(oldConfig, releaseActionConfigBuilder);
		return releaseActionConfigBuilder.build();
	}

	/**
	 * Mirrors createReleaseNodeConfig, but for grip actions, with the payload copied from the old
	 * grip config.
	 */
	private GripperNodeConfig createGripperConfig(Optional<SelectableGripper> selectableGripper, GripperNodeConfig oldConfig) {
		GripActionConfigBuilder gripActionConfigBuilder = this.configBuilderProvider.createGripActionConfigBuilder();
		if (isMultiGripper()) {
			gripActionConfigBuilder.setGripperSelection(selectableGripper);
		}
		setGripPayloadConfig(oldConfig, gripActionConfigBuilder);
		return gripActionConfigBuilder.build();
	}

    /**
     * Called only for RELEASE_ACTION configs, so the cast holds. No payload setting disables the
     * payload, a selection copies the same Payload, custom parameters copy the mass, and any other
     * setting type leaves the builder untouched.
     */
    private void setReleasePayloadConfig(GripperNodeConfig oldConfig, ReleaseActionConfigBuilder releaseActionConfigBuilder) {
		ReleaseActionConfig releaseActionConfig = (ReleaseActionConfig) oldConfig;
		Optional<PayloadSetting> payloadSettingOptional = releaseActionConfig.getPayloadSetting();
		if (!payloadSettingOptional.isPresent()) {
			releaseActionConfigBuilder.setPayloadSettingDisabled();
		} else {
			PayloadSetting payloadSetting = payloadSettingOptional.get();
			switch (payloadSetting.getSettingType()) {
				case PAYLOAD_SELECTION:
					// Assumes the setting object is the internal implementation class for its
					// type; the cast fails for any other implementation.
					Payload payload = ((PayloadSelectionImpl) payloadSetting).getPayload();
					releaseActionConfigBuilder.setPayloadSelection(payload);
					break;
				case CUSTOM_PARAMETERS:
					setReleaseCustomPayload(releaseActionConfigBuilder, (CustomPayloadParametersImpl) payloadSetting);
					break;
				default:
					break;
			}
		}
	}

	private void setReleaseCustomPayload(ReleaseActionConfigBuilder releaseActionConfigBuilder, CustomPayloadParametersImpl customPayloadParameters) {
		// An absent mass is copied as an explicitly empty mass instead of being left unset.
		com.ur.urcap.api.util.Optional<Mass> payloadMass = customPayloadParameters.getPayloadMass();
		if (payloadMass.isPresent()) {
			releaseActionConfigBuilder.setPayloadMass(payloadMass.get());
		} else {
			releaseActionConfigBuilder.setEmptyPayloadMass();
		}
	}

	/**
	 * Called only for GRIP_ACTION configs and copies the payload by the same rules as
	 * setReleasePayloadConfig.
	 */
	private void setGripPayloadConfig(GripperNodeConfig oldConfig, GripActionConfigBuilder gripActionConfigBuilder) {
		GripActionConfig gripActionConfig = (GripActionConfig) oldConfig;
		Optional<PayloadSetting> payloadSettingOptional = gripActionConfig.getPayloadSetting();
		if (!payloadSettingOptional.isPresent()) {
			gripActionConfigBuilder.setPayloadSettingDisabled();
		} else {
			PayloadSetting payloadSetting = payloadSettingOptional.get();
			switch (payloadSetting.getSettingType()) {
				case PAYLOAD_SELECTION:
					Payload payload = ((PayloadSelectionImpl) payloadSetting).getPayload();
					gripActionConfigBuilder.setPayloadSelection(payload);
					break;
				case CUSTOM_PARAMETERS:
					setGripCustomPayload(gripActionConfigBuilder, (CustomPayloadParametersImpl) payloadSetting);
					break;
				default:
					break;
			}
		}
	}

	private void setGripCustomPayload(GripActionConfigBuilder gripActionConfigBuilder, CustomPayloadParametersImpl customPayloadParameters) {
		// Mirrors setReleaseCustomPayload: an absent mass becomes an explicitly empty mass.
		com.ur.urcap.api.util.Optional<Mass> payloadMass = customPayloadParameters.getPayloadMass();
		if (payloadMass.isPresent()) {
			gripActionConfigBuilder.setPayloadMass(payloadMass.get());
		} else {
			gripActionConfigBuilder.setEmptyPayloadMass();
		}
	}


	/**
	 * @return A string representation of the real ProgramNode.
	 */
	@Override
	public String toString() {
		// As a side effect, printing a proxy whose real node is not yet created resolves and
		// attaches it, which also applies the cached config.
		ProgramNode programNode = getRealProgramNode();
		if (programNode == null) {
			createRealNode();
			programNode = getRealProgramNode();
		}
		return programNode.toString();
	}


}
