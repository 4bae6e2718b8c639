// Stand-in for the host program: reads a persisted node written by PersistWriter; members as this bundle uses them.
package com.ur.polyscope.persistence;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the root node of the given XML text.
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

    /**
     * Returns null for an attribute the node does not have.
     */
    public String getStringAttribute(String name) {
        return node.hasAttribute(name) ? node.getAttribute(name) : null;
    }
}
