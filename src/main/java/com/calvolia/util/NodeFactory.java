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

	/** appendData kinds: content text as a text node, as a CDATA section, or as markup. */
	public static final int TEXT = 0;
	public static final int CDATA = 1;
	public static final int MARKUP = 2;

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
	 * Appends content under node. A document node is copied in whole; an array or Iterable is
	 * appended item by item; anything else is taken as text (bytes as UTF-8) and appended as the
	 * kind says: TEXT, CDATA or MARKUP (parsed, its elements and text appended).
	 */
	public static void appendData(Object node, Object content, int kind) {
		if (!(node instanceof Node) || content == null)
			return;
		Node parent = (Node) node;
		Document document = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
		if (content instanceof Node) {
			Node source = (Node) content;
			if (source instanceof Document)
				source = ((Document) source).getDocumentElement();
			if (source != null)
				parent.appendChild(document.importNode(source, true));
			return;
		}
		if (content instanceof Object[]) {
			for (Object item : (Object[]) content)
				appendData(node, item, kind);
			return;
		}
		if (content instanceof Iterable) {
			for (Object item : (Iterable<?>) content)
				appendData(node, item, kind);
			return;
		}
		String text = content instanceof byte[] ? new String((byte[]) content, StandardCharsets.UTF_8)
				: String.valueOf(content);
		if (kind == MARKUP) {
			Element root = CommonUtils.parseDocument(("<msc>" + text + "</msc>").getBytes(StandardCharsets.UTF_8));
			for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
				parent.appendChild(document.importNode(child, true));
		} else if (kind == CDATA) {
			parent.appendChild(document.createCDATASection(text));
		} else {
			parent.appendChild(document.createTextNode(text));
		}
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}
}
