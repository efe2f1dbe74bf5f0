/*
 * Turns DOM elements into page nodes in one recursive pass: each element gets a node chosen by its
 * tag, its attributes and own text are read into it, and grids and ButtonIds get a node for each
 * child element in turn. The overlay entry points size and read the Grid first, then set its
 * layout mode, parent, owner, host and binding page before its children are built.
 */
package com.calvolia.map;

import com.calvolia.util.CommonUtils;
import com.calvolia.util.NodeUtils;

import org.w3c.dom.NamedNodeMap;

/**
 * Builds page nodes from document elements. A &lt;span&gt;/&lt;div&gt; overlay becomes a Grid
 * (a &lt;contextmenu&gt; an InfoOverlay) holding a node for each child element. A tag that names
 * a com.calvolia.map widget class by its simple name (&lt;RichText&gt;, &lt;ButtonElement&gt;)
 * gives that widget, any other tag a plain Component; a container widget (ButtonIds) holds a
 * node for each child element too. The element's attributes are set on the node (id, also as
 * its namespace, style, onEnterClick as its enterClickScript and left/top/width/height also in
 * their fields; a placed grid's left/top also as its offsets) and its text is loaded as the
 * node's content.
 */
public class ElementFactory {

	private ElementFactory() {
	}

	/** The overlay element as a Grid in the layout mode, width by height unless it sets a size. */
	public static Grid createGrid(Object node, int width, int height, byte layoutMode, Component parent,
			BasePage owner, Node host) {
		return fill(new Grid(), node, width, height, layoutMode, parent, owner, host);
	}

	/** The context menu element as an InfoOverlay, built as createGrid builds a Grid. */
	public static InfoOverlay createInfoOverlay(Object node, int width, int height, byte layoutMode,
			Component parent, BasePage owner, Node host) {
		// fill returns the Grid it was given, so the cast back to InfoOverlay holds.
		return (InfoOverlay) fill(new InfoOverlay(), node, width, height, layoutMode, parent, owner, host);
	}

	/** The node for an element, made by its tag; a grid or container gets nodes for its child elements. */
	public static Node createElement(Object element, BasePage page) {
		Node node = instantiate(NodeUtils.getName(element));
		read(node, element, page);
		// Child elements are built only for these two types; for other nodes only the element's
		// direct text is used, through ownText.
		if (node instanceof Grid || node instanceof ButtonIds)
			addChildren(node, element, page);
		return node;
	}

	private static Grid fill(Grid grid, Object node, int width, int height, byte layoutMode,
			Component parent, BasePage owner, Node host) {
		// Width and height are set before read so size attributes on the element override them,
		// while the fields set after read cannot be changed by attributes.
		grid.width = width;
		grid.height = height;
		read(grid, node, owner);
		grid.layoutMode = layoutMode;
		grid.parent = parent;
		grid.owner = owner;
		grid.host = host;
		grid.binding.page = owner;
		addChildren(grid, node, owner);
		return grid;
	}

	private static void addChildren(Node parent, Object element, BasePage page) {
		int count = NodeUtils.getChildCount(element);
		for (int ix = 0; ix < count; ++ix) {
			Object child = NodeUtils.getChild(element, ix);
			// Text nodes were already taken by ownText; comments and other non-element nodes are
			// dropped.
			if (!NodeUtils.isElement(child))
				continue;
			Node node = createElement(child, page);
			if (parent instanceof Grid)
				((Grid) parent).addChild(node, null);
			else
				ElementHelper.addChild((ButtonIds) parent, node);
		}
	}

	/**
	 * The widget class of com.calvolia.map with the tag as simple name (a Node with a public
	 * constructor without parameters), else a Component.
	 */
	private static Node instantiate(String tag) {
		try {
			// Example: "RichText" loads com.calvolia.map.RichText, while "div", a class that is
			// not a Node, or one without a public no-argument constructor falls through to a plain
			// Component.
			Class<?> type = Class.forName(Node.class.getPackage().getName() + "." + tag);
			if (Node.class.isAssignableFrom(type))
				return (Node) type.getConstructor().newInstance();
		} catch (Exception e) {
			// not a widget class
		}
		return new Component();
	}

	private static void read(Node node, Object element, BasePage page) {
		node.tagName = NodeUtils.getName(element);
		// The cast requires a DOM Element; the attributes are copied first, so the named fields
		// below are then set again from the same element.
		NamedNodeMap attributes = ((org.w3c.dom.Element) element).getAttributes();
		for (int ix = 0; ix < attributes.getLength(); ix++)
			node.setAttribute(attributes.item(ix).getNodeName(), attributes.item(ix).getNodeValue());
		node.id = NodeUtils.getAttribute(element, "id");
		node.namespace = node.id;
		node.enterClickScript = NodeUtils.getAttribute(element, "onEnterClick");
		node.setStyle(NodeUtils.getAttribute(element, "style"));
		if (node instanceof Component) {
			Component c = (Component) node;
			c.left = CommonUtils.parseInt(NodeUtils.getAttribute(element, "left"), c.left);
			c.top = CommonUtils.parseInt(NodeUtils.getAttribute(element, "top"), c.top);
			c.width = CommonUtils.parseInt(NodeUtils.getAttribute(element, "width"), c.width);
			c.height = CommonUtils.parseInt(NodeUtils.getAttribute(element, "height"), c.height);
			if (c instanceof ViewElement && (NodeUtils.getAttribute(element, "left") != null
					|| NodeUtils.getAttribute(element, "top") != null))
				((ViewElement) c).positionMode = 7;
			// The offsets are copied after all four bounds are parsed, so they hold the element's
			// left and top.
			if (c instanceof Grid && ((Grid) c).positionMode == 7) {
				((Grid) c).offsetX = c.left;
				((Grid) c).offsetY = c.top;
			}
		}
		String text = ownText(element);
		// An element whose own text trims to nothing is not loaded, which leaves the node's
		// content as it was.
		if (text.length() > 0)
			node.loadContent(text, page);
	}

	/** The text directly in the element (not in its child elements), trimmed. */
	private static String ownText(Object element) {
		StringBuilder text = new StringBuilder();
		int count = NodeUtils.getChildCount(element);
		for (int ix = 0; ix < count; ++ix) {
			org.w3c.dom.Node child = NodeUtils.getChild(element, ix);
			// Only text and CDATA pieces count, joined without separators: " a<b/>c " gives "ac",
			// because the b element's text is left to its own node.
			if (child.getNodeType() == org.w3c.dom.Node.TEXT_NODE
					|| child.getNodeType() == org.w3c.dom.Node.CDATA_SECTION_NODE)
				text.append(child.getNodeValue());
		}
		return text.toString().trim();
	}
}
