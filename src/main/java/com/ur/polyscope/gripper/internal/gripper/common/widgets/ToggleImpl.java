/*
 * Adapts an OnOffSwitch to the Toggle interface and binds it to a Swing Action, so user clicks run
 * that action while state set from code does not.
 */
package com.ur.polyscope.gripper.internal.gripper.common.widgets;

import com.ur.swing.OnOffSwitch;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public abstract class ToggleImpl implements Toggle {

    private final Action action;
    private final OnOffSwitch component;

    public ToggleImpl(Action action, OnOffSwitch onOffSwitch) {
        this.component = onOffSwitch;

        component.setAction(action);
        component.setFocusable(false);
        component.setHorizontalTextPosition(SwingConstants.LEFT);
        this.action = action;

        // The component is named after the action's "InternalName" value. If the action has none,
        // String.valueOf produces the text "null".
        component.setName(String.valueOf(action.getValue("InternalName")));

    }

    @Override
    public void setToggled(boolean toggled) {
        try {
            component.setAction(null); // prevent events during sync.
            component.setSelected(toggled);
        } finally {
            // Restored in finally, so the action stays bound even if setSelected throws.
            component.setAction(action);
        }
    }

    @Override
    public boolean isToggled() {
        return component.isSelected();
    }


    public void setText(String text) {
        component.setText(text);
    }

    public void setEnabled(boolean enabled) {
        component.setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        component.setVisible(visible);
    }


    @Override
    public JComponent getComponent() {
        return component;
    }


}
