/*
 * Holds a page's content root: its size, mode, key handlers, map items and scroll offsets. The
 * content size comes from Grid edges over the children, and scrollTo clamps the offsets into that
 * size.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * The root container of a page's content: the page's overlays and map items, its size, its
 * scroll offsets and the page's key handlers.
 */
public class PageRoot extends PageContainer {

	public int mode;
	public boolean scrollable;
	public Object onKeyDown;
	public Object onKeyUp;
	public Object onKeyPress;
	protected int scrollX;
	protected int scrollY;

	public PageRoot(int width, int height, int mode) {
		this.width = width;
		this.height = height;
		this.mode = mode;
		// Children start as an empty list rather than null.
		children = new Vector<Node>();
	}

	/** Adds a map item (a position) to the root's children. */
	public void addItem(MapItem item) {
		if (children == null)
			children = new Vector<Node>();
		children.addElement(item);
		item.parent = this;
	}

	/** The width of the content: the root's width or the right edge of the furthest child. */
	public int getContentWidth() {
		return Grid.rightEdge(children, width);
	}

	/** The height of the content: the root's height or the bottom edge of the lowest child. */
	public int getContentHeight() {
		return Grid.bottomEdge(children, height);
	}

	public int getScrollLeft() {
		return scrollX;
	}

	public int getScrollTop() {
		return scrollY;
	}

	/** Scrolls the content to x, y, kept within the content. */
	public void scrollTo(int x, int y) {
		// Offsets are clamped to the range from 0 to content minus root size: a width of 100 with
		// content of 250 allows 0 to 150, and content narrower than the root pins the offset at 0.
		scrollX = Math.max(0, Math.min(x, getContentWidth() - width));
		scrollY = Math.max(0, Math.min(y, getContentHeight() - height));
	}
}
