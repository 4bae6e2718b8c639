/*
 * Registers the program node whose contribution is DummyContribution and whose view is DummyView.
 * Children are allowed so that the contribution can insert gripper nodes under it. Each createNode
 * call builds a fresh contribution from the API provider alone.
 */
package com.ur.polyscope.gripper.internal.dummy_grippers;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Locale;

/**
 * A program node that inserts and configures gripper nodes for the multi-gripper devices through
 * the gripper manager (see DummyContribution).
 */
public class DummyService implements SwingProgramNodeService<DummyContribution, DummyView> {

    @Override
    public String getId() {
        return "DummyNode";
    }

    @Override
    public void configureContribution(ContributionConfiguration configuration) {
        // The gripper nodes are inserted as children of this node.
        configuration.setChildrenAllowed(true);
    }

    @Override
    public String getTitle(Locale locale) {
        return "Dummy Node";
    }

    @Override
    public DummyView createView(ViewAPIProvider apiProvider) {
        return new DummyView();
    }

    /**
     * The data model, view and context are not handed on, so this node keeps nothing in its model.
     */
    @Override
    public DummyContribution createNode(ProgramAPIProvider apiProvider, DummyView view, DataModel model, CreationContext context) {
        return new DummyContribution(apiProvider);
    }
}
