package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostRobot;
import com.ur.polyscope.host.program.HostProgram;
import com.ur.polyscope.host.program.HostURCapNode;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.ContributionConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.ReleaseActionParameters;
import com.ur.urcap.api.contribution.driver.gripper.SystemConfiguration;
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

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Issue 4: the script of a grip or release, sending it to the controller, the parameter sliders.
 */
class ParamsScriptTest {

    @TempDir
    File settings;

    private Host host;
    private HostRobot robot;

    @BeforeEach
    void start() throws Exception {
        Files.writeString(new File(settings, "gripper.properties").toPath(), "dummy.gripper=false\n");
        host = Host.start(settings);
        robot = host.get(HostRobot.class);
        host.getBundleContext().registerService(GripperContribution.class, new UnitDriver(), null);
    }

    @AfterEach
    void stop() throws Exception {
        host.stop();
    }

    @Test
    void toolbarSendsTheDefinitionDefaultsInTheDriverUnitsAfterAStop() throws Exception {
        JPanel panel = new JPanel();
        host.openToolbar(service(SwingToolbarService.class), panel);
        ((JCheckBox) find(panel, "grip.PayloadPanel.UsePayload")).setSelected(false);
        ((JCheckBox) find(panel, "release.PayloadPanel.UsePayload")).setSelected(false);

        ((AbstractButton) find(panel, "performGripAction.toolbar")).doClick();
        assertEquals(List.of(HostRobot.STOP, "grip(40.0 mm, 120.0 N, 20.0 mm/s, 600.0 Pa)\n"), awaitReceived(2));

        ((AbstractButton) find(panel, "performReleaseAction.toolbar")).doClick();
        assertEquals("release(90.0 mm, 30.0 mm/s)\n", awaitReceived(4).get(3));
    }

    @Test
    void nothingIsSentWhileTheRobotIsNotReady() throws Exception {
        JPanel panel = new JPanel();
        host.openToolbar(service(SwingToolbarService.class), panel);
        ((JCheckBox) find(panel, "grip.PayloadPanel.UsePayload")).setSelected(false);
        robot.setReady(false);
        AbstractButton grip = (AbstractButton) find(panel, "performGripAction.toolbar");
        assertTrue(grip.isEnabled());

        grip.doClick();
        Thread.sleep(300);

        assertTrue(robot.getReceived().isEmpty());
    }

    @Test
    void slidersHandTheValueToTheNodeAsOneUndoableStepWithinTheRange() throws Exception {
        HostProgram program = host.get(HostProgram.class);
        HostURCapNode node = program.insert(service(SwingProgramNodeService.class));
        ((ProxyProgramNodeContribution) node.getContribution()).setOperation(Operation.GRIP);
        program.select(node);
        assertTrue(program.generateScript().contains("grip(40.0 mm, 120.0 N, 20.0 mm/s, 600.0 Pa)"));

        int steps = program.getUndoRedoManager().getUndoStepCount();
        JTextField width = (JTextField) find(node.getViewPanel(), "numberFieldWIDTH");
        width.setText("55");
        width.postActionEvent();
        assertEquals(steps + 1, program.getUndoRedoManager().getUndoStepCount());
        assertTrue(program.generateScript().contains("grip(55.0 mm, 120.0 N"));

        ((JSlider) find(node.getViewPanel(), "sliderFORCE")).setValue(250);
        assertTrue(program.generateScript().contains("grip(55.0 mm, 50.0 N"));

        width.setText("150");
        width.postActionEvent();
        assertTrue(program.generateScript().contains("grip(55.0 mm, 50.0 N"));

        program.getUndoRedoManager().undo();
        program.getUndoRedoManager().undo();
        assertTrue(program.generateScript().contains("grip(40.0 mm, 120.0 N"));
    }

    private <T> T service(Class<T> type) throws Exception {
        for (T service : host.getServices(type)) {
            if (URCapClassResolver.getURCapClass(service) == UnitDriver.class) {
                return service;
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " for the test driver");
    }

    private List<String> awaitReceived(int count) throws InterruptedException {
        for (int i = 0; i < 100 && robot.getReceived().size() < count; i++) {
            Thread.sleep(20);
        }
        return robot.getReceived();
    }

    static Component find(Container container, String name) {
        for (Component child : container.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Registers all four parameters and writes the values it receives in its own units.
     */
    static class UnitDriver implements GripperContribution {

        @Override
        public String getTitle(Locale locale) {
            return "Unit Gripper";
        }

        @Override
        public void configureContribution(ContributionConfiguration configuration) {
        }

        @Override
        public void configureGripper(GripperConfiguration configuration, GripperAPIProvider apiProvider) {
            GripperCapabilities capabilities = configuration.getGripperCapabilities();
            capabilities.registerWidthCapability(0, 100, 40, 90, Length.Unit.MM);
            capabilities.registerGrippingForceCapability(0, 200, 120, Force.Unit.N);
            capabilities.registerSpeedCapability(10, 50, 20, 30, Speed.Unit.MM_S);
            capabilities.registerGrippingVacuumCapability(0, 1000, 600, Pressure.Unit.PA);
        }

        @Override
        public void configureInstallation(CustomUserInputConfiguration configuration, SystemConfiguration systemConfiguration,
                TCPConfiguration tcpConfiguration, GripperAPIProvider apiProvider) {
        }

        @Override
        public void generatePreambleScript(ScriptWriter writer) {
        }

        @Override
        public void generateGripActionScript(ScriptWriter writer, GripActionParameters parameters) {
            ActionParameters p = (ActionParameters) parameters;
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
