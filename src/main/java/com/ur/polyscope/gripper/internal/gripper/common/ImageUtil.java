/*
 * Fits an Icon into a width-by-height box with one scale factor for both axes. Icons that have no
 * ImageIcon image are first painted into an ARGB buffer, and the result is returned as a new
 * ImageIcon.
 */
package com.ur.polyscope.gripper.internal.gripper.common;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Scales icons to fit a box, keeping their proportions.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The icon is scaled to the largest size that fits width x height without distortion; an icon
     * that already has that size is returned as it is.
     */
    public static Icon getScaledIcon(Icon icon, int width, int height) {
        int iconWidth = icon.getIconWidth();
        int iconHeight = icon.getIconHeight();
        // An icon with no size can't be scaled and is returned untouched; this also avoids
        // dividing by zero.
        if (iconWidth <= 0 || iconHeight <= 0) {
            return icon;
        }
        // The smaller ratio makes the result fit both ways, e.g. a 200x100 icon in a 50x50 box
        // gives min(0.25, 0.5) = 0.25 and a 50x25 result.
        double scale = Math.min((double) width / iconWidth, (double) height / iconHeight);
        // At least one pixel each way, so a box of zero or negative size still yields a 1x1 icon.
        int scaledWidth = Math.max(1, (int) Math.round(iconWidth * scale));
        int scaledHeight = Math.max(1, (int) Math.round(iconHeight * scale));
        if (scaledWidth == iconWidth && scaledHeight == iconHeight) {
            return icon;
        }
        return new ImageIcon(toImage(icon).getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH));
    }

    private static Image toImage(Icon icon) {
        // An ImageIcon's own image is reused; any other icon is painted at its own size into a new
        // buffer.
        if (icon instanceof ImageIcon && ((ImageIcon) icon).getImage() != null) {
            return ((ImageIcon) icon).getImage();
        }
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        return image;
    }
}
