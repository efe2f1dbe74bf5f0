/*
 * Keeps the focused tab index, the number of tabs shown at once and the cutline colour. The
 * setters reject values out of range and report with 1 or -1 whether anything changed.
 */
package com.calvolia.map;

/**
 * A strip of tabs (its children), showing pageCount tabs at a time, with one focused tab and a
 * cutline colour (hex digits without "#").
 */
public class TabStrip extends PageContainer {

	protected int focusIndex;
	protected int pageCount = 5;
	protected String cutlineColor = "000000";

	public int getFocusIndex() {
		return focusIndex;
	}

	/** Returns 1 when the focus moved, -1 when it was there already or the tab does not exist. */
	public byte setFocusIndex(int focusIndex) {
		// With children null only a negative index is rejected, so the focus can be set before any
		// tabs exist; with three tabs, index 3 is rejected.
		if (focusIndex < 0 || children != null && focusIndex >= children.size() || focusIndex == this.focusIndex)
			return -1;
		this.focusIndex = focusIndex;
		return 1;
	}

	public String getCutlineColor() {
		return cutlineColor;
	}

	/** Takes "#rrggbb" or "rrggbb"; null or empty text keeps the colour. */
	public void setCutlineColor(String cutlineColor) {
		if (cutlineColor == null || cutlineColor.trim().length() == 0)
			return;
		cutlineColor = cutlineColor.trim();
		// " #1A2B3C " is trimmed and loses its "#", leaving "1A2B3C"; the digits themselves are
		// not checked.
		this.cutlineColor = cutlineColor.startsWith("#") ? cutlineColor.substring(1) : cutlineColor;
	}

	public Object getPageCount() {
		return pageCount;
	}

	/** Returns 1 when the count changed, -1 when it was already that or is below 1. */
	public byte setPageCount(int pageCount) {
		if (pageCount < 1 || pageCount == this.pageCount)
			return -1;
		this.pageCount = pageCount;
		return 1;
	}
}
