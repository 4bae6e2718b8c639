package com.ur.polyscope.gripper.internal.gripper;

import com.ur.urcap.api.contribution.driver.gripper.ContributionConfiguration;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ContributionConfigurationImpl implements ContributionConfiguration {

    private ImageIcon logo;

    @Override
    public void setLogo(Icon logo) {
        this.logo = iconToImage(logo);
    }

    public ImageIcon getLogo() {
        return logo;
    }

    private ImageIcon iconToImage(Icon icon) {
        if (icon == null) {
            return null;
        }
        else if (icon instanceof ImageIcon) {
            return (ImageIcon) icon;
        }
        else {
            // Any other Icon is painted once into an image of its size that keeps transparency, so
            // later icon changes are not seen.
            BufferedImage image = new BufferedImage(icon.getIconWidth(),
                    icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            icon.paintIcon(null, image.getGraphics(), 0, 0);
            return new ImageIcon(image);
        }
    }
}
