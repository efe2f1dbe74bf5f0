/*
 * Lays out a menu row's components in equal slots across the row each time a button is added.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * A row of buttons (a page's menu): the buttons share its width side by side.
 */
public class ButtonRow extends PageContainer {

	/** Adds the button (again at the end, with replace) and lays out the row. */
	public void addButton(ButtonElement button, boolean replace) {
		attach(button, replace);
		layout(children, 0, 0, width, height);
	}

	/** Places the components among nodes side by side in the given box, in equal widths. */
	static void layout(Vector<Node> nodes, int left, int top, int width, int height) {
		int count = 0;
		for (Node node : nodes)
			if (node instanceof Component)
				count++;
		// With no components, count stays 0, but the second loop then never runs, so nothing is
		// divided by it.
		int ix = 0;
		for (Node node : nodes)
			if (node instanceof Component) {
				Component c = (Component) node;
				// Slot edges come from integer division of the running index, so widths differ by
				// at most one and add up to exactly the total; e.g. width 100 and 3 buttons give
				// lefts 0, 33, 66 and widths 33, 33, 34.
				c.left = left + ix * width / count;
				c.width = left + (ix + 1) * width / count - c.left;
				c.top = top;
				c.height = height;
				ix++;
			}
	}
}
