/*
 * Applies script-side edits to the page model. refresh attaches a child, then walks to the root,
 * re-registers the handle with ElementRegistry when that root is a BasePage, and sets the global
 * dirty flag. setText writes a value. Handles that are not Nodes are ignored.
 */
package com.calvolia.util;

import com.calvolia.map.BasePage;
import com.calvolia.map.ButtonIds;
import com.calvolia.map.Component;
import com.calvolia.map.ElementRegistry;
import com.calvolia.map.Node;

/**
 * Changes that script-side document nodes make to the page model nodes (com.calvolia.map.Node)
 * they stand for, their handles.
 */
public class NodeBridge {

	private NodeBridge() {
	}

	/**
	 * Attaches the child handle, when there is one, to the handle: a component joins a
	 * container's children, any other node gets the handle as its parent. Either way the handle
	 * is registered again with the page it is on and the page is marked changed, so the change
	 * is shown.
	 */
	public static void refresh(Object handle, Object child) {
		if (!(handle instanceof Node))
			return;
		// A child equal to the handle is skipped, so a node never becomes its own parent.
		if (child instanceof Node && child != handle) {
			if (handle instanceof ButtonIds && child instanceof Component)
				((ButtonIds) handle).attach((Component) child, false);
			else
				((Node) child).parent = (Node) handle;
		}
		Node page = (Node) handle;
		// Climbs to the root; the page.parent != page test stops at a node that is its own parent
		// instead of looping forever.
		while (page.parent != null && page.parent != page)
			page = page.parent;
		if (page instanceof BasePage)
			ElementRegistry.register(page, (Node) handle);
		// Set even when the root is not a BasePage and nothing was registered.
		ElementRegistry.dirty = true;
	}

	/** Sets the handle's text value. */
	public static void setText(Object handle, Object data) {
		if (handle instanceof Node)
			((Node) handle).setValue(data);
	}
}
