// Stand-in for the host program: the panel shown in place of a failed plug-in's view; members as this bundle uses them.
package com.ur.polyscope.urcaps;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class URCapErrorPanel extends JPanel {

    private final JLabel header = new JLabel("The plug-in failed.");
    private final JTextArea stackTrace = new JTextArea();

    public URCapErrorPanel() {
        super(new BorderLayout());
        stackTrace.setEditable(false);
        add(header, BorderLayout.NORTH);
        add(new JScrollPane(stackTrace), BorderLayout.CENTER);
    }

    public void setStackTrace(String text) {
        stackTrace.setText(text);
        stackTrace.setCaretPosition(0);
    }

    public void setMetadataFromClass(Class<?> contributionClass) {
        header.setText("The plug-in " + contributionClass.getName() + " failed.");
    }
}
