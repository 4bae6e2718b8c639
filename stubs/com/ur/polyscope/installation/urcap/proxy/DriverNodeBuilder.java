// Stand-in for the host program: builds the installation node of a driver plug-in; members as this bundle uses them.
package com.ur.polyscope.installation.urcap.proxy;

import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.domain.data.DataModel;

import javax.swing.ImageIcon;

public interface DriverNodeBuilder {

    SwingInstallationNodeView<? extends InstallationNodeContribution> createView(ViewAPIProvider apiProvider, ImageIcon logo);

    CustomUserInputConfiguration createCustomConfiguration(DataModel model);

    InstallationNodeContribution createNodeContribution(PreambleGeneratorService preambleGenerator, SwingInstallationNodeView view);
}
