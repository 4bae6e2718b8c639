/*
 * Shows a single centered label carrying the no-grippers text from TextResource, wrapped through
 * HTML.html, on a BorderLayout panel.
 */
package com.ur.polyscope.gripper.internal.gripper.common.widgets;

import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shown in place of a gripper screen while a multi-gripper has no gripper enabled.
 */
public class NoGrippersMessagePanel extends JPanel {

    public static final String NAME = "noGrippersMessage";

    /**
     * @param title the gripper contribution's title, given for the name of the message label
     */
    public NoGrippersMessagePanel(TextResource textResource, String title) {
        super(new BorderLayout());
        // An empty border, so the panel adds no margin around the label.
        setBorder(BorderFactory.createEmptyBorder());
        JLabel message = new JLabel(HTML.html(textResource.noGrippers()), SwingConstants.CENTER);
        // The name is NAME followed by the title, e.g. a title X gives noGrippersMessageX, so each
        // contribution's label has its own name.
        message.setName(NAME + title);
        add(message, BorderLayout.CENTER);
    }
}
