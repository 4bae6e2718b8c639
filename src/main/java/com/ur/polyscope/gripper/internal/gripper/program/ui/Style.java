/*
 * Layout variant for the gripper node's screen. Form-building code delegates the separator, the
 * footer and the detection toggle to it, and asks it for an outcome tree icon that varies with
 * whether the outcome is defined.
 */
package com.ur.polyscope.gripper.internal.gripper.program.ui;

import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.WidgetFactory;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

public interface Style {

    void addSeparator(WidgetFactory factory, FormBuilder builder, FormBuilder.PanelConstraints columns);

    int getExtraParameterRows();

    GripReleaseDetectionToggle createGripReleaseDetectionToggle(WidgetFactory widgetFactory, TextResource textResource, Action action);

    void createFooter(FormBuilder formBuilder, WidgetFactory widgetFactory, JComponent warningLabel, JComponent detection);

    Icon getOutcomeTreeIcon(boolean isDefined);
}
