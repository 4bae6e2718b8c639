/*
 * Connects the toolbar's grip and release buttons to scripts sent to the controller. When
 * checkRobotState allows it, each press starts a new thread that calls
 * sendStopProgramToController, generates the script for the operation from its ToolbarParams,
 * optionally appends payload script, and sends the result. The gripper selection lives in the
 * shared GripperParam, which both ToolbarParams also hold.
 */
package com.ur.polyscope.gripper.internal.gripper.toolbar;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.params.Actions;
import com.ur.polyscope.gripper.internal.gripper.params.GripperParam;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadDataModel;
import com.ur.polyscope.payload.common.PayloadScriptGenerator;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.script.ScriptWriter;

public class ToolbarActions extends Actions {

	private final ToolbarParams gripParameters;
	private final ToolbarParams releaseParameters;
	private final GripperContext context;
	private final GripperParam gripperParam;
	
	public ToolbarActions(GripperContribution gripperContribution, GripperContext context, GripperParam gripperParam) {
		super(gripperContribution);
		this.context = context;
		this.gripperParam = gripperParam;
		
		// Both parameter sets receive the same gripperParam, so a selection made through
		// onGripperSelected is seen by grip and release alike.
		this.gripParameters = new ToolbarParams(context, Operation.GRIP, gripperParam);
		this.releaseParameters = new ToolbarParams(context, Operation.RELEASE, gripperParam);
	}
	
	@Override
	public void onGripButton() {
		if (checkRobotState()) {
			// The payload model is read from the context when the button is pressed, and a
			// separate thread is started for every press that passes the state check.
			getScriptThread(gripParameters, Operation.GRIP, context.getGripPayload()).start();
		}
	}
	
	@Override
	public void onReleaseButton() {
		if (checkRobotState()) {
			getScriptThread(releaseParameters, Operation.RELEASE, context.getReleasePayload()).start();
		}
	}

	@Override
	public void onGripperSelected(SelectableGripper gripper) {
		gripperParam.setValue(gripper);
	}

	public SelectableGripper getGripperSelection() {
		return gripperParam.getValue();
	}
	
	/**
	 * Returns an unstarted thread named "scriptThread"; the caller starts it.
	 */
	protected Thread getScriptThread(final ToolbarParams toolbarParams, final Operation operation, final PayloadDataModel payloadDataModel) {

		return new Thread(new Runnable() {
			@Override
			public void run() {
				// The stop is sent before the new script is generated and sent.
				sendStopProgramToController();
				
				ScriptWriter scriptWriter = generateScriptCode(toolbarParams, operation);
				// Payload lines are added only when the model says to use a payload and that
				// payload is a PayloadScriptGenerator; otherwise the script is sent without them.
				if (payloadDataModel.isUsePayload()) {
					Payload payload = payloadDataModel.getPayload();
					if(payload instanceof PayloadScriptGenerator) {
						// The payload is rendered with a separate PolyScope script writer, and its
						// whole output is appended as a single appendLine call.
						com.ur.polyscope.scriptwriter.ScriptWriter payloadScriptWriter = new com.ur.polyscope.scriptwriter.ScriptWriter();
						((PayloadScriptGenerator) payload).generatePayloadScript(payloadScriptWriter);
						scriptWriter.appendLine(payloadScriptWriter.generateScript());
					}
				}
				
				String script = scriptWriter.generateScript();
				sendScriptToController(script);
			}
		}, "scriptThread");
	}
}
