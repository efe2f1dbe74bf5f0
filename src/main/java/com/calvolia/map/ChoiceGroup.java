/*
 * Reports the chosen child of a group by reading each child's own state, and keeps the colour it
 * is shown in.
 */
package com.calvolia.map;

/**
 * A group of choices (its children), showing the chosen one in its selected colour.
 */
public class ChoiceGroup extends PageContainer {

	protected int selectedColor;

	/** The id of the first chosen child (selected or checked), or null. */
	public Object getCurrentId() {
		// Children are scanned in list order, so the first chosen one wins; && binds tighter than
		// ||, which pairs each instanceof with its own cast.
		if (children != null)
			for (Node node : children)
				if (node instanceof SelectableElement && ((SelectableElement) node).selected
						|| node instanceof CheckableElement && ((CheckableElement) node).checked
						|| node instanceof ListItem && ((ListItem) node).isSelected())
					return node.id;
		return null;
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}
}
