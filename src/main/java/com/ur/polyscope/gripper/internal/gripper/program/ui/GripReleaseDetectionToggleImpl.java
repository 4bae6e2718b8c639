/*
 * Controls an on/off switch for feedback detection through ToggleImpl, setting its text, enabled
 * state and visibility from the current operation and from which detections are supported. Callers
 * first set the support flags and the operation, then call update. The setters only store values
 * and change nothing on screen until update runs.
 */
package com.ur.polyscope.gripper.internal.gripper.program.ui;

import com.ur.polyscope.gripper.internal.gripper.common.widgets.ToggleImpl;
import com.ur.polyscope.gripper.internal.gripper.params.Operation;
import com.ur.polyscope.gripper.resource.internal.TextResource;
import com.ur.swing.OnOffSwitch;

import javax.swing.Action;

public class GripReleaseDetectionToggleImpl extends ToggleImpl implements GripReleaseDetectionToggle {

    private final String handleGripReleaseDetectionText;
    private final String handleGripDetectionText;
    private final String handleReleaseDetectionText;

    /**
     * Both flags default to false, so before setSupportGripReleaseDetection is called every branch
     * treats detection as unsupported.
     */
    private boolean supportGripDetection;
    private boolean supportReleaseDetection;
    /**
     * Stays null until setOperation is called, and update needs it set first, because a switch on
     * a null enum throws NullPointerException.
     */
    private Operation operation;

    public GripReleaseDetectionToggleImpl(TextResource textResource, Action action, OnOffSwitch onOffSwitch) {
        super(action, onOffSwitch);
        handleGripReleaseDetectionText = textResource.handleGripReleaseDetection();
        handleGripDetectionText = textResource.handleGripDetection();
        handleReleaseDetectionText = textResource.handleReleaseDetection();
    }

    @Override
    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    @Override
    public void setSupportGripReleaseDetection(boolean gripDetectionSupported, boolean releaseDetectionSupported) {
        this.supportGripDetection = gripDetectionSupported;
        this.supportReleaseDetection = releaseDetectionSupported;
    }

    @Override
    public void update() {
        // Any operation other than GRIP or RELEASE takes the default branch.
        switch (operation) {
            case GRIP:
                updateGripDetectionText();
                break;
            case RELEASE:
                updateReleaseDetectionText();
                break;
            default:
                updateUndefinedOperationText();
        }
    }

    /**
     * When release detection is unsupported, the switch is hidden and disabled and keeps whatever
     * text it had before.
     */
    private void updateReleaseDetectionText() {
        if (supportReleaseDetection) {
            setText(handleReleaseDetectionText);
            setEnabled(true);
            setVisible(true);
        } else {
            setEnabled(false);
            setVisible(false);
        }
    }

    /**
     * Same rule as for release: supported means shown and enabled with the grip text; otherwise
     * hidden and disabled with the text left unchanged.
     */
    private void updateGripDetectionText() {
        if (supportGripDetection) {
            setText(handleGripDetectionText);
            setEnabled(true);
            setVisible(true);
        } else {
            setEnabled(false);
            setVisible(false);
        }
    }

    /**
     * With no grip or release operation, the switch is always disabled but can still be shown; for
     * example, grip-only support shows the grip text, and support for both shows the combined
     * text.
     */
    private void updateUndefinedOperationText() {
        setEnabled(false);
        if (supportReleaseDetection && supportGripDetection) {
            setText(handleGripReleaseDetectionText);
            setVisible(true);
        } else if (supportGripDetection) {
            setText(handleGripDetectionText);
            setVisible(true);
        } else if (supportReleaseDetection) {
            setText(handleReleaseDetectionText);
            setVisible(true);
        } else {
            setVisible(false);
        }
    }
}
