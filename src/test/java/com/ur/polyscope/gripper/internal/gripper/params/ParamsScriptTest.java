/*
 * Tests the parameter values that go from the UnitDriver to the controller, using a host started
 * by HostFixture. Each test gets a fresh settings directory and host, and the driver is registered
 * before any toolbar or program node is opened. The toolbar tests click buttons and read what the
 * robot received, in order. The node test edits the width field and the force slider and checks
 * the generated script and the undo-step count. UnitDriver's four registered capabilities fix
 * every expected number.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution;
import com.ur.polyscope.host.HostRobot;
import com.ur.polyscope.host.program.HostProgram;
import com.ur.polyscope.host.program.HostURCapNode;
import com.ur.urcap.api.contribution.driver.gripper.GripActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.ReleaseActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import static com.ur.polyscope.gripper.internal.gripper.params.HostFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The script of a grip or release, sending it to the controller, the parameter sliders.
 */
class ParamsScriptTest {

    /**
     * JUnit fills this with a new empty directory for each test, so no settings carry over between
     * tests.
     */
    @TempDir
    File settings;

    private HostFixture fixture;

    @BeforeEach
    void start() throws Exception {
        fixture = new HostFixture(settings, false);
        // The driver is registered as a GripperContribution service. fixture.service later finds
        // the toolbar and program node services made for it by the UnitDriver class.
        fixture.host.getBundleContext().registerService(GripperContribution.class, new UnitDriver(), null);
    }

    @AfterEach
    void stop() throws Exception {
        // Stops the host after every test, so no host keeps running after its test has failed.
        fixture.host.stop();
    }

    /**
     * Unchecks the payload box for both operations, so the toolbar sends only the driver's own
     * line and the expected strings hold no payload line.
     */
    private JPanel openToolbarWithoutPayloads() throws Exception {
        JPanel panel = new JPanel();
        fixture.host.openToolbar(fixture.service(SwingToolbarService.class, UnitDriver.class), panel);
        find(panel, "grip.PayloadPanel.UsePayload", JCheckBox.class).setSelected(false);
        find(panel, "release.PayloadPanel.UsePayload", JCheckBox.class).setSelected(false);
        return panel;
    }

    @Test
    void toolbarSendsTheDefinitionDefaultsInTheDriverUnitsAfterAStop() throws Exception {
        JPanel panel = openToolbarWithoutPayloads();

        find(panel, "performGripAction.toolbar", AbstractButton.class).doClick();
        // The grip defaults come from configureGripper: width 40 mm, force 120 N, grip speed 20
        // mm/s and vacuum 600 Pa. The robot first receives a stop and then the script.
        assertEquals(List.of(HostRobot.STOP, "grip(40.0 mm, 120.0 N, 20.0 mm/s, 600.0 Pa)\n"), fixture.awaitReceived(2));

        find(panel, "performReleaseAction.toolbar", AbstractButton.class).doClick();
        // The release click sends a second stop and then its script, so the release line is the
        // fourth message (index 3). It uses the release defaults: width 90 mm and speed 30 mm/s.
        assertEquals("release(90.0 mm, 30.0 mm/s)\n", fixture.awaitReceived(4).get(3));
    }

    @Test
    void nothingIsSentWhileTheRobotIsNotReady() throws Exception {
        AbstractButton grip = find(openToolbarWithoutPayloads(), "performGripAction.toolbar", AbstractButton.class);
        fixture.host.get(HostRobot.class).setReady(false);
        // The button stays enabled while the robot is not ready; readiness is checked only when it
        // is clicked.
        assertTrue(grip.isEnabled());

        grip.doClick();
        // Any send may be asynchronous, so the test waits before checking that nothing arrived.
        Thread.sleep(300);

        assertTrue(fixture.host.get(HostRobot.class).getReceived().isEmpty());
    }

    @Test
    void slidersHandTheValueToTheNodeAsOneUndoableStepWithinTheRange() throws Exception {
        HostProgram program = fixture.host.get(HostProgram.class);
        // Inserts a node for UnitDriver and sets it to GRIP directly, without the radio buttons,
        // so the script shows the grip defaults at once.
        HostURCapNode node = program.insert(fixture.service(SwingProgramNodeService.class, UnitDriver.class));
        ((ProxyProgramNodeContribution) node.getContribution()).setOperation(Operation.GRIP);
        program.select(node);
        assertTrue(program.generateScript().contains("grip(40.0 mm, 120.0 N, 20.0 mm/s, 600.0 Pa)"));

        int steps = program.getUndoRedoManager().getUndoStepCount();
        JTextField width = find(node.getViewPanel(), "numberFieldWIDTH", JTextField.class);
        width.setText("55");
        // postActionEvent fires the field's action listeners as Enter would. setText alone commits
        // nothing.
        width.postActionEvent();
        assertEquals(steps + 1, program.getUndoRedoManager().getUndoStepCount());
        assertTrue(program.generateScript().contains("grip(55.0 mm, 120.0 N"));

        // The slider position 250 is not the newton value; the script then shows 50.0 N.
        find(node.getViewPanel(), "sliderFORCE", JSlider.class).setValue(250);
        assertTrue(program.generateScript().contains("grip(55.0 mm, 50.0 N"));

        // 150 mm is above the registered maximum of 100, so the entry is refused and the script
        // keeps 55 mm. It adds no undo step: the two undos below reach the defaults only if
        // exactly the force and width changes were recorded.
        width.setText("150");
        width.postActionEvent();
        assertTrue(program.generateScript().contains("grip(55.0 mm, 50.0 N"));

        program.getUndoRedoManager().undo();
        program.getUndoRedoManager().undo();
        assertTrue(program.generateScript().contains("grip(40.0 mm, 120.0 N"));
    }

    /**
     * Registers all four parameters and writes the values it receives in its own units.
     */
    static class UnitDriver extends HostFixture.TestDriver {

        /**
         * The argument order is min, max, then defaults. Width runs 0 to 100 mm with grip 40 and
         * release 90. Force runs 0 to 200 N with default 120. Speed runs 10 to 50 mm/s with grip
         * 20 and release 30. Vacuum runs 0 to 1000 Pa with default 600.
         */
        @Override
        public void configureGripper(GripperConfiguration configuration, GripperAPIProvider apiProvider) {
            GripperCapabilities capabilities = configuration.getGripperCapabilities();
            capabilities.registerWidthCapability(0, 100, 40, 90, Length.Unit.MM);
            capabilities.registerGrippingForceCapability(0, 200, 120, Force.Unit.N);
            capabilities.registerSpeedCapability(10, 50, 20, 30, Speed.Unit.MM_S);
            capabilities.registerGrippingVacuumCapability(0, 1000, 600, Pressure.Unit.PA);
        }

        @Override
        public void generateGripActionScript(ScriptWriter writer, GripActionParameters parameters) {
            // The parameters are cast to ActionParameters, so this driver can read force and
            // vacuum from them.
            ActionParameters p = (ActionParameters) parameters;
            // Each value is converted into the unit the driver registered, so the text matches the
            // registered defaults. For example, width 40 mm prints as 40.0.
            writer.appendLine("grip(" + p.getWidth().getAs(Length.Unit.MM) + " mm, " + p.getForce().getAs(Force.Unit.N) + " N, "
                    + p.getSpeed().getAs(Speed.Unit.MM_S) + " mm/s, " + p.getVacuum().getAs(Pressure.Unit.PA) + " Pa)");
        }

        @Override
        public void generateReleaseActionScript(ScriptWriter writer, ReleaseActionParameters parameters) {
            ActionParameters p = (ActionParameters) parameters;
            writer.appendLine("release(" + p.getWidth().getAs(Length.Unit.MM) + " mm, " + p.getSpeed().getAs(Speed.Unit.MM_S) + " mm/s)");
        }
    }
}
