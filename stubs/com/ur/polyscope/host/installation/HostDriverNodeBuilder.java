// Stand-in for the host program: builds the installation node of a driver plug-in from its custom inputs.
package com.ur.polyscope.host.installation;

import com.ur.polyscope.installation.urcap.proxy.DriverNodeBuilder;
import com.ur.polyscope.installation.urcap.proxy.PreambleGeneratorService;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.driver.general.userinput.CustomUserInputConfiguration;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.domain.data.DataModel;

import javax.swing.ImageIcon;

/**
 * One builder per driver: the node it creates joins the view with the custom configuration made
 * last for that driver.
 */
public class HostDriverNodeBuilder implements DriverNodeBuilder {

    private HostUserInputConfiguration configuration;

    @Override
    public SwingInstallationNodeView<? extends InstallationNodeContribution> createView(ViewAPIProvider apiProvider, ImageIcon logo) {
        return new HostInstallationView(logo);
    }

    @Override
    public CustomUserInputConfiguration createCustomConfiguration(DataModel model) {
        configuration = new HostUserInputConfiguration(model);
        return configuration;
    }

    @Override
    public InstallationNodeContribution createNodeContribution(PreambleGeneratorService preambleGenerator, SwingInstallationNodeView view) {
        HostInstallationView hostView = (HostInstallationView) view;
        hostView.setConfiguration(configuration);
        return new HostInstallationNode(preambleGenerator, hostView, configuration);
    }
}
