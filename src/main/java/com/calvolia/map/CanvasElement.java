/*
 * Exposes the drawing surface's size so a canvas context can bound its drawing.
 */
package com.calvolia.map;

/**
 * A drawing surface; a canvas context draws on it within its width and height.
 */
public class CanvasElement extends Component {

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
