/*
 * Declares the bindings behind the gripper URCap API; Activator registers it as a
 * URCapServicesBinder. bind gives public gripper API interfaces, such as GripperManager,
 * GripperNodeFactory and the grip and release action config builders, their internal
 * implementations. It also asks for static binding of several classes, including the proxy
 * services and GripperContext that ProxyGripper creates with new. load forces the GripperManager
 * instance to be created and registers a GripperManagerExtension with the device registration
 * manager provider.
 */
package com.ur.polyscope.gripper.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.device.impl.GripperDeviceParser;
import com.ur.polyscope.gripper.internal.gripper.device.impl.GripperManagerExtension;
import com.ur.polyscope.gripper.internal.gripper.device.impl.GripperManagerImpl;
import com.ur.polyscope.gripper.internal.gripper.installation.ProxyGripperInstallationNodeService;
import com.ur.polyscope.gripper.internal.gripper.program.PayloadWarningPanel;
import com.ur.polyscope.gripper.internal.gripper.program.ProxyGripperProgramNodeService;
import com.ur.polyscope.gripper.internal.gripper.program.config.UndefinedActionConfigBuilder;
import com.ur.polyscope.gripper.internal.gripper.program.config.constraints.GripperSetConfigConstraints;
import com.ur.polyscope.gripper.internal.gripper.program.config.impl.GripActionConfigBuilderImpl;
import com.ur.polyscope.gripper.internal.gripper.program.config.impl.GripperNodeConfigBuildersImpl;
import com.ur.polyscope.gripper.internal.gripper.program.config.impl.ReleaseActionConfigBuilderImpl;
import com.ur.polyscope.gripper.internal.gripper.program.config.impl.UndefinedActionConfigBuilderImpl;
import com.ur.polyscope.gripper.internal.gripper.program.node.GripperProgramNodeProvider;
import com.ur.polyscope.gripper.internal.gripper.program.node.impl.GripperNodeFactoryImpl;
import com.ur.polyscope.gripper.internal.gripper.program.node.impl.GripperProgramNodeProviderImpl;
import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.polyscope.gripper.internal.gripper.service.impl.GripperServiceProviderImpl;
import com.ur.polyscope.gripper.internal.gripper.toolbar.ProxyGripperToolbarService;
import com.ur.polyscope.urcaps.contributions.URCapServicesBinder;
import com.ur.polyscope.urcaps.device.URCapDeviceRegistrationManagerProvider;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperNodeConfigBuilders;
import com.ur.urcap.api.domain.device.gripper.GripperManager;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.GripperNodeFactory;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.GripActionConfigBuilder;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.ReleaseActionConfigBuilder;

public class URCapServiceBinder implements URCapServicesBinder {

    @Override
    public void bind(Binder binder) {
        // Each bindClass makes one API interface resolve to the internal implementation named
        // beside it, so GripperManager, the node factory and the action config builders map to the
        // classes listed here.
        binder.bindClass(GripperManager.class, GripperManagerImpl.class);
        binder.bindClass(GripperNodeFactory.class, GripperNodeFactoryImpl.class);
        binder.bindClass(GripperServiceProvider.class, GripperServiceProviderImpl.class);
        binder.bindClass(GripperProgramNodeProvider.class, GripperProgramNodeProviderImpl.class);
        binder.bindClass(GripperNodeConfigBuilders.class, GripperNodeConfigBuildersImpl.class);
        binder.bindClass(GripActionConfigBuilder.class, GripActionConfigBuilderImpl.class);
        binder.bindClass(ReleaseActionConfigBuilder.class, ReleaseActionConfigBuilderImpl.class);
        binder.bindClass(UndefinedActionConfigBuilder.class, UndefinedActionConfigBuilderImpl.class);
        binder.requestStaticBinding(GripperDeviceParser.class);
        // ProxyGripperProgramNodeService, ProxyGripperToolbarService,
        // ProxyGripperInstallationNodeService and GripperContext are constructed directly in
        // ProxyGripper rather than obtained from the builder; here they are registered for static
        // binding.
        binder.requestStaticBinding(ProxyGripperProgramNodeService.class);
        binder.requestStaticBinding(ProxyGripperToolbarService.class);
        binder.requestStaticBinding(ProxyGripperInstallationNodeService.class);
        binder.requestStaticBinding(GripperContext.class);
        binder.requestStaticBinding(GripperSetConfigConstraints.class);

        // Both action config builder implementations appear twice, once above as the
        // implementation of their API interface and once here for static binding.
        binder.requestStaticBinding(ReleaseActionConfigBuilderImpl.class);
        binder.requestStaticBinding(GripActionConfigBuilderImpl.class);

        binder.requestStaticBinding(PayloadWarningPanel.class);
    }

    @Override
    public void load(Builder builder) {
        // The GripperManager is requested only so that its instance gets created; the returned
        // reference is discarded.
        builder.get(GripperManager.class); //instantiate GripperManager
        URCapDeviceRegistrationManagerProvider provider = builder.get(URCapDeviceRegistrationManagerProvider.class);
        // The GripperManagerExtension is resolved from the same builder and handed to the device
        // registration manager provider as an extension.
        provider.registerExtension(builder.get(GripperManagerExtension.class));
    }
}
