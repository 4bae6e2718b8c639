package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DummyView implements SwingProgramNodeView<DummyContribution> {

    /**
     * Set only in buildUI and null until then, so both button handlers depend on buildUI having
     * run first.
     */
    private ContributionProvider<DummyContribution> contributionProvider;

    @Override
    public void buildUI(JPanel jPanel, final ContributionProvider<DummyContribution> contributionProvider) {

        // We're interested in having a reference of the contributionProvider for later use.
        this.contributionProvider = contributionProvider;

        // Let's add a button to the GUI:
        jPanel.add(createAddButton());
        // .. and a second button
        jPanel.add(createConfigButton());
    }

    private Component createAddButton() {
        JButton button = new JButton();
        button.setText("Insert Multi-Grippers");
        button.addActionListener(new ActionListener()  {
            // When it's released, the actionPerformed() method is called; and here we can take action.
            public void actionPerformed(ActionEvent e) {
                // get() is called on every click rather than cached, so the press reaches
                // whichever contribution the provider returns at that moment.
                contributionProvider.get().buttonAddPressed();
            }
        });
        return button;
    }
    private Component createConfigButton() {
        JButton button = new JButton();
        button.setText("Configure Multi-Grippers");
        button.addActionListener(new ActionListener()  {
            // When it's released, the actionPerformed() method is called; and here we can take action.
            public void actionPerformed(ActionEvent e) {
                // Same click-time lookup as the add button.
                contributionProvider.get().buttonConfigurePressed();
            }
        });
        return button;
    }
}
