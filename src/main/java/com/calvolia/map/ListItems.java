/*
 * Keeps a list's selection as a position counted from 1 and mirrors it onto each ListItem's
 * selected flag, so that only the item at that position is selected.
 */
package com.calvolia.map;

/**
 * A list of ListItem entries with one selected position, counted from 1 (0: none selected).
 */
public class ListItems extends ListContainer {

	protected int selectedPosition;

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/** Selects the item at the position (from 1) and unselects the others; 0 unselects all. */
	public void setSelectedPosition(int position) {
		int count = children == null ? 0 : children.size();
		// Out-of-range positions are ignored and leave both the position and the flags unchanged:
		// with 3 items, 4 or -1 does nothing.
		if (position < 0 || position > count)
			return;
		selectedPosition = position;
		for (int i = 0; i < count; i++)
			if (children.get(i) instanceof ListItem)
				((ListItem) children.get(i)).setSelected(i == position - 1);
	}

	/** The item with the given id, or null. */
	public ListItem findItem(String id) {
		if (children != null && id != null)
			for (Node node : children)
				if (node instanceof ListItem && id.equals(node.id))
					return (ListItem) node;
		return null;
	}
}
