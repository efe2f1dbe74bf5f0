/*
 * Null-tolerant DOM reading for callers that hold untyped objects. Each method checks the type
 * first and returns null, 0 or false for anything of the wrong kind, so a script value of another
 * type never raises ClassCastException. Tag and attribute lookups ignore case, as
 * CommonUtils.isTag does.
 */
package com.calvolia.util;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reading of document nodes (org.w3c.dom). The nodes come in as Object; anything that is not a
 * node has no name, children or attributes.
 */
public class NodeUtils {

	private NodeUtils() {
	}

	/** The node's name (an element's tag), or null for a non-node. */
	public static String getName(Object node) {
		return node instanceof Node ? ((Node) node).getNodeName() : null;
	}

	/** The number of child nodes, text and comments included. */
	public static int getChildCount(Object node) {
		// Counts every kind of child, so getChild indexes include text and comment nodes: "<a>
		// <b/></a>" has two children, a whitespace text and b.
		return node instanceof Node ? ((Node) node).getChildNodes().getLength() : 0;
	}

	/** The child at index, or null when there is none. */
	public static Node getChild(Object node, int index) {
		// NodeList.item gives null for an index out of range, negative included, rather than
		// throwing.
		return node instanceof Node ? ((Node) node).getChildNodes().item(index) : null;
	}

	public static boolean isElement(Object node) {
		return node instanceof Element;
	}

	/** The first child element with the tag (case ignored), or null. */
	public static Element findChild(Object node, String tag) {
		if (!(node instanceof Node))
			return null;
		// Direct children only, in document order; nested elements are not searched.
		for (Node child = ((Node) node).getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element && CommonUtils.isTag(child.getNodeName(), tag))
				return (Element) child;
		return null;
	}

	/** The element's text, its descendants' text included. */
	public static String getText(Element element) {
		return element == null ? null : element.getTextContent();
	}

	/**
	 * The attribute's value, or null when the element has no such attribute. A name written in
	 * another case is found when the exact name is absent.
	 */
	public static String getAttribute(Object node, String name) {
		if (!(node instanceof Element) || name == null)
			return null;
		Element element = (Element) node;
		// The exact name is tried first; hasAttribute tells a missing attribute from one set to
		// "", which getAttribute alone cannot.
		if (element.hasAttribute(name))
			return element.getAttribute(name);
		NamedNodeMap attributes = element.getAttributes();
		// When several names differ only in case, the first in the map's order wins, and DOM
		// leaves that order undefined.
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attribute = (Attr) attributes.item(i);
			if (attribute.getName().equalsIgnoreCase(name))
				return attribute.getValue();
		}
		return null;
	}

	/** The attribute's value, or def when the element has no such attribute. */
	public static String getAttribute(Object node, String name, String def) {
		String value = getAttribute(node, name);
		// An attribute that is present but empty gives "", not def.
		return value == null ? def : value;
	}
}
