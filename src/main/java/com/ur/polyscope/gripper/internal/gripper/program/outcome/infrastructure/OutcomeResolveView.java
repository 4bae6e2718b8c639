/*
 * Resolves command cards for outcome nodes from two injected providers. Each card is cached in a
 * field after the first getView call, so later selections reuse the same instance.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure;

import com.ur.polyscope.gripper.internal.gripper.program.outcome.SuccessNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.TimeoutNode;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.swing.CardPanel;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Gives the command card for a selected outcome node: the success card for a success node and
 * the timeout card for a timeout node. Each card is made once, on first use, and then reused.
 */
public class OutcomeResolveView implements ResolveView {

    private final Provider<SuccessCard> successCardProvider;
    private final Provider<TimeoutCard> timeoutCardProvider;
    /**
     * These stay null until getView first meets a node of that kind.
     */
    private SuccessCard successCard;
    private TimeoutCard timeoutCard;

    @Inject
    public OutcomeResolveView(final Provider<SuccessCard> successCardProvider,
                              final Provider<TimeoutCard> timeoutCardProvider) {
        this.successCardProvider = successCardProvider;
        this.timeoutCardProvider = timeoutCardProvider;
    }

    @Override
    public boolean isSupported(AbstractProgramNode node) {
        return node instanceof SuccessNode || node instanceof TimeoutNode;
    }

    @Override
    public CardPanel getView(AbstractProgramNode node) {
        // Success is checked before timeout, so a node that is both would get the success card.
        if (node instanceof SuccessNode) {
            if (successCard == null) {
                successCard = successCardProvider.get();
            }
            return successCard;
        }
        if (node instanceof TimeoutNode) {
            if (timeoutCard == null) {
                timeoutCard = timeoutCardProvider.get();
            }
            return timeoutCard;
        }
        // Reached for any other node type. Callers are expected to check isSupported first.
        throw new IllegalArgumentException("Unsupported program node:" + node.getClass());
    }
}
