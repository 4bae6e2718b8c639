// Stand-in for the host program: an example start that shows each gripper driver's installation node, program node and toolbar.
package com.ur.polyscope.host;

import com.ur.polyscope.host.installation.HostInstallationNode;
import com.ur.polyscope.host.program.HostProgram;
import com.ur.polyscope.host.program.HostScriptWriter;
import com.ur.polyscope.host.program.HostURCapNode;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Arguments: the settings folder (default "settings", its gripper.properties should hold
 * dummy.gripper=true) and, optionally, the seconds to show the window before the example ends;
 * without them it ends when the window is closed.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        final Host host = Host.start(new File(args.length > 0 ? args[0] : "settings"));
        final JTabbedPane tabs = new JTabbedPane();
        SwingUtilities.invokeAndWait(() -> {
            HostProgram program = host.get(HostProgram.class);
            for (SwingInstallationNodeService<?, ?> installationService : host.getInstallationNodeServices()) {
                Class<?> driver = URCapClassResolver.getURCapClass(installationService);
                if (!GripperContribution.class.isAssignableFrom(driver)) {
                    continue;
                }
                JPanel installationPanel = new JPanel();
                HostInstallationNode installationNode = (HostInstallationNode) host.openInstallationNode(installationService, installationPanel);

                HostURCapNode programNode = program.insert(serviceOf(host.getProgramNodeServices(), driver));
                JPanel programPanel = (JPanel) program.select(programNode);
                firstRadioButton(programPanel).doClick();

                JPanel toolbarPanel = new JPanel();
                host.openToolbar(serviceOf(host.getToolbarServices(), driver), toolbarPanel);

                String title = installationService.getTitle(host.get(HostSystem.class).getLocale());
                HostScriptWriter preamble = new HostScriptWriter();
                installationNode.generatePreamble(preamble);
                HostScriptWriter nodeScript = new HostScriptWriter(new ScriptWriter(), programNode);
                programNode.getContribution().generateScript(nodeScript);
                System.out.println("== " + title + ": preamble script\n" + preamble.generateScript());
                System.out.println("== " + title + ": program node script (" + programNode + ")\n" + nodeScript.generateScript());

                JPanel tab = new JPanel(new GridLayout(1, 3));
                tab.add(new JScrollPane(installationPanel));
                tab.add(new JScrollPane(programPanel));
                tab.add(new JScrollPane(toolbarPanel));
                tabs.addTab(title, tab);
            }
            JFrame frame = new JFrame("Gripper drivers");
            frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            frame.add(tabs);
            frame.setSize(1400, 800);
            frame.setVisible(true);
        });
        if (args.length > 1) {
            Thread.sleep(Long.parseLong(args[1]) * 1000);
            host.stop();
            System.exit(0);
        }
    }

    private static <T> T serviceOf(Iterable<T> services, Class<?> driver) {
        for (T service : services) {
            if (URCapClassResolver.getURCapClass(service) == driver) {
                return service;
            }
        }
        throw new IllegalStateException("No service for " + driver);
    }

    private static JRadioButton firstRadioButton(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JRadioButton) {
                return (JRadioButton) component;
            }
            if (component instanceof Container) {
                JRadioButton button = firstRadioButton((Container) component);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
