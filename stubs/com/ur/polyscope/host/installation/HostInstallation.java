// Stand-in for the host program: the installation as plug-ins see it (its nodes, value factories, IO and resource models).
package com.ur.polyscope.host.installation;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.io.IOModel;
import com.ur.urcap.api.domain.resource.ControllableResourceModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.PoseFactory;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.urcap.api.domain.value.simple.SimpleValueFactory;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * No IO or resources are configured: the IO and resource models are empty.
 */
public class HostInstallation implements InstallationAPIProvider, InstallationAPI, ValueFactoryProvider, PoseFactory,
        SimpleValueFactory, IOModel, ControllableResourceModel {

    private final SystemAPI systemAPI;
    private final Map<Object, InstallationNodeContribution> nodes = new LinkedHashMap<>();

    public HostInstallation(SystemAPI systemAPI) {
        this.systemAPI = systemAPI;
    }

    /** The installation's node of the service, replacing the one created before. */
    public synchronized void setInstallationNode(Object service, InstallationNodeContribution node) {
        nodes.put(service, node);
    }

    @Override
    public synchronized <T extends InstallationNodeContribution> T getInstallationNode(Class<T> installationNodeType) {
        for (InstallationNodeContribution node : nodes.values()) {
            if (installationNodeType.isInstance(node)) {
                return installationNodeType.cast(node);
            }
        }
        return null;
    }

    @Override
    public InstallationAPI getInstallationAPI() {
        return this;
    }

    @Override
    public SystemAPI getSystemAPI() {
        return systemAPI;
    }

    @Override
    public ValueFactoryProvider getValueFactoryProvider() {
        return this;
    }

    @Override
    public IOModel getIOModel() {
        return this;
    }

    @Override
    public ControllableResourceModel getControllableResourceModel() {
        return this;
    }

    @Override
    public PoseFactory getPoseFactory() {
        return this;
    }

    @Override
    public SimpleValueFactory getSimpleValueFactory() {
        return this;
    }

    @Override
    public Pose createPose(double x, double y, double z, double rx, double ry, double rz, Length.Unit lengthUnit, Angle.Unit angleUnit) {
        double[] metres = new double[3];
        double[] position = {x, y, z};
        for (int i = 0; i < 3; i++) {
            metres[i] = com.ur.polyscope.valueobjects.Length.from(position[i], lengthUnit).getAs(Length.Unit.M);
        }
        return new HostPose(metres, new double[]{rx, ry, rz});
    }

    /** A pose in metres and radians, written as in robot script. */
    public static final class HostPose implements Pose {
        private final double[] position;
        private final double[] rotation;

        HostPose(double[] position, double[] rotation) {
            this.position = position.clone();
            this.rotation = rotation.clone();
        }

        @Override
        public String toString() {
            return String.format(Locale.ROOT, "p[%s, %s, %s, %s, %s, %s]", position[0], position[1], position[2],
                    rotation[0], rotation[1], rotation[2]);
        }
    }
}
