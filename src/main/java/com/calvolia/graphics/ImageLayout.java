/*
 * Defines the fixed set of background image layouts as singletons and maps layout names to them.
 * Callers compare by reference, and null stands for the top-left default.
 */
package com.calvolia.graphics;

/**
 * How a background image fills its area. The layouts are compared by identity; no layout (null)
 * means the image sits at the top left.
 */
public final class ImageLayout {

	public static final ImageLayout TILE = new ImageLayout("tile");
	public static final ImageLayout STRETCH = new ImageLayout("stretch");
	public static final ImageLayout CENTER = new ImageLayout("center");

	private final String name;

	private ImageLayout(String name) {
		this.name = name;
	}

	/** The layout with that name (case ignored), or null for "topleft" and any other name. */
	public static ImageLayout parse(String name) {
		if (name == null)
			return null;
		// Trimmed first, so " Tile " gives TILE; any name that matches none of the three falls
		// through to null, as topleft does.
		name = name.trim();
		if (TILE.name.equalsIgnoreCase(name))
			return TILE;
		if (STRETCH.name.equalsIgnoreCase(name))
			return STRETCH;
		if (CENTER.name.equalsIgnoreCase(name))
			return CENTER;
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
