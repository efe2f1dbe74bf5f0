/*
 * Sizes a popup to its parent component and lays its buttons out in one row along its bottom edge.
 */
package com.calvolia.map;

/**
 * A panel over the whole page: a title and a row of buttons at its bottom, and the page bar it
 * belongs to.
 */
public class PopupPanel extends PageContainer {

	public PageBar page;
	private String title;

	public void addButton(ButtonElement button) {
		attach(button, false);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Takes the size of its parent and places its buttons in a bar-high row at its bottom. */
	public void layout() {
		if (parent instanceof Component) {
			left = 0;
			top = 0;
			width = ((Component) parent).width;
			height = ((Component) parent).height;
		}
		if (children != null) {
			int bar = BasePage.barHeight();
			// With a height of 30 and a bar of 48, the row starts at 0 and is 30 high, so it stays
			// inside the panel.
			ButtonRow.layout(children, 0, Math.max(0, height - bar), width, Math.min(bar, height));
		}
	}
}
