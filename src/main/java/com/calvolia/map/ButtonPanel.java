/*
 * Empties a MultiButton's popup panel and resets the MultiButton's button list and selection to
 * match.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * The panel that shows a MultiButton's buttons; field is that MultiButton.
 */
public class ButtonPanel extends PageContainer {

	public Node field;

	/**
	 * Removes every child. Buttons leave the panel, and the field's button list and selection
	 * are cleared with them.
	 */
	public void removeAll() {
		if (children != null)
			for (Node node : new Vector<Node>(children)) {
				if (node instanceof Component)
					detach((Component) node);
				else {
					children.remove(node);
					node.parent = null;
				}
				if (node instanceof ButtonElement)
					((ButtonElement) node).container = null;
			}
		// The field is reset even when the panel was already empty.
		if (field instanceof MultiButton) {
			((MultiButton) field).buttons = null;
			((MultiButton) field).selectedButton = null;
		}
	}
}
