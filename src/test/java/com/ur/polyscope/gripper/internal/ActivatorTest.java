/*
 * Starts a Host with a gripper.properties file in a temporary settings directory and checks which
 * services the bundle registers. With dummy.gripper=true, the three dummy drivers and their
 * proxies appear. With false, nothing appears until a driver registers later. After the bundle
 * stops, neither its services nor proxies for newly registered drivers appear. classesOf maps each
 * service back to its URCap class, so the tests can compare sets of classes. stopHost tears down
 * whatever host a test started.
 */
package com.ur.polyscope.gripper.internal;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.gripper.internal.dummy_grippers.AdvancedGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.ConformantService;
import com.ur.polyscope.gripper.internal.dummy_grippers.DummyService;
import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution;
import com.ur.polyscope.host.Host;
import com.ur.polyscope.urcaps.contributions.URCapServicesBinder;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ActivatorTest {

    /**
     * JUnit supplies a fresh directory for each test, so each host sees only the properties that
     * start wrote.
     */
    @TempDir
    File settings;

    private Host host;

    @AfterEach
    void stopHost() throws Exception {
        // The host stays null if a test failed before start, and then stopping is skipped.
        if (host != null) {
            host.stop();
        }
    }

    private Host start(boolean dummyGripper) throws Exception {
        // The setting is written before Host.start, so it exists when the host starts.
        Files.writeString(new File(settings, "gripper.properties").toPath(), "dummy.gripper=" + dummyGripper + "\n");
        host = Host.start(settings);
        return host;
    }

    /**
     * Results go into a set, so order is ignored and two services of the same class count once.
     */
    private <T> Set<Class<?>> classesOf(Class<T> serviceType) throws Exception {
        Set<Class<?>> classes = new HashSet<>();
        for (T service : host.getServices(serviceType)) {
            classes.add(URCapClassResolver.getURCapClass(service));
        }
        return classes;
    }

    @Test
    void dummyDriversAreProxiedIntoInstallationProgramAndToolbarServices() throws Exception {
        start(true);
        Set<Class<?>> drivers = Set.of(SimpleGripperContribution.class, AdvancedGripperContribution.class,
                SimpleMultiGripperContribution.class);

        // One GripperContribution per dummy driver.
        assertEquals(3, host.getServices(GripperContribution.class).size());
        assertEquals(drivers, classesOf(SwingInstallationNodeService.class));
        assertEquals(drivers, classesOf(SwingToolbarService.class));
        // Program-node services also cover ConformantService and DummyService, which the other two
        // assertions show get no installation or toolbar service.
        Set<Class<?>> programNodes = new HashSet<>(drivers);
        programNodes.add(ConformantService.class);
        programNodes.add(DummyService.class);
        assertEquals(programNodes, classesOf(SwingProgramNodeService.class));
    }

    @Test
    void withoutSettingNoDriverIsRegisteredAndLaterDriversAreProxied() throws Exception {
        start(false);
        // With the setting false, none of the four service types has any registration right after
        // start.
        assertTrue(host.getServices(GripperContribution.class).isEmpty());
        assertTrue(host.getServices(SwingInstallationNodeService.class).isEmpty());
        assertTrue(host.getServices(SwingProgramNodeService.class).isEmpty());
        assertTrue(host.getServices(SwingToolbarService.class).isEmpty());

        // A driver registered after start is proxied into all three service types, so the bundle
        // follows GripperContribution registrations over time.
        host.getBundleContext().registerService(GripperContribution.class, new AdvancedGripperContribution(), null);

        assertEquals(Set.of(AdvancedGripperContribution.class), classesOf(SwingInstallationNodeService.class));
        assertEquals(Set.of(AdvancedGripperContribution.class), classesOf(SwingProgramNodeService.class));
        assertEquals(Set.of(AdvancedGripperContribution.class), classesOf(SwingToolbarService.class));
    }

    @Test
    void stopUnregistersEveryServiceOfTheBundleAndLaterDriversAreNotProxied() throws Exception {
        start(true);
        // Exactly one ServicesBinder exists before the stop, so the empty check after it shows
        // that the binder was removed.
        assertEquals(1, host.getServices(ServicesBinder.class).size());

        host.stopBundle();

        // Each type is checked separately, and its name is the failure message.
        for (Class<?> type : List.of(ServicesBinder.class, URCapServicesBinder.class, GripperContribution.class,
                SwingInstallationNodeService.class, SwingProgramNodeService.class, SwingToolbarService.class)) {
            assertTrue(host.getServices(type).isEmpty(), type.getName());
        }
        // After the stop, a new driver gets no proxies at all.
        host.getBundleContext().registerService(GripperContribution.class, new AdvancedGripperContribution(), null);
        assertTrue(host.getServices(SwingInstallationNodeService.class).isEmpty());
        assertTrue(host.getServices(SwingProgramNodeService.class).isEmpty());
        assertTrue(host.getServices(SwingToolbarService.class).isEmpty());
    }
}
