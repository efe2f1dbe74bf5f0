/*
 * Static helpers that build script lists from the ChildNodes.of result of a node, filtered by item
 * type where needed. They also add a condition text and then register it with ElementRegistry
 * under its page.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.calvolia.map.ConditionView;
import com.calvolia.map.DescriptionText;
import com.calvolia.map.ElementRegistry;
import com.calvolia.map.ListView;
import com.calvolia.map.ListViewItem;
import com.calvolia.map.Node;
import com.calvolia.map.PropertyTree;

/**
 * The script values of element lists (items, options, list cells, tree items) and the adding of
 * a condition text, for the element bindings.
 */
final class ElementScripts {

	private ElementScripts() {
	}

	/** Adds a text to a condition view and registers it with the page. */
	static void appendCondition(Node page, ConditionView condition, DescriptionText text) {
		condition.addText(text);
		ElementRegistry.register(page, text);
	}

	/** The items (options) of an element: its children's elements, as the writes take them. */
	static Object styleOf(ScriptScope owner, Node node) {
		// This is the same list as ChildNodes.wrap: nulls are dropped and the order follows
		// ChildNodes.of.
		return ChildNodes.wrap(owner, node);
	}

	/** The checked cells of a list: its items whose checked (editable) flag is set. */
	static Object listDataOf(ScriptScope owner, ListView list) {
		b_2 cells = new b_2();
		for (Node child : ChildNodes.of(list))
			if (child instanceof ListViewItem && ((ListViewItem) child).isEditable())
				cells.a(cells.a(), owner.wrap(child));
		return cells;
	}

	/** The cells of a list: its ListViewItems. */
	static Object listStyleOf(ScriptScope owner, ListView list) {
		b_2 cells = new b_2();
		for (Node child : ChildNodes.of(list))
			if (child instanceof ListViewItem)
				cells.a(cells.a(), owner.wrap(child));
		return cells;
	}

	/** The items of a property tree. */
	static Object treeStyleOf(ScriptScope owner, PropertyTree tree) {
		// For a property tree, ChildNodes.of gives its getItems list, so this is that list wrapped
		// in order.
		return ChildNodes.wrap(owner, tree);
	}
}
