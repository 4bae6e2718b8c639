/*
 * These tests drive gripper drivers through a started host. Each test gets a fresh HostFixture
 * over a temporary settings directory with dummy grippers on, then opens or creates installation
 * nodes for a driver class. It checks that entered input values reach the driver's capabilities,
 * program nodes, TCPs, device list and toolbar. Two helpers open a node and insert a program node
 * set to grip. FailingDriver, registered as an extra service, checks preamble order, the refusal
 * of late input registration and how a throw in each configuration phase surfaces.
 */
package com.ur.polyscope.gripper.internal.gripper.installation;

import com.ur.polyscope.gripper.internal.dummy_grippers.AdvancedGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution;
import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.params.HostFixture;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.program.ProxyProgramNodeContribution;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadNotSelected;
import com.ur.polyscope.gripper.internal.resources.ImageResource;
import com.ur.polyscope.host.installation.HostInstallation;
import com.ur.polyscope.host.installation.HostInstallationNode;
import com.ur.polyscope.host.installation.HostTcp;
import com.ur.polyscope.host.installation.HostUserInputConfiguration;
import com.ur.polyscope.host.program.HostDataModel;
import com.ur.polyscope.host.program.HostProgram;
import com.ur.polyscope.host.program.HostScriptWriter;
import com.ur.polyscope.host.program.HostURCapNode;
import com.ur.polyscope.urcaps.URCapErrorPanel;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.ContributionConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.SystemConfiguration;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.GripperManager;
import com.ur.urcap.api.domain.device.gripper.capability.MultiGripperSupport;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.util.CalledOutsideMethodScope;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import static com.ur.polyscope.gripper.internal.gripper.params.HostFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The installation node of each driver, its defined state, TCPs, preamble and failures.
 */
class InstallationNodeTest {

    /**
     * JUnit makes a fresh directory for each test, and the fixture writes its properties file
     * there before the host starts.
     */
    @TempDir
    File settings;

    /**
     * Rebuilt in start before every test, so tests never share a host.
     */
    private HostFixture fixture;

    @BeforeEach
    void start() throws Exception {
        // Passing true enables the dummy grippers, whose driver classes the tests look services up
        // by.
        fixture = new HostFixture(settings, true);
    }

    @AfterEach
    void stop() throws Exception {
        // Stops the host started in start; without this, hosts from earlier tests would stay
        // running.
        fixture.host.stop();
    }

    /**
     * Looks up the installation service that proxies the driver and opens its screen in a
     * throwaway panel; the result is cast to reach its configuration and view.
     */
    private HostInstallationNode open(Class<?> driver) throws Exception {
        return (HostInstallationNode) fixture.host.openInstallationNode(fixture.service(SwingInstallationNodeService.class, driver), new JPanel());
    }

    /**
     * Inserts a program node for the driver into the host program and sets it to grip before
     * returning its contribution, so width and payload calls apply to a grip.
     */
    private ProxyProgramNodeContribution insertGripNode(Class<?> driver) throws Exception {
        HostURCapNode node = fixture.host.get(HostProgram.class).insert(fixture.service(SwingProgramNodeService.class, driver));
        ((ProxyProgramNodeContribution) node.getContribution()).setOperation(Operation.GRIP);
        return (ProxyProgramNodeContribution) node.getContribution();
    }

    /**
     * Checks the title and per-driver logo (the simple driver gets the default one) and the order
     * of entries. It also checks that an entered value survives reopening and bounds a program
     * node's width slider.
     */
    @Test
    void nodeShowsTheDriverAndKeepsEnteredValuesThatReachTheDriver() throws Exception {
        assertEquals("Advanced Gripper", fixture.service(SwingInstallationNodeService.class, AdvancedGripperContribution.class)
                .getTitle(Locale.ENGLISH));
        HostInstallationNode node = open(AdvancedGripperContribution.class);
        assertSame(ImageResource.linux(), node.getView().getLogo());
        assertSame(ImageResource.defaultLogo(), open(SimpleGripperContribution.class).getView().getLogo());

        HostUserInputConfiguration inputs = node.getConfiguration();
        assertTrue(inputs.getDescriptionText().startsWith("The FT 300"));
        List<String> entries = new ArrayList<>();
        // Entries mix inputs with plain text items; only inputs carry an id, so the others are
        // recorded as "text" to check their position.
        for (Object entry : inputs.getEntries()) {
            entries.add(entry instanceof HostUserInputConfiguration.Input ? ((HostUserInputConfiguration.Input<?>) entry).getId() : "text");
        }
        assertEquals(List.of("text", "text", "MinWidth", "name", "validate", "MaxWidth", "text", "sheen", "ran0"), entries);
        assertEquals("Shiny", inputs.getInput("sheen").getValue());
        assertNotNull(node.getView().getInputComponent("sheen"));

        // The value is entered as a string, yet a freshly opened node reads back the integer 120,
        // so the value is kept beyond this one view.
        inputs.getInput("MaxWidth").enter("120");
        assertEquals(120, open(AdvancedGripperContribution.class).getConfiguration().getInput("MaxWidth").getValue());

        // The width capability now ends at 120 mm: a node's width slider at its end gives 120 mm.
        ProxyProgramNodeContribution contribution = insertGripNode(AdvancedGripperContribution.class);
        HostProgram program = fixture.host.get(HostProgram.class);
        HostURCapNode programNode = program.getNodeOf(contribution);
        program.select(programNode);
        // JSlider clamps a value above its maximum to that maximum, so setting 1000 moves the
        // slider to its end.
        find(programNode.getViewPanel(), "sliderWIDTH", JSlider.class).setValue(1000);
        assertEquals(120.0, contribution.getWidth().getIn(com.ur.polyscope.valueobjects.Length.Unit.MM), 1e-9);
    }

    /**
     * Whether a driver's program nodes are defined follows its installation validation: an empty
     * name with validation on gives an error and makes the grip node undefined until a name is
     * entered.
     */
    @Test
    void programNodesAreUndefinedWhileTheInstallationIsNot() throws Exception {
        // getInstallationNode returns the node already loaded, so inputs entered here change the
        // same state the program node reads.
        HostUserInputConfiguration inputs = ((HostInstallationNode) fixture.host.getInstallationNode(
                fixture.service(SwingInstallationNodeService.class, AdvancedGripperContribution.class))).getConfiguration();
        ProxyProgramNodeContribution contribution = insertGripNode(AdvancedGripperContribution.class);
        // A payload choice is set first so the node is defined; any later change of isDefined then
        // comes only from the installation inputs.
        contribution.setPayload(false, new PayloadNotSelected());
        assertTrue(contribution.isDefined());

        // Validation is switched on before the name is cleared, so the error message and the
        // undefined state follow from the name check.
        inputs.getInput("validate").enter("true");
        inputs.getInput("name").enter("");
        assertEquals("Name cannot be empty", inputs.getInput("name").getErrorMessage());
        assertFalse(contribution.isDefined());

        inputs.getInput("name").enter("Claw");
        assertTrue(contribution.isDefined());
    }

    /**
     * The driver moves a flange TCP found at load to gripper A. That TCP disappears when gripper A
     * is disabled and comes back when it is enabled.
     */
    @Test
    void eachGripperHasItsOwnTcpThatFollowsItsEnabling() throws Exception {
        HostTcp tcp = fixture.host.get(HostTcp.class);
        // The pose is stored under the empty gripper id before the installation node is created,
        // so the driver finds it while loading.
        tcp.createTCPConfiguration(SimpleMultiGripperContribution.class, "").setTCP("Flange",
                fixture.host.get(HostInstallation.class).createPose(0, 0, 50, 0, 0, 0, Length.Unit.MM, Angle.Unit.RAD));
        // The driver moves a TCP it finds when the installation is loaded to gripper A.
        SwingInstallationNodeService<?, ?> service = fixture.service(SwingInstallationNodeService.class, SimpleMultiGripperContribution.class);
        // createInstallationNode with the stored data model loads the installation afresh, which
        // runs the driver's installation setup.
        HostUserInputConfiguration inputs = ((HostInstallationNode) fixture.host.createInstallationNode(service,
                fixture.host.getInstallationDataModel(service))).getConfiguration();
        assertEquals(Set.of("MyTCP"), tcp.getTCPs().keySet());
        // After loading, the only TCP is MyTCP, and the pose is read back under gripper A's id.
        assertEquals("p[0.0, 0.0, 0.1, 0.0, 0.0, 0.0]",
                String.valueOf(tcp.createTCPConfiguration(SimpleMultiGripperContribution.class, "gripperIdA").getTCP()));

        inputs.getInput("hasGripperA").enter("false");
        // Waiting on an empty task drains the Swing event queue, so work the input change posted
        // to the event thread has run before the check.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(tcp.getTCPs().isEmpty());

        inputs.getInput("hasGripperA").enter("true");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Set.of("MyTCP"), tcp.getTCPs().keySet());
    }

    /**
     * A second open shows the node loaded by the first. Ticking boxes on its view must change the
     * device's selectable grippers, the toolbar combo and the program node combo alike.
     */
    @Test
    void reopenedScreenShowsTheLoadedNodeWhoseInputsReachTheDeviceTheProgramNodeAndTheToolbar() throws Exception {
        open(SimpleMultiGripperContribution.class);
        // The first open loads the node; this second open is the reopened screen under test.
        HostInstallationNode node = open(SimpleMultiGripperContribution.class);
        HostProgram program = fixture.host.get(HostProgram.class);
        HostURCapNode programNode = program.insert(fixture.service(SwingProgramNodeService.class, SimpleMultiGripperContribution.class));
        JPanel toolbar = new JPanel();
        fixture.host.openToolbar(fixture.service(SwingToolbarService.class, SimpleMultiGripperContribution.class), toolbar);

        // Gripper C starts disabled under a ticked box, so its box is ticked again.
        for (String input : List.of("hasGripperB", "hasGripperC", "hasGripperC")) {
            ((JCheckBox) node.getView().getInputComponent(input)).doClick();
            // Each click's effects run on the event thread; draining the queue before the next
            // click keeps the three clicks in order.
            SwingUtilities.invokeAndWait(() -> { });
        }
        // The program node is selected before its view panel is searched for the selection combo.
        program.select(programNode);

        List<String> deviceGrippers = new ArrayList<>();
        for (GripperDevice each : fixture.host.get(GripperManager.class).getGrippers()) {
            // Only the device whose toString is "Multi Gripper" is read; the other grippers are
            // skipped.
            if (each.toString().equals("Multi Gripper")) {
                each.getCapabilitySupport(MultiGripperSupport.class).get().getSelectableGrippers().forEach(g -> deviceGrippers.add(g.getDisplayName()));
            }
        }
        // Only A and C remain: B was turned off, and C ends enabled after its two clicks.
        assertEquals(List.of("Gripper A", "Gripper C"), deviceGrippers);
        assertEquals(List.of("Gripper A", "Gripper C"), items(find(toolbar, "selectGripper.toolbar", JComboBox.class)));
        // The program node combo holds a placeholder item ahead of the same grippers the toolbar
        // shows.
        assertEquals(List.of("<Select gripper>", "Gripper A", "Gripper C"),
                items(find(programNode.getViewPanel(), "MultiGripperSelectionPanel.ComboBox", JComboBox.class)));
    }

    /**
     * Items are read through String.valueOf, so a null item shows as "null" instead of throwing.
     */
    private static List<String> items(JComboBox<?> combo) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(String.valueOf(combo.getItemAt(i)));
        }
        return items;
    }

    /**
     * The preamble starts with the driver's own line and then holds a generated is_holding_N
     * function that returns the driver's detection line. Once setup has ended, registering an
     * input throws CalledOutsideMethodScope.
     */
    @Test
    void preambleIsTheDriversFollowedByTheFeedbackFunctionsAndLateRegistrationIsRefused() throws Exception {
        // An empty phase name matches none of the phases, so this driver never throws.
        FailingDriver driver = new FailingDriver("");
        // Registered at runtime with no properties; the host then offers services proxying it,
        // which fixture.service finds.
        fixture.host.getBundleContext().registerService(GripperContribution.class, driver, null);

        HostScriptWriter writer = new HostScriptWriter();
        ((HostInstallationNode) fixture.host.getInstallationNode(fixture.service(SwingInstallationNodeService.class, FailingDriver.class)))
                .generatePreamble(writer);
        // (?s) lets .* span lines, and \\d+ accepts any number in the function name; the script is
        // passed as the message so a failure shows it.
        assertTrue(writer.generateScript().matches("(?s)driver_preamble\\(\\)\n.*def is_holding_\\d+\\(\\):\n\\s+return True\n.*"),
                writer.generateScript());

        // configureInstallation kept its configuration in inputs; using it after that call has
        // returned is refused.
        assertThrows(CalledOutsideMethodScope.class, () -> driver.inputs.registerBooleanInput("late", "Late", true));
    }

    /**
     * For each phase, creating the node rethrows a RuntimeException whose cause names the phase.
     * The toolbar then shows an error panel whose stack trace includes FailingDriver.fail.
     */
    @ParameterizedTest
    @ValueSource(strings = {"configureContribution", "configureGripper", "configureInstallation"})
    void aFailingDriverIsRethrownAndShownInTheErrorPanel(String phase) throws Exception {
        fixture.host.getBundleContext().registerService(GripperContribution.class, new FailingDriver(phase), null);
        SwingInstallationNodeService<?, ?> service = fixture.service(SwingInstallationNodeService.class, FailingDriver.class);

        // A new empty data model is enough, since the failure comes from the driver's own setup
        // calls.
        RuntimeException thrown = assertThrows(RuntimeException.class, () -> fixture.host.createInstallationNode(service, new HostDataModel()));
        assertTrue(String.valueOf(thrown.getCause()).contains("driver failed in " + phase), String.valueOf(thrown));

        JPanel panel = new JPanel();
        fixture.host.openToolbar(fixture.service(SwingToolbarService.class, FailingDriver.class), panel);
        // find with a null name returns the first component of the type: first the error panel,
        // then the text area inside it.
        String trace = find(find(panel, null, URCapErrorPanel.class), null, JTextArea.class).getText();
        assertTrue(trace.contains("driver failed in " + phase) && trace.contains(FailingDriver.class.getName() + ".fail"), trace);
    }

    /**
     * A GripperContext made with the deprecated no-argument constructor has no contribution class,
     * yet its stack trace still starts with the exception's class and message.
     */
    @Test
    @SuppressWarnings("deprecation")
    void aContextWithoutContributionClassStillGivesTheStackTrace() {
        GripperContext context = new GripperContext();
        context.setInitializationException(new IllegalStateException("driver failed"));
        assertTrue(context.getInitializationExceptionStackTrace().startsWith("java.lang.IllegalStateException: driver failed"));
    }

    @Test
    void anIconMissingFromTheClassPathLoadsAsAnEmptyIcon() throws Exception {
        // ImageLoader is a nested class reached by name, so its static getIconImage is fetched by
        // reflection and made accessible.
        Method load = Class.forName(ImageResource.class.getName() + "$ImageLoader").getDeclaredMethod("getIconImage", String.class, String.class);
        load.setAccessible(true);
        // The target is null because the method is static; a width of -1 is what ImageIcon reports
        // when it holds no image.
        assertEquals(-1, ((Icon) load.invoke(null, "/images/icons/", "missing.png")).getIconWidth());
    }

    /**
     * Writes a preamble and a grip detection, registers one input, and throws in the named phase.
     */
    static class FailingDriver extends HostFixture.TestDriver {

        /**
         * Name of the one phase that throws; a name matching no phase makes the driver never
         * throw.
         */
        private final String failingPhase;
        /**
         * Set in configureInstallation so a test can try the configuration after that call has
         * returned.
         */
        CustomUserInputConfiguration inputs;

        FailingDriver(String failingPhase) {
            this.failingPhase = failingPhase;
        }

        /**
         * Throws only when phase equals failingPhase; the message names the phase, which tests
         * look for in the cause and in the trace.
         */
        private void fail(String phase) {
            if (phase.equals(failingPhase)) {
                throw new IllegalStateException("driver failed in " + phase);
            }
        }

        @Override
        public void configureContribution(ContributionConfiguration configuration) {
            fail("configureContribution");
        }

        @Override
        public void configureGripper(GripperConfiguration configuration, GripperAPIProvider apiProvider) {
            fail("configureGripper");
            // Registered after fail, so a run failing in configureGripper never registers grip
            // detection; its script body "return True" is what the preamble test matches.
            configuration.getGripperFeedbackCapabilities().registerGripDetectedCapability((writer, parameters) -> writer.appendLine("return True"));
        }

        @Override
        public void configureInstallation(CustomUserInputConfiguration configuration, SystemConfiguration systemConfiguration,
                TCPConfiguration tcpConfiguration, GripperAPIProvider apiProvider) {
            // Stored and given an input before fail, so even a run failing here leaves both in
            // place.
            inputs = configuration;
            configuration.registerStringInput("note", "Note", "none");
            fail("configureInstallation");
        }

        @Override
        public void generatePreambleScript(ScriptWriter writer) {
            // The driver's only preamble line; the host's feedback functions follow it in the
            // script.
            writer.appendLine("driver_preamble()");
        }
    }
}
