/*
 * Static helpers that scripts call to change elements in place and to build new ones. Setters that
 * can report no change hand back a code, 1 for a change and -1 for none, matching the setters of
 * the element classes. The id helpers turn a script's text into a non-negative number or -1. The
 * child helpers keep a container's children vector and each child's parent link in step, and same
 * and sourceOf are shared with the element classes.
 */
package com.calvolia.map;

import com.calvolia.util.CommonUtils;

import java.util.Vector;

/**
 * Static helpers the script bindings use on widgets: type and source-type changes, fields
 * registered in forms, conversions between record kinds, table and group scripts.
 */
public class ElementHelper {

	/**
	 * Gives an element a new type (its tag name) and applies its style again on a BasePage.
	 * Returns the element and the change code: 1 when the type changed, -1 when it was that.
	 */
	public static Object[] defineWithStyle(Node page, Node element, String type) {
		// Compared before anything is written, so setting the current type neither reapplies the
		// style nor reports a change; a null type equals a null tag name.
		if (same(type, element.tagName))
			return new Object[] { element, Byte.valueOf((byte) -1) };
		element.tagName = type;
		// The style is reapplied only when the page is a BasePage; on any other page, or none, the
		// tag name still changes and 1 is still returned.
		if (page instanceof BasePage)
			element.applyStyle((BasePage) page);
		return new Object[] { element, Byte.valueOf((byte) 1) };
	}

	/**
	 * Sets the descriptor of a description text for a source type. "unknown" takes the type
	 * from the raw value: "number" when it reads as a number, otherwise "text".
	 */
	public static void applySourceType(DescriptionText text, String type) {
		// Example: a raw value of " 3.5 " parses after trimming and gives "number", while "abc"
		// gives "text"; every other type is passed to the descriptor as given.
		if ("unknown".equals(type))
			type = isNumber(text.rawValue) ? "number" : "text";
		text.descriptor = new DescriptionText.Descriptor(type);
	}

	/** Whether a node takes part in a form (it has a form id or is bound to a form). */
	public static boolean isCollaborative(Node node) {
		return node.formId != null || node.form != null;
	}

	/**
	 * Registers a field over the form slots start .. start+count-1 of its owner page; with
	 * attach it joins the page's form at once.
	 */
	public static void registerField(int start, int count, boolean attach, DataField field, Node ownerPage) {
		field.start = start;
		// index is one past the last slot: start 3 and count 2 cover slots 3 and 4 and give index
		// 5.
		field.index = start + count;
		field.ownerPage = ownerPage;
		if (attach)
			field.attach();
	}

	/** A record-kind element with the given input value, format, target id, link and target. */
	public static HtmlElement createHtml(String text, String format, String targetId, String link, String target) {
		HtmlElement html = new HtmlElement();
		html.setInputValue(text);
		html.setAttribute("format", format);
		html.setAttribute("targetid", targetId);
		html.setLink(link);
		html.setTarget(target);
		return html;
	}

	/** A property-kind field with the given input text, link, target, format and target id. */
	public static DataField createField(String value, String link, String target, String format, String targetId) {
		DataField field = new DataField();
		field.setInputText(value);
		field.setAttribute("href", link);
		field.setTarget(target);
		field.setAttribute("format", format);
		field.setAttribute("targetid", targetId);
		return field;
	}

	/**
	 * Sets a table's table script. Its id is the number the script gives; a script that gives
	 * no number is not set and gives -1.
	 */
	public static int defineTableScript(String script, DataTable table) {
		// toId folds everything unusable into -1: "12" gives 12 and " 7 " gives 7, while "-5",
		// "abc" or null give -1, and then the table keeps its old script.
		int id = toId(script);
		if (id >= 0)
			table.tableScript = script;
		return id;
	}

	public static void applyTableScript(String script, Component component) {
		component.tableScript = script;
	}

	/** Sets a table's group script; its id as for defineTableScript. */
	public static int defineGroupScript(String script, DataTable table) {
		int id = toId(script);
		if (id >= 0)
			table.groupScript = script;
		return id;
	}

	public static void applyGroupScript(String script, RichText text) {
		text.groupScript = script;
	}

	/** Sets a container's background colour from text; a blank colour clears it. */
	public static void setBackgroundColor(PageContainer container, String color) {
		// A null, empty or all-space colour clears the field directly; any other text is trimmed
		// before CommonUtils.parseColor reads it.
		if (color == null || color.trim().length() == 0)
			container.backgroundColor = null;
		else
			container.setBackgroundColor(CommonUtils.parseColor(color.trim()));
	}

	/** Adds a child to a container: a component is attached, any other node joins the children. */
	static void addChild(ButtonIds container, Node child) {
		if (child instanceof Component)
			container.attach((Component) child, false);
		else {
			// The vector is created on first use, and a child already present is not added twice,
			// though its parent link is still set.
			if (container.children == null)
				container.children = new Vector<Node>();
			if (!container.children.contains(child))
				container.children.add(child);
			child.parent = container;
		}
	}

	/** Removes a child from a container; false when it was not there. */
	static boolean removeChild(ButtonIds container, Node child) {
		if (child instanceof Component)
			return container.detach((Component) child);
		// A node that is not among the children, or a container with no vector yet, gives false
		// and leaves the node's parent link alone.
		if (container.children == null || !container.children.remove(child))
			return false;
		child.parent = null;
		return true;
	}

	/** Equality that admits null. */
	static boolean same(Object a, Object b) {
		// Uses a's equals, so two distinct objects with equal contents count as the same.
		return a == null ? b == null : a.equals(b);
	}

	/** The registered resource with that id; null for a null or empty id. */
	static ResourceItem sourceOf(String id) {
		return id == null || id.length() == 0 ? null : MapPage.registry.get(id);
	}

	private static boolean isNumber(Object value) {
		try {
			// The value's text is trimmed and parsed only to test it; the parsed number is
			// dropped.
			Double.parseDouble(String.valueOf(value).trim());
			return value != null;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static int toId(String script) {
		try {
			// Math.max folds every negative number into -1, so a valid id is always 0 or more and
			// -1 alone means none.
			return script == null ? -1 : Math.max(-1, Integer.parseInt(script.trim()));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
