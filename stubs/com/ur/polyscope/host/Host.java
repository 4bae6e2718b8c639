// Stand-in for the host program: starts the plug-in bundle in an embedded OSGi framework and builds the host injector.
package com.ur.polyscope.host;

import com.google.inject.AbstractModule;
import com.ur.injection.ServicesBinder;
import com.ur.lang.persist.WriteableModuleSettings;
import com.ur.lang.resources.LocaleProvider;
import com.ur.polyscope.gripper.internal.Activator;
import com.ur.polyscope.host.installation.HostDriverNodeBuilder;
import com.ur.polyscope.host.installation.HostInstallation;
import com.ur.polyscope.host.installation.HostInstallationNode;
import com.ur.polyscope.host.installation.HostTcp;
import com.ur.polyscope.host.program.HostDataModel;
import com.ur.polyscope.host.program.HostProgramModule;
import com.ur.polyscope.host.program.ProgramHost;
import com.ur.polyscope.initializerobot.RobotInitializationService;
import com.ur.polyscope.installation.urcap.proxy.DriverNodeFactory;
import com.ur.polyscope.payload.TextResource;
import com.ur.polyscope.payload.common.PayloadComboBoxContentProvider;
import com.ur.polyscope.payload.common.PayloadRenderingStrategyProvider;
import com.ur.polyscope.robot.configuration.RobotConfigurationProvider;
import com.ur.polyscope.robot.controller.ScriptSender;
import com.ur.polyscope.tcp.urcap.TcpConfigurationFactory;
import com.ur.polyscope.urcaps.contributions.URCapServicesBinder;
import com.ur.polyscope.urcaps.device.DeviceManagerProvider;
import com.ur.polyscope.urcaps.device.URCapDeviceRegistrationManagerProvider;
import com.ur.polyscope.urcaps.device.URCapServiceProvider;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.swing.ViewContext;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.toolbar.ToolbarConfiguration;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.system.capability.CapabilityManager;
import com.ur.urcap.api.domain.system.localization.Localization;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import javax.swing.JPanel;

/**
 * The host's start: an embedded Apache Felix framework, the plug-in installed and started in it as
 * a bundle of its own (its classes come from the class path), the host injector built from the
 * binders the bundle registers, then the installation loaded (one installation node per
 * installation node service) and each program node service configured. Services registered
 * later are handled the same way when they appear.
 */
public class Host implements ProgramHost {

    /** The headers of the plug-in bundle, the source of its URCapInfo. */
    public static final Map<String, String> BUNDLE_HEADERS = Map.of(
            "name", "Gripper",
            "Bundle-SymbolicName", "com.ur.polyscope.gripper",
            "vendor", "com.ur");

    private static final int TOOLBAR_WIDTH = 400;

    private final HostSystem system = new HostSystem();
    private final HostDevices devices = new HostDevices();
    private final HostTcp tcp = new HostTcp();
    private final HostInstallation installation = new HostInstallation(system);
    private final HostConfirmation confirmation = new HostConfirmation();
    private final HostPayloads payloads = new HostPayloads();
    private final HostRobot robot = new HostRobot();
    private final HostInjector injector = new HostInjector();

    private final List<SwingInstallationNodeService<?, ?>> installationNodeServices = new ArrayList<>();
    private final List<SwingProgramNodeService<?, ?>> programNodeServices = new ArrayList<>();
    private final List<SwingToolbarService> toolbarServices = new ArrayList<>();
    private final Map<Object, DataModel> installationData = new HashMap<>();
    private final Map<Object, InstallationNodeContribution> installationNodes = new LinkedHashMap<>();
    private final Map<Object, HostProgramNodeConfiguration> programNodeConfigurations = new HashMap<>();
    private final List<Object> waiting = new ArrayList<>();

    private Path storage;
    private Framework framework;
    private BundleContext context;
    private Bundle bundle;
    private boolean loaded;

    private Host() {
    }

    /**
     * Starts the bundle with the module settings (gripper.properties) of the given folder.
     */
    public static Host start(File settingsFolder) throws Exception {
        System.setProperty(WriteableModuleSettings.SETTINGS_DIR_PROPERTY, settingsFolder.getAbsolutePath());
        Host host = new Host();
        host.startFramework();
        return host;
    }

    private void startFramework() throws Exception {
        storage = Files.createTempDirectory("host-osgi-");
        Map<String, String> configuration = new HashMap<>();
        configuration.put(Constants.FRAMEWORK_STORAGE, storage.toString());
        configuration.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        // With boot delegation set to "*", OSGi lets every class be loaded from the parent class
        // loader, so the bundle can start even though its jar holds only a manifest. An installed
        // plug-in instead brings its classes in its own jar.
        configuration.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
        configuration.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
        framework = new FrameworkFactory().newFramework(configuration);
        framework.init();
        framework.start();
        context = framework.getBundleContext();
        context.addServiceListener(this::serviceChanged);

        DriverNodeFactory.setBuilderSupplier(HostDriverNodeBuilder::new);
        bundle = context.installBundle("gripper-bundle", bundleJar());
        bundle.start();

        for (ServicesBinder binder : getServices(ServicesBinder.class)) {
            binder.bind(injector);
        }
        for (URCapServicesBinder binder : getServices(URCapServicesBinder.class)) {
            binder.bind(injector);
        }
        injector.build(new HostModule());
        for (ServicesBinder binder : getServices(ServicesBinder.class)) {
            binder.load(injector);
        }
        for (URCapServicesBinder binder : getServices(URCapServicesBinder.class)) {
            binder.load(injector);
        }

        synchronized (this) {
            loaded = true;
            // The installation is loaded before the program node services are configured: a
            // driver's program node service needs what its installation node set up.
            for (Object service : waiting) {
                if (service instanceof SwingInstallationNodeService) {
                    loadInstallationNode((SwingInstallationNodeService<?, ?>) service);
                }
            }
            for (Object service : waiting) {
                if (service instanceof SwingProgramNodeService) {
                    configureProgramNodeService((SwingProgramNodeService<?, ?>) service);
                }
            }
            waiting.clear();
        }
    }

    private synchronized void serviceChanged(ServiceEvent event) {
        if (event.getType() != ServiceEvent.REGISTERED) {
            return;
        }
        Object service = context.getService(event.getServiceReference());
        if (service instanceof SwingInstallationNodeService) {
            installationNodeServices.add((SwingInstallationNodeService<?, ?>) service);
        } else if (service instanceof SwingProgramNodeService) {
            programNodeServices.add((SwingProgramNodeService<?, ?>) service);
            devices.addProgramNodeService((SwingProgramNodeService<?, ?>) service);
        } else if (service instanceof SwingToolbarService) {
            toolbarServices.add((SwingToolbarService) service);
            return;
        } else {
            return;
        }
        if (!loaded) {
            waiting.add(service);
        } else if (service instanceof SwingInstallationNodeService) {
            loadInstallationNode((SwingInstallationNodeService<?, ?>) service);
        } else {
            configureProgramNodeService((SwingProgramNodeService<?, ?>) service);
        }
    }

    private void loadInstallationNode(SwingInstallationNodeService<?, ?> service) {
        try {
            createInstallationNode(service, getInstallationDataModel(service));
        } catch (RuntimeException e) {
            System.err.println("Installation node of " + service + " failed: " + e);
        }
    }

    private void configureProgramNodeService(SwingProgramNodeService<?, ?> service) {
        HostProgramNodeConfiguration configuration = new HostProgramNodeConfiguration(devices, URCapClassResolver.getURCapClass(service));
        programNodeConfigurations.put(service, configuration);
        try {
            service.configureContribution(configuration);
        } catch (RuntimeException e) {
            System.err.println("Program node service " + service + " failed: " + e);
        } finally {
            configuration.close();
        }
    }

    /** The plug-in bundle's jar: a manifest only, naming the bundle and its Activator. */
    private static InputStream bundleJar() throws IOException {
        Manifest manifest = new Manifest();
        Attributes headers = manifest.getMainAttributes();
        headers.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        headers.putValue(Constants.BUNDLE_MANIFESTVERSION, "2");
        headers.putValue(Constants.BUNDLE_SYMBOLICNAME, BUNDLE_HEADERS.get(Constants.BUNDLE_SYMBOLICNAME));
        headers.putValue(Constants.BUNDLE_ACTIVATOR, Activator.class.getName());
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        new JarOutputStream(jar, manifest).close();
        return new ByteArrayInputStream(jar.toByteArray());
    }

    /**
     * Stops the bundle: Activator.stop, then the framework unregisters the services the bundle
     * registered and removes its service listeners. The framework keeps running.
     */
    public void stopBundle() throws BundleException {
        bundle.stop();
    }

    /** Stops the bundle and the framework, and removes the framework's storage. */
    public void stop() throws Exception {
        stopBundle();
        framework.stop();
        framework.waitForStop(10000);
        try (Stream<Path> files = Files.walk(storage)) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        } catch (IOException e) {
            System.err.println("Cannot remove " + storage + ": " + e);
        }
    }

    public BundleContext getBundleContext() {
        return context;
    }

    /** The host injector (Builder): the plug-in's bindings and the host's own services. */
    public HostInjector getInjector() {
        return injector;
    }

    public <T> T get(Class<T> type) {
        return injector.get(type);
    }

    /** The services registered under the type, in registration order. */
    public <T> List<T> getServices(Class<T> type) throws InvalidSyntaxException {
        List<ServiceReference<T>> references = new ArrayList<>(context.getServiceReferences(type, null));
        references.sort(Comparator.comparing(reference -> (Long) reference.getProperty(Constants.SERVICE_ID)));
        List<T> services = new ArrayList<>();
        for (ServiceReference<T> reference : references) {
            services.add(context.getService(reference));
        }
        return services;
    }

    /** The installation's data of the service's node (kept for the host's lifetime). */
    public synchronized DataModel getInstallationDataModel(SwingInstallationNodeService<?, ?> service) {
        return installationData.computeIfAbsent(service, s -> new HostDataModel());
    }

    /** The node made for the service when the installation was loaded, or null when that failed. */
    public synchronized InstallationNodeContribution getInstallationNode(SwingInstallationNodeService<?, ?> service) {
        return installationNodes.get(service);
    }

    /**
     * Creates the service's installation node from the data model, as the host does when it
     * loads an installation; it then is the installation's node of the service.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized InstallationNodeContribution createInstallationNode(SwingInstallationNodeService service, DataModel model) {
        service.configureContribution(new ContributionConfiguration() { });
        service.getTitle(system.getLocale());
        SwingInstallationNodeView view = service.createView(get(ViewAPIProvider.class));
        InstallationNodeContribution node = service.createInstallationNode(installation, view, model, new CreationContext() { });
        installationNodes.put(service, node);
        installationData.put(service, model);
        installation.setInstallationNode(service, node);
        return node;
    }

    /**
     * Opens the service's installation node: the screen of the node made when the installation
     * was loaded is built in the panel. Returns that node, or null when loading it failed.
     */
    public InstallationNodeContribution openInstallationNode(SwingInstallationNodeService<?, ?> service, JPanel panel) {
        InstallationNodeContribution node = getInstallationNode(service);
        if (node instanceof HostInstallationNode) {
            ((HostInstallationNode) node).getView().buildUI(panel);
        }
        return node;
    }

    /**
     * Opens the toolbar of the service in the panel: configureContribution (its height),
     * createToolbar, buildUI and openView.
     */
    public SwingToolbarContribution openToolbar(SwingToolbarService service, JPanel panel) {
        final Dimension size = new Dimension(TOOLBAR_WIDTH, 0);
        service.configureContribution(new ToolbarConfiguration() {
            @Override
            public void setToolbarHeight(int height) {
                size.height = height;
            }
        });
        panel.setLayout(new BorderLayout());
        panel.setPreferredSize(size);
        panel.setMaximumSize(size);
        panel.setSize(size);
        SwingToolbarContribution toolbar = service.createToolbar(get(ToolbarContext.class));
        toolbar.buildUI(panel);
        toolbar.openView();
        return toolbar;
    }

    public synchronized HostProgramNodeConfiguration getProgramNodeConfiguration(SwingProgramNodeService<?, ?> service) {
        return programNodeConfigurations.get(service);
    }

    @Override
    public synchronized Collection<SwingProgramNodeService<?, ?>> getProgramNodeServices() {
        return new ArrayList<>(programNodeServices);
    }

    public synchronized List<SwingInstallationNodeService<?, ?>> getInstallationNodeServices() {
        return new ArrayList<>(installationNodeServices);
    }

    public synchronized List<SwingToolbarService> getToolbarServices() {
        return new ArrayList<>(toolbarServices);
    }

    @Override
    public boolean isChildrenAllowed(SwingProgramNodeService<?, ?> service) {
        HostProgramNodeConfiguration configuration = getProgramNodeConfiguration(service);
        return configuration == null || configuration.isChildrenAllowed();
    }

    @Override
    public <T> T getDeviceManager(Class<T> managerType) {
        return devices.getManager(managerType);
    }

    /** The installation's part of the preamble: each driver's installation node in turn. */
    @Override
    public synchronized void generatePreamble(ScriptWriter writer) {
        for (InstallationNodeContribution node : installationNodes.values()) {
            if (node instanceof HostInstallationNode) {
                ((HostInstallationNode) node).generatePreamble(writer);
            }
        }
    }

    /** The host's own services, bound next to what the plug-in's binders asked for. */
    private class HostModule extends AbstractModule {
        @Override
        protected void configure() {
            install(new HostProgramModule());
            bind(ProgramHost.class).toInstance(Host.this);
            bind(HostSystem.class).toInstance(system);
            bind(SystemAPI.class).toInstance(system);
            bind(SystemSettings.class).toInstance(system);
            bind(Localization.class).toInstance(system);
            bind(LocaleProvider.class).toInstance(system);
            bind(CapabilityManager.class).toInstance(system);
            bind(HostDevices.class).toInstance(devices);
            bind(URCapServiceProvider.class).toInstance(devices);
            bind(URCapDeviceRegistrationManagerProvider.class).toInstance(devices);
            bind(DeviceManagerProvider.class).toInstance(devices);
            bind(HostTcp.class).toInstance(tcp);
            bind(TcpConfigurationFactory.class).toInstance(tcp);
            bind(HostInstallation.class).toInstance(installation);
            bind(ViewContext.class).to(HostViews.class);
            bind(ViewAPIProvider.class).to(HostViews.class);
            bind(ToolbarContext.class).to(HostViews.class);
            bind(InputValidationFactory.class).to(HostViews.class);
            bind(HostConfirmation.class).toInstance(confirmation);
            bind(ConfirmationDialogCreator.class).toInstance(confirmation);
            bind(HostPayloads.class).toInstance(payloads);
            bind(PayloadComboBoxContentProvider.class).toInstance(payloads);
            bind(PayloadRenderingStrategyProvider.class).toInstance(payloads);
            bind(TextResource.class).toInstance(payloads);
            bind(HostRobot.class).toInstance(robot);
            bind(RobotInitializationService.class).toInstance(robot);
            bind(ScriptSender.class).toInstance(robot);
            bind(RobotConfigurationProvider.class).toInstance(robot);
        }
    }
}
