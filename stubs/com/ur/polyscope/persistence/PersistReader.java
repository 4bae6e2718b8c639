// Stand-in for the host program: reads a persisted node written by PersistWriter; members as this bundle uses them.
package com.ur.polyscope.persistence;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the root node of the given XML text, or one node of it.
 */
public class PersistReader {

    private final Element node;

    public PersistReader(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            node = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("Not a persisted node: " + xml, e);
        }
    }

    public PersistReader(Element node) {
        this.node = node;
    }

    public String getNodeName() {
        return node.getNodeName();
    }

    /**
     * The nodes nested directly in this one, in order.
     */
    public List<PersistReader> getChildNodes() {
        List<PersistReader> children = new ArrayList<>();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                children.add(new PersistReader((Element) child));
            }
        }
        return children;
    }

    /**
     * Returns null for an attribute the node does not have.
     */
    public String getStringAttribute(String name) {
        return node.hasAttribute(name) ? node.getAttribute(name) : null;
    }
}
