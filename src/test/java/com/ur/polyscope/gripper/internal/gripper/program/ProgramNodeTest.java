/*
 * Tests the Grip/Release program node through its Swing view, its data model and the host program.
 * Each test starts a host with dummy grippers enabled and the TestDriver registered. open inserts
 * and selects a node, and click and enter work its controls by component name. The tests then
 * check the contribution's operation, width, title and defined state, the undo-step count, the
 * saved keys, the generated script and whether the SuccessNode and TimeoutNode children are
 * present. Confirmations are answered in advance through HostConfirmation, which also counts how
 * often it was asked.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution;
import com.ur.polyscope.gripper.internal.gripper.params.ActionParameters;
import com.ur.polyscope.gripper.internal.gripper.params.HostFixture;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.SuccessNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.TimeoutNode;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadWithMassOnly;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostConfirmation;
import com.ur.polyscope.host.HostRobot;
import com.ur.polyscope.host.installation.HostInstallationNode;
import com.ur.polyscope.host.program.HostProgram;
import com.ur.polyscope.host.program.HostURCapNode;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.DisplayMessageFactory;
import com.ur.urcap.api.contribution.driver.gripper.GripActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.ReleaseActionParameters;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Force;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Grip/Release program node, from the bundle's start through the host stand-in.
 */
class ProgramNodeTest {

    /**
     * Component names that find uses to look up controls in the node's view panel.
     */
    private static final String GRIP = "GripRadioButton.ProgramNodeView";
    private static final String RELEASE = "ReleaseRadioButton.ProgramNodeView";
    private static final String WIDTH = "numberFieldWIDTH";
    private static final String DETECTION = "GripReleaseDetection.ProgramNodeView";
    private static final String USE_PAYLOAD = "PayloadPanel.UsePayload";

    @TempDir
    File settings;

    private Host host;
    private HostProgram program;

    @BeforeEach
    void startHost() throws Exception {
        // The file is in place before Host.start; the tests that open
        // SimpleMultiGripperContribution need this setting.
        Files.writeString(new File(settings, "gripper.properties").toPath(), "dummy.gripper=true\n");
        host = Host.start(settings);
        host.getBundleContext().registerService(GripperContribution.class, new TestDriver(), null);
        program = host.get(HostProgram.class);
    }

    @AfterEach
    void stopHost() throws Exception {
        host.stop();
    }

    @Test
    void operationGripperAndValuesAreKeptPerOperationAsUndoableSteps() {
        // Makes every confirmation that the node asks for succeed.
        host.get(HostConfirmation.class).setAnswer(true);
        HostURCapNode node = open(SimpleMultiGripperContribution.class);
        ProxyProgramNodeContribution contribution = contribution(node);
        assertEquals("Multi Gripper", contribution.getTitle());
        assertFalse(contribution.isDefined());

        int steps = steps();
        // Choosing an operation is one undo step and adds the operation to the title.
        click(node, GRIP);
        assertEquals(steps + 1, steps());
        assertEquals("Multi Gripper: Grip", contribution.getTitle());
        click(node, USE_PAYLOAD);
        assertEquals(steps + 2, steps());
        // With an operation and the payload set, the node is still undefined until a gripper of
        // the multi-gripper device is chosen.
        assertFalse(contribution.isDefined(), "no gripper chosen yet");

        // Gripper C is created disabled by the driver and is not offered.
        JComboBox<?> combo = find(node, "MultiGripperSelectionPanel.ComboBox");
        // Only SelectableGripper items are gripper entries. Index 2 holding gripper B shows that
        // one item which is not a gripper sits ahead of them.
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i) instanceof SelectableGripper) {
                offered.add(((SelectableGripper) combo.getItemAt(i)).getId());
            }
        }
        assertEquals(List.of("gripperIdA", "gripperIdB"), offered);
        combo.setSelectedIndex(2);
        assertEquals(steps + 3, steps());
        // The selection is saved as the gripper's id, and the title then uses the gripper's name
        // instead of the device's.
        assertEquals("gripperIdB", node.getDataModel().get("SELECTED_GRIPPER_ID", ""));
        assertTrue(contribution.isDefined());
        assertEquals("Gripper B: Grip", contribution.getTitle());

        enter(node, WIDTH, "30");
        assertEquals(steps + 4, steps());
        click(node, RELEASE);
        // Release keeps a width of its own; 100.0 is the multi-gripper driver's release default,
        // not the grip's 30.
        assertEquals("100.0", this.<JTextField>find(node, WIDTH).getText(), "release default");
        enter(node, WIDTH, "70");
        click(node, GRIP);
        assertEquals("30.0", this.<JTextField>find(node, WIDTH).getText());
        // The widths are saved per operation under GRIP.WIDTH and RELEASE.WIDTH, so switching
        // shows each operation's own value. The four actions since the width of 30 (release, 70,
        // grip) bring the count to steps + 7.
        assertEquals(30.0, ((Length) node.getDataModel().get("GRIP.WIDTH", (Object) null)).getIn(Length.Unit.MM), 1e-9);
        assertEquals(70.0, ((Length) node.getDataModel().get("RELEASE.WIDTH", (Object) null)).getIn(Length.Unit.MM), 1e-9);
        assertEquals(steps + 7, steps());

        // Undoing the last step, the switch back to Grip, restores RELEASE as the operation.
        program.getUndoRedoManager().undo();
        assertEquals(Operation.RELEASE, contribution.getOperation());
    }

    @Test
    void gripperComboRendersEachGripperByItsListRendererAndAnUnresolvableOneInTheErrorColour() throws Exception {
        HostURCapNode node = open(SimpleMultiGripperContribution.class);
        click(node, GRIP);
        JComboBox<Object> combo = find(node, "MultiGripperSelectionPanel.ComboBox");
        combo.setSelectedIndex(2);
        ((HostInstallationNode) host.getInstallationNode(host.getInstallationNodeServices().stream()
                .filter(s -> URCapClassResolver.getURCapClass(s) == SimpleMultiGripperContribution.class).findFirst().get()))
                .getConfiguration().getInput("hasGripperB").enter("false");
        // An empty task run with invokeAndWait lets the updates already queued on the event thread
        // finish first.
        SwingUtilities.invokeAndWait(() -> { });

        // A fresh JList only serves as the list argument the renderer needs.
        JList<Object> list = new JList<>();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            JLabel label = (JLabel) combo.getRenderer().getListCellRendererComponent(list, combo.getItemAt(i), i, false, false);
            // The unresolved gripper is drawn in the darker form of ERROR_COLOR, and that is how
            // it is told apart here.
            boolean error = label.getForeground().equals(DisplayMessageFactory.ERROR_COLOR.darker());
            shown.add(label.getText() + (error ? " (error)" : ""));
        }
        assertEquals(List.of("Gripper A", "Gripper B (error)"), shown);
    }

    @Test
    void undoAndRedoOfAGripReleaseSwitchGiveTheRestoredOperationsValues() {
        HostURCapNode node = open(TestDriver.class);
        click(node, RELEASE);
        enter(node, WIDTH, "70");
        // Captures the full state after the release edits, so that three undos can be compared
        // with it.
        List<Object> release = state(node);

        click(node, GRIP);
        enter(node, WIDTH, "75");
        // Wrapping setPayload in recordChanges makes it an undo step. With the grip switch and
        // width 75 that makes three steps, which is why both loops run three times.
        program.getUndoRedoManager().recordChanges(() -> contribution(node).setPayload(true,
                new PayloadWithMassOnly(Weight.from(2.5, Weight.Unit.KG))));
        List<Object> grip = state(node);
        // The title includes the payload mass with three decimals, here 2.500 kg.
        assertEquals(List.of(Operation.GRIP, 75.0, "Test Gripper: Grip, 2.500 kg", true), grip.subList(0, 4));

        for (int i = 0; i < 3; i++) {
            program.getUndoRedoManager().undo();
        }
        assertEquals(release, state(node));
        for (int i = 0; i < 3; i++) {
            program.getUndoRedoManager().redo();
        }
        assertEquals(grip, state(node));
    }

    @Test
    void detectionStateIsSavedWithTheNode() {
        host.get(HostConfirmation.class).setAnswer(true);
        // Detection is on when an operation is first chosen, so this node keeps it. The second
        // node turns it off, and the accepted confirmation removes its outcome nodes.
        click(open(TestDriver.class), GRIP);
        HostURCapNode off = open(TestDriver.class);
        click(off, GRIP);
        click(off, DETECTION);

        // Saving and reloading rebuilds the nodes, so the references are read again from the root.
        program.load(program.save());

        HostURCapNode on = (HostURCapNode) program.getRoot().getChildAt(0);
        off = (HostURCapNode) program.getRoot().getChildAt(1);
        assertTrue(contribution(on).isFeedbackDetectionEnabled());
        assertOutcomeNodes(on, true);
        assertFalse(contribution(off).isFeedbackDetectionEnabled());
        assertOutcomeNodes(off, false);
        String script = program.generateScript();
        // Only the node with detection on writes the is_holding check, followed by its Grip
        // detected line. indexOf equal to lastIndexOf proves the check appears once.
        assertTrue(script.matches("(?s).*\\n  if \\(is_holding_\\d+\\(\\)\\):\\n    \\$ \\d+ \"Grip detected\".*"), script);
        assertEquals(script.indexOf("if (is_holding_"), script.lastIndexOf("if (is_holding_"), script);
    }

    /** The operation, width, title, defined state, script and shown width of the node. */
    private List<Object> state(HostURCapNode node) {
        ProxyProgramNodeContribution contribution = contribution(node);
        // The width read back from the text field is included, so the view must match the model
        // after undo and redo too.
        return List.of(contribution.getOperation(), contribution.getWidth().getIn(Length.Unit.MM), contribution.getTitle(),
                contribution.isDefined(), program.generateScript(), Double.valueOf(this.<JTextField>find(node, WIDTH).getText()));
    }

    @Test
    void valueOutsideTheDriversRangeIsNotTaken() {
        HostURCapNode node = open(TestDriver.class);
        click(node, GRIP);
        click(node, USE_PAYLOAD);
        // 150 mm is above the TestDriver's maximum of 100, so the field keeps the grip default of
        // 40.
        enter(node, WIDTH, "150");
        assertEquals(40.0, contribution(node).getWidth().getIn(Length.Unit.MM), 1e-9, "driver's default kept");
        // The maximum itself, 100 mm, is accepted.
        enter(node, WIDTH, "100");
        assertEquals(100.0, contribution(node).getWidth().getIn(Length.Unit.MM), 1e-9);
        assertTrue(contribution(node).isDefined());

        // A value out of range (e.g. after the driver narrowed its range) makes the node undefined.
        contribution(node).setWidth(Length.from(101, Length.Unit.MM));
        assertFalse(contribution(node).isDefined());
    }

    @Test
    void testButtonSendsTheScriptWithTheNodesValues() throws Exception {
        HostURCapNode node = open(TestDriver.class);
        click(node, RELEASE);
        enter(node, WIDTH, "55");
        // The payload is set directly, without an undo step, and still goes into the script after
        // the driver's line.
        contribution(node).setPayload(true, new PayloadWithMassOnly(Weight.from(1.5, Weight.Unit.KG)));
        program.select(node);
        HostRobot robot = host.get(HostRobot.class);

        click(node, "testParameters.ProgramNodeView");

        // Polls for up to 100 × 20 ms, that is 2 s, until the stop and the script have both
        // arrived.
        for (int i = 0; i < 100 && robot.getReceived().size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of(HostRobot.STOP, "release(55.0)\nset_payload_mass(1.5)\n"), robot.getReceived());
    }

    @Test
    void programScriptIsTheDriversScriptThenThePayload() {
        HostURCapNode node = open(TestDriver.class);
        click(node, RELEASE);
        enter(node, WIDTH, "25");
        contribution(node).setPayload(true, new PayloadWithMassOnly(Weight.from(1.5, Weight.Unit.KG)));

        String script = program.generateScript();
        assertTrue(script.contains("release(25.0)\nset_payload_mass(1.5)"), script);
    }

    @Test
    void gripDetectionAddsOutcomeNodesAndItsRemovalIsConfirmed() {
        HostConfirmation confirmation = host.get(HostConfirmation.class);
        HostURCapNode node = open(TestDriver.class);
        // Detection cannot be changed before an operation is chosen.
        assertFalse(this.<AbstractButton>find(node, DETECTION).isEnabled(), "no operation yet");

        // A new node has detection on: choosing Grip adds the outcome nodes.
        click(node, GRIP);
        assertOutcomeNodes(node, true);
        String script = program.generateScript();
        // With detection, the grip line is followed at once by the timeout setup, and the outcome
        // check runs inside a while loop.
        assertTrue(script.contains("grip(40.0, 10.0)\ngrip_timeout_step_count"), script);
        assertTrue(script.contains("\nwhile (True):\n  if (is_holding_"), script);

        // Refused: nothing changes.
        confirmation.setAnswer(false);
        int steps = steps();
        click(node, DETECTION);
        // Turning detection off would remove child nodes, so the node asks first. Refused, the
        // nodes, the flag, the check box and the undo count all stay as they were.
        assertEquals(1, confirmation.getAsked().size());
        assertOutcomeNodes(node, true);
        assertTrue(contribution(node).isFeedbackDetectionEnabled());
        assertTrue(this.<AbstractButton>find(node, DETECTION).isSelected());
        assertEquals(steps, steps());

        confirmation.setAnswer(true);
        click(node, DETECTION);
        assertOutcomeNodes(node, false);
        assertFalse(program.generateScript().contains("if (is_holding_"));

        // Switching on again asks nothing.
        click(node, DETECTION);
        assertOutcomeNodes(node, true);
        assertEquals(2, confirmation.getAsked().size());
        assertEquals(steps + 2, steps());

        // Release has no detection: the change asks first; refused, the node stays as it was.
        confirmation.setAnswer(false);
        // Release has no detection, so switching to it would remove the outcome nodes and asks
        // first. Refused, the Grip radio button is selected again.
        click(node, RELEASE);
        assertEquals(3, confirmation.getAsked().size());
        assertEquals(Operation.GRIP, contribution(node).getOperation());
        assertTrue(this.<AbstractButton>find(node, GRIP).isSelected());
        assertOutcomeNodes(node, true);

        confirmation.setAnswer(true);
        click(node, RELEASE);
        assertEquals(4, confirmation.getAsked().size());
        assertOutcomeNodes(node, false);
        // After release is accepted, the detection control is hidden, not just disabled.
        assertFalse(this.<AbstractButton>find(node, DETECTION).isVisible());
    }

    @Test
    void olderDataModelLoadsConverted() {
        String id = service(TestDriver.class).getId();
        // Version 1.0 nodes stored flat keys. The first holds WIDTH 0.03, which loads as 30 mm;
        // the second holds RELEASE.payloadWeight.
        program.load("<program>"
                + "<urcap service=\"" + id + "\" version=\"1.0\"><data>"
                + "<value key=\"OPERATION\" type=\"string\" value=\"GRIP\"/>"
                + "<value key=\"WIDTH\" type=\"com.ur.polyscope.valueobjects.Length\" value=\"0.03\"/>"
                + "</data></urcap>"
                + "<urcap service=\"" + id + "\" version=\"1.0\"><data>"
                + "<value key=\"OPERATION\" type=\"string\" value=\"RELEASE\"/>"
                + "<value key=\"RELEASE.payloadWeight\" type=\"double\" value=\"1.5\"/>"
                + "</data></urcap></program>");

        HostURCapNode flat = (HostURCapNode) program.getRoot().getChildAt(0);
        assertEquals(30.0, contribution(flat).getWidth().getIn(Length.Unit.MM), 1e-9);
        // The conversion removes the old flat key, and the node does not use a payload.
        assertNull(flat.getDataModel().get("WIDTH", (Object) null));
        assertFalse(contribution(flat).isUsePayload());

        HostURCapNode weight = (HostURCapNode) program.getRoot().getChildAt(1);
        assertInstanceOf(PayloadWithMassOnly.class, contribution(weight).getPayload());
        assertEquals(1.5, contribution(weight).getPayload().getMass().getAs(com.ur.urcap.api.domain.value.simple.Mass.Unit.KG), 1e-9);
        // The old weight becomes a mass-only payload of 1.5 kg, and its key is cleared.
        assertFalse(weight.getDataModel().isSet("RELEASE.payloadWeight"));
    }

    private void assertOutcomeNodes(HostURCapNode node, boolean present) {
        List<Class<?>> children = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            children.add(node.getChildAt(i).getClass());
        }
        // The children must be exactly SuccessNode then TimeoutNode, in this order, or no children
        // at all.
        assertEquals(present ? List.of(SuccessNode.class, TimeoutNode.class) : List.of(), children);
    }

    private SwingProgramNodeService<?, ?> service(Class<?> driver) {
        for (SwingProgramNodeService<?, ?> service : host.getProgramNodeServices()) {
            // Matches the service by the URCap class it was made for. If no service matches, the
            // test fails with an AssertionError instead of a null.
            if (URCapClassResolver.getURCapClass(service) == driver) {
                return service;
            }
        }
        throw new AssertionError("no program node service of " + driver);
    }

    private HostURCapNode open(Class<?> driver) {
        HostURCapNode node = program.insert(service(driver));
        program.select(node);
        return node;
    }

    private static ProxyProgramNodeContribution contribution(HostURCapNode node) {
        return (ProxyProgramNodeContribution) node.getContribution();
    }

    private int steps() {
        return program.getUndoRedoManager().getUndoStepCount();
    }

    private void click(HostURCapNode node, String name) {
        this.<AbstractButton>find(node, name).doClick();
    }

    private void enter(HostURCapNode node, String name, String text) {
        JTextField field = find(node, name);
        // setText alone fires no action event; postActionEvent commits the value as Enter would.
        field.setText(text);
        field.postActionEvent();
    }

    @SuppressWarnings("unchecked")
    private <T extends Component> T find(HostURCapNode node, String name) {
        Component found = HostFixture.find(node.getViewPanel(), name);
        if (found == null) {
            throw new AssertionError("no component " + name);
        }
        return (T) found;
    }

    /**
     * A driver with width (0 to 100 mm) and force, grip detection only, that writes its values.
     */
    public static class TestDriver extends HostFixture.TestDriver {

        @Override
        public void configureGripper(GripperConfiguration configuration, GripperAPIProvider apiProvider) {
            // Width runs 0 to 100 mm with grip default 40 and release default 60, and force runs 0
            // to 50 N with default 10. These give the grip(40.0, 10.0) the detection test expects.
            configuration.getGripperCapabilities().registerWidthCapability(0, 100, 40, 60, com.ur.urcap.api.domain.value.simple.Length.Unit.MM);
            configuration.getGripperCapabilities().registerGrippingForceCapability(0, 50, 10, Force.Unit.N);
            // Only grip detection is registered. Its script returns digital input 0, and that
            // result feeds the node's is_holding function.
            configuration.getGripperFeedbackCapabilities().registerGripDetectedCapability(
                    (writer, parameters) -> writer.appendLine("return get_digital_in(0)"));
        }

        @Override
        public void generateGripActionScript(ScriptWriter writer, GripActionParameters parameters) {
            ActionParameters values = (ActionParameters) parameters;
            writer.appendLine("grip(" + mm(values) + ", " + values.getForce().getAs(Force.Unit.N) + ")");
        }

        @Override
        public void generateReleaseActionScript(ScriptWriter writer, ReleaseActionParameters parameters) {
            writer.appendLine("release(" + mm((ActionParameters) parameters) + ")");
        }

        private static double mm(ActionParameters values) {
            return values.getWidth().getAs(com.ur.urcap.api.domain.value.simple.Length.Unit.MM);
        }
    }
}
