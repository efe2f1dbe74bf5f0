/*
 * Keeps a container's items and their page registration in step. Component items go through the
 * inherited attach, and other nodes go straight into children.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * A container of list items. Adding or clearing items registers the change with the page.
 */
public class ListContainer extends PageContainer {

	/** Removes every item; their registrations with the page are dropped. */
	public void clearItems(Node page) {
		if (children == null)
			return;
		for (Node item : children) {
			item.parent = null;
			// Clearing next keeps a removed component from still pointing into the old chain.
			if (item instanceof Component)
				((Component) item).next = null;
			ElementRegistry.clear(page, item);
		}
		children.clear();
		firstChild = null;
		ElementRegistry.register(page, this);
	}

	/** Adds an item at the end and registers it with the page. */
	public void addItem(Node page, Node item) {
		if (item instanceof Component)
			attach((Component) item, true);
		else {
			if (children == null)
				children = new Vector<Node>();
			children.addElement(item);
			item.parent = this;
		}
		ElementRegistry.register(page, item);
	}
}
