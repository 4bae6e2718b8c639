/*
 * Checks the gripper core after a Host starts with dummy.gripper=true. It covers the capability
 * ranges and defaults a driver registers, refused registrations, multi-gripper lists and their
 * enabled set, per-gripper capabilities, feedback preamble functions, conformant registration and
 * device persistence. Test drivers are nested subclasses of SimpleGripperContribution or
 * ConformantService that a test registers on the bundle context; the core then proxies them. The
 * context helper reads a proxy service's private gripperContext field by reflection to inspect
 * what the driver produced.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.ur.polyscope.gripper.internal.dummy_grippers.AdvancedGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.ConformantService;
import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution;
import com.ur.polyscope.gripper.internal.gripper.device.impl.GripperDeviceImpl;
import com.ur.polyscope.gripper.internal.gripper.device.impl.GripperDeviceParser;
import com.ur.polyscope.gripper.internal.gripper.feedback.FeedbackDefinition;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.internal.gripper.params.Param;
import com.ur.polyscope.gripper.internal.gripper.params.ParamsDefinition;
import com.ur.polyscope.gripper.internal.gripper.util.Identifiable;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostDevices;
import com.ur.polyscope.host.HostProgramNodeConfiguration;
import com.ur.polyscope.host.installation.HostInstallationNode;
import com.ur.polyscope.host.program.HostScriptWriter;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.urcap.api.contribution.driver.gripper.CalledOutsideGripperConfigurationPhase;
import com.ur.urcap.api.contribution.driver.gripper.GripperAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.capability.CapabilityAlreadyRegistered;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperFeedbackCapabilities;
import com.ur.urcap.api.contribution.driver.gripper.capability.InvalidCapabilityRange;
import com.ur.urcap.api.contribution.driver.gripper.capability.MultiGripperCapability;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.LessThanTwoGrippers;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperRegistrationConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperRegistrationManager;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.device.DeviceAlreadyRegistered;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.device.gripper.GripperManager;
import com.ur.urcap.api.domain.device.gripper.capability.MultiGripperSupport;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;
import com.ur.urcap.api.domain.value.simple.Force;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.Pressure;
import com.ur.urcap.api.domain.value.simple.Speed;
import com.ur.urcap.api.util.CalledOutsideMethodScope;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The gripper core from the bundle's start (dummy.gripper=true): what drivers register in
 * configureGripper, the multi-gripper list, feedback, conformant registration and devices.
 */
class GripperCoreTest {

    @TempDir
    File settings;

    private Host host;

    @BeforeEach
    void startHost() throws Exception {
        // Written before Host.start, so the dummy drivers are registered during startup.
        Files.writeString(new File(settings, "gripper.properties").toPath(), "dummy.gripper=true\n");
        host = Host.start(settings);
    }

    @AfterEach
    void stopHost() throws Exception {
        host.stop();
    }

    @Test
    void driverCapabilitiesLandInTheContextWithRangesUnitsAndDefaults() throws Exception {
        SwingInstallationNodeService<?, ?> advanced = installationService(AdvancedGripperContribution.class);
        // ParamsDefinition of the advanced driver's context. Later changes through the
        // installation show up in this same object.
        ParamsDefinition params = context(advanced).getParamsDefinition();

        // The four numbers are min, max, grip default and release default in the named unit. For
        // example, width runs 0 to 100 mm with grip default 50 and release default 80.
        assertRange(params.getWidthParamDefinition(), v -> ((Length) v).getAs(Length.Unit.MM), 0, 100, 50, 80);
        assertRange(params.getForceParamDefinition(), v -> ((Force) v).getAs(Force.Unit.N), 0, 100, 50, 50);
        assertRange(params.getSpeedParamDefinition(), v -> ((Speed) v).getAs(Speed.Unit.MM_S), 0, 100, 50, 70);
        assertRange(params.getVacuumParamDefinition(), v -> ((Pressure) v).getAs(Pressure.Unit.PA), 0, 100, 50, 50);

        // The Min Width input of the installation updates the width capability.
        ((HostInstallationNode) host.getInstallationNode(advanced)).getConfiguration().getInput("MinWidth").enter("-20");
        // After -20 is entered in the MinWidth input, the params object fetched before now reports
        // min -20, while max and both defaults stay unchanged.
        assertRange(params.getWidthParamDefinition(), v -> ((Length) v).getAs(Length.Unit.MM), -20, 100, 50, 80);
    }

    @Test
    void registrationIsRefusedTwiceOutOfRangeAndOutsideTheConfigurationPhase() throws Exception {
        RefusingDriver driver = new RefusingDriver();
        // configureGripper has already run when registerService returns, since refused is filled
        // before the assertion below.
        host.getBundleContext().registerService(GripperContribution.class, driver, null);
        ParamsDefinition params = context(installationService(RefusingDriver.class)).getParamsDefinition();

        // The order follows configureGripper: a second width registration, a force default of 150
        // above its max of 100, speed with min equal to max at 50, and a multi-gripper list of
        // only one gripper.
        assertEquals(List.of(CapabilityAlreadyRegistered.class, InvalidCapabilityRange.class, InvalidCapabilityRange.class,
                LessThanTwoGrippers.class), driver.refused);
        // Only the first width registration took effect. The refused force and speed leave their
        // params undefined.
        assertTrue(params.isWidthDefined());
        assertFalse(params.isForceDefined());
        assertFalse(params.isSpeedDefined());

        // Once configureGripper has returned, the capability objects it kept reject new
        // registrations. The vacuum attempt therefore leaves vacuum undefined.
        assertThrows(CalledOutsideGripperConfigurationPhase.class,
                () -> driver.capabilities.registerGrippingVacuumCapability(0, 1, 1, Pressure.Unit.PA));
        assertThrows(CalledOutsideGripperConfigurationPhase.class, () -> driver.feedback.registerGripDetectedCapability((w, p) -> { }));
        assertFalse(params.isVacuumDefined());
    }

    @Test
    void multiGripperListBecomesTheContextsGripperSetAndDeviceSupport() throws Exception {
        // The dummy multi-gripper driver's context.
        GripperContext context = context(installationService(SimpleMultiGripperContribution.class));
        List<SelectableGripper> grippers = new ArrayList<>(context.getGrippers());

        assertTrue(context.isMultiGripper());
        // getGrippers lists all three grippers in creation order, including gripperIdC.
        assertEquals(List.of("gripperIdA", "gripperIdB", "gripperIdC"), ids(grippers));
        assertTrue(((SelectableGripperImpl) grippers.get(0)).isOwnedBy(SimpleMultiGripperContribution.class));
        // The enabled list leaves out gripperIdC, and the device's MultiGripperSupport offers the
        // same enabled pair.
        assertEquals(List.of("gripperIdA", "gripperIdB"), ids(context.getGrippersEnabled()));
        GripperDevice device = device("Multi Gripper");
        assertEquals(List.of("gripperIdA", "gripperIdB"), ids(device.getCapabilitySupport(MultiGripperSupport.class).get().getSelectableGrippers()));

        // "Has Gripper B" switches gripper B off through the multi-gripper capability.
        List<PropertyChangeEvent> events = new ArrayList<>();
        ((PropertyChanger) grippers.get(1)).addPropertyChangeListener(events::add);
        ((HostInstallationNode) host.getInstallationNode(installationService(SimpleMultiGripperContribution.class)))
                .getConfiguration().getInput("hasGripperB").enter("false");
        // Invoking an empty task with invokeAndWait returns only after the events queued earlier
        // on the Swing event thread have run, so the change event has been delivered before the
        // count is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, events.size());
        assertEquals(Boolean.FALSE, events.get(0).getNewValue());
        // With gripper B switched off, only gripper A remains enabled.
        assertEquals(List.of("gripperIdA"), ids(context.getGrippersEnabled()));
    }

    @Test
    void eachGripperHasItsOwnRegisteredCapabilitiesAndOnlyItsOwnerMayUseThem() throws Exception {
        MultiDriver driver = new MultiDriver();
        host.getBundleContext().registerService(GripperContribution.class, driver, null);
        GripperContext context = context(installationService(MultiDriver.class));
        // The grippers exactly as the driver's own capability returns them, so index 0 is left and
        // index 1 is right.
        List<SelectableGripper> grippers = driver.capability.getSelectableGrippers();

        // Width came before the list, force after it: both are each gripper's.
        driver.capability.getRegisteredCapabilities(grippers.get(0)).getWidthCapability()
                .updateCapability(0, 50, 10, 10, Length.Unit.MM);
        // Updating the left gripper's width to max 50 leaves the right gripper at the registered
        // 100, so a width registered before the list still exists separately for each gripper.
        assertEquals(50, context.getParamsDefinition(grippers.get(0)).getWidthParamDefinition().getMaxValue().getAs(Length.Unit.MM), 1e-9);
        assertEquals(100, context.getParamsDefinition(grippers.get(1)).getWidthParamDefinition().getMaxValue().getAs(Length.Unit.MM), 1e-9);
        // The context's force param for a gripper is the very capability object the driver
        // receives for that gripper.
        assertSame(context.getParamsDefinition(grippers.get(1)).getForceParamDefinition(),
                driver.capability.getRegisteredCapabilities(grippers.get(1)).getGripForceCapability());
        driver.capability.getRegisteredCapabilities(grippers.get(0)).getGripForceCapability().updateCapability(0, 5, 2, Force.Unit.N);
        assertEquals(5, context.getParamsDefinition(grippers.get(0)).getForceParamDefinition().getMaxValue().getAs(Force.Unit.N), 1e-9);
        assertEquals(10, context.getParamsDefinition(grippers.get(1)).getForceParamDefinition().getMaxValue().getAs(Force.Unit.N), 1e-9);
        // Without a gripper argument, the context reports max 10 after the left gripper was
        // updated to 5.
        assertEquals(10, context.getParamsDefinition().getForceParamDefinition().getMaxValue().getAs(Force.Unit.N), 1e-9);
        // Speed was never registered, so asking for it throws.
        assertThrows(UnsupportedOperationException.class, () -> driver.capability.getRegisteredCapabilities(grippers.get(1)).getSpeedCapability());

        // A driver may disable its own gripper, but a gripper taken from another driver's context
        // is refused with IllegalArgumentException.
        driver.capability.setEnabled(grippers.get(1), false);
        assertFalse(driver.capability.isEnabled(grippers.get(1)));
        SelectableGripper foreign = context(installationService(SimpleMultiGripperContribution.class)).getGrippers().iterator().next();
        assertThrows(IllegalArgumentException.class, () -> driver.capability.setEnabled(foreign, false));
    }

    @Test
    void feedbackBecomesOnePreambleFunctionPerDefinitionAndEnabledGripper() throws Exception {
        host.getBundleContext().registerService(GripperContribution.class, new FeedbackDriver(), null);
        SwingInstallationNodeService<?, ?> feedback = installationService(FeedbackDriver.class);
        // The contribution id becomes part of every generated function name.
        int id = context(feedback).getContributionId();
        List<String> names = new ArrayList<>();
        for (FeedbackDefinition definition : context(feedback).getFeedbackDefinitions()) {
            names.add(definition.getFunctionName());
        }
        // One definition each for grip and release, in that order.
        assertEquals(List.of(GripperContext.IS_HOLDING, GripperContext.IS_NOT_HOLDING), names);
        // For a single gripper, each function is preceded by the internal-function comment and
        // named with the contribution id. Its body is the driver's one appended line, indented two
        // spaces, and it is closed by end.
        assertEquals("# This is an internal function. Do not call it!\ndef is_holding_" + id + "():\n  return True\nend\n"
                + "# This is an internal function. Do not call it!\ndef is_not_holding_" + id + "():\n  return False\nend\n",
                preamble(feedback));

        SwingInstallationNodeService<?, ?> multi = installationService(SimpleMultiGripperContribution.class);
        GripperContext context = context(multi);
        String multiPreamble = preamble(multi);
        // For a multi-gripper, the name also carries the gripper's unique id. Only enabled
        // grippers get a function, so gripperIdC has none.
        for (SelectableGripper gripper : context.getGrippers()) {
            String function = "def is_holding_" + context.getContributionId() + "_" + ((IdentifiableGripper) gripper).getUniqueId() + "():";
            assertEquals(!gripper.getId().equals("gripperIdC"), multiPreamble.contains(function), function);
        }

        // Each gripper's detection functions are written for that gripper.
        host.getBundleContext().registerService(GripperContribution.class, new MultiDriver(), null);
        SwingInstallationNodeService<?, ?> own = installationService(MultiDriver.class);
        String ownPreamble = preamble(own);
        for (SelectableGripper gripper : context(own).getGrippers()) {
            String suffix = context(own).getContributionId() + "_" + ((IdentifiableGripper) gripper).getUniqueId() + "():\n  return ";
            // Each body contains that gripper's display name, so the driver's script callback is
            // called once per gripper with that gripper as the selection.
            assertTrue(ownPreamble.contains("def is_holding_" + suffix + "holds(\"" + gripper.getDisplayName() + "\")"), ownPreamble);
            assertTrue(ownPreamble.contains("def is_not_holding_" + suffix + "not holds(\"" + gripper.getDisplayName() + "\")"), ownPreamble);
        }
    }

    @Test
    void conformantRegistrationIsListedOnceAndClosedAfterThePhase() throws Exception {
        // A device's toString gives its display name, and this test matches devices by it.
        List<String> names = new ArrayList<>();
        for (GripperDevice device : host.get(GripperManager.class).getGrippers()) {
            names.add(device.toString());
        }
        assertTrue(names.containsAll(List.of("Conformant Gripper", "Simple Gripper", "Advanced Gripper", "Multi Gripper")), names.toString());

        HostProgramNodeConfiguration again = new HostProgramNodeConfiguration(host.get(HostDevices.class), ConformantService.class);
        // A second configuration for ConformantService's class on the same devices fails, because
        // that class already registered a gripper at start.
        assertThrows(DeviceAlreadyRegistered.class, () -> new ConformantService().configureContribution(again));

        KeepingService keeping = new KeepingService();
        host.getBundleContext().registerService(SwingProgramNodeService.class, keeping, null);
        // The device id is the registering service's class name, so KeepingService's registration
        // is listed.
        assertNotNull(host.get(GripperManager.class).getGrippers().stream()
                .filter(d -> ((Identifiable) d).getId().equals(KeepingService.class.getName())).findFirst().orElse(null));
        // After configureContribution returns, the kept configuration and capabilities throw
        // CalledOutsideMethodScope.
        assertThrows(CalledOutsideMethodScope.class, () -> keeping.configuration.getGripperCapabilities());
        assertThrows(CalledOutsideMethodScope.class, () -> keeping.capabilities.registerSpeedCapability(0, 1, 1, 1,
                Speed.Unit.MM_S));

        LateService late = new LateService();
        host.getBundleContext().registerService(SwingProgramNodeService.class, late, null);
        // LateService kept only the manager. Registering through it afterwards throws, and no
        // device with its class name is listed.
        assertThrows(CalledOutsideMethodScope.class, () -> late.manager.registerAsGripper(ConformantService.ConformantContribution.class));
        assertTrue(host.get(GripperManager.class).getGrippers().stream()
                .noneMatch(d -> ((Identifiable) d).getId().equals(LateService.class.getName())));
    }

    @Test
    void writtenDeviceIsReadBackAsTheRegisteredOrAnUnresolvedDevice() {
        GripperDevice advanced = device("Advanced Gripper");
        // Writes the device under the key gripper and then reads it back through the parser.
        PersistWriter writer = new PersistWriter();
        ((GripperDeviceImpl) advanced).write(writer, "gripper");
        PersistReader reader = new PersistReader(writer.toString());
        GripperDeviceParser parser = new GripperDeviceParser();

        assertTrue(parser.canRead(reader.getNodeName()));
        assertEquals("gripper", parser.readKey(reader));
        // A device that is still registered reads back as the same instance.
        assertSame(advanced, parser.readValue(reader));

        PersistWriter goneWriter = new PersistWriter();
        // Written with an id that no service registered.
        new GripperDeviceImpl(advanced.getContributorInfo(), "Gone Gripper", "x.Gone", true).write(goneWriter, "gripper");
        GripperDevice gone = parser.readValue(new PersistReader(goneWriter.toString()));
        // The unknown id reads back as a new device that cannot be resolved but keeps the written
        // id and contributor, and it is not added to the manager's list.
        assertFalse(gone.isResolvable());
        assertEquals("x.Gone", ((Identifiable) gone).getId());
        assertEquals(advanced.getContributorInfo().getSymbolicName(), gone.getContributorInfo().getSymbolicName());
        assertNull(host.get(GripperManager.class).getGrippers().stream().filter(d -> d == gone).findFirst().orElse(null));
    }

    /**
     * Matches the exact URCap class by identity. The first match wins.
     */
    private SwingInstallationNodeService<?, ?> installationService(Class<?> driver) {
        for (SwingInstallationNodeService<?, ?> service : host.getInstallationNodeServices()) {
            if (URCapClassResolver.getURCapClass(service) == driver) {
                return service;
            }
        }
        throw new AssertionError("No installation node service for " + driver);
    }

    /** The context the proxy services of a driver share. */
    private static GripperContext context(Object proxyService) throws Exception {
        // Proxy services keep their context in a private field named gripperContext. This lookup
        // fails if that field is renamed.
        Field field = proxyService.getClass().getDeclaredField("gripperContext");
        field.setAccessible(true);
        return (GripperContext) field.get(proxyService);
    }

    /**
     * Matches by toString, which is the display name.
     */
    private GripperDevice device(String name) {
        for (GripperDevice device : host.get(GripperManager.class).getGrippers()) {
            if (device.toString().equals(name)) {
                return device;
            }
        }
        throw new AssertionError("No device " + name);
    }

    private String preamble(SwingInstallationNodeService<?, ?> service) {
        // A fresh writer, so the result holds only this installation node's preamble.
        HostScriptWriter writer = new HostScriptWriter();
        ((HostInstallationNode) host.getInstallationNode(service)).generatePreamble(writer);
        return writer.generateScript();
    }

    private static List<String> ids(Iterable<SelectableGripper> grippers) {
        List<String> ids = new ArrayList<>();
        for (SelectableGripper gripper : grippers) {
            ids.add(gripper.getId());
        }
        return ids;
    }

    /**
     * Compares all four values as one list, so a failure shows them together. For example, width
     * is 0, 100, 50, 80 in mm.
     */
    private static void assertRange(Param<?> param, Function<Object, Double> in, double min, double max, double grip, double release) {
        assertEquals(List.of(min, max, grip, release), List.of(in.apply(param.getMinValue()), in.apply(param.getMaxValue()),
                in.apply(param.getDefaultValue(Operation.GRIP)),
                in.apply(param.getDefaultValue(Operation.RELEASE))));
    }

    /** Tries the refused registrations in configureGripper and keeps what it was handed. */
    public static class RefusingDriver extends SimpleGripperContribution {
        /**
         * Exception classes in the order the refused calls ran.
         */
        final List<Class<?>> refused = new ArrayList<>();
        /**
         * Kept so the test can show they reject calls once configureGripper has returned.
         */
        GripperCapabilities capabilities;
        GripperFeedbackCapabilities feedback;

        @Override
        public void configureGripper(GripperConfiguration configuration, GripperAPIProvider apiProvider) {
            capabilities = configuration.getGripperCapabilities();
            feedback = configuration.getGripperFeedbackCapabilities();
            // The first width registration succeeds, which makes the next one a duplicate.
            capabilities.registerWidthCapability(0, 100, 50, 50, Length.Unit.MM);
            refuse(() -> capabilities.registerWidthCapability(0, 10, 5, 5, Length.Unit.MM));
            refuse(() -> capabilities.registerGrippingForceCapability(0, 100, 150, Force.Unit.N));
            refuse(() -> capabilities.registerSpeedCapability(50, 50, 50, 50, Speed.Unit.MM_S));
            refuse(() -> capabilities.registerMultiGripperCapability((builder, locale) -> {
                builder.createGripper("only", "Only", true);
                return builder.buildList();
            }));
        }

        /**
         * Only RuntimeExceptions are caught. A call that does not throw adds nothing, so the list
         * length shows how many calls were refused.
         */
        private void refuse(Runnable registration) {
            try {
                registration.run();
            } catch (RuntimeException e) {
                refused.add(e.getClass());
            }
        }
    }

    /**
     * Two grippers; width registered before the list and force after it; detection that names the
     * gripper.
     */
    public static class MultiDriver extends SimpleGripperContribution {
        /**
         * Kept so the test can reach each gripper's capabilities and enabled state.
         */
        MultiGripperCapability capability;

        @Override
        public void configureGripper(GripperConfiguration configuration, GripperAPIProvider apiProvider) {
            GripperCapabilities capabilities = configuration.getGripperCapabilities();
            // Width is registered before the gripper list and force after it, so the test sees
            // both kinds of registration split per gripper.
            capabilities.registerWidthCapability(0, 100, 50, 50, Length.Unit.MM);
            capability = capabilities.registerMultiGripperCapability((builder, locale) -> {
                builder.createGripper("left", "Left", true);
                builder.createGripper("right", "Right", true);
                return builder.buildList();
            });
            capabilities.registerGrippingForceCapability(0, 10, 5, Force.Unit.N);
            // Both detection scripts embed the selected gripper's display name, so each gripper's
            // preamble functions differ.
            configuration.getGripperFeedbackCapabilities().registerGripDetectedCapability((writer, parameters) ->
                    writer.appendLine("return holds(\"" + parameters.getGripperSelection().getDisplayName() + "\")"));
            configuration.getGripperFeedbackCapabilities().registerReleaseDetectedCapability((writer, parameters) ->
                    writer.appendLine("return not holds(\"" + parameters.getGripperSelection().getDisplayName() + "\")"));
        }
    }

    /** Grip and release detection whose script is one return line. */
    public static class FeedbackDriver extends SimpleGripperContribution {
        @Override
        public void configureGripper(GripperConfiguration configuration, GripperAPIProvider apiProvider) {
            // Each detection script is one return line, which makes the expected preamble exact.
            configuration.getGripperFeedbackCapabilities().registerGripDetectedCapability((writer, parameters) -> writer.appendLine("return True"));
            configuration.getGripperFeedbackCapabilities().registerReleaseDetectedCapability((writer, parameters) -> writer.appendLine("return False"));
        }
    }

    /** A conformant gripper that keeps the registration manager and registers only later. */
    public static class LateService extends ConformantService {
        GripperRegistrationManager manager;

        @Override
        public void configureContribution(ContributionConfiguration contributionConfiguration) {
            // Takes the manager but does not register during this call.
            manager = contributionConfiguration.getDeviceRegistrationManager(GripperRegistrationManager.class);
        }
    }

    /** A conformant gripper that keeps its registration past configureContribution. */
    public static class KeepingService extends ConformantService {
        GripperRegistrationConfiguration configuration;
        GripperCapabilities capabilities;

        @Override
        public void configureContribution(ContributionConfiguration contributionConfiguration) {
            // Registers during configureContribution and keeps the configuration and capabilities
            // for use after the call returns.
            configuration = contributionConfiguration.getDeviceRegistrationManager(GripperRegistrationManager.class)
                    .registerAsGripper(ConformantContribution.class);
            capabilities = configuration.getGripperCapabilities();
        }
    }
}
