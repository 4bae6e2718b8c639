/*
 * Bootstraps the gripper bundle under OSGi. start registers two dependency binders as services and
 * reads the dummy.gripper setting from gripper.properties. When that setting is true, it also
 * registers demo gripper contributions and program node services. It ends by creating a
 * ProxyGripper, which wraps each GripperContribution service into installation, program node and
 * toolbar services. The order matters because ProxyGripper first scans the contributions that are
 * already registered, so the dummy ones must be registered before it is built.
 */
package com.ur.polyscope.gripper.internal;

import com.ur.injection.ServicesBinder;
import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.polyscope.gripper.internal.contributions.ProxyGripper;
import com.ur.polyscope.gripper.internal.dummy_grippers.AdvancedGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.ConformantService;
import com.ur.polyscope.gripper.internal.dummy_grippers.DummyService;
import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleGripperContribution;
import com.ur.polyscope.gripper.internal.dummy_grippers.SimpleMultiGripperContribution;
import com.ur.polyscope.urcaps.contributions.URCapServicesBinder;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {
    /**
     * Only the ServicesBinder registration is stored, so it is the one stop can unregister; the
     * other registrations made in start are not kept.
     */
    private ServiceRegistration registration;

    @Override
    public void start(final BundleContext context) {
        registration = context.registerService(ServicesBinder.class, new ServiceBinderImpl(), null);
        context.registerService(URCapServicesBinder.class, new URCapServiceBinder(), null);

        final WriteableModuleSettings settings = new WriteableModuleSettings("gripper.properties");
        // The flag defaults to false, so an absent key leaves out all three dummy contributions
        // and both dummy program node services.
        if (settings.properties().getBoolean("dummy.gripper", false)) {
            context.registerService(GripperContribution.class, new SimpleGripperContribution(), null);
            context.registerService(GripperContribution.class, new AdvancedGripperContribution(), null);
            context.registerService(GripperContribution.class, new SimpleMultiGripperContribution(), null);

            context.registerService(SwingProgramNodeService.class, new ConformantService(), null);
            context.registerService(SwingProgramNodeService.class, new DummyService(), null);
        }

        // The constructor proxies all present and future gripper contributions
        new ProxyGripper(context);
    }

    @Override
    public void stop(BundleContext context) {
        registration.unregister();
    }

}
