/*
 * Draws outcome nodes in the program tree, taking the icon from Style according to whether the
 * node is defined and using the node's title as the text. Each getText call compares the title
 * with the last one cached for that node, and when it differs it asks the tree model to reload
 * that node. The cache is keyed weakly by node, so entries do not keep nodes that are gone from
 * memory.
 */
package com.ur.polyscope.gripper.internal.gripper.program.outcome.infrastructure;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.OutcomeNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.SuccessNode;
import com.ur.polyscope.gripper.internal.gripper.program.outcome.TimeoutNode;
import com.ur.polyscope.gripper.internal.gripper.program.ui.Style;
import com.ur.polyscope.program.commandview.ProgramTreeNodeRenderer;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.swing.SwingUtil;

import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.swing.Icon;

public class OutcomeTreeRenderer implements ProgramTreeNodeRenderer {

    private final Style style;
    /**
     * Last title returned per node; WeakHashMap drops an entry once its node is no longer strongly
     * referenced elsewhere.
     */
    private final Map<AbstractProgramNode, String> cacheOfTextPerNode = new WeakHashMap<AbstractProgramNode, String>();

    @Inject
    public OutcomeTreeRenderer(final Style style) {
        this.style = style;
    }


    @Override
    public boolean isSupported(AbstractProgramNode node) {
        // Accepts every OutcomeNode, but getText only handles TimeoutNode and SuccessNode and
        // throws IllegalArgumentException for any other subtype.
        return node instanceof OutcomeNode;
    }

    public Icon getIcon(AbstractProgramNode node, boolean isDefined) {
        return style.getOutcomeTreeIcon(isDefined);
    }

    @Override
    public String getText(AbstractProgramNode node, boolean isDefined) {
        final String nodeText = getTreeNodeText(node);
        // Reload is checked on every text request, so a title change shows up the next time the
        // tree asks for text.
        reloadTreeNode(node, nodeText);
        return nodeText;
    }

    private String getTreeNodeText(AbstractProgramNode node) {
        if (node instanceof TimeoutNode || node instanceof SuccessNode) {
            return ((OutcomeNode) node).getTitle();
        } else {
            throw new IllegalArgumentException("Unsupported program node:" + node.getClass());
        }
    }

    private void reloadTreeNode(final AbstractProgramNode node, String text) {
        final String previousText = cacheOfTextPerNode.get(node);
        // For example, the first call has no cached text, so a title differs, a reload is
        // requested and the title is cached; a later call with the same title does nothing.
        if (!EqualsUtil.equals(text, previousText)) {
            reloadTreeNode(node);
            cacheOfTextPerNode.put(node, text);
        }
    }

    private void reloadTreeNode(final AbstractProgramNode node) {
        // The reload is handed to SwingUtil.invokeLater instead of running inline while getText is
        // still producing text.
        SwingUtil.invokeLater(new Runnable() {
            @Override
            public void run() {
                node.getProgramTreeModel().reload(node);
            }
        });
    }
}
