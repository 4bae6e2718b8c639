/*
 * Adapts a gripper driver contribution to a program-tree node that performs either a grip or a
 * release, keeping every node setting in a GripperDataModel. Setters from the view and from
 * external configuration (setConfig) write into that model, most wrapped in undo records. Title,
 * validity and script generation then read it back. Script generation asks the driver service for
 * the action script, then either wraps the node's children in a feedback loop or appends the
 * payload script inline. Three collaborators are held in static fields filled by injection, so
 * every instance shares them, and they must be set before titles, tree vetoes or the placeholder
 * service are used.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.lang.StringUtils;
import com.ur.polyscope.gripper.internal.gripper.AbstractProxiedService;
import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.SelectableGripperImpl;
import com.ur.polyscope.gripper.internal.gripper.operations.SetOperationAction;
import com.ur.polyscope.gripper.internal.gripper.params.ActionParameters;
import com.ur.polyscope.gripper.internal.gripper.params.GripperParam;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.params.ParamsDefinition;
import com.ur.polyscope.gripper.internal.gripper.params.ScriptGenerationParamsBuilder;
import com.ur.polyscope.gripper.internal.gripper.program.actions.GripperProgramNode;
import com.ur.polyscope.gripper.internal.gripper.program.actions.KeepNodeSelectionAction;
import com.ur.polyscope.gripper.internal.gripper.program.actions.SetGripperConfigAction;
import com.ur.polyscope.gripper.internal.gripper.program.actions.TreeModificationVeto;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeParent;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.StepCounter;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.rules.OutcomeNodesCannotBeRemoved;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadConstants;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadWithMassOnly;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.polyscope.installation.urcap.proxy.Defined;
import com.ur.polyscope.payload.common.PayloadScriptGenerator;
import com.ur.polyscope.persistence.versioning.Version;
import com.ur.polyscope.persistence.versioning.Versioned;
import com.ur.polyscope.program.PlaceholderOperationService;
import com.ur.polyscope.program.nodes.ProgramNodeType;
import com.ur.polyscope.urcaps.exception.ProxiedException;
import com.ur.polyscope.urcaps.extensions.programnodecontribution.IconContribution;
import com.ur.polyscope.urcaps.util.OptionalImpl;
import com.ur.polyscope.valueobjects.Force;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Pressure;
import com.ur.polyscope.valueobjects.Speed;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperConfigurable;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperNodeConfigBuilders;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.CustomPayloadParameters;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSelection;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.util.Optional;

import java.util.Locale;

import javax.inject.Inject;
import javax.swing.Icon;

/**
 * Each calling method reads or writes gripperDataModel and passes driver-specific work to the
 * wrapped service. Exceptions thrown by the service are rethrown as ProxiedException, tagged with
 * this class and the calling method's name.
 */
public class ProxyProgramNodeContribution extends AbstractProxiedService implements ProgramNodeContribution, IconContribution, ProgramNodeType, GripperConfigurable, GripperProgramNode, OutcomeParent, Versioned, GripperSelectionProvider {

	/**
	 * setVersion always stores this value after loading, so a node saved under any older major
	 * version is converted once and then reports 2.0.
	 */
	public static final Version LATEST_VERSION = new Version(2, 0);

	private final GripperContribution service;
	private final Defined backendDefined;
	private final ProgramNodeView view;
	/**
	 * Package-visible and the single store for operation, gripper id, payload, feedback flag and
	 * the width/vacuum/force/speed values. Every getter and setter here delegates to it.
	 */
	final GripperDataModel gripperDataModel;
	private final GripperParam gripperParam;
	private final UndoRedoManager undoRedoManager;
	private final ParamsDefinition paramDef;
	private final ProgramModel programModel;
	private final GripperContext gripperContext;
	/**
	 * Static and shared by all instances. Set only through the injected static setters below;
	 * until then it is null.
	 */
	private static PlaceholderOperationService placeholderOperationService;
	private static OutcomeNodesCannotBeRemoved outcomeNodesCannotBeRemovedRule;
	private static TextResource textResource;

	/**
	 * Starts at LATEST_VERSION for new nodes; setVersion overwrites it with LATEST_VERSION when a
	 * stored node is loaded.
	 */
	private Version version = LATEST_VERSION;

	/* Constructor */
	public ProxyProgramNodeContribution(GripperContribution service,
										Defined defined,
										ProgramAPIProvider apiProvider,
										ProgramNodeView view,
										DataModel model,
										GripperContext gripperContext, 
										CreationContext context) {
		super(service.getClass());
		this.service = service;
		this.backendDefined = defined;
		this.view = view;
		this.undoRedoManager = apiProvider.getProgramAPI().getUndoRedoManager();
		// The creation type decides whether the model starts fresh or reads stored data.
		this.gripperDataModel = new GripperDataModelImpl(model, gripperContext, context.getNodeCreationType());
		this.gripperContext = gripperContext;
		this.paramDef = gripperContext.getParamsDefinition();
		this.programModel = apiProvider.getProgramAPI().getProgramModel();
		this.gripperParam = new ProgramGripperParam(gripperDataModel, gripperContext);

		// Locks the order of this node's children in the program tree from the moment the node is
		// constructed.
		programModel.getRootTreeNode(this).setChildSequenceLocked(true);

		// Auto-selection happens only for newly created nodes, so loaded or copied nodes keep
		// their stored gripper. With exactly one enabled gripper, that gripper is chosen through
		// the undo-recorded setter.
		if(context.getNodeCreationType().equals(CreationContext.NodeCreationType.NEW) && gripperContext.isOnlyOneGripperAvailable() ){
			SelectableGripper gripper = gripperContext.getGrippersEnabled().iterator().next();
			setSelectableGripper(gripper);
		}

	}

	@SuppressWarnings("unused")
	@Inject
	public static void setPlaceholderOperationService(PlaceholderOperationService placeholderOperationService) {
		ProxyProgramNodeContribution.placeholderOperationService = placeholderOperationService;
	}

	@SuppressWarnings("unused")
	@Inject
	public static void setOutcomeNodesCannotBeRemovedRule(OutcomeNodesCannotBeRemoved rule) {
		ProxyProgramNodeContribution.outcomeNodesCannotBeRemovedRule = rule;
	}

	@SuppressWarnings("unused")
	@Inject
	public static void setTextResource(TextResource resource) {
		ProxyProgramNodeContribution.textResource = resource;
	}

	public void openView() {
		initializeView();
	}

	/**
	 * Builds the view with the parameter definition of the selected gripper. It falls back to the
	 * context's default definition when no gripper is selected or the stored id matches none.
	 */
	@Override
	public void initializeView() {
		SelectableGripper selectableGripper = getSelectedGripper();
		ParamsDefinition paramDef;
		if(selectableGripper == null ){
			paramDef = gripperContext.getParamsDefinition();
		} else {
			paramDef = gripperContext.getParamsDefinition(selectableGripper);
		}

		view.initialize(gripperDataModel, paramDef, gripperParam);
	}

	@Override
	public SelectableGripper getSelectedGripper() {
		return gripperContext.getGripperById(gripperDataModel.getGripperId());
	}

	public void closeView() {
		view.close();
	}

	public String getTitle() {
		// Concatenates three pieces, for example a gripper display name, then ": " plus the grip
		// text, then ", " plus a payload name and its mass in parentheses. Any piece may be empty.
		return getGripperTitle() + getOperationName() + getPayloadString();
	}

	private String getGripperTitle(){
		SelectableGripper selectedGripper = getSelectedGripper();
		// A gripper's display name is used only when one is selected and at least two grippers are
		// enabled; otherwise the driver service supplies the title.
		return (selectedGripper != null && gripperCount() >= 2)? selectedGripper.getDisplayName() : doGetTitle();
	}

	private String doGetTitle(){
		try {
			return service.getTitle(Locale.getDefault());
		} catch (RuntimeException e) {
			// Wraps any runtime failure of the driver so callers see a ProxiedException naming
			// this class and method.
			throw new ProxiedException(e,service.getClass(),"com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution", "doGetTitle");
		}
	}

	private int gripperCount(){
		return gripperContext.getGrippersEnabled().size();
	}

	private String getOperationName() {
		String operationName;
		switch (getOperation()) {
			case GRIP:
				operationName = ": " + textResource.grip();
				break;
			case RELEASE:
				operationName = ": " + textResource.release();
				break;
			// An undefined operation adds nothing, so the title is just the gripper part.
			case UNDEFINED:
			default:
				operationName = "";
				break;
		}
		return operationName;
	}

	private String getPayloadString() {
		// Returns an empty string when the operation is undefined, the payload is not used, the
		// payload cannot be resolved, or its mass has no program-tree text.
		if (getOperation() == Operation.UNDEFINED) {
			return "";
		}

		if (!isUsePayload()) {
			return "";
		}

		Payload payload = getPayload();

		if (!payload.isResolvable()) {
			return "";
		}

		Mass mass = payload.getMass();

		String payloadString = PayloadConstants.getProgramTreeValue(mass);
		if (!payloadString.isEmpty()) {
			String payloadName = "";
			// Mass-only payloads have no meaningful name, so they show only the value, e.g. ", 2
			// kg" instead of ", Box (2 kg)".
			if (!(payload instanceof PayloadWithMassOnly)) {
				payloadName = payload.getDisplayName();
			}
			if (payloadName.isEmpty()) {
				return ", " + payloadString;
			}
			return ", " + payloadName + " (" + payloadString + ")";
		}
		return payloadString;
	}

	@Override
	public boolean isPayloadValid() {
		return gripperDataModel.isPayloadValid();
	}

	public boolean isDefined() {
		// Checks run from cheapest to most external: operation, data model, parameter values, then
		// the backend's own definedness.
		if (!getOperation().isDefined()) {
			return false;
		}
		if (!gripperDataModel.isValid()) {
			return false;
		}
		if (!gripperParam.isDefined()) {
			return false;
		}
		return backendDefined.isDefined();
	}

	public void generateScript(ScriptWriter writer) {
		Operation operation = getOperation();
		// An undefined operation writes no script at all, not even payload code.
		if (operation == Operation.UNDEFINED) {
			return;
		}

		ActionParameters params = createScriptGenerationParams(operation);

		switch (operation) {
			case GRIP:
				getGripActionScript(writer, params);
				break;

			case RELEASE:
				getReleaseActionScript(writer, params);
				break;
			default:
				// Any operation other than GRIP or RELEASE reaching this point is rejected.
				throw new IllegalArgumentException("Unsupported operation " + operation);
		}

		// With feedback detection, the timeout variable is first set from the step-count variable.
		// The children are then written inside an endless while loop, with sync() ending each
		// pass. The payload script is not written in this branch.
		if(isFeedbackDetectionEnabled()){
			writer.assign(getTimeoutVariable(), StepCounter.STEP_COUNT_VARIABLE);
			writer.whileCondition("True");
			writer.writeChildren();
			writer.sync();
			writer.end();
		}else{
			// writePayloadScript takes the internal ScriptWriter type, so the payload code is
			// rendered into a separate writer. Its generated text is then appended to the API
			// writer.
			com.ur.polyscope.scriptwriter.ScriptWriter internalWriter = new com.ur.polyscope.scriptwriter.ScriptWriter();
			generateOnSuccessScriptCode(internalWriter);
			writer.appendLine(internalWriter.generateScript());
		}

	}

	private void getGripActionScript(ScriptWriter writer, ActionParameters params) {
		try {
			service.generateGripActionScript(writer, params);
		} catch (RuntimeException e) {
			throw new ProxiedException(e,service.getClass(),"com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution", "getGripActionScript");
		}
	}

	private void getReleaseActionScript(ScriptWriter writer, ActionParameters params) {
		try {
			service.generateReleaseActionScript(writer, params);
		} catch (RuntimeException e) {
			throw new ProxiedException(e,service.getClass(),"com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution", "getReleaseActionScript");
		}
	}

	@SuppressWarnings("Duplicates")
	@Override
	public void generateOnSuccessScriptCode(com.ur.polyscope.scriptwriter.ScriptWriter writer) {
		writePayloadScript(writer);
	}

	/**
	 * Writes nothing unless the payload is in use and the payload object can generate its own
	 * script.
	 */
	public void writePayloadScript(com.ur.polyscope.scriptwriter.ScriptWriter writer) {
		if (!isUsePayload()) {
			return;
		}
		Payload payload = getPayload();
		if (!(payload instanceof PayloadScriptGenerator)) {
			return;
		}

		((PayloadScriptGenerator)payload).generatePayloadScript(writer);
	}

	@Override
	public String getTimeoutVariable() {
		// For example, operation text "GRIP", contribution id "3" and unique id "a" give
		// "grip_timeout_step_count3_a". Without a unique id it ends at "3".
		return getOperation().toString().toLowerCase() + "_timeout_step_count" + gripperContext.getContributionId() + suffix(getSelectedGripperUniqueId());
	}

	private String suffix(String individualMultiGripperUniqueId) {
		// Null or empty ids add no suffix, so the variable name has no trailing underscore.
		return StringUtils.isNullOrEmpty(individualMultiGripperUniqueId) ? "" : "_" + individualMultiGripperUniqueId;
	}


	@Override
	public String getSuccessCondition() {
		// The feedback function depends on the operation and is specific to the selected gripper
		// through its unique id.
		return getOperation().getFeedbackFunction(gripperContext, getSelectedGripperUniqueId());
	}

	public String getSelectedGripperUniqueId() {
		SelectableGripper selectedGripper = getSelectedGripper();
		// Only SelectableGripperImpl carries a unique id; any other gripper type, or no selection,
		// yields "".
		return selectedGripper instanceof SelectableGripperImpl ? ((SelectableGripperImpl) selectedGripper).getUniqueId() : "";
	}

	@Override
	public Operation getOperation() {
		return gripperDataModel.getOperation();
	}

	/**
	 * Writes both fields directly without its own undo record. Inside setConfig it runs within
	 * that method's recorded change.
	 */
	@Override
	public void setPayload(boolean usePayload, final Payload payload) {
		this.gripperDataModel.setUsePayload(usePayload);
		this.gripperDataModel.setPayload(payload);
	}

	@Override
	public boolean isUsePayload() {
		return gripperDataModel.isUsePayload();
	}

	@Override
	public Payload getPayload() {
		return gripperDataModel.getPayload();
	}

	@Override
	public void setOperation(Operation operation) {
		gripperDataModel.setOperation(operation);
	}

	@Override
	public void setSelectableGripper(final SelectableGripper gripper) {
		// Each change runs inside recordChanges, so selecting a gripper becomes one undo step. The
		// width, vacuum, force and speed setters below follow the same pattern.
		undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				gripperDataModel.setSelectableGripper(gripper);
			}
		});
	}

	public Length getWidth() {
		return gripperDataModel.getWidth();
	}

	public void setWidth(final Length value) {
		undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				gripperDataModel.setWidth(value);
			}
		});
	}

	public Pressure getVacuum() {
		return gripperDataModel.getVacuum();
	}

	public void setVacuum(final Pressure value) {
		undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				gripperDataModel.setVacuum(value);
			}
		});
	}

	public Force getForce() {
		return gripperDataModel.getForce();
	}

	public void setForce(final Force value) {
		undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				gripperDataModel.setForce(value);
			}
		});
	}

	public Speed getSpeed() {
		return gripperDataModel.getSpeed();
	}

	public void setSpeed(final Speed value) {
		undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				gripperDataModel.setSpeed(value);
			}
		});
	}

	/**
	 * Detection is enabled only for the flag that matches the operation, while both "supported"
	 * flags are always reported. For example, a GRIP node with feedback on gets grip enabled true
	 * and release enabled false.
	 */
	public ActionParameters createScriptGenerationParams(Operation operation) {
		return new ScriptGenerationParamsBuilder()
				.with(gripperDataModel, operation)
				.with(gripperParam.getValue())
				.withGripDetectionEnabled(isFeedbackDetectionEnabled() && operation == Operation.GRIP)
				.withGripDetectionSupported(isFeedbackDetectionSupported(Operation.GRIP))
				.withReleaseDetectionEnabled(isFeedbackDetectionEnabled() && operation == Operation.RELEASE)
				.withReleaseDetectionSupported(isFeedbackDetectionSupported(Operation.RELEASE))
				.build();
	}

	/**
	 * Same current values as createScriptGenerationParams, but both detection flags are forced off
	 * whatever the node's feedback setting.
	 */
	public ActionParameters createTestScriptGenerationParams(Operation operation) {
		return new ScriptGenerationParamsBuilder()
				.with(gripperDataModel, operation)
				.with(gripperParam.getValue())
				.withGripDetectionEnabled(false)
				.withGripDetectionSupported(isFeedbackDetectionSupported(Operation.GRIP))
				.withReleaseDetectionEnabled(false)
				.withReleaseDetectionSupported(isFeedbackDetectionSupported(Operation.RELEASE))
				.build();
	}

	/**
	 * Uses the parameter definition captured at construction instead of the node's stored values,
	 * with detection off.
	 */
	public ActionParameters createDefaultScriptGenerationParams(Operation operation) {
		return new ScriptGenerationParamsBuilder()
				.with(paramDef, operation)
				.with(gripperParam.getValue())
				.withGripDetectionEnabled(false)
				.withGripDetectionSupported(isFeedbackDetectionSupported(Operation.GRIP))
				.withReleaseDetectionEnabled(false)
				.withReleaseDetectionSupported(isFeedbackDetectionSupported(Operation.RELEASE))
				.build();
	}

	public Icon getIcon(boolean isUndefined) {
		return isUndefined ? view.getUndefinedIcon() : view.getIcon();
	}

	/**
	 * Children are allowed exactly when generateScript writes them inside the feedback loop.
	 */
	public boolean isChildrenAllowed() {
		return isFeedbackDetectionEnabled();
	}

	public boolean isPlaceHolderRequired() {
		return false;
	}

	@Override
	public void setFeedbackDetectionEnabled(boolean enabled) {
		gripperDataModel.setFeedbackDetectionEnabled(enabled);
	}

	@Override
	public boolean isFeedbackDetectionEnabled() {
		// The stored flag counts only if the current operation supports feedback detection in this
		// gripper context; otherwise the result is false.
		Operation operation = getOperation();
		if (!isFeedbackDetectionSupported(operation)) {
			return false;
		}
		return gripperDataModel.isFeedbackDetectionEnabled();
	}

	@Override
	public boolean isFeedbackDetectionSupported(Operation operation) {
		return operation.isFeedbackDetectionSupported(gripperContext);
	}

	@Override
	public boolean isMultiGripper() {
		return gripperContext.isMultiGripper();
	}

	@Override
	public boolean isMultiGripperSelectionPossible() {
		// True as soon as at least one gripper is enabled.
		return ! gripperContext.getGrippersEnabled().isEmpty();
	}

	@Override
	public void setConfig(final GripperNodeConfig config) {
		// The whole configuration change is one undo record. The operation action and the
		// gripper-config action run in that order inside KeepNodeSelectionAction, and the payload
		// is applied afterwards.
		undoRedoManager.recordChanges(new UndoableChanges() {
			@Override
			public void executeChanges() {
				KeepNodeSelectionAction keepNodeSelectionAction = new KeepNodeSelectionAction(getRootTreeNode());

				Operation operation = Operation.convertFrom(config.getConfigType());
				SetOperationAction setOperationAction = new SetOperationAction(ProxyProgramNodeContribution.this, operation);
				keepNodeSelectionAction.append(setOperationAction);

				SetGripperConfigAction setGripperAction = new SetGripperConfigAction(ProxyProgramNodeContribution.this, config);
				keepNodeSelectionAction.append(setGripperAction);

				keepNodeSelectionAction.execute();

				applyPayloadConfig(config);
			}
		});
	}

	final void applyPayloadConfig(GripperNodeConfig config) {
		// An undefined configuration leaves the current payload settings untouched.
		if (config.getConfigType() == GripperNodeConfig.ConfigType.UNDEFINED) {
			return;
		}

		Optional<PayloadSetting> payloadSettingOptional = getPayloadSetting(config);

		if (payloadSettingOptional.isPresent()) {
			PayloadSetting payloadSetting = payloadSettingOptional.get();
			// UNDEFINED and PAYLOAD_SELECTION keep the payload enabled; the first uses a
			// not-selected placeholder. CUSTOM_PARAMETERS builds a mass-only payload, and unknown
			// setting types disable the payload.
			switch (payloadSetting.getSettingType()) {
				case UNDEFINED:
					setPayload(true, new PayloadNotSelected());
					break;
				case PAYLOAD_SELECTION:
					Payload payload = ((PayloadSelection) payloadSetting).getPayload();
					setPayload(true, payload);
					break;
				case CUSTOM_PARAMETERS:
					setCustomPayload((CustomPayloadParameters)payloadSetting);
					break;
				default:
					setPayload(false, new PayloadNotSelected());
					break;
			}

		} else {
			// A grip or release config without a payload setting turns payload use off.
			setPayload(false, new PayloadNotSelected());
		}
	}

	/**
	 * Only grip and release configs carry a payload setting; every other type yields an empty
	 * Optional.
	 */
	private Optional<PayloadSetting> getPayloadSetting(GripperNodeConfig config) {
		GripperNodeConfig.ConfigType configType = config.getConfigType();
		switch (configType) {
			case GRIP_ACTION:
				return ((GripActionConfig) config).getPayloadSetting();
			case RELEASE_ACTION:
				return ((ReleaseActionConfig) config).getPayloadSetting();
			default:
				return OptionalImpl.empty();
		}
	}

	private void setCustomPayload(CustomPayloadParameters payloadSetting) {
		// When no mass is given, a mass-only payload without a mass is still stored, with payload
		// use on.
		Optional<Mass> mass = payloadSetting.getPayloadMass();
		if (mass.isPresent()) {
			setPayload(true, new PayloadWithMassOnly(mass.get()));
		} else {
			setPayload(true, new PayloadWithMassOnly());
		}

	}

	@Override
	public GripperNodeConfig getConfig(GripperNodeConfigBuilders gripperNodeConfigBuilders) {
		GripperNodeConfigExtractor extractor = new GripperNodeConfigExtractor();
		return extractor.extract(this, gripperNodeConfigBuilders);
	}

	@Override
	public Optional<SelectableGripper> getGripperSelection() {
		String gripperId = gripperDataModel.getGripperId();

		// A null stored id means nothing was ever selected, so the result is empty rather than a
		// lookup.
		if (gripperId == null) {
			return OptionalImpl.empty();
		}

		SelectableGripper gripper = getSelectedGripper();

		return OptionalImpl.of(gripper);
	}
	
	@Override
	public UndoRedoManager getUndoRedoManager() {
		return undoRedoManager;
	}

	@Override
	public TreeNode getRootTreeNode() {
		return programModel.getRootTreeNode(this);
	}

	@Override
	public TreeModificationVeto getTreeModificationVeto() {
		// Returns the shared injected rule, which applies to outcome nodes under this node.
		return outcomeNodesCannotBeRemovedRule;
	}

	@Override
	public PlaceholderOperationService getPlaceholderOperationService() {
		return placeholderOperationService;
	}

	public Version getVersion() {
		return version;
	}

	/**
	 * A null version or a major version below 2 triggers conversion of the stored data model. For
	 * example, 1.5 converts and 2.3 does not; in both cases the stored version becomes 2.0.
	 */
	public void setVersion(Version version) {
		if (version == null) {
			gripperDataModel.convertDataModelIfRequired();
		} else {
			if (version.getMajor() < LATEST_VERSION.getMajor()) {
				gripperDataModel.convertDataModelIfRequired();
			}
		}

		this.version = LATEST_VERSION;
	}

	@Override
	public GripperDevice getGripperDevice() {
		return gripperContext.getGripperDevice();
	}
}
