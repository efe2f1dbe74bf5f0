/*
 * Builds DOM trees for scripts. createNode picks the owning document from the parent: the parent
 * itself when it is a Document, its owner document otherwise, or a new empty document when the
 * parent is not a node. The new element is appended there. appendData copies nodes or text into a
 * parent, always creating or importing them through the parent's own document, because DOM refuses
 * to append a node owned by another document.
 */
package com.calvolia.util;

import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Building of document nodes (org.w3c.dom) from script-side content.
 */
public class NodeFactory {

	private NodeFactory() {
	}

	/**
	 * A new element with the tag, appended to parent when parent is a node; without a parent it
	 * is the root of a new document.
	 */
	public static Element createNode(Object parent, String tag) {
		Document document;
		if (parent instanceof Document)
			document = (Document) parent;
		else if (parent instanceof Node)
			document = ((Node) parent).getOwnerDocument();
		else
			document = newDocument();
		Element element = document.createElement(tag);
		if (parent instanceof Node)
			((Node) parent).appendChild(element);
		else
			document.appendChild(element);
		return element;
	}

	/**
	 * Appends content under node: a document node is copied in; anything else is text, appended
	 * as markup (parsed, its elements and text appended) for kind 2, else as a text node.
	 */
	public static void appendData(Object node, Object content, int kind) {
		if (!(node instanceof Node) || content == null)
			return;
		Node parent = (Node) node;
		Document document = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
		// Only DOM nodes are copied. Any other object, numbers included, becomes String.valueOf
		// text unless kind is 2.
		if (content instanceof Node) {
			// A whole document contributes only its root element, since DOM cannot import a
			// Document node itself.
			Node source = content instanceof Document ? ((Document) content).getDocumentElement() : (Node) content;
			parent.appendChild(document.importNode(source, true));
		} else if (kind == 2) {
			// The text is wrapped in an <msc> root so that several top-level elements or bare text
			// still parse: "a<b/>c" appends text a, element b and text c. Malformed markup throws
			// IllegalArgumentException from parseDocument.
			Element root = CommonUtils.parseDocument(("<msc>" + content + "</msc>").getBytes(StandardCharsets.UTF_8));
			// The wrapper itself is dropped; its children are deep-copied in order.
			for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
				parent.appendChild(document.importNode(child, true));
		} else
			parent.appendChild(document.createTextNode(String.valueOf(content)));
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			// The checked configuration exception is rethrown unchecked, so callers need no throws
			// clause.
			throw new IllegalStateException(e);
		}
	}
}
