/*
 * Keeps a layer's visible flag as the source of truth and mirrors it onto an attached view, so a
 * flag set before attach still takes effect.
 */
package com.calvolia.map;

import android.view.View;

/**
 * The data of a map layer: its bounds and whether it shows. The view it is attached to follows
 * its visibility.
 */
public class ViewData {

	public final ViewBounds bounds;
	private boolean visible = true;
	private View view;

	public ViewData(ViewBounds bounds) {
		this.bounds = bounds;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		// With no view yet only the flag is kept; GONE, not INVISIBLE, also drops the view from
		// layout.
		if (view != null)
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Attaches the view that shows this data; it takes the current visibility. */
	public void attach(View view) {
		this.view = view;
		setVisible(visible);
	}
}
