package com.calvolia.adapter.ui.androidLayout;

/**
 * Receives the touches on a PageView (pages register one to handle their touches).
 */
public interface ViewCallback {

	/** A touch at x, y on the view; returns true when it was consumed. */
	boolean onTouch(int x, int y);
}
