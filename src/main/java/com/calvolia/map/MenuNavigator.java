/*
 * Keeps at most one button row open on a page. hide clears the record only when it hides the row
 * that is open.
 */
package com.calvolia.map;

/**
 * Opens the menus of a page: open shows a button row along the bottom of the page, hide hides a
 * row, close hides the one that is open.
 */
public class MenuNavigator {

	private final BasePage page;
	private ButtonRow open;

	public MenuNavigator(BasePage page) {
		this.page = page;
	}

	/** Shows the row over the page's bottom edge; a row open before is hidden. */
	public void open(ButtonRow row) {
		if (open != null && open != row)
			hide(open);
		int bar = BasePage.barHeight();
		row.left = 0;
		// Clamped at 0, so a page shorter than the bar puts the row at the top: height 30 with a
		// bar of 48 gives top 0.
		row.top = Math.max(0, page.height - bar);
		row.width = page.width;
		row.height = bar;
		if (row.children != null)
			ButtonRow.layout(row.children, 0, 0, row.width, row.height);
		row.setVisible(true);
		page.attach(row, true);
		open = row;
	}

	/** Hides the row and takes it off the page. */
	public void hide(ButtonRow row) {
		row.setVisible(false);
		page.detach(row);
		if (open == row)
			open = null;
	}

	public void close() {
		if (open != null)
			hide(open);
	}
}
