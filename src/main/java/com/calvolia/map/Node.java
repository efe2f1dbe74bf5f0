/*
 * Gives every page element a shared base: identity, parent links, a form binding, visibility
 * flags, a value and a string attribute map, plus slots for script handlers. Content enters
 * through loadContent, which copies a DOM element's attributes into the map and its text into
 * value. applyStyle then adds style declarations to the same map. clone gives each copy its own
 * attribute map and no parent links, so a copy must be attached again before it belongs anywhere.
 */
package com.calvolia.map;

import java.util.HashMap;

/**
 * Base of every element of a page's model: its tag, attributes, state flags and the script
 * handlers that the script bindings keep on it.
 */
public class Node implements Cloneable {

	public String id;
	public String tagName;
	public String namespace;
	/** Set by the script side when a node is appended through appendChild. */
	public Node parentNode;
	/** The container that holds this node in the page model. */
	public Node parent;
	public String formId;
	public int formSlot;
	/** The page whose form this node is bound to. */
	public BasePage form;
	public boolean enabled = true;
	protected boolean visible = true;
	protected boolean shown = true;
	protected String tag;
	protected String style;
	protected Object value;
	protected HashMap<String, String> attributes = new HashMap<String, String>();

	public Object actionHandler;
	public String actionName;
	public Object actionResult;
	public Object blurHandler;
	public Object changeResult;
	public Object focusHandler;
	public Object focusResult;
	public Object clickHandler;
	public Object onLongClick;
	public String enterClickScript;
	public Object enterClickHandler;

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** The form this node is bound to, as "formId" or "formId:slot". */
	public Object getLocation() {
		if (formId == null)
			return null;
		// A slot of 0 or below is left out: formId "f" gives "f" with slot 0 and "f:2" with slot
		// 2.
		return formSlot > 0 ? formId + ":" + formSlot : formId;
	}

	/** Binds this node into the form of the given page at the given slot. */
	public void bindForm(BasePage form, int slot) {
		// Only form and formSlot are set here; formId keeps its value, and getLocation reads
		// formId.
		this.form = form;
		formSlot = slot;
	}

	/** Loads parsed content (a document node) into this node: its attributes and text value. */
	public void loadContent(Object content, Node page) {
		if (content == null)
			return;
		if (com.calvolia.util.NodeUtils.isElement(content)) {
			org.w3c.dom.NamedNodeMap map = ((org.w3c.dom.Element) content).getAttributes();
			for (int i = 0; i < map.getLength(); i++)
				setAttribute(map.item(i).getNodeName(), map.item(i).getNodeValue());
			// getTextContent joins the text of all descendants, so the text of nested elements is
			// added to the value.
			setValue(((org.w3c.dom.Element) content).getTextContent());
		} else
			setValue(String.valueOf(content));
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/** Applies this node's style with the page's style sheet; the node's own style wins. */
	public void applyStyle(BasePage page) {
		if (style == null)
			return;
		for (String part : style.split(";")) {
			// Parts without a colon, or starting with one, are skipped. Later parts overwrite
			// earlier ones and any attribute of the same name: "color: red; color: blue" leaves
			// color as "blue".
			int colon = part.indexOf(':');
			if (colon > 0)
				attributes.put(part.substring(0, colon).trim(), part.substring(colon + 1).trim());
		}
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		// setAttribute never stores null; a null value removes the attribute instead.
		if (value == null)
			attributes.remove(name);
		else
			attributes.put(name, value);
	}

	/** Takes this node out of the grid or container that holds it. */
	void leaveParent() {
		if (parent instanceof Grid)
			((Grid) parent).children.remove(this);
		else if (parent instanceof ButtonIds && this instanceof Component)
			((ButtonIds) parent).detach((Component) this);
	}

	/** A copy without parent links, with its own attribute map. */
	@SuppressWarnings("unchecked")
	@Override
	public Object clone() {
		try {
			Node copy = (Node) super.clone();
			// super.clone copies fields shallowly, so without these lines a copy would share its
			// parents and attribute map with the original.
			copy.parent = null;
			copy.parentNode = null;
			copy.attributes = (HashMap<String, String>) attributes.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
