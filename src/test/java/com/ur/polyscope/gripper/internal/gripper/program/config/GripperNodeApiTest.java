/*
 * Plays another plug-in that builds gripper nodes through the public GripperNode API. Setup
 * enables the dummy grippers and inserts a DummyService node, whose root tree node is the parent
 * of every gripper node made here. Nodes come from GripperManager's program node factory for a
 * multi-gripper or single-gripper device. Configs come from each node's own builders and are set
 * with setConfig, then read back through the config, the title shown in the program and the
 * generated script. The second test checks which configs and builder inputs are refused, and with
 * which exception.
 */
package com.ur.polyscope.gripper.internal.gripper.program.config;

import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.ur.polyscope.gripper.internal.dummy_grippers.DummyService;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostPayloads;
import com.ur.polyscope.host.program.HostProgram;
import com.ur.polyscope.host.program.HostTreeNode;
import com.ur.polyscope.host.program.HostURCapNode;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.device.UnresolvedDeviceException;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.GripperManager;
import com.ur.urcap.api.domain.device.gripper.capability.MultiGripperSupport;
import com.ur.urcap.api.domain.payload.IllegalMassException;
import com.ur.urcap.api.domain.program.nodes.contributable.device.UnsupportedConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNode;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.CustomPayloadParameters;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSelection;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.PayloadSetting;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.value.simple.Mass;
import com.ur.urcap.api.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Another plug-in inserts and configures gripper nodes through the API.
 */
class GripperNodeApiTest {

    @TempDir
    File settings;

    private Host host;
    private HostProgram program;
    private TreeNode pluginNode;

    @BeforeEach
    void start() throws Exception {
        // The file is in place before Host.start, because the multi-gripper and single-gripper
        // devices used here come from the dummy grippers.
        Files.writeString(new File(settings, "gripper.properties").toPath(), "dummy.gripper=true\n");
        host = Host.start(settings);
        program = host.get(HostProgram.class);
        HostURCapNode dummy = program.insert(service(DummyService.class));
        // Gripper nodes can only be added under a tree node, so the DummyService node's root is
        // the parent; titleOf searches its children.
        pluginNode = dummy.getRootTreeNode(dummy.getContribution());
    }

    @AfterEach
    void stop() throws Exception {
        host.stop();
    }

    private SwingProgramNodeService<?, ?> service(Class<?> cls) {
        return host.getProgramNodeServices().stream()
                .filter(s -> URCapClassResolver.getURCapClass(s) == cls).findFirst().get();
    }

    private GripperDevice device(boolean multi) {
        // Takes the first gripper whose multi-gripper support matches the flag. With no such
        // device, get throws NoSuchElementException.
        return host.get(GripperManager.class).getGrippers().stream()
                .filter(d -> d.getCapabilitySupport(MultiGripperSupport.class).isPresent() == multi)
                .findFirst().get();
    }

    private static List<SelectableGripper> grippers(GripperDevice device) {
        // Assumes the device has MultiGripperSupport, so it is used only with device(true).
        return device.getCapabilitySupport(MultiGripperSupport.class).get().getSelectableGrippers();
    }

    private GripperNode insert(GripperDevice device) {
        GripperNode node = host.get(GripperManager.class).getGripperProgramNodeFactory().createGripperNode(device);
        pluginNode.addChild(node);
        return node;
    }

    private String titleOf(GripperNode node) {
        for (TreeNode child : pluginNode.getChildren()) {
            // Matches by identity, since the tree child wraps the GripperNode, and reads the title
            // the program shows for the host node.
            if (child.getProgramNode() == node) {
                return program.getText(((HostTreeNode) child).getNode());
            }
        }
        throw new AssertionError("not in the program");
    }

    @Test
    void anotherPluginConfiguresGripperNodes() {
        GripperDevice multi = device(true);
        SelectableGripper gripperB = grippers(multi).get(1);
        // A user-defined payload of 1.5 kg for the later payload selection.
        host.get(HostPayloads.class).addPayload("Box", 1.5);

        GripperNode node = insert(multi);
        assertEquals(GripperNodeConfig.ConfigType.UNDEFINED, node.getConfig().getConfigType());

        // A custom mass of 2.0 kg shows as 2 kg at the end of the title and as
        // set_payload_mass(2.0) in the script. The selection read back is the same gripper
        // instance.
        node.setConfig(node.createGripActionConfigBuilder().setGripperSelection(gripperB)
                .setPayloadMass(Weight.from(2.0, Mass.Unit.KG)).build());
        GripActionConfig grip = (GripActionConfig) node.getConfig();
        assertSame(gripperB, grip.getGripperSelection().get());
        Mass mass = ((CustomPayloadParameters) grip.getPayloadSetting().get()).getPayloadMass().get();
        assertEquals(2.0, mass.getAs(Mass.Unit.KG), 1e-9);
        assertTrue(titleOf(node).contains("Gripper B"), titleOf(node));
        assertTrue(titleOf(node).endsWith("2 kg"), titleOf(node));
        String script = program.generateScript();
        assertTrue(script.contains("set_payload_mass(2.0)"), script);

        // empty payload, then a payload of the installation, then payload setting disabled
        node.setConfig(node.createReleaseActionConfigBuilder().setGripperSelection(gripperB).setEmptyPayloadMass().build());
        ReleaseActionConfig release = (ReleaseActionConfig) node.getConfig();
        assertFalse(((CustomPayloadParameters) release.getPayloadSetting().get()).getPayloadMass().isPresent());

        // Box is the only user-defined payload added, so it is at index 0. The title shows its
        // name and mass with three decimals.
        Object box = host.get(HostPayloads.class).getUserDefinedPayloads().get(0);
        node.setConfig(node.createReleaseActionConfigBuilder().setGripperSelection(gripperB)
                .setPayloadSelection((com.ur.urcap.api.domain.payload.Payload) box).build());
        release = (ReleaseActionConfig) node.getConfig();
        assertSame(box, ((PayloadSelection) release.getPayloadSetting().get()).getPayload());
        assertTrue(titleOf(node).endsWith("Box (1.500 kg)"), titleOf(node));

        // Disabling the payload setting leaves the config with no setting at all.
        node.setConfig(node.createGripActionConfigBuilder().setGripperSelection(gripperB).setPayloadSettingDisabled().build());
        assertFalse(((GripActionConfig) node.getConfig()).getPayloadSetting().isPresent());

        // a config without payload setter keeps the payload in use, none chosen yet
        node.setConfig(node.createGripActionConfigBuilder().setGripperSelection(gripperB).build());
        PayloadSetting undefined = ((GripActionConfig) node.getConfig()).getPayloadSetting().get();
        assertEquals(PayloadSetting.SettingType.UNDEFINED, undefined.getSettingType());

        // on a single gripper device no selection is set
        GripperNode single = insert(device(false));
        // A single-gripper device takes no gripper selection, and its config reports none.
        single.setConfig(single.createReleaseActionConfigBuilder().build());
        assertEquals(GripperNodeConfig.ConfigType.RELEASE_ACTION, single.getConfig().getConfigType());
        assertFalse(((ReleaseActionConfig) single.getConfig()).getGripperSelection().isPresent());
    }

    @Test
    void configsThatDoNotFitAreRefused() throws Exception {
        GripperDevice multi = device(true);
        GripperDevice single = device(false);
        GripperNode multiNode = insert(multi);
        GripperNode singleNode = insert(single);
        SelectableGripper gripperA = grippers(multi).get(0);

        // a config read from one device's node given to another device's node
        multiNode.setConfig(multiNode.createGripActionConfigBuilder().setGripperSelection(gripperA).build());
        GripperNodeConfig fromMulti = multiNode.getConfig();
        // A config read from the multi-gripper node names that device's gripper, so the
        // single-gripper node refuses it.
        assertThrows(UnsupportedConfig.class, () -> singleNode.setConfig(fromMulti));
        // another device's gripper
        assertThrows(UnsupportedConfig.class, () -> singleNode.setConfig(
                singleNode.createGripActionConfigBuilder().setGripperSelection(gripperA).build()));
        // a (here empty) multi-gripper selection on a single gripper device
        singleNode.setConfig(singleNode.createGripActionConfigBuilder().build());
        Optional<SelectableGripper> none = ((GripActionConfig) singleNode.getConfig()).getGripperSelection();
        assertThrows(UnsupportedConfig.class, () -> singleNode.setConfig(
                singleNode.createReleaseActionConfigBuilder().setGripperSelection(none).build()));
        assertEquals(GripperNodeConfig.ConfigType.GRIP_ACTION, singleNode.getConfig().getConfigType());

        // masses outside the payload limits
        assertThrows(IllegalMassException.class, () -> multiNode.createGripActionConfigBuilder()
                .setPayloadMass(Weight.from(6.5, Mass.Unit.KG)));
        assertThrows(IllegalMassException.class, () -> multiNode.createReleaseActionConfigBuilder()
                .setPayloadMass(Weight.from(-1.0, Mass.Unit.KG)));

        // an Optional not made by the API
        Optional<SelectableGripper> foreign = new Optional<SelectableGripper>() {
            public boolean isPresent() {
                return true;
            }

            public SelectableGripper get() {
                return gripperA;
            }
        };
        assertThrows(IllegalArgumentException.class,
                () -> multiNode.createGripActionConfigBuilder().setGripperSelection(foreign));
        assertThrows(IllegalArgumentException.class,
                () -> multiNode.createReleaseActionConfigBuilder().setGripperSelection(foreign));

        // a device that is saved in a program but whose driver is gone
        @SuppressWarnings("rawtypes")
        Set<ValueParser> parsers = host.getInjector().getInjector().getInstance(Key.get(new TypeLiteral<Set<ValueParser>>() { }));
        ValueParser<?> parser = parsers.stream().filter(p -> p.canRead("GripperDevice")).findFirst().get();
        // Reads a persisted device whose bundle has no driver installed. Creating a node for it
        // throws UnresolvedDeviceException.
        GripperDevice gone = (GripperDevice) parser.readValue(new PersistReader(
                "<GripperDevice key=\"k\" name=\"Old\" symbolicName=\"gone.bundle\" id=\"x\" vendor=\"v\"/>"));
        assertThrows(UnresolvedDeviceException.class,
                () -> host.get(GripperManager.class).getGripperProgramNodeFactory().createGripperNode(gone));
    }
}
