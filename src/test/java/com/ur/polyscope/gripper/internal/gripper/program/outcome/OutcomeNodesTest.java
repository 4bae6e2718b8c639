/*
 * Checks the success and timeout nodes that a grip node with grip detection holds, through a real
 * host started on a temporary settings folder. Before each test, the setup inserts a grip node of
 * AdvancedGripperContribution, clicks its grip radio button and deselects it. The tests then reach
 * the two outcome nodes by child index, drive their action switches and timeout fields through the
 * views that program.select returns, and read the results from the tree text, the generated
 * script, undo and a save and load. The host is stopped after every test.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome;

import com.ur.polyscope.gripper.internal.dummy_grippers.AdvancedGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.DummyService;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostConfirmation;
import com.ur.polyscope.host.program.HostProgram;
import com.ur.polyscope.host.program.HostURCapNode;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.polyscope.valueobjects.Time;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import static com.ur.polyscope.gripper.internal.gripper.params.HostFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The success and timeout nodes under a grip node with grip detection.
 */
class OutcomeNodesTest {

    /**
     * JUnit gives every test a new empty folder, so settings and host state never carry over from
     * one test to the next.
     */
    @TempDir
    File settings;

    private Host host;
    private HostProgram program;
    private HostURCapNode grip;

    @BeforeEach
    void insertGripNodeWithDetection() throws Exception {
        // The settings file is written before Host.start, which is handed this folder as its
        // settings.
        Files.writeString(new File(settings, "gripper.properties").toPath(), "dummy.gripper=true\n");
        host = Host.start(settings);
        program = host.get(HostProgram.class);
        // The service is looked up by the class behind it, so the grip node is of the driver that
        // the view below is expected to offer grip detection for.
        grip = program.insert(service(AdvancedGripperContribution.class));
        JComponent view = program.select(grip);
        // grip detection is on for a new grip node of a driver that supports it
        ((AbstractButton) find(view, "GripRadioButton.ProgramNodeView")).doClick();
        // Deselecting leaves every test starting from no selection; actionSwitch and the timeout
        // lookups select the node they need themselves.
        program.deselect();
    }

    @AfterEach
    void stop() throws Exception {
        host.stop();
    }

    /**
     * Takes the first program node service whose URCap class is exactly cls; get() throws
     * NoSuchElementException when no service matches.
     */
    private SwingProgramNodeService<?, ?> service(Class<?> cls) {
        return host.getProgramNodeServices().stream()
                .filter(s -> URCapClassResolver.getURCapClass(s) == cls).findFirst().get();
    }

    private SuccessNode success() {
        // The success node is always child 0 and the timeout node child 1; if that order changed,
        // these casts would throw ClassCastException.
        return (SuccessNode) grip.getChildAt(0);
    }

    private TimeoutNode timeout() {
        return (TimeoutNode) grip.getChildAt(1);
    }

    private AbstractButton actionSwitch(AbstractProgramNode node) throws Exception {
        // Selecting the node builds its view, which holds the switch under this component name.
        AbstractButton button = (AbstractButton) find(program.select(node), "actionSwitch.ActionPanel");
        // An empty invokeAndWait returns only after the events already queued on the event
        // dispatch thread have run, so the caller reads the switch after the selection's updates
        // are done.
        SwingUtilities.invokeAndWait(() -> { });
        return button;
    }

    @Test
    void outcomeNodesShowInTheTreeAndRunTheirActions() throws Exception {
        // The timeout text shows the default of 5.0 s that a new timeout node starts with.
        assertEquals(2, grip.getChildCount());
        assertEquals("Grip detected", program.getText(success()));
        assertEquals("Grip timeout after 5.0 s", program.getText(timeout()));
        assertNotNull(program.getIcon(success()));
        assertNotNull(program.getIcon(timeout()));

        // The action is switched on before the insert, because without it the success node allows
        // no children, as the next test shows.
        actionSwitch(success()).doClick();
        program.insert(success(), service(DummyService.class));
        String condition = ((OutcomeParent) grip.getContribution()).getSuccessCondition();
        assertFalse(condition.isEmpty());
        String script = program.generateScript();
        // Keeps the script from the success test onward, so that the next check looks only at what
        // follows it.
        String onSuccess = script.substring(script.indexOf("if (" + condition + "):"));
        // The inserted node's script has to come before the first break after the success test.
        assertTrue(onSuccess.indexOf("Dummy Node") < onSuccess.indexOf("break"), script);
        String timeoutVariable = ((OutcomeParent) grip.getContribution()).getTimeoutVariable();
        // The timeout converts seconds to controller steps: with a step time of 0.002 s, 5.0 s
        // gives 5.0 / 0.002 = 2500 steps after the stored start count.
        assertTrue(script.contains("if (" + StepCounter.STEP_COUNT_VARIABLE + " > " + timeoutVariable
                + " + 5.0 / get_steptime()):"), script);
        // The stored start is the step count at the time it is assigned, and the timeout test
        // measures from that point.
        assertTrue(script.contains(timeoutVariable + " = " + StepCounter.STEP_COUNT_VARIABLE), script);
    }

    @Test
    void cardsAddAndRemoveActionsAndSetTheTimeoutAsUndoableSteps() throws Exception {
        // A new success node has no action: the switch is off, reads "Add action", and the node
        // allows no children.
        AbstractButton successSwitch = actionSwitch(success());
        assertFalse(successSwitch.isSelected());
        assertEquals("Add action", successSwitch.getText());
        successSwitch.doClick();
        assertEquals(1, success().getChildCount());
        assertTrue(success().getProgramNodeType().isChildrenAllowed());
        assertEquals("Remove action", successSwitch.getText());
        // One undo takes away both the placeholder child and the permission to hold children.
        program.getUndoRedoManager().undo();
        assertEquals(0, success().getChildCount());
        assertFalse(success().getProgramNodeType().isChildrenAllowed());

        AbstractButton timeoutSwitch = actionSwitch(timeout());
        // The timeout node is the opposite of the success node: its action starts switched on,
        // with one child.
        assertTrue(timeoutSwitch.isSelected(), "a new timeout node has a placeholder");
        timeoutSwitch.doClick();
        assertEquals(0, timeout().getChildCount());

        JTextField field = (JTextField) find(program.select(timeout()), "timeout.TimeoutCard");
        assertEquals("5.0", field.getText());
        field.setText("2.5");
        // postActionEvent commits the text the way Enter does.
        field.postActionEvent();
        assertEquals(Time.from(2.5, Time.Unit.SECONDS), timeout().getTimeout());
        assertEquals("Grip timeout after 2.5 s", program.getText(timeout()));
        // A value of 120.5 is refused, and the timeout stays at 2.5 s.
        field.setText("120.5");
        field.postActionEvent();
        assertEquals(Time.from(2.5, Time.Unit.SECONDS), timeout().getTimeout());

        // The first undo restores 5.0 s, not 2.5 s, so the refused 120.5 added no undo step; the
        // second undo brings back the removed action child.
        program.getUndoRedoManager().undo();
        assertEquals(Time.from(5.0, Time.Unit.SECONDS), timeout().getTimeout());
        program.getUndoRedoManager().undo();
        assertEquals(1, timeout().getChildCount());
    }

    @Test
    void outcomeNodesStayWhereTheyBelong() {
        String message = "Only outcome nodes can be placed directly under a grip or release node with detection";
        // Inserting a node that is not an outcome node under the grip node is refused with the
        // shared message.
        IllegalStateException refused = assertThrows(IllegalStateException.class,
                () -> program.insert(grip, service(DummyService.class)));
        assertEquals(message, refused.getMessage());
        HostURCapNode other = program.insert(service(DummyService.class));
        refused = assertThrows(IllegalStateException.class,
                () -> other.getRootTreeNode(other.getContribution()).addChild(new TimeoutNode()));
        assertEquals(message, refused.getMessage());
        // Deleting either outcome node is refused, and both stay in place.
        assertThrows(IllegalStateException.class, () -> program.deleteNode(success()));
        assertThrows(IllegalStateException.class, () -> program.deleteNode(timeout()));
        assertEquals(2, grip.getChildCount());

        // the node's own action lifts the veto while it removes them
        host.get(HostConfirmation.class).setAnswer(true);
        ((AbstractButton) find(program.select(grip), "GripReleaseDetection.ProgramNodeView")).doClick();
        // Turning detection off after the confirmation removes both outcome nodes in one step, and
        // one undo restores them.
        assertEquals(0, grip.getChildCount());
        program.getUndoRedoManager().undo();
        assertEquals(2, grip.getChildCount());
        // After the undo the veto is back in force.
        assertThrows(IllegalStateException.class, () -> program.deleteNode(success()));
    }

    @Test
    void savedProgramLoadsBackWithItsTimeouts() throws Exception {
        actionSwitch(success()).doClick();
        JTextField field = (JTextField) find(program.select(timeout()), "timeout.TimeoutCard");
        field.setText("7.5");
        field.postActionEvent();
        program.deselect();

        // Round trip through save and load; the old grip reference no longer points into the
        // loaded tree, so it is fetched again from the root.
        program.load(program.save());

        grip = (HostURCapNode) program.getRoot().getChildAt(0);
        assertEquals(2, grip.getChildCount());
        assertEquals(Time.from(7.5, Time.Unit.SECONDS), timeout().getTimeout());
        assertEquals("Grip timeout after 7.5 s", program.getText(timeout()));
        assertTrue(success().getProgramNodeType().isChildrenAllowed());
        // The action switched on earlier without any content comes back as a placeholder child.
        assertInstanceOf(HostProgram.PlaceholderNode.class, success().getChildAt(0));
    }
}
