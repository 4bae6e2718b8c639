/*
 * Adapts a gripper contribution to the Swing toolbar service. It supplies the toolbar icon from
 * the contributed logo, falling back to a default logo, and picks the toolbar height depending on
 * whether the context holds several grippers. For each toolbar it creates a
 * BasicGripperToolbarContribution. The view provider is static and injected through a static
 * setter, so it must be set before createToolbar is called; otherwise the contribution receives a
 * null provider and its buildUI fails when it calls get().
 */
package com.ur.polyscope.gripper.internal.gripper.toolbar;

import com.ur.polyscope.gripper.internal.gripper.AbstractProxiedService;
import com.ur.polyscope.gripper.internal.gripper.ContributionConfigurationImpl;
import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.gripper.internal.gripper.common.ImageUtil;
import com.ur.polyscope.gripper.internal.resources.ImageResource;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.toolbar.ToolbarConfiguration;
import com.ur.urcap.api.contribution.toolbar.ToolbarContext;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.Icon;

public class ProxyGripperToolbarService extends AbstractProxiedService implements SwingToolbarService {

	/**
	 * Heights in pixels, chosen in configureContribution.
	 */
	public static final int TOOLBAR_HEIGHT_SINGLE_GRIPPER 	= 420;
	public static final int TOOLBAR_HEIGHT_MULTI_GRIPPER 	= 540;
	/**
	 * The logo is scaled to fit in 89 by 30, keeping its proportions.
	 */
	static final int TOOLBAR_LOGO_WIDTH 					= 89;
	static final int TOOLBAR_LOGO_HEIGHT 					= 30;

	/**
	 * Shared by every instance of this service; each injection replaces the previous provider for
	 * all of them.
	 */
	private static Provider<ToolbarView> toolbarViewProvider;
			
	private final GripperContribution service;
	private final GripperContext gripperContext;
	private final ContributionConfigurationImpl contribution;		
	
	public ProxyGripperToolbarService(GripperContribution service, GripperContext gripperContext, ContributionConfigurationImpl contribution) {
		// The contribution's class is passed to the base class rather than this proxy's class.
		super(service.getClass());
		this.service = service;
		this.gripperContext = gripperContext;
		this.contribution = contribution;
	}

	@Inject
	public static void setToolbarViewProvider(Provider<ToolbarView> viewProvider){
		ProxyGripperToolbarService.toolbarViewProvider = viewProvider;
	}

	@Override
	public Icon getIcon() {
		Icon logoIcon = contribution.getLogo();
		// A contribution without a logo gets the default logo, which is scaled to the same bounds.
		if (logoIcon == null) {
			logoIcon = ImageResource.defaultLogo();
		}
		return ImageUtil.getScaledIcon(logoIcon, TOOLBAR_LOGO_WIDTH, TOOLBAR_LOGO_HEIGHT);
	}

	@Override
	public void configureContribution(ToolbarConfiguration configuration) {
		// For example, a multi-gripper context gives a height of 540, and a single gripper gives
		// 420.
		int height = gripperContext.isMultiGripper() ? TOOLBAR_HEIGHT_MULTI_GRIPPER : TOOLBAR_HEIGHT_SINGLE_GRIPPER;
		configuration.setToolbarHeight(height);
	}

	@Override
	public SwingToolbarContribution createToolbar(ToolbarContext context) {
		// Every call returns a new contribution that shares this service's contribution object and
		// gripper context.
		return new BasicGripperToolbarContribution(toolbarViewProvider, service, gripperContext);
	}
}
