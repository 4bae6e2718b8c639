// Stand-in for the host program: a driver's node in the installation; it writes the driver's part of the preamble.
package com.ur.polyscope.host.installation;

import com.ur.polyscope.installation.urcap.proxy.PreambleGeneratorService;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;

public class HostInstallationNode implements InstallationNodeContribution {

    private final PreambleGeneratorService preambleGenerator;
    private final HostInstallationView view;
    private final HostUserInputConfiguration configuration;

    HostInstallationNode(PreambleGeneratorService preambleGenerator, HostInstallationView view, HostUserInputConfiguration configuration) {
        this.preambleGenerator = preambleGenerator;
        this.view = view;
        this.configuration = configuration;
    }

    public void generatePreamble(ScriptWriter writer) {
        preambleGenerator.generatePreamble(writer);
    }

    public HostInstallationView getView() {
        return view;
    }

    public HostUserInputConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isDefined() {
        return configuration.isDefined();
    }
}
