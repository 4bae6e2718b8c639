/*
 * Adapts one gripper contribution into a Swing program node service, so the gripper appears as a
 * program node with its own title, logo, view and node instances. The constructor scales the logo
 * once, and createView and createNode then pass the same contribution, gripper context and backend
 * state to each view and node they create. createView reads a static view provider that
 * setProgramNodeView fills through injection, so that injection must happen before any view is
 * created. configureContribution registers the node as a gripper, and as a multi-gripper when the
 * context says so.
 */
package com.ur.polyscope.gripper.internal.gripper.program;

import com.ur.polyscope.gripper.internal.gripper.AbstractProxiedService;
import com.ur.polyscope.gripper.internal.gripper.ContributionConfigurationImpl;
import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.GripperListImpl;
import com.ur.polyscope.gripper.internal.gripper.common.LogoLabelFactory;
import com.ur.polyscope.gripper.internal.resources.ImageResource;
import com.ur.polyscope.installation.urcap.proxy.Defined;
import com.ur.polyscope.urcaps.exception.ProxiedException;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperList;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperListBuilder;
import com.ur.urcap.api.contribution.driver.gripper.capability.multigripper.GripperListProvider;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperRegistrationConfiguration;
import com.ur.urcap.api.contribution.driver.gripper.conformant.GripperRegistrationManager;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.configuration.debugging.ProgramDebuggingSupport;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ProxyGripperProgramNodeService extends AbstractProxiedService implements SwingProgramNodeService<ProxyProgramNodeContribution, ProgramNodeView> {

    private final GripperContribution contribution;
    private final GripperContext gripperContext;

    private final Defined backendDefined;

    /**
     * Scaled once in the constructor and shared by every view this service creates.
     */
    private Icon scaledLogo;

    /**
     * Holds the contribution's title once it has been fetched, so later calls skip the
     * contribution.
     */
    private String title = null;
    /**
     * Static and filled by static injection, so it is shared across all instances of this service.
     */
    private static Provider<ProgramNodeView> programNodeViewProvider;

    public ProxyGripperProgramNodeService(GripperContribution contribution,
                                          GripperContext gripperContext,
                                          Defined backendDefined,
                                          ContributionConfigurationImpl contributionConfiguration) {
        // The contribution's runtime class identifies which third-party code is proxied when
        // errors are reported.
        super(contribution.getClass());

        this.contribution = contribution;
        this.gripperContext = gripperContext;
        this.backendDefined = backendDefined;

        this.scaledLogo = getScaledLogo(contributionConfiguration.getLogo());
    }

    @Inject
    public static void setProgramNodeView(Provider<ProgramNodeView> provider) {
        programNodeViewProvider = provider;
    }

    private Icon getScaledLogo(ImageIcon logo) {
        // Falls back to the bundled default logo when the contribution supplies none, so a logo is
        // always shown. Either image is scaled to 200 by 60.
        return logo != null
                ? LogoLabelFactory.createScaledLogo(logo, 200, 60)
                : LogoLabelFactory.createScaledLogo((ImageIcon) ImageResource.defaultLogo(), 200, 60);
    }

    @Override
    public String getId() {
        // Class.toString adds a "class " prefix, so a contribution com.x.Foo gives the id
        // "Gripperclass com.x.Foo", which is unique for each contribution class.
        return "Gripper" + contribution.getClass();
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        // The manager can be null, and then no gripper registration happens, although the child
        // and debugging settings below are still applied.
        final GripperRegistrationManager registrationManager = configuration.getDeviceRegistrationManager(GripperRegistrationManager.class);

        if (registrationManager != null) {
            final GripperRegistrationConfiguration gripperRegistrationConfiguration = registrationManager.registerAsGripper(ProxyProgramNodeContribution.class);
            if (gripperContext.isMultiGripper()) {
                // The grippers are captured here, at configuration time, and handed to the
                // provider created below.
                gripperRegistrationConfiguration.getGripperCapabilities().registerMultiGripperCapability(createGripperListProvider(gripperContext.getGrippers()));
            }
        }
        // The node takes no children, but breakpoints and start-from in its subtree stay allowed.
        configuration.setChildrenAllowed(false);

        ProgramDebuggingSupport configurator = configuration.getProgramDebuggingSupport();
        configurator.setAllowBreakpointOnChildNodesInSubtree(true);
        configurator.setAllowStartFromChildNodesInSubtree(true);
    }

    private GripperListProvider createGripperListProvider(final Set<SelectableGripper> grippers) {
        return new GripperListProvider() {
            @Override
            public GripperList getGripperList(GripperListBuilder gripperListBuilder, Locale locale) {
                // Each call builds a new list from the captured set, so the order follows the
                // set's iteration. The builder and the locale are not used.
                return new GripperListImpl(new ArrayList<SelectableGripper>(grippers));
            }
        };
    }

    @Override
    public String getTitle(Locale locale) {
        // Only the first successful call reaches the contribution. Later calls return the cached
        // title, whatever locale they pass.
        if (title == null) {
            try {
                title = contribution.getTitle(locale);
            } catch (RuntimeException e) {
                // Runtime failures inside the contribution are wrapped with its class and this
                // method's name, so the error can be traced to the proxied code.
                throw new ProxiedException(e, contribution.getClass(), "com.ur.polyscope.gripper.internal.gripper.program.ProxyGripperProgramNodeService", "getTitle");
            }
        }
        return title;
    }

    @Override
    public ProgramNodeView createView(ViewAPIProvider apiProvider) {
        // Fails if setProgramNodeView has not been injected yet. Each call gets a fresh view from
        // the provider.
        ProgramNodeView result = programNodeViewProvider.get();
        // The title uses the JVM default locale, which in practice is the locale of the first
        // getTitle call because of the caching above.
        result.init(getTitle(Locale.getDefault()), scaledLogo, backendDefined, gripperContext, new ProgramActions(contribution));
        return result;
    }

    @Override
    public ProxyProgramNodeContribution createNode(ProgramAPIProvider apiProvider,
                                                   ProgramNodeView view,
                                                   DataModel model,
                                                   CreationContext context) {
        return new ProxyProgramNodeContribution(contribution, backendDefined, apiProvider, view, model, gripperContext, context);
    }
}
