// Stand-in for the host program: a program tree node that holds a plug-in's program node contribution.
package com.ur.polyscope.host.program;

import com.ur.polyscope.program.ProgramNodeContributionProvider;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.ProgramNodeType;
import com.ur.polyscope.program.nodes.ProgramNodeTypeImpl;
import com.ur.polyscope.scriptwriter.ScriptWriter;
import com.ur.polyscope.urcaps.util.OptionalImpl;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeService;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.util.Optional;

import javax.swing.JPanel;

/**
 * Made through the service: createView, buildUI into this node's panel, then createNode. The node
 * is its contribution's ProgramAPIProvider, so the contribution finds its own tree node even while
 * it is being made.
 */
public class HostURCapNode extends AbstractProgramNode implements ProgramNodeContributionProvider, ProgramNode,
        ProgramAPIProvider, ProgramAPI, ProgramModel {

    private final HostProgram program;
    private final SwingProgramNodeService<?, ?> service;
    private final HostDataModel dataModel;
    private final JPanel viewPanel = new JPanel();
    private ProgramNodeContribution contribution;
    /**
     * The plug-in API node this node was inserted for (e.g. a gripper node), else this node.
     */
    private ProgramNode apiNode = this;
    private boolean childSequenceLocked;

    @SuppressWarnings({"unchecked", "rawtypes"})
    HostURCapNode(HostProgram program, SwingProgramNodeService<?, ?> service, HostDataModel dataModel,
                  final CreationContext.NodeCreationType creationType) {
        this.program = program;
        this.service = service;
        this.dataModel = dataModel;
        SwingProgramNodeService rawService = service;
        // The view is handed a ViewAPIProvider that defines no methods, so it gets none of the
        // APIs that PolyScope's own provider hands out through getSystemAPI and
        // getUserInterfaceAPI.
        SwingProgramNodeView view = rawService.createView(new ViewAPIProvider() {
        });
        view.buildUI(viewPanel, new ContributionProvider() {
            @Override
            public Object get() {
                return contribution;
            }
        });
        contribution = rawService.createNode(this, view, dataModel, new CreationContext() {
            @Override
            public NodeCreationType getNodeCreationType() {
                return creationType;
            }
        });
    }

    public ProgramNodeContribution getContribution() {
        return contribution;
    }

    public SwingProgramNodeService<?, ?> getService() {
        return service;
    }

    public HostDataModel getDataModel() {
        return dataModel;
    }

    /**
     * The panel the view built its UI into.
     */
    public JPanel getViewPanel() {
        return viewPanel;
    }

    public ProgramNode getApiNode() {
        return apiNode;
    }

    void setApiNode(ProgramNode apiNode) {
        this.apiNode = apiNode;
    }

    public boolean isChildSequenceLocked() {
        return childSequenceLocked;
    }

    void setChildSequenceLocked(boolean locked) {
        childSequenceLocked = locked;
    }

    /**
     * The contribution when it is a node type itself, else what the service configured.
     */
    @Override
    public ProgramNodeType getProgramNodeType() {
        if (contribution instanceof ProgramNodeType) {
            return (ProgramNodeType) contribution;
        }
        return new ProgramNodeTypeImpl(program.getProgramHost().isChildrenAllowed(service), false);
    }

    @Override
    public <T> Optional<T> getContributionAs(Class<T> type) {
        return type.isInstance(contribution) ? OptionalImpl.of(type.cast(contribution)) : OptionalImpl.<T>empty();
    }

    @Override
    public void doVisit(int childIndex, int depth, ProgramNodeVisitor visitor) {
        // The host visits no nodes.
    }

    @Override
    public ScriptWriter generateScriptCode(ScriptWriter scriptWriter) {
        scriptWriter.writeProgramLabel(this);
        contribution.generateScript(new HostScriptWriter(scriptWriter, this));
        return scriptWriter;
    }

    @Override
    public String toString() {
        return contribution == null ? "" : contribution.getTitle();
    }

    @Override
    public ProgramAPI getProgramAPI() {
        return this;
    }

    @Override
    public UndoRedoManager getUndoRedoManager() {
        return program.getUndoRedoManager();
    }

    @Override
    public ProgramModel getProgramModel() {
        return this;
    }

    @Override
    public <T> T getDeviceManager(Class<T> deviceManagerClass) {
        return program.getProgramHost().getDeviceManager(deviceManagerClass);
    }

    /**
     * The tree node of this node for its own contribution, else of the node holding the given one.
     */
    @Override
    public TreeNode getRootTreeNode(ProgramNodeContribution programNodeContribution) {
        if (contribution == null || contribution == programNodeContribution) {
            return new HostTreeNode(program, this);
        }
        return new HostTreeNode(program, program.getNodeOf(programNodeContribution));
    }
}
