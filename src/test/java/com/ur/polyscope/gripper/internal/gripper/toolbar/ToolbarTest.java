/*
 * Checks the gripper toolbar that each driver's SwingToolbarService fills into a panel. A
 * HostFixture started on a temporary folder provides the host, looks up services by driver class
 * and gives back the scripts the robot received; a "Box" payload of 1.5 kg is added before every
 * test. The tests read sizes and named components, change the installation's user inputs to enable
 * or disable grippers, choose payloads, click the action buttons and compare the scripts sent.
 * TwoGripperDriver is registered as a GripperContribution service by one test to check the
 * defaults of a gripper picked in the toolbar.
 */
package com.ur.polyscope.gripper.internal.gripper.toolbar;

import com.ur.polyscope.gripper.internal.dummy_grippers.AdvancedGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution;
import com.ur.polyscope.gripper.internal.gripper.params.ActionParameters;
import com.ur.polyscope.gripper.internal.gripper.params.HostFixture;
import com.ur.polyscope.host.HostPayloads;
import com.ur.polyscope.host.HostRobot;
import com.ur.polyscope.host.installation.HostInstallationNode;
import com.ur.polyscope.host.installation.HostUserInputConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.capability.MultiGripperCapability;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Length;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import static com.ur.polyscope.gripper.internal.gripper.params.HostFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The gripper toolbar. A driver that failed at set-up is shown by InstallationNodeTest.
 */
class ToolbarTest {

    @TempDir
    File settings;

    private HostFixture fixture;

    @BeforeEach
    void start() throws Exception {
        fixture = new HostFixture(settings, true);
        // Every payload combo box on the toolbar lists this payload, and the tests select it by
        // its name.
        fixture.host.get(HostPayloads.class).addPayload("Box", 1.5);
    }

    @AfterEach
    void stop() throws Exception {
        fixture.host.stop();
    }

    /**
     * Each call opens the toolbar again into a new panel, so two calls in one test give two
     * separate toolbars.
     */
    private JPanel open(Class<?> driver) throws Exception {
        JPanel panel = new JPanel();
        fixture.host.openToolbar(fixture.service(SwingToolbarService.class, driver), panel);
        return panel;
    }

    @Test
    void toolbarShowsTheLogoTheHeightAndTheButtons() throws Exception {
        // The icon is expected at 30 by 30 pixels.
        Icon icon = fixture.service(SwingToolbarService.class, AdvancedGripperContribution.class).getIcon();
        assertEquals(30, icon.getIconWidth());
        assertEquals(30, icon.getIconHeight());

        JPanel panel = open(AdvancedGripperContribution.class);
        // A single gripper driver gets no gripper combo box, and its toolbar is 420 pixels high;
        // the multi-gripper one is 540.
        assertEquals(420, panel.getPreferredSize().height);
        assertNotNull(find(panel, "performGripAction.toolbar"));
        assertNotNull(find(panel, "performReleaseAction.toolbar"));
        assertNull(find(panel, "selectGripper.toolbar"));
        assertEquals(540, open(SimpleMultiGripperContribution.class).getPreferredSize().height);
    }

    @Test
    void gripperComboFollowsEnablingAndRestoresTheChoice() throws Exception {
        // The user inputs of the multi-gripper driver's installation node decide which grippers
        // are enabled, and the toolbar follows them.
        HostUserInputConfiguration inputs = ((HostInstallationNode) fixture.host.getInstallationNode(
                fixture.service(SwingInstallationNodeService.class, SimpleMultiGripperContribution.class))).getConfiguration();
        JPanel panel = open(SimpleMultiGripperContribution.class);
        JComboBox<?> combo = find(panel, "selectGripper.toolbar", JComboBox.class);
        assertEquals(List.of("Gripper A", "Gripper B"), items(combo));

        // When the selected gripper B is disabled it leaves the list, and the selection falls back
        // to A.
        combo.setSelectedIndex(1);
        enable(inputs, "hasGripperB", false);
        assertEquals(List.of("Gripper A"), items(combo));
        assertEquals("Gripper A", String.valueOf(combo.getSelectedItem()));

        // The list keeps the order A, B, C whatever order the inputs are enabled in, and B, the
        // earlier choice, is selected again once it comes back.
        enable(inputs, "hasGripperC", true);
        enable(inputs, "hasGripperB", true);
        assertEquals(List.of("Gripper A", "Gripper B", "Gripper C"), items(combo));
        assertEquals("Gripper B", String.valueOf(combo.getSelectedItem()));

        Component message = find(panel, "noGrippersMessageMulti Gripper");
        // The no-grippers message stays hidden while any gripper is enabled and appears only when
        // all three are off.
        assertFalse(shown(message, panel));
        enable(inputs, "hasGripperA", false);
        enable(inputs, "hasGripperB", false);
        enable(inputs, "hasGripperC", false);
        assertTrue(shown(message, panel));
    }

    @Test
    void gripSendsTheChosenGrippersDefaultsAndThePayloadAfterAStop() throws Exception {
        // Registering through the bundle context makes the host treat this class as one more
        // driver, so its toolbar can be opened like the others.
        fixture.host.getBundleContext().registerService(GripperContribution.class, new TwoGripperDriver(), null);
        JPanel panel = open(TwoGripperDriver.class);
        // Index 1 is the right gripper, the second one the builder creates.
        find(panel, "selectGripper.toolbar", JComboBox.class).setSelectedIndex(1);
        selectPayload(panel, "grip", "Box");

        find(panel, "performGripAction.toolbar", AbstractButton.class).doClick();

        // The robot receives a stop first, then the grip script with the right gripper's own
        // default width of 25.0 mm, not the shared 40, followed by the chosen payload's mass.
        assertEquals(List.of(HostRobot.STOP, "grip(right, 25.0 mm)\nset_payload_mass(1.5)\n"), fixture.awaitReceived(2));
    }

    @Test
    void aButtonIsDisabledWhileItsPayloadIsOnButNotChosen() throws Exception {
        JPanel panel = open(AdvancedGripperContribution.class);
        Component grip = find(panel, "performGripAction.toolbar");
        Component release = find(panel, "performReleaseAction.toolbar");
        // Each action button is disabled while its own payload selection is in use but nothing is
        // chosen.
        assertFalse(grip.isEnabled());
        assertFalse(release.isEnabled());

        selectPayload(panel, "grip", "Box");
        assertTrue(grip.isEnabled());
        // Choosing a payload for grip enables only the grip button, because release has its own
        // payload panel.
        assertFalse(release.isEnabled());

        find(panel, "release.PayloadPanel.UsePayload", JCheckBox.class).setSelected(false);
        // Unticking release's use-payload box lifts the condition, so the button is enabled with
        // no payload chosen.
        assertTrue(release.isEnabled());
    }

    private static void enable(HostUserInputConfiguration inputs, String input, boolean enabled) throws Exception {
        // The input takes the text "true" or "false"; the empty invokeAndWait then waits until the
        // toolbar's updates on the event dispatch thread have run.
        inputs.getInput(input).enter(String.valueOf(enabled));
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static void selectPayload(JPanel panel, String action, String name) {
        JComboBox<?> payloads = find(panel, action + ".PayloadPanel.Selection", JComboBox.class);
        // Items are matched by their text; a name that is not in the list gives index -1, which
        // clears the selection.
        payloads.setSelectedIndex(items(payloads).indexOf(name));
    }

    private static List<String> items(JComboBox<?> combo) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            // String.valueOf turns a null item into "null" rather than throwing.
            items.add(String.valueOf(combo.getItemAt(i)));
        }
        return items;
    }

    /**
     * Visible only if the component and every ancestor below root are visible; root itself is not
     * checked. The component must lie inside root, or the walk reaches a null parent and throws
     * NullPointerException.
     */
    private static boolean shown(Component component, JPanel root) {
        for (Component c = component; c != root; c = c.getParent()) {
            if (!c.isVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two grippers sharing a width capability; the right one has its own grip default.
     */
    static class TwoGripperDriver extends HostFixture.TestDriver {

        /**
         * Assigned inside the builder callback; the update after registration reads it, so it
         * relies on the callback having run by the time registerMultiGripperCapability returns.
         */
        private SelectableGripper right;

        @Override
        public void configureGripper(GripperConfiguration configuration, GripperAPIProvider apiProvider) {
            GripperCapabilities capabilities = configuration.getGripperCapabilities();
            // The right gripper's own values replace these; the grip test expects 25.0 mm, the
            // third value given there, instead of 40.
            capabilities.registerWidthCapability(0, 100, 40, 90, Length.Unit.MM);
            MultiGripperCapability multi = capabilities.registerMultiGripperCapability((builder, locale) -> {
                builder.createGripper("left", "Left", true);
                right = builder.createGripper("right", "Right", true);
                return builder.buildList();
            });
            multi.getRegisteredCapabilities(right).getWidthCapability().updateCapability(0, 100, 25, 75, Length.Unit.MM);
        }

        @Override
        public void generateGripActionScript(ScriptWriter writer, GripActionParameters parameters) {
            // The cast throws ClassCastException if the host passes any other GripActionParameters
            // type.
            ActionParameters p = (ActionParameters) parameters;
            // Writes the selected gripper's id and its width in millimetres, for example
            // "grip(right, 25.0 mm)".
            writer.appendLine("grip(" + p.getGripperSelection().getId() + ", " + p.getWidth().getAs(Length.Unit.MM) + " mm)");
        }
    }
}
