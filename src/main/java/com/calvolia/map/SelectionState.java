/*
 * Collects pad points as text: setPosition appends each in-bounds point to both value and pending
 * and sets modified, and clear resets all three. The pad's size is fixed at construction and its
 * page origin is kept apart, so points are checked against the size only.
 */
package com.calvolia.map;

/**
 * What is drawn on a pad (a signature): the points touched, relative to the pad's top left,
 * as "x,y" pairs separated by ";". value holds every point drawn, pending those drawn since the
 * value was last reported; modified says that something was drawn since then.
 */
public class SelectionState {

	public boolean modified;
	public Object value;
	public Object pending;
	private final int width;
	private final int height;
	private int x;
	private int y;

	public SelectionState(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The pad's left on the page. */
	public int getX() {
		return x;
	}

	/** The pad's top on the page. */
	public int getY() {
		return y;
	}

	/** Places the pad on the page. */
	public void setOrigin(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** Draws a point relative to the pad; a point outside the pad is ignored. */
	public void setPosition(int px, int py) {
		if (px < 0 || py < 0 || px >= width || py >= height)
			return;
		String point = px + "," + py;
		// Points are joined with ";", so touching (3,4) and then (10,2) gives "3,4;10,2".
		value = value == null ? point : value + ";" + point;
		pending = pending == null ? point : pending + ";" + point;
		modified = true;
	}

	/** Erases the pad. */
	public void clear() {
		value = null;
		pending = null;
		modified = false;
	}
}
