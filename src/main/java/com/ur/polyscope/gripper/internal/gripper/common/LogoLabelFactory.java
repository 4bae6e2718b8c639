/*
 * Scales a contribution's logo by delegating entirely to ImageUtil.getScaledIcon, so its rules for
 * sizeless icons and exact fits apply unchanged.
 */
package com.ur.polyscope.gripper.internal.gripper.common;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Makes the logo a gripper contribution shows at the top of its screens.
 */
public final class LogoLabelFactory {

    private LogoLabelFactory() {
    }

    /**
     * The logo scaled to fit width x height, keeping its proportions.
     */
    public static Icon createScaledLogo(ImageIcon logo, int width, int height) {
        return ImageUtil.getScaledIcon(logo, width, height);
    }
}
