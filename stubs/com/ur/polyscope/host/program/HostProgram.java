// Stand-in for the host program: the program tree, its editing services, its script and its files.
package com.ur.polyscope.host.program;

import com.ur.polyscope.program.PlaceholderOperationService;
import com.ur.polyscope.program.ProgramComponent;
import com.ur.polyscope.program.ProgramNodeProvider;
import com.ur.polyscope.program.commandview.ProgramTreeNodeRenderer;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.commandview.UpdateCard;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.polyscope.program.nodes.ProgramNodeType;
import com.ur.polyscope.program.nodes.ProgramNodeTypeImpl;
import com.ur.polyscope.program.nodes.RealProgramNodeProvider;
import com.ur.polyscope.program.nodes.URCapProgramNodeFactory;
import com.ur.polyscope.program.nodes.rules.ProgramNodeInsertionRule;
import com.ur.polyscope.program.nodes.rules.ProgramNodeRemovalRule;
import com.ur.polyscope.scriptwriter.PreambleScript;
import com.ur.polyscope.scriptwriter.ScriptGeneratorLookup;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.urcaps.extensions.programnodecontribution.IconContribution;
import com.ur.polyscope.urcaps.nodeservices.URCapClassResolver;
import com.ur.polyscope.urcaps.programnodes.ProgramNodeProxy;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;

import java.util.Enumeration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Every insert and delete is checked against the insertion and removal rules and is one undo
 * step, or part of the step it runs in. A refused insert or delete throws IllegalStateException
 * (for an insert with the rule's message) and changes nothing.
 */
@Singleton
public class HostProgram implements EditProgramService, PlaceholderOperationService, RealProgramNodeProvider,
        URCapProgramNodeFactory {

    private final ProgramHost programHost;
    private final Provider<Set<ProgramNodeInsertionRule>> insertionRules;
    private final Provider<Set<ProgramNodeRemovalRule>> removalRules;
    private final Provider<Set<ResolveView>> resolveViews;
    private final Provider<Set<ProgramTreeNodeRenderer>> renderers;
    private final Provider<Set<ProgramComponent>> programComponents;
    private final ProgramFile programFile;
    private final HostUndoRedoManager undoRedoManager = new HostUndoRedoManager(this);
    private final Map<Class<?>, ProgramNodeProvider> programNodeProviders = new ConcurrentHashMap<>();
    private final RootNode root = new RootNode();
    private AbstractProgramNode selected;
    private JComponent selectedView;

    @Inject
    public HostProgram(ProgramHost programHost,
                       Provider<Set<ProgramNodeInsertionRule>> insertionRules,
                       Provider<Set<ProgramNodeRemovalRule>> removalRules,
                       Provider<Set<ResolveView>> resolveViews,
                       Provider<Set<ProgramTreeNodeRenderer>> renderers,
                       Provider<Set<ProgramComponent>> programComponents,
                       ProgramFile programFile) {
        this.programHost = programHost;
        this.insertionRules = insertionRules;
        this.removalRules = removalRules;
        this.resolveViews = resolveViews;
        this.renderers = renderers;
        this.programComponents = programComponents;
        this.programFile = programFile;
    }

    public AbstractProgramNode getRoot() {
        return root;
    }

    public HostUndoRedoManager getUndoRedoManager() {
        return undoRedoManager;
    }

    ProgramHost getProgramHost() {
        return programHost;
    }

    /**
     * Inserts a new node of the service as the last child of the program.
     */
    public HostURCapNode insert(SwingProgramNodeService<?, ?> service) {
        return insert(root, service);
    }

    /**
     * Inserts a new node of the service as the last child of the parent; a placeholder there is
     * replaced.
     */
    public HostURCapNode insert(final AbstractProgramNode parent, final SwingProgramNodeService<?, ?> service) {
        final HostURCapNode[] node = new HostURCapNode[1];
        undoRedoManager.recordChanges(() -> {
            node[0] = new HostURCapNode(this, service, new HostDataModel(), CreationContext.NodeCreationType.NEW);
            insertNode(parent, node[0]);
        });
        return node[0];
    }

    /**
     * A plug-in API node that is a proxy is inserted as the real node it creates.
     */
    AbstractProgramNode addChild(AbstractProgramNode parent, ProgramNode programNode) {
        Object realNode = programNode instanceof ProgramNodeProxy ? ((ProgramNodeProxy<?>) programNode).createRealNode() : programNode;
        if (!(realNode instanceof AbstractProgramNode)) {
            throw new IllegalArgumentException("Not a node of this program: " + programNode);
        }
        AbstractProgramNode node = (AbstractProgramNode) realNode;
        if (node instanceof HostURCapNode) {
            ((HostURCapNode) node).setApiNode(programNode);
        }
        insertNode(parent, node);
        return node;
    }

    void removeChild(AbstractProgramNode parent, AbstractProgramNode child) {
        if (child.getParent() != parent) {
            throw new IllegalArgumentException(child + " is not a child of " + parent);
        }
        deleteNode(child);
    }

    private void insertNode(final AbstractProgramNode parent, final AbstractProgramNode node) {
        ProgramNodeType type = parent.getProgramNodeType();
        if (type != null && !type.isChildrenAllowed()) {
            throw new IllegalStateException(parent + " takes no children");
        }
        for (ProgramNodeInsertionRule rule : insertionRules.get()) {
            if (!rule.isInsertionAllowed(parent, node)) {
                throw new IllegalStateException(rule.getMessage());
            }
        }
        undoRedoManager.recordChanges(() -> {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof PlaceholderNode) {
                    parent.remove(i);
                }
            }
            parent.add(node);
            parent.getProgramTreeModel().nodeStructureChanged(parent);
        });
    }

    @Override
    public void deleteNode(final AbstractProgramNode node) {
        for (ProgramNodeRemovalRule rule : removalRules.get()) {
            if (!rule.isRemovalAllowed(node)) {
                throw new IllegalStateException(node + " cannot be removed");
            }
        }
        undoRedoManager.recordChanges(() -> {
            if (selected != null && selected.isNodeAncestor(node)) {
                deselect();
            }
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
            node.removeFromParent();
            if (parent instanceof AbstractProgramNode) {
                ((AbstractProgramNode) parent).getProgramTreeModel().nodeStructureChanged(parent);
            }
        });
    }

    @Override
    public void insertPlaceholderNodeToGivenNode(AbstractProgramNode node) {
        insertNode(node, new PlaceholderNode());
    }

    /**
     * A new, not yet inserted node of the registered service whose plug-in class is given.
     */
    @Override
    public com.ur.polyscope.program.nodes.ProgramNode get(Class<?> serviceClass) {
        for (SwingProgramNodeService<?, ?> service : programHost.getProgramNodeServices()) {
            if (URCapClassResolver.getURCapClass(service) == serviceClass) {
                return new HostURCapNode(this, service, new HostDataModel(), CreationContext.NodeCreationType.NEW);
            }
        }
        throw new IllegalArgumentException("No program node service of " + serviceClass);
    }

    SwingProgramNodeService<?, ?> getService(String id) {
        for (SwingProgramNodeService<?, ?> service : programHost.getProgramNodeServices()) {
            if (service.getId().equals(id)) {
                return service;
            }
        }
        throw new IllegalArgumentException("No program node service with id " + id);
    }

    @Override
    public void addProgramNodeProvider(ProgramNodeProvider provider, Class<?> serviceClass) {
        programNodeProviders.put(serviceClass, provider);
    }

    @Override
    public Object createProgramNode(Class<?> serviceClass) {
        ProgramNodeProvider provider = programNodeProviders.get(serviceClass);
        if (provider == null) {
            throw new IllegalArgumentException("No program node provider for " + serviceClass);
        }
        return provider.get(serviceClass);
    }

    /**
     * The node in the program that holds the contribution.
     */
    public HostURCapNode getNodeOf(ProgramNodeContribution contribution) {
        Enumeration<?> nodes = root.depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            Object node = nodes.nextElement();
            if (node instanceof HostURCapNode && ((HostURCapNode) node).getContribution() == contribution) {
                return (HostURCapNode) node;
            }
        }
        throw new IllegalArgumentException("Not in the program: " + contribution);
    }

    /**
     * Shows the node as the host's command view does: a plug-in node opens its view and gives its
     * panel; another node gives the card of the ResolveView that supports it, entered with the
     * node, or null. The node shown before is left first.
     */
    public JComponent select(AbstractProgramNode node) {
        deselect();
        selected = node;
        if (node instanceof HostURCapNode) {
            ((HostURCapNode) node).getContribution().openView();
            selectedView = ((HostURCapNode) node).getViewPanel();
        } else {
            for (ResolveView resolveView : resolveViews.get()) {
                if (resolveView.isSupported(node)) {
                    showCard(resolveView, node);
                    break;
                }
            }
        }
        return selectedView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void showCard(ResolveView resolveView, AbstractProgramNode node) {
        com.ur.swing.CardPanel card = resolveView.getView(node);
        card.enter(node);
        if (card instanceof UpdateCard) {
            ((UpdateCard) card).updateCard(node);
        }
        selectedView = card;
    }

    public void deselect() {
        if (selected instanceof HostURCapNode) {
            ((HostURCapNode) selected).getContribution().closeView();
        } else if (selectedView instanceof com.ur.swing.CardPanel) {
            ((com.ur.swing.CardPanel) selectedView).exit();
        }
        selected = null;
        selectedView = null;
    }

    public AbstractProgramNode getSelected() {
        return selected;
    }

    /**
     * After an undo or redo: the tree is drawn again and the shown node, when still in the program,
     * is shown again.
     */
    void programRestored() {
        root.getProgramTreeModel().reload();
        AbstractProgramNode shown = selected;
        if (shown != null) {
            if (shown.getRoot() == root) {
                select(shown);
            } else {
                deselect();
            }
        }
    }

    /**
     * A plug-in node is defined when its contribution is; a placeholder never is; other nodes when
     * all their children are.
     */
    public boolean isDefined(AbstractProgramNode node) {
        if (node instanceof HostURCapNode) {
            return ((HostURCapNode) node).getContribution().isDefined();
        }
        if (node instanceof PlaceholderNode) {
            return false;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            if (!isDefined((AbstractProgramNode) node.getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The text of the node in the program tree: the contribution's title, the supporting
     * renderer's text, else the node's own text.
     */
    public String getText(AbstractProgramNode node) {
        ProgramTreeNodeRenderer renderer = getRenderer(node);
        return renderer == null ? node.toString() : renderer.getText(node, isDefined(node));
    }

    /**
     * The icon of the node in the program tree, or null when nothing gives one.
     */
    public Icon getIcon(AbstractProgramNode node) {
        if (node instanceof HostURCapNode) {
            ProgramNodeContribution contribution = ((HostURCapNode) node).getContribution();
            return contribution instanceof IconContribution ? ((IconContribution) contribution).getIcon(!isDefined(node)) : null;
        }
        ProgramTreeNodeRenderer renderer = getRenderer(node);
        return renderer == null ? null : renderer.getIcon(node, isDefined(node));
    }

    private ProgramTreeNodeRenderer getRenderer(AbstractProgramNode node) {
        if (!(node instanceof HostURCapNode)) {
            for (ProgramTreeNodeRenderer renderer : renderers.get()) {
                if (renderer.isSupported(node)) {
                    return renderer;
                }
            }
        }
        return null;
    }

    /**
     * The script of the whole program: the installation's preamble, the preambles of the program
     * components, then the script of each node in tree order.
     */
    public String generateScript() {
        ScriptWriter writer = new ScriptWriter();
        programHost.generatePreamble(new HostScriptWriter(writer, null));
        ScriptGeneratorLookup lookup = new ScriptGeneratorLookup() {
        };
        for (ProgramComponent component : programComponents.get()) {
            if (component.canGenerateScriptCode() && component instanceof PreambleScript) {
                ((PreambleScript) component).generatePreambleScript(writer, lookup);
            }
        }
        root.generateScriptCode(writer);
        return writer.generateScript();
    }

    /**
     * The program as XML text (see ProgramFile).
     */
    public String save() {
        return programFile.save(root);
    }

    /**
     * Replaces the program by the one saved; plug-in nodes are made again with a LOAD creation
     * context. The undo steps are dropped.
     */
    public void load(String xml) {
        AbstractProgramNode loaded = programFile.load(xml, this);
        deselect();
        root.removeAllChildren();
        while (loaded.getChildCount() > 0) {
            root.add((AbstractProgramNode) loaded.getChildAt(0));
        }
        root.getProgramTreeModel().reload();
        undoRedoManager.clear();
    }

    HostURCapNode loadNode(String serviceId, HostDataModel dataModel) {
        return new HostURCapNode(this, getService(serviceId), dataModel, CreationContext.NodeCreationType.LOAD);
    }

    /**
     * The root of the program tree; its script is its children's.
     */
    public static class RootNode extends AbstractProgramNode implements ProgramNode {

        public RootNode() {
            super(new ProgramNodeTypeImpl(true, false));
        }

        @Override
        public void doVisit(int childIndex, int depth, ProgramNodeVisitor visitor) {
            // The host visits no nodes.
        }

        @Override
        public String toString() {
            return "Robot Program";
        }
    }

    /**
     * Marks where a node is still to be inserted; it has no script and is never defined.
     */
    public static class PlaceholderNode extends AbstractProgramNode implements ProgramNode {

        public PlaceholderNode() {
            super(new ProgramNodeTypeImpl(false, false));
        }

        @Override
        public void doVisit(int childIndex, int depth, ProgramNodeVisitor visitor) {
            // The host visits no nodes.
        }

        @Override
        public ScriptWriter generateScriptCode(ScriptWriter scriptWriter) {
            return scriptWriter;
        }

        @Override
        public String toString() {
            return "<empty>";
        }
    }
}
