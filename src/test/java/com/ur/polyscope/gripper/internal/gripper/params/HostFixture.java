/*
 * Starts a host for tests from a settings directory, after writing a properties file that turns
 * dummy grippers on or off. It also gives helpers the tests share: finding the service that
 * proxies a driver class, polling the robot for received messages, searching Swing component
 * trees, and a do-nothing driver to subclass. Callers must stop the host.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.host.Host;
import com.ur.polyscope.host.HostRobot;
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
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

/**
 * The host with the bundle started, and the component finder and test driver that the tests share.
 */
public class HostFixture {

    /**
     * Started in the constructor; the caller is responsible for stopping it.
     */
    public final Host host;

    public HostFixture(File settings, boolean dummyGrippers) throws Exception {
        // Written before Host.start so the setting is in place when the host starts; any earlier
        // file of that name is overwritten.
        Files.writeString(new File(settings, "gripper.properties").toPath(), "dummy.gripper=" + dummyGrippers + "\n");
        host = Host.start(settings);
    }

    /**
     * The service of the given type that proxies the driver.
     */
    public <T> T service(Class<T> type, Class<?> driver) throws Exception {
        // Compares by identity with the class the resolver gives for each service; the first match
        // wins, and no match raises an AssertionError naming the type and driver.
        for (T service : host.getServices(type)) {
            if (URCapClassResolver.getURCapClass(service) == driver) {
                return service;
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " for " + driver);
    }

    /**
     * What the controller received, once it holds the count or after two seconds.
     */
    public List<String> awaitReceived(int count) throws InterruptedException {
        HostRobot robot = host.get(HostRobot.class);
        // Polls at most 100 times with 20 ms waits, about two seconds, then returns the list even
        // if it is still short, so callers must check its size.
        for (int i = 0; i < 100 && robot.getReceived().size() < count; i++) {
            Thread.sleep(20);
        }
        return robot.getReceived();
    }

    /**
     * The first component of the type, with the name when it is not null.
     */
    public static <T> T find(Container container, String name, Class<T> type) {
        // Depth-first: each child is tested before its own children, and the first match in
        // component order is returned; null when nothing matches.
        for (Component child : container.getComponents()) {
            // A null name matches any component of the type, named or not.
            if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, name, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Component find(Container container, String name) {
        // Finds a component of any type by name; a null name returns the first component found.
        return find(container, name, Component.class);
    }

    /**
     * A driver that does nothing; tests override what they need.
     */
    public static class TestDriver implements GripperContribution {

        /**
         * Fixed title for every subclass that does not override it.
         */
        @Override
        public String getTitle(Locale locale) {
            return "Test Gripper";
        }

        @Override
        public void configureContribution(ContributionConfiguration configuration) {
        }

        @Override
        public void configureGripper(GripperConfiguration configuration, GripperAPIProvider apiProvider) {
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
        }

        @Override
        public void generateReleaseActionScript(ScriptWriter writer, ReleaseActionParameters parameters) {
        }
    }
}
