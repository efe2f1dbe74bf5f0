/*
 * The scroll offset of a container, always kept between 0 and the content height minus the
 * viewport height.
 */
package com.calvolia.adapter.ui.androidLayout;

/**
 * The scroll state of a scrolling container: how far its content is scrolled down, within the
 * height the content exceeds the viewport by.
 */
public class ScrollLayout {

	private int top;
	private int viewportHeight;
	private int contentHeight;

	public ScrollLayout(int viewportHeight, int contentHeight) {
		setHeights(viewportHeight, contentHeight);
	}

	/** The scroll offset: the content's y shown at the viewport's top edge. */
	public int getTop() {
		return top;
	}

	/** Scrolls so that y is at the top, kept within 0 and the scrollable range. */
	public void scrollToY(int y) {
		// With a viewport of 400 and content of 1000, scrollToY(900) gives 600 and scrollToY(-5)
		// gives 0. When the content is shorter than the viewport, the min is negative, so max
		// makes the offset 0.
		top = Math.max(0, Math.min(y, contentHeight - viewportHeight));
	}

	/** Sets both heights; the offset is kept within the new range. */
	public void setHeights(int viewportHeight, int contentHeight) {
		this.viewportHeight = viewportHeight;
		this.contentHeight = contentHeight;
		scrollToY(top);
	}
}
