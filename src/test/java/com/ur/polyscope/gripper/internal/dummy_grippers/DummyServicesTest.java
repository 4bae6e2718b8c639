/*
 * Starts a Host with dummy.gripper=true before each test and exercises the dummy drivers and
 * sample services end to end. It covers each driver's installation node, program node and toolbar,
 * then the conformant gripper's device listing, gripper nodes, script, save and load. It also
 * covers the DummyService view buttons that insert and configure multi-gripper nodes, together
 * with undo. The helpers service and button find a service by its URCap class and a button by its
 * text, and throw AssertionError when nothing matches.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.installation.HostInstallationNode;
import com.ur.polyscope.host.program.HostProgram;
import com.ur.polyscope.host.program.HostURCapNode;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.GripperManager;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNode;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfig;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripperNodeConfig;
import com.ur.urcap.api.domain.program.structure.TreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The dummy grippers and the conformant and gripper-node sample services, from the bundle's start
 * with dummy.gripper=true.
 */
class DummyServicesTest {

    @TempDir
    File settings;

    private Host host;
    private HostProgram program;

    @BeforeEach
    void startHost() throws Exception {
        Files.writeString(new File(settings, "gripper.properties").toPath(), "dummy.gripper=true\n");
        host = Host.start(settings);
        // The program the tests insert nodes into. It is fresh for every test because the host
        // restarts.
        program = host.get(HostProgram.class);
    }

    @AfterEach
    void stopHost() throws Exception {
        host.stop();
    }

    @Test
    void eachDummyDriverHasAnInstallationNodeAProgramNodeAndAToolbar() {
        // Every dummy driver must provide all three parts. The driver name in the messages shows
        // which one failed.
        for (Class<?> driver : List.of(SimpleGripperContribution.class, AdvancedGripperContribution.class, SimpleMultiGripperContribution.class)) {
            assertInstanceOf(HostInstallationNode.class, host.getInstallationNode(service(host.getInstallationNodeServices(), driver)), driver.getName());
            // Program nodes of drivers come back wrapped in ProxyProgramNodeContribution.
            assertInstanceOf(ProxyProgramNodeContribution.class, program.insert(service(host.getProgramNodeServices(), driver)).getContribution());
            JPanel toolbarPanel = new JPanel();
            // The toolbar must open and also add at least one component to the panel it was given.
            assertNotNull(host.openToolbar(service(host.getToolbarServices(), driver), toolbarPanel));
            assertTrue(toolbarPanel.getComponentCount() > 0, driver.getName());
        }
    }

    @Test
    void conformantGripperIsListedAndItsGripperNodeAppliesConfigsThroughItsContribution() {
        GripperManager gripperManager = host.get(GripperManager.class);
        List<String> names = new ArrayList<>();
        for (GripperDevice device : gripperManager.getGrippers()) {
            names.add(device.toString());
        }
        // containsAll allows other devices in the list as well. The whole list is printed on
        // failure.
        assertTrue(names.containsAll(List.of("Conformant Gripper", "Simple Gripper", "Advanced Gripper", "Multi Gripper")), names.toString());

        // Indexes getGrippers by the position found in names, which assumes getGrippers returns
        // the same order on both calls.
        GripperDevice conformant = gripperManager.getGrippers().get(names.indexOf("Conformant Gripper"));
        // The DummyService node is the parent that the gripper nodes go under.
        HostURCapNode parent = program.insert(service(host.getProgramNodeServices(), DummyService.class));
        GripperNode gripperNode = gripperManager.getGripperProgramNodeFactory().createGripperNode(conformant);
        // Adding the child and setting its config happen inside one recordChanges call, so they
        // form a single recorded change.
        program.getUndoRedoManager().recordChanges(() -> {
            parent.getRootTreeNode(parent.getContribution()).addChild(gripperNode);
            gripperNode.setConfig(gripperNode.createGripActionConfigBuilder().build());
        });

        // The config type reads back as GRIP_ACTION, and the script carries the conformant
        // gripper's comment line for it.
        assertEquals(GripperNodeConfig.ConfigType.GRIP_ACTION, gripperNode.getConfig().getConfigType());
        assertTrue(program.generateScript().contains("# Conformant Gripper: GRIP_ACTION"));

        // A program with a Grip and a Release node saves and loads with its configs.
        GripperNode releaseNode = gripperManager.getGripperProgramNodeFactory().createGripperNode(conformant);
        program.getUndoRedoManager().recordChanges(() -> {
            parent.getRootTreeNode(parent.getContribution()).addChild(releaseNode);
            releaseNode.setConfig(releaseNode.createReleaseActionConfigBuilder().build());
        });
        // Reloads the program from its own saved form. The script must then still contain the grip
        // line followed later by the release line, so both configs and their order survive.
        program.load(program.save());
        String script = program.generateScript();
        // (?s) lets .* match across newlines, and each expected comment must end its own line.
        assertTrue(script.matches("(?s).*# Conformant Gripper: GRIP_ACTION\n.*# Conformant Gripper: RELEASE_ACTION\n.*"), script);
    }

    @Test
    void dummyViewButtonsInsertAndConfigureTheMultiGripperNodes() {
        HostURCapNode dummy = program.insert(service(host.getProgramNodeServices(), DummyService.class));
        TreeNode tree = dummy.getRootTreeNode(dummy.getContribution());

        button(dummy.getViewPanel(), "Insert Multi-Grippers").doClick();
        // A single press of Insert adds two children.
        assertEquals(2, tree.getChildren().size());
        button(dummy.getViewPanel(), "Configure Multi-Grippers").doClick();

        List<String> selected = new ArrayList<>();
        for (TreeNode child : tree.getChildren()) {
            GripActionConfig config = (GripActionConfig) ((GripperNode) child.getProgramNode()).getConfig();
            selected.add(config.getGripperSelection().get().getId());
        }
        // Configure selects gripperIdA for the first child and gripperIdB for the second.
        assertEquals(List.of("gripperIdA", "gripperIdB"), selected);
        String script = program.generateScript();
        assertTrue(script.contains("Gripper A: Grip") && script.contains("Gripper B: Grip"), script);

        // Each press is one undo step.
        program.getUndoRedoManager().undo();
        // The first undo reverted Configure. This one reverts Insert and removes both inserted
        // children at once.
        program.getUndoRedoManager().undo();
        assertEquals(0, tree.getChildren().size());
    }

    /**
     * Matches on the exact URCap class by identity, so a subclass does not match. The first hit is
     * returned.
     */
    private static <T> T service(Collection<? extends T> services, Class<?> urCapClass) {
        for (T service : services) {
            if (URCapClassResolver.getURCapClass(service) == urCapClass) {
                return service;
            }
        }
        throw new AssertionError("No service for " + urCapClass);
    }

    /**
     * Looks only at the panel's direct children, not inside nested containers.
     */
    private static JButton button(JPanel panel, String text) {
        for (Component component : panel.getComponents()) {
            if (component instanceof JButton && text.equals(((JButton) component).getText())) {
                return (JButton) component;
            }
        }
        throw new AssertionError("No button " + text);
    }
}
