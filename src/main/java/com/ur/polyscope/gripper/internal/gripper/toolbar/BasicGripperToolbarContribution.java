/*
 * Builds and drives the toolbar panel for a gripper contribution. buildUI creates a toolbar-only
 * gripper selection and the grip and release actions, takes a fresh view from the provider,
 * initialises it with the context and actions, and builds it into the panel under the
 * contribution's title. openView and closeView forward to that view, so they must only be called
 * after buildUI.
 */
package com.ur.polyscope.gripper.internal.gripper.toolbar;

import com.ur.polyscope.gripper.internal.gripper.GripperContext;
import com.ur.polyscope.urcaps.exception.ProxiedException;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.toolbar.swing.SwingToolbarContribution;

import java.util.Locale;

import javax.inject.Provider;
import javax.swing.JPanel;

public class BasicGripperToolbarContribution implements SwingToolbarContribution {

	private final Provider<ToolbarView> viewProvider;
	private final GripperContribution gripperContribution;
	private final GripperContext gripperContext;

	/**
	 * Stays null until buildUI runs, and is replaced on every later buildUI call.
	 */
	private ToolbarView toolbarView;
	
	public BasicGripperToolbarContribution(Provider<ToolbarView> viewProvider, GripperContribution service, GripperContext gripperContext) {
		this.viewProvider = viewProvider;
		this.gripperContribution = service;
		this.gripperContext = gripperContext;
	}

	@Override
	public void buildUI(final JPanel panel) {
		ToolbarGripperParam gripperParam = new ToolbarGripperParam(gripperContext);
		ToolbarActions actions = new ToolbarActions(gripperContribution, gripperContext, gripperParam);
		
		// A new view is taken from the provider for each build, so panels from earlier builds do
		// not share a view.
		toolbarView = viewProvider.get();
		toolbarView.init(gripperContext, actions);
		toolbarView.buildUI(panel, getTitle());
	}
	
	/**
	 * The title is looked up in the JVM default locale. Any runtime exception from the
	 * contribution is rethrown as a ProxiedException that names the contribution's class and this
	 * method.
	 */
	private String getTitle() {
		try {
			return gripperContribution.getTitle(Locale.getDefault());
		} catch (RuntimeException e) {
			// Attribute failures in contributed code to the contribution's class
			throw new ProxiedException(e, gripperContribution.getClass(),
					"com.ur.polyscope.gripper.internal.gripper.toolbar.BasicGripperToolbarContribution", "getTitle");
		}
	}

	@Override
	public void openView() {
		// onOpen runs before initialize each time the view is opened.
		toolbarView.onOpen();
		toolbarView.initialize();
	}

	@Override
	public void closeView() {
		toolbarView.close();
	}
}
