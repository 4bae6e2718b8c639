/*
 * Supplies the layout pieces for the gripper program screen: separators drawn in the between-card
 * colour, one extra parameter row, an on/off switch for grip and release detection, a footer, and
 * the outcome icon in the program tree. Each method is called by the screen as it builds its form
 * and writes into the builder it is given; the class keeps no state of its own.
 */
package com.ur.polyscope.gripper.internal.gripper.style;

import com.ur.polyscope.gripper.internal.gripper.program.ui.GripReleaseDetectionToggle;
import com.ur.polyscope.gripper.internal.gripper.program.ui.GripReleaseDetectionToggleImpl;
import com.ur.polyscope.gripper.internal.gripper.program.ui.Style;
import com.ur.polyscope.gripper.internal.resources.ImageResource;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.swing.FormBuilder;
import com.ur.swing.OnOffSwitch;
import com.ur.swing.WidgetFactory;
import com.ur.swing.g5.G5LookAndFeel;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

public class StyleImpl implements Style {

    @Override
    public void addSeparator(WidgetFactory factory, FormBuilder builder, FormBuilder.PanelConstraints columns) {
        // The separator takes whatever column constraints the caller passes, so the same method
        // serves both full-width and partial-width separators.
        builder.component(
                factory.createSeparator(G5LookAndFeel.BETWEEN_CARD_COLOR),
                columns);

    }

    @Override
    public int getExtraParameterRows() {
        return 1;
    }

    @Override
    public GripReleaseDetectionToggle createGripReleaseDetectionToggle(WidgetFactory widgetFactory, TextResource textResource, Action action) {
       // A new OnOffSwitch is created on every call, so each toggle owns its own switch, and the
       // toggle receives the text resource and action it is given.
       return new GripReleaseDetectionToggleImpl(textResource,action, new OnOffSwitch());
    }

    @Override
    public void createFooter(FormBuilder formBuilder, WidgetFactory widgetFactory, JComponent warningLabel, JComponent detection) {
        // The builder is ended first, then a full-width separator is added and ended on its own,
        // so that the footer starts after the rows the caller added before this call.
        formBuilder.end();
        formBuilder.component(
                widgetFactory.createSeparator(G5LookAndFeel.BETWEEN_CARD_COLOR),
                FormBuilder.PanelConstraints.SPAN_COLUMNS
        ).end();

        // The warning label spans 4 columns and 3 rows, and the detection button row spans 4
        // columns and 2 rows; end(3) closes this combined block.
        formBuilder.component(warningLabel, FormBuilder.PanelConstraints.SPAN_4_COLUMNS, FormBuilder.PanelConstraints.SPAN_3_ROWS).
                buttonRow(detection, FormBuilder.PanelConstraints.SPAN_4_COLUMNS, FormBuilder.PanelConstraints.SPAN_2_ROWS).
                end(3);
    }

    @Override
    public Icon getOutcomeTreeIcon(boolean isDefined) {
        // The outcome node shows the normal icon when it is defined and the undefined variant
        // otherwise.
        if(isDefined) {
            return ImageResource.outcomeIcon();
        }
        return ImageResource.outcomeIconUndefined();
    }
}
