// Stand-in for the host program: saves the program tree as XML text and loads it back.
package com.ur.polyscope.host.program;

import com.ur.polyscope.payload.common.PayloadComboBoxContentProvider;
import com.ur.polyscope.persistence.PersistReader;
import com.ur.polyscope.persistence.PersistWriter;
import com.ur.polyscope.persistence.XmlSerializable;
import com.ur.polyscope.persistence.versioning.Version;
import com.ur.polyscope.persistence.versioning.Versioned;
import com.ur.polyscope.program.nodes.AbstractProgramNode;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.polyscope.valueobjects.NumberValue;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.domain.payload.Payload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The form:
 * <pre>
 * &lt;program&gt;
 *   &lt;urcap service="(service id)" version="2.0"&gt;      a plug-in node; version only for a Versioned contribution
 *     &lt;data&gt;
 *       &lt;value key="OPERATION" type="string" value="GRIP"/&gt;       types: boolean, int, double, string,
 *       &lt;value key="GRIP.WIDTH" type="com.ur.polyscope.valueobjects.Length" value="0.05"/&gt;   (SI value)
 *       &lt;value key="GRIP.payload" type="payload" value="(installation payload name)"/&gt;
 *       (an XmlSerializable value writes its own node, read back by the ValueParser that can read it)
 *     &lt;/data&gt;
 *     (child nodes)
 *   &lt;/urcap&gt;
 *   &lt;placeholder/&gt;
 *   &lt;(strategy node name) (strategy attributes)&gt;(child nodes)&lt;/...&gt;   other nodes, by their conversion strategy
 * &lt;/program&gt;
 * </pre>
 * A loaded Versioned contribution is given the saved version, or null when none was saved.
 */
public class ProgramFile {

    private static final String PROGRAM = "program";
    private static final String URCAP = "urcap";
    private static final String PLACEHOLDER = "placeholder";
    private static final String DATA = "data";
    private static final String VALUE = "value";
    private static final String PAYLOAD = "payload";

    private final Provider<Set<ProgramComponentConversionStrategy>> strategies;
    private final Provider<Set<ValueParser>> valueParsers;
    private final Provider<PayloadComboBoxContentProvider> payloads;

    @Inject
    public ProgramFile(Provider<Set<ProgramComponentConversionStrategy>> strategies,
                       Provider<Set<ValueParser>> valueParsers,
                       Provider<PayloadComboBoxContentProvider> payloads) {
        this.strategies = strategies;
        this.valueParsers = valueParsers;
        this.payloads = payloads;
    }

    String save(AbstractProgramNode root) {
        PersistWriter writer = new PersistWriter();
        writer.startNode(PROGRAM);
        writeChildren(writer, root);
        writer.endNode();
        return writer.toString();
    }

    private void writeChildren(PersistWriter writer, AbstractProgramNode node) {
        for (int i = 0; i < node.getChildCount(); i++) {
            writeNode(writer, (AbstractProgramNode) node.getChildAt(i));
        }
    }

    private void writeNode(PersistWriter writer, AbstractProgramNode node) {
        if (node instanceof HostURCapNode) {
            HostURCapNode urCapNode = (HostURCapNode) node;
            ProgramNodeContribution contribution = urCapNode.getContribution();
            writer.startNode(URCAP);
            writer.addAttribute("service", urCapNode.getService().getId());
            if (contribution instanceof Versioned && ((Versioned) contribution).getVersion() != null) {
                writer.addAttribute("version", ((Versioned) contribution).getVersion().toString());
            }
            writer.startNode(DATA);
            for (Map.Entry<String, Object> entry : urCapNode.getDataModel().snapshot().entrySet()) {
                writeValue(writer, entry.getKey(), entry.getValue());
            }
            writer.endNode();
        } else if (node instanceof HostProgram.PlaceholderNode) {
            writer.startNode(PLACEHOLDER);
        } else {
            ProgramComponentConversionStrategy strategy = getStrategy(node);
            writer.startNode(strategy.getNodeName());
            strategy.write(writer, node);
        }
        writeChildren(writer, node);
        writer.endNode();
    }

    private ProgramComponentConversionStrategy getStrategy(AbstractProgramNode node) {
        for (ProgramComponentConversionStrategy strategy : strategies.get()) {
            if (strategy.isSupported(node)) {
                return strategy;
            }
        }
        throw new IllegalStateException("No conversion strategy saves " + node.getClass().getName());
    }

    private void writeValue(PersistWriter writer, String key, Object value) {
        if (value instanceof XmlSerializable) {
            ((XmlSerializable) value).write(writer, key);
            return;
        }
        String type;
        String text = String.valueOf(value);
        if (value instanceof Boolean) {
            type = "boolean";
        } else if (value instanceof Integer) {
            type = "int";
        } else if (value instanceof Double) {
            type = "double";
        } else if (value instanceof String) {
            type = "string";
        } else if (value instanceof NumberValue) {
            type = value.getClass().getName();
            text = String.valueOf(((NumberValue<?>) value).asDouble());
        } else if (value instanceof Payload) {
            type = PAYLOAD;
            text = ((Payload) value).getDisplayName();
        } else {
            throw new IllegalStateException("Cannot save the value of " + key + ": " + value.getClass().getName());
        }
        writer.startNode(VALUE);
        writer.addAttribute("key", key);
        writer.addAttribute("type", type);
        writer.addAttribute("value", text);
        writer.endNode();
    }

    /**
     * Gives a root node holding the loaded nodes.
     */
    AbstractProgramNode load(String xml, HostProgram program) {
        PersistReader reader = new PersistReader(xml);
        if (!PROGRAM.equals(reader.getNodeName())) {
            throw new IllegalArgumentException("Not a program: " + reader.getNodeName());
        }
        AbstractProgramNode root = new HostProgram.RootNode();
        readChildren(reader.getChildNodes(), root, program);
        return root;
    }

    private void readChildren(List<PersistReader> readers, AbstractProgramNode parent, HostProgram program) {
        for (PersistReader reader : readers) {
            if (!DATA.equals(reader.getNodeName())) {
                parent.add(readNode(reader, program));
            }
        }
    }

    private AbstractProgramNode readNode(PersistReader reader, HostProgram program) {
        String name = reader.getNodeName();
        AbstractProgramNode node;
        if (URCAP.equals(name)) {
            node = readURCapNode(reader, program);
        } else if (PLACEHOLDER.equals(name)) {
            node = new HostProgram.PlaceholderNode();
        } else {
            node = getStrategy(name).read(reader);
        }
        readChildren(reader.getChildNodes(), node, program);
        return node;
    }

    private ProgramComponentConversionStrategy getStrategy(String nodeName) {
        for (ProgramComponentConversionStrategy strategy : strategies.get()) {
            if (strategy.getNodeName().equals(nodeName)) {
                return strategy;
            }
        }
        throw new IllegalStateException("No conversion strategy loads " + nodeName);
    }

    private HostURCapNode readURCapNode(PersistReader reader, HostProgram program) {
        HostDataModel dataModel = new HostDataModel();
        for (PersistReader data : reader.getChildNodes()) {
            if (DATA.equals(data.getNodeName())) {
                for (PersistReader value : data.getChildNodes()) {
                    readValue(value, dataModel);
                }
            }
        }
        HostURCapNode node = program.loadNode(reader.getStringAttribute("service"), dataModel);
        if (node.getContribution() instanceof Versioned) {
            String version = reader.getStringAttribute("version");
            ((Versioned) node.getContribution()).setVersion(version == null ? null : parseVersion(version));
        }
        return node;
    }

    private static Version parseVersion(String text) {
        String[] parts = text.split("\\.");
        return new Version(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
    }

    @SuppressWarnings("unchecked")
    private void readValue(PersistReader reader, HostDataModel dataModel) {
        if (!VALUE.equals(reader.getNodeName())) {
            for (ValueParser<?> parser : valueParsers.get()) {
                if (parser.canRead(reader.getNodeName())) {
                    dataModel.set(parser.readKey(reader), parser.readValue(reader));
                    return;
                }
            }
            throw new IllegalStateException("No value parser reads " + reader.getNodeName());
        }
        String key = reader.getStringAttribute("key");
        String type = reader.getStringAttribute("type");
        String text = reader.getStringAttribute("value");
        switch (type) {
            case "boolean":
                dataModel.set(key, Boolean.parseBoolean(text));
                break;
            case "int":
                dataModel.set(key, Integer.parseInt(text));
                break;
            case "double":
                dataModel.set(key, Double.parseDouble(text));
                break;
            case "string":
                dataModel.set(key, text);
                break;
            case PAYLOAD:
                dataModel.set(key, findPayload(text));
                break;
            default:
                dataModel.set(key, readNumberValue(type, Double.parseDouble(text)));
        }
    }

    /**
     * The installation's payload of that name; none leaves the key unset.
     */
    private Object findPayload(String name) {
        List<Object> all = new ArrayList<>(payloads.get().getUserDefinedPayloads());
        all.addAll(payloads.get().getContributedPayloads());
        for (Object payload : all) {
            if (payload instanceof Payload && ((Payload) payload).getDisplayName().equals(name)) {
                return payload;
            }
        }
        return null;
    }

    /**
     * Made with the type's static from(value, unit) in its first unit, the SI one.
     */
    private static Object readNumberValue(String type, double siValue) {
        try {
            ClassLoader loader = NumberValue.class.getClassLoader();
            Class<?> valueClass = Class.forName(type, true, loader);
            if (!NumberValue.class.isAssignableFrom(valueClass)) {
                throw new IllegalStateException("Not a value type: " + type);
            }
            Class<?> unitClass = Class.forName(type + "$Unit", true, loader);
            return valueClass.getMethod("from", double.class, unitClass).invoke(null, siValue, unitClass.getEnumConstants()[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load a value of type " + type, e);
        }
    }
}
