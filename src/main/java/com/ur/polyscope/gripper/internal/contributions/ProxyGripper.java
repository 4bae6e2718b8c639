/*
 * Wraps each GripperContribution service in the OSGi registry into three Swing services: an
 * installation node service, a program node service and a toolbar service. The constructor first
 * handles contributions that are already registered, then adds a listener for ones registered
 * later. Both paths call setupProxy, which fetches the contribution, lets it fill a fresh
 * ContributionConfigurationImpl and passes everything to registerServices. A contribution that
 * throws a RuntimeException while configuring is still proxied; its failure is wrapped in a
 * ProxiedException and handed to its GripperContext and its installation node service.
 */
package com.ur.polyscope.gripper.internal.contributions;

import com.ur.polyscope.gripper.internal.gripper.ContributionConfigurationImpl;
import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.installation.InstallationValid;
import com.ur.polyscope.gripper.internal.gripper.installation.ProxyGripperInstallationNodeService;
import com.ur.polyscope.gripper.internal.gripper.program.ProxyGripperProgramNodeService;
import com.ur.polyscope.gripper.internal.gripper.toolbar.ProxyGripperToolbarService;
import com.ur.polyscope.installation.urcap.proxy.DriverNodeBuilder;
import com.ur.polyscope.installation.urcap.proxy.DriverNodeFactory;
import com.ur.polyscope.java.logger.LogFactory;
import com.ur.polyscope.java.logger.Logger;
import com.ur.polyscope.urcaps.exception.ProxiedException;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;

/**
 *
 * This is a class that scans the bundle context and proxies all implementations of the GripperContribution interface.
 * All the output (representing the gripper) is registered on the BundleContext as real services.
 *
 * This means that any author of a gripper contribution only has to implement the <i>GripperContribution</i> interface,
 * and register their class on the BundleContext. This class will detect this and make sure everything is wrapped
 * correctly.
 */
public class ProxyGripper {
    private static final Logger LOG = LogFactory.createLogger(ProxyGripper.class);

    public ProxyGripper(final BundleContext context) {
        // An InvalidSyntaxException is logged rather than propagated, so Activator.start still
        // completes; if the listener filter is rejected, contributions registered afterwards are
        // not proxied.
        try {
            registerAlreadyAddedGripper(context);
            addGripperListener(context);
        } catch (final InvalidSyntaxException e) {
            LOG.error("GripperContribution filter has wrong syntax", e);
        }
    }

    private void registerAlreadyAddedGripper(final BundleContext context) throws InvalidSyntaxException {
        // A null filter selects every service registered under GripperContribution; when none are
        // registered, the loop does nothing.
        for (final ServiceReference<GripperContribution> reference : context.getServiceReferences(GripperContribution.class, null)) {
            setupProxy(context, reference);
        }
    }

    private void addGripperListener(final BundleContext context) throws InvalidSyntaxException {
        context.addServiceListener(new ServiceListener() {

            @Override
            public void serviceChanged(final ServiceEvent event) {
                // Only REGISTERED events are handled, so a contribution that is later modified or
                // unregistered keeps the services already registered for it.
                if (event.getType() == ServiceEvent.REGISTERED) {
                    // The unchecked cast holds because the listener filter limits events to
                    // services whose objectClass names GripperContribution.
                    setupProxy(context, (ServiceReference<GripperContribution>) event.getServiceReference());
                }
            }
        }, "( | (objectClass=" + GripperContribution.class.getName() + "))");
    }

    private void setupProxy(final BundleContext context, final ServiceReference<GripperContribution> gripperContributionReference) {
        final GripperContribution gripperContribution = context.getService(gripperContributionReference);
        final ContributionConfigurationImpl contributionConfiguration = new ContributionConfigurationImpl();
        // e stays null when configuration succeeds. Otherwise the RuntimeException is wrapped
        // together with the contribution class and this class and method name, and the services
        // are still registered with whatever the configuration holds.
        ProxiedException e = null;
        try {
            gripperContribution.configureContribution(contributionConfiguration);
        } catch (final RuntimeException exception) {
            e = new ProxiedException(exception, gripperContribution.getClass(), "com.ur.polyscope.gripper.internal.contributions.ProxyGripper", "setupProxy");
        }
        registerServices(context, gripperContribution, contributionConfiguration, e);
    }

    private void registerServices(final BundleContext context, final GripperContribution gripperContribution, final ContributionConfigurationImpl contributionConfiguration, final RuntimeException e) {
        // One GripperContext is created per contribution and passed to all three services, so an
        // initialization failure recorded on it is shared by each of them.
        GripperContext gripperContext = new GripperContext(gripperContribution.getClass());
        if (e != null) {
            gripperContext.setInitializationException(e);
        }

        // The DriverNodeBuilder goes only to the installation node service.
        final DriverNodeBuilder builder = DriverNodeFactory.createBuilder();

        // The same InstallationValid instance goes to both the installation node service and the
        // program node service, so they share one object; the toolbar service receives neither
        // this nor the exception.
        final InstallationValid installationValid = new InstallationValid();
        ProxyGripperInstallationNodeService installNodeService =
                new ProxyGripperInstallationNodeService(builder, gripperContribution, gripperContext, installationValid, contributionConfiguration, e);
        context.registerService(SwingInstallationNodeService.class, installNodeService, null);

        ProxyGripperProgramNodeService progNodeService =
                new ProxyGripperProgramNodeService(gripperContribution, gripperContext, installationValid, contributionConfiguration);
        context.registerService(SwingProgramNodeService.class, progNodeService, null);

        ProxyGripperToolbarService toolbarService =
                new ProxyGripperToolbarService(gripperContribution, gripperContext, contributionConfiguration);
        context.registerService(SwingToolbarService.class, toolbarService, null);
    }
}
