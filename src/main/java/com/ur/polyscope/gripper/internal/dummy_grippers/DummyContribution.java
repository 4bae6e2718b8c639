/*
 * Builds a program node that fills itself with gripper nodes for the devices the gripper manager
 * knows, then gives each of those nodes one selectable gripper. buttonAddPressed creates the
 * nodes, and buttonConfigurePressed later walks the same children to set their configs, so the add
 * step must run first for the configure step to find anything. Both presses wrap their edits in
 * recordChanges, and generateScript simply delegates to the children.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.GripperManager;
import com.ur.urcap.api.domain.device.gripper.capability.MultiGripperSupport;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNode;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;
import com.ur.urcap.api.util.Optional;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inserts one gripper node per gripper of every multi-gripper device under its own node, and
 * configures those nodes to grip with the device's grippers. Each button press is one undo step.
 */
public class DummyContribution implements ProgramNodeContribution {

    /**
     * Obtained once in the constructor and used for the undo manager, the program model and the
     * device manager.
     */
    private final ProgramAPI programAPI;

    public DummyContribution(ProgramAPIProvider apiProvider) {
        this.programAPI = apiProvider.getProgramAPI();
    }

    public void buttonAddPressed() {
        // Every node added inside executeChanges joins the one recorded change.
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                GripperManager gripperManager = getGripperManager();
                TreeNode rootTreeNode = programAPI.getProgramModel().getRootTreeNode(DummyContribution.this);
                // Example: devices with three and two selectable grippers give five new children,
                // appended after any existing ones. A device without multi-gripper support adds
                // none.
                for (GripperDevice device : gripperManager.getGrippers()) {
                    // The capability is queried again on every loop test. The count only decides
                    // how many nodes are made, since the factory receives just the device.
                    for (int i = 0; i < getSelectableGrippers(device).size(); i++) {
                        rootTreeNode.addChild(gripperManager.getGripperProgramNodeFactory().createGripperNode(device));
                    }
                }
            }
        });
    }

    /**
     * The gripper nodes of one device get its grippers in order; when there are more nodes than
     * grippers, the grippers are used again from the first.
     */
    public void buttonConfigurePressed() {
        programAPI.getUndoRedoManager().recordChanges(new UndoableChanges() {
            @Override
            public void executeChanges() {
                // Counts, per device, how many of its nodes have been configured so far in child
                // order. It starts empty on each press.
                Map<GripperDevice, Integer> nodesPerDevice = new HashMap<GripperDevice, Integer>();
                for (TreeNode child : programAPI.getProgramModel().getRootTreeNode(DummyContribution.this).getChildren()) {
                    // Children of other kinds are left untouched.
                    if (!(child.getProgramNode() instanceof GripperNode)) {
                        continue;
                    }
                    GripperNode gripperNode = (GripperNode) child.getProgramNode();
                    GripperDevice device = gripperNode.getGripperDevice();
                    List<SelectableGripper> grippers = getSelectableGrippers(device);
                    // A device without selectable grippers is skipped and never enters the
                    // counter.
                    if (grippers.isEmpty()) {
                        continue;
                    }
                    // Example: a device with two grippers and three nodes gets indices 0, 1 and 2,
                    // which the modulo turns into grippers 0, 1 and 0.
                    int index = nodesPerDevice.containsKey(device) ? nodesPerDevice.get(device) : 0;
                    nodesPerDevice.put(device, index + 1);
                    SelectableGripper gripper = grippers.get(index % grippers.size());
                    // Replaces any existing config of the node with a grip action that sets only
                    // the gripper selection and leaves the other values to the builder.
                    gripperNode.setConfig(gripperNode.createGripActionConfigBuilder().setGripperSelection(gripper).build());
                }
            }
        });
    }

    private GripperManager getGripperManager() {
        return programAPI.getDeviceManager(GripperManager.class);
    }

    /**
     * Empty for a device without multi-gripper support.
     */
    private static List<SelectableGripper> getSelectableGrippers(GripperDevice device) {
        // Capability support is looked up on the device on every call; nothing is cached.
        Optional<MultiGripperSupport> multiGripperSupport = device.getCapabilitySupport(MultiGripperSupport.class);
        if (!multiGripperSupport.isPresent()) {
            return Collections.emptyList();
        }
        return multiGripperSupport.get().getSelectableGrippers();
    }

    @Override
    public void openView() {

    }

    @Override
    public void closeView() {

    }

    @Override
    public String getTitle() {
        return "Dummy Node";
    }

    /**
     * Always reports defined, whatever children the node has.
     */
    @Override
    public boolean isDefined() {
        return true;
    }

    @Override
    public void generateScript(ScriptWriter writer) {
        // The inserted gripper nodes write their own script.
        writer.writeChildren();
    }
}
