/*
 * Tracks which child page of a box is displayed, counting pages by walking the firstChild/next
 * chain, and holds the refresh settings and script handlers. The refresh setters return 1 on a
 * change and -1 otherwise, and a change of page fires onPageChanged through MapNotifier.
 */
package com.calvolia.map;

import com.calvolia.element.MapNotifier;

/**
 * A box of content whose child components are pages, one displayed at a time, with pull and
 * push to refresh. The on* fields hold the script handlers for those events.
 */
public class ContentBox extends PageContainer {

	public boolean scrollable;
	public Object onPullToRefresh;
	public Object onPushToRefresh;
	public Object onPageChanged;
	public Object onTouchMoveLeft;
	protected boolean pullToRefresh;
	protected boolean pushToRefresh;
	protected int displayPage;

	public ContentBox() {
	}

	public ContentBox(int left, int top, int width, int height, boolean scrollable) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.scrollable = scrollable;
	}

	public Object getPullToRefresh() {
		return Boolean.valueOf(pullToRefresh);
	}

	/** Returns 1 when the setting changed, -1 when it was already that. */
	public byte setPullToRefresh(boolean pullToRefresh) {
		if (pullToRefresh == this.pullToRefresh)
			return -1;
		this.pullToRefresh = pullToRefresh;
		return 1;
	}

	public Object getPushToRefresh() {
		return Boolean.valueOf(pushToRefresh);
	}

	public byte setPushToRefresh(boolean pushToRefresh) {
		if (pushToRefresh == this.pushToRefresh)
			return -1;
		this.pushToRefresh = pushToRefresh;
		return 1;
	}

	/** The index of the page displayed. */
	public Object getDisplayPage() {
		return Integer.valueOf(displayPage);
	}

	/**
	 * Displays the page at index. An index outside the pages is ignored, unless mandatory, which
	 * brings it to the nearest page. A change of page runs the onPageChanged handler.
	 */
	public void setDisplayPage(int index, boolean mandatory) {
		int count = pageCount(), shown = displayPage;
		// With no pages nothing happens, even when mandatory; a non-mandatory index outside
		// 0..count-1 is dropped, while a mandatory one is clamped: with 3 pages, 5 becomes 2 and
		// -1 becomes 0.
		if (count == 0 || (!mandatory && (index < 0 || index >= count)))
			return;
		displayPage = Math.max(0, Math.min(count - 1, index));
		// The handler fires only on a real change, so turnPage(1) on the last page clamps back to
		// that page and fires nothing.
		if (displayPage != shown)
			MapNotifier.fire(this, onPageChanged);
	}

	/** Turns by delta pages (-1 back, 1 forward), stopping at the first and last page. */
	public void turnPage(int delta) {
		setDisplayPage(displayPage + delta, true);
	}

	public Object getPageCount() {
		return Integer.valueOf(pageCount());
	}

	private int pageCount() {
		int count = 0;
		// The count is not cached, so it always matches the current chain but costs a walk on
		// every call.
		for (Component c = firstChild; c != null; c = c.next)
			count++;
		return count;
	}
}
