// Stand-in for the host program's URCap API type; members as this bundle uses them.
package com.ur.urcap.api.contribution.installation.swing;

import com.ur.urcap.api.contribution.InstallationNodeContribution;

/**
 * Declares no methods here, unlike the URCap API, whose installation view has buildUI(JPanel, C)
 * for the host to call.
 */
public interface SwingInstallationNodeView<C extends InstallationNodeContribution> {
}
