/*
 * Wraps a gripper driver contribution so the installation framework can build its view and
 * installation node. Each call into the contribution is guarded, and a RuntimeException is
 * rethrown as a ProxiedException tagged with the contribution class and the method that failed.
 * Node creation runs in a fixed order: fetch the title, configure gripper capabilities, configure
 * the installation, then build the node contribution. A failure at any step is recorded in the
 * shared GripperContext before it propagates. The custom user-input configuration built during
 * creation is kept and later drives the update, reset and finalize calls.
 */
package com.ur.polyscope.gripper.internal.gripper.installation;

import com.ur.polyscope.gripper.internal.gripper.AbstractProxiedService;
import com.ur.polyscope.gripper.internal.gripper.ContributionConfigurationImpl;
import com.ur.polyscope.gripper.internal.gripper.GripperCapabilitiesImpl;
import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.GripperFeedbackCapabilitiesImpl;
import com.ur.polyscope.gripper.internal.resources.ImageResource;
import com.ur.polyscope.installation.urcap.proxy.DataModelResetable;
import com.ur.polyscope.installation.urcap.proxy.Defined;
import com.ur.polyscope.installation.urcap.proxy.DriverNodeBuilder;
import com.ur.polyscope.installation.urcap.proxy.PreambleGeneratorService;
import com.ur.polyscope.installation.urcap.proxy.Updatable;
import com.ur.polyscope.tcp.urcap.TcpConfigurationFactory;
import com.ur.polyscope.urcaps.exception.ProxiedException;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.driver.general.tcp.TCPConfiguration;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.capability.GripperFeedbackCapabilities;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.ImageIcon;

/**
 * Reset and finalize requests are passed on to the stored custom configuration, but only when that
 * configuration supports them.
 */
public class ProxyGripperInstallationNodeService extends AbstractProxiedService implements SwingInstallationNodeService,
        DataModelResetable {
    private final DriverNodeBuilder builder;
    private final GripperContribution service;
    /**
     * Shared by all instances and set through a static injected setter; it must be set before the
     * first node is created, because configureGripper calls get() on it.
     */
    private static Provider<GripperCapabilitiesImpl> gripperCapabilitiesProvider;

    private final GripperContext gripperContext;
    /**
     * Cached after the first non-null result, so later calls return that value whatever locale
     * they pass.
     */
    private String title = null;
    private final InstallationValid installationValid;
    private final ContributionConfigurationImpl contributionConfiguration;
    /**
     * Supplied at construction; configureContribution rethrows it, and so does the last step of
     * node creation.
     */
    private RuntimeException exceptionThrownDuringCreate;
    /**
     * Null until configureInstallation runs; while null, every instanceof check below fails, so
     * update, reset and finalize do nothing.
     */
    private CustomUserInputConfiguration customConfiguration;
    private static TcpConfigurationFactory tcpConfigurationFactory;

    @Inject
    public static void setGripperCapabilitiesProvider(
            Provider<GripperCapabilitiesImpl> gripperCapabilitiesProvider) {
        ProxyGripperInstallationNodeService.gripperCapabilitiesProvider = gripperCapabilitiesProvider;
    }

    @Inject
    public static void setTCPConfigurationFactory(TcpConfigurationFactory tcpConfigurationFactory) {
        ProxyGripperInstallationNodeService.tcpConfigurationFactory = tcpConfigurationFactory;
    }

    public ProxyGripperInstallationNodeService(DriverNodeBuilder builder, GripperContribution service,
            GripperContext gripperContext, InstallationValid installationValid,
            ContributionConfigurationImpl contributionConfiguration, RuntimeException exceptionThrownDuringCreate) {
        super(service.getClass());
        this.builder = builder;
        this.service = service;
        this.gripperContext = gripperContext;
        this.installationValid = installationValid;
        this.contributionConfiguration = contributionConfiguration;
        this.exceptionThrownDuringCreate = exceptionThrownDuringCreate;
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        // Makes configuration fail with the exception that was stored during creation.
        if (exceptionThrownDuringCreate != null) {
            throw exceptionThrownDuringCreate;
        }
    }

    @Override
    public String getTitle(Locale locale) {
        // If the contribution returns null, the field stays null and the next call asks the
        // contribution again.
        if (title == null) {
            try {
                title = service.getTitle(locale);
            } catch (RuntimeException e) {
                throw new ProxiedException(e, service.getClass(),
                        "com.ur.polyscope.gripper.internal.gripper.installation.ProxyGripperInstallationNodeService",
                        "getTitle");
            }
        }
        return title;
    }

    @Override
    public SwingInstallationNodeView<? extends InstallationNodeContribution> createView(ViewAPIProvider apiProvider) {
        // Falls back to the bundled default logo when the contribution configuration supplies
        // none.
        ImageIcon logo = contributionConfiguration.getLogo();
        if (logo != null) {
            return builder.createView(apiProvider, logo);
        }
        return builder.createView(apiProvider, (ImageIcon) ImageResource.defaultLogo());
    }

    @Override
    public InstallationNodeContribution createInstallationNode(InstallationAPIProvider apiProvider,
            SwingInstallationNodeView view, DataModel model, CreationContext context) {
        try {
            // Uses the locale from the system settings, so a contribution whose getTitle throws
            // fails here rather than later.
            checkForExceptionInGetTitle(apiProvider.getSystemAPI().getSystemSettings().getLocalization().getLocale());
            final GripperAPIProviderImpl gripperAPIProvider = new GripperAPIProviderImpl(apiProvider);
            configureGripper(gripperAPIProvider, gripperContext);
            configureInstallation(model, apiProvider, gripperAPIProvider);
            return createInstallationNodeContribution(view);
        } catch (RuntimeException e) {
            // Records the failure in the context whether it was wrapped or not, then rethrows it
            // unchanged.
            gripperContext.setInitializationException(e);
            throw e;
        }
    }

    // Fetches the title early so a failing contribution is detected during node creation
    private void checkForExceptionInGetTitle(Locale locale) {
        this.getTitle(locale);
    }

    private void configureGripper(GripperAPIProviderImpl gripperAPIProvider, GripperContext gripperContext) {
        // The provider supplies the capabilities object, which is bound to this context and
        // contribution before use.
        final GripperCapabilitiesImpl gripperCapabilities = gripperCapabilitiesProvider.get();
        gripperCapabilities.init(gripperContext, service);
        final GripperFeedbackCapabilities gripperFeedbackCapabilities = new GripperFeedbackCapabilitiesImpl(
                gripperContext, service.getClass());
        final GripperConfigurationImpl gripperConfiguration = new GripperConfigurationImpl(gripperCapabilities,
                gripperFeedbackCapabilities);
        try {
            // Clears earlier parameters first so that a repeated configuration starts empty.
            // Capability registration is allowed only while the contribution's configureGripper
            // runs.
            gripperContext.resetParams();
            gripperContext.setCapabilityRegistrationAllowed(true);
            this.service.configureGripper(gripperConfiguration, gripperAPIProvider);
        } catch (RuntimeException e) {
            throw new ProxiedException(e, service.getClass(),
                    "com.ur.polyscope.gripper.internal.gripper.installation.ProxyGripperInstallationNodeService",
                    "configureGripper");
        } finally {
            // Runs in finally, so registration is closed again even when the contribution throws.
            gripperContext.setCapabilityRegistrationAllowed(false);
        }
    }

    private void configureInstallation(DataModel model, InstallationAPIProvider apiProvider,
            final GripperAPIProviderImpl gripperAPIProvider) {
        // Registered with installationValid before the contribution runs, so the validity check
        // can see the error flag if a later step fails.
        final InstallationDefined defined = new InstallationDefined();
        try {
            customConfiguration = builder.createCustomConfiguration(model);
            // The contribution receives this proxy, not the real configuration; once its
            // configureInstallation call ends, the proxy is switched to throw on any further use.
            final CustomUserInputConfiguration throwAfterConfiguration = ProxyCustomUserInputConfiguration
                    .createProxy(customConfiguration);
            installationValid.setDefinable(defined);
            if (customConfiguration instanceof Defined) {
                // Only configurations that implement Defined can report their own defined state.
                defined.setCustomConfiguration((Defined) this.customConfiguration);
            }
            final TCPConfiguration tcpConfiguration = tcpConfigurationFactory.createTCPConfiguration(service.getClass(),
                    "");

            doConfigureInstallation(apiProvider, gripperAPIProvider, throwAfterConfiguration, tcpConfiguration);
        } catch (RuntimeException e) {
            // Marks the installation as in error before rethrowing, whether the failure came from
            // the builder, the proxy or the contribution.
            defined.setError(true);
            throw e;
        }
    }

    private void doConfigureInstallation(InstallationAPIProvider apiProvider,
            final GripperAPIProviderImpl gripperAPIProvider, final CustomUserInputConfiguration throwAfterConfiguration,
            final TCPConfiguration tcpConfiguration) {
        try {
            service.configureInstallation(throwAfterConfiguration, new SystemConfigurationImpl(apiProvider,
                    service.getClass(), tcpConfigurationFactory), tcpConfiguration, gripperAPIProvider);
        } catch (RuntimeException e) {
            throw new ProxiedException(e, service.getClass(),
                    "com.ur.polyscope.gripper.internal.gripper.installation.ProxyGripperInstallationNodeService",
                    "configureInstallation");
        } finally {
            // Runs in finally, so the proxy stops working whether configureInstallation returned
            // or threw.
            ProxyCustomUserInputConfiguration.throwOnUseOfProxy(throwAfterConfiguration);
        }
    }

    private InstallationNodeContribution createInstallationNodeContribution(SwingInstallationNodeView view) {
        // The builder receives the inner preamble generator, which calls into this contribution
        // when script is generated.
        InstallationNodeContribution node = builder.createNodeContribution(new MyPreambleGeneratorService(), view);
        // The refresh happens only after the node exists, so it works on the final configuration.
        if (customConfiguration instanceof Updatable) {
            ((Updatable) customConfiguration).update();
        }

        // The node has been built and updated by this point, but a stored creation exception still
        // takes precedence over returning it.
        if (exceptionThrownDuringCreate != null) {
            throw exceptionThrownDuringCreate;
        }
        return node;
    }

    @Override
    public String toString() {
        // Identifies the proxy by the fully qualified class name of the wrapped contribution.
        return service.getClass().getName();
    }

    /**
     * Writes the contribution's own preamble first, then the feedback preamble built from the
     * shared gripper context.
     */
    private class MyPreambleGeneratorService implements PreambleGeneratorService {
        @Override
        public void generatePreamble(ScriptWriter scriptWriter) {
            try {
                service.generatePreambleScript(scriptWriter);
            } catch (RuntimeException e) {
                throw new ProxiedException(e, service.getClass(),
                        "com.ur.polyscope.gripper.internal.gripper.installation.ProxyGripperInstallationNodeService$MyPreambleGeneratorService",
                        "generatePreamble");
            }

            // Reached only if the contribution's preamble did not throw, so a failing contribution
            // produces no feedback preamble.
            final FeedbackPreambleGenerator feedbackPreambleGenerator = new FeedbackPreambleGenerator(gripperContext);
            feedbackPreambleGenerator.generatePreamble(scriptWriter);
        }
    }

    @Override
    public void finalizeDataModelReset() {
        // Nothing to finalize when the configuration is null or does not support resets.
        if (customConfiguration instanceof DataModelResetable) {
            ((DataModelResetable) customConfiguration).finalizeDataModelReset();
        }
    }

    @Override
    public boolean isFinalizeRequired() {
        // For example, a null configuration or one without reset support gives false here.
        if (customConfiguration instanceof DataModelResetable) {
            return ((DataModelResetable) customConfiguration).isFinalizeRequired();
        } else {
            return false;
        }
    }
}
