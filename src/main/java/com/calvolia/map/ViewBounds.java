/*
 * Holds a layer's pixel rectangle, fixed at construction, alongside two public settings that other
 * code reads and writes directly.
 */
package com.calvolia.map;

/**
 * Where a layer sits on the map, in pixels. alignMode tells which screen edge it is aligned
 * to (0 left, 1 right, 2 top, 3 bottom); with insetEnabled the layer also covers the system
 * inset along that edge.
 */
public class ViewBounds {

	public boolean insetEnabled;
	public int alignMode;
	/**
	 * Final: a layer whose position or size changes needs a new ViewBounds.
	 */
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public ViewBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
