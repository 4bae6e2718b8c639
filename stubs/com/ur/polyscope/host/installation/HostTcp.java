// Stand-in for the host program: the tool center points (TCPs) of the installation, one configuration per driver and gripper.
package com.ur.polyscope.host.installation;

import com.ur.polyscope.tcp.urcap.TcpConfigurationFactory;
import com.ur.polyscope.tcp.urcap.TcpReAddable;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.domain.value.Pose;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A configuration is kept per driver class and suffix (a gripper id, or "" for the driver), so a
 * driver gets its own configuration back each time its node is created.
 */
public class HostTcp implements TcpConfigurationFactory {

    private final Map<String, Configuration> configurations = new LinkedHashMap<>();

    @Override
    public synchronized TCPConfiguration createTCPConfiguration(Class<?> contributionClass, String suffix) {
        return configurations.computeIfAbsent(contributionClass.getName() + "/" + suffix, key -> new Configuration());
    }

    /** The TCPs of the installation by name. */
    public synchronized Map<String, Pose> getTCPs() {
        Map<String, Pose> tcps = new LinkedHashMap<>();
        for (Configuration configuration : configurations.values()) {
            if (configuration.pose != null) {
                tcps.put(configuration.name, configuration.pose);
            }
        }
        return tcps;
    }

    static final class Configuration implements TCPConfiguration, TcpReAddable {
        private String name;
        private Pose pose;
        private String removedName;
        private Pose removedPose;

        @Override
        public Pose getTCP() {
            return pose;
        }

        @Override
        public void setTCP(String name, Pose offset) {
            this.name = name;
            this.pose = offset;
        }

        @Override
        public void removeTCP() {
            name = null;
            pose = null;
        }

        @Override
        public void removeReAddableTCP() {
            removedName = name;
            removedPose = pose;
            removeTCP();
        }

        @Override
        public void reAddTCP() {
            if (removedPose != null) {
                setTCP(removedName, removedPose);
                removedName = null;
                removedPose = null;
            }
        }
    }
}
