// Stand-in for the host program: records program changes as undoable steps.
package com.ur.polyscope.host.program;

import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.nodes.ProgramNodeType;
import com.ur.polyscope.program.undoredo.ProgramNodeChange;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A step keeps the state of the program before and after its changes: each node's children, the
 * type of each host-made node, the fields of a host-made node whose class changes them in
 * {@link ProgramNodeChange} methods, and each plug-in node's data model. Undo puts the nodes back to the
 * state before, in place (no node is made again), redo to the state after. Changes recorded while
 * a step runs belong to that step. A step whose changes throw is not kept.
 */
public class HostUndoRedoManager implements UndoRedoManager {

    private final HostProgram program;
    private final Deque<Step> undoSteps = new ArrayDeque<>();
    private final Deque<Step> redoSteps = new ArrayDeque<>();
    private int depth;

    HostUndoRedoManager(HostProgram program) {
        this.program = program;
    }

    @Override
    public void recordChanges(UndoableChanges changes) {
        if (depth > 0) {
            changes.executeChanges();
            return;
        }
        ProgramState before = new ProgramState(program.getRoot());
        depth++;
        try {
            changes.executeChanges();
        } finally {
            depth--;
        }
        undoSteps.push(new Step(before, new ProgramState(program.getRoot())));
        redoSteps.clear();
    }

    /**
     * Returns false when there is no step to undo.
     */
    public boolean undo() {
        if (undoSteps.isEmpty()) {
            return false;
        }
        Step step = undoSteps.pop();
        step.before.restore();
        redoSteps.push(step);
        program.programRestored();
        return true;
    }

    /**
     * Returns false when there is no undone step to redo.
     */
    public boolean redo() {
        if (redoSteps.isEmpty()) {
            return false;
        }
        Step step = redoSteps.pop();
        step.after.restore();
        undoSteps.push(step);
        program.programRestored();
        return true;
    }

    public int getUndoStepCount() {
        return undoSteps.size();
    }

    void clear() {
        undoSteps.clear();
        redoSteps.clear();
    }

    private static final class Step {
        private final ProgramState before;
        private final ProgramState after;

        Step(ProgramState before, ProgramState after) {
            this.before = before;
            this.after = after;
        }
    }

    private static final class ProgramState {
        private final Map<AbstractProgramNode, List<AbstractProgramNode>> children = new IdentityHashMap<>();
        private final Map<AbstractProgramNode, ProgramNodeType> types = new IdentityHashMap<>();
        private final Map<HostDataModel, Map<String, Object>> data = new IdentityHashMap<>();
        private final Map<AbstractProgramNode, Map<Field, Object>> fields = new IdentityHashMap<>();

        ProgramState(AbstractProgramNode root) {
            add(root);
        }

        private void add(AbstractProgramNode node) {
            List<AbstractProgramNode> nodeChildren = new ArrayList<>();
            for (int i = 0; i < node.getChildCount(); i++) {
                nodeChildren.add((AbstractProgramNode) node.getChildAt(i));
            }
            children.put(node, nodeChildren);
            if (node instanceof HostURCapNode) {
                HostDataModel dataModel = ((HostURCapNode) node).getDataModel();
                data.put(dataModel, dataModel.snapshot());
            } else {
                types.put(node, node.getProgramNodeType());
                addChangedFields(node);
            }
            for (AbstractProgramNode child : nodeChildren) {
                add(child);
            }
        }

        private void addChangedFields(AbstractProgramNode node) {
            Class<?> type = node.getClass();
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(ProgramNodeChange.class)) {
                    Map<Field, Object> values = new IdentityHashMap<>();
                    for (Field field : type.getDeclaredFields()) {
                        if ((field.getModifiers() & (Modifier.STATIC | Modifier.FINAL)) == 0) {
                            field.setAccessible(true);
                            values.put(field, get(field, node));
                        }
                    }
                    fields.put(node, values);
                    return;
                }
            }
        }

        private static Object get(Field field, Object node) {
            try {
                return field.get(node);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void restore() {
            for (AbstractProgramNode node : children.keySet()) {
                node.removeAllChildren();
            }
            for (Map.Entry<AbstractProgramNode, List<AbstractProgramNode>> entry : children.entrySet()) {
                for (AbstractProgramNode child : entry.getValue()) {
                    entry.getKey().add(child);
                }
            }
            for (Map.Entry<AbstractProgramNode, ProgramNodeType> entry : types.entrySet()) {
                entry.getKey().setProgramNodeType(entry.getValue());
            }
            for (Map.Entry<AbstractProgramNode, Map<Field, Object>> entry : fields.entrySet()) {
                for (Map.Entry<Field, Object> value : entry.getValue().entrySet()) {
                    try {
                        value.getKey().set(entry.getKey(), value.getValue());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Map.Entry<HostDataModel, Map<String, Object>> entry : data.entrySet()) {
                entry.getKey().restore(entry.getValue());
            }
        }
    }
}
