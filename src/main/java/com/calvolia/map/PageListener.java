/*
 * The single callback a page gets for each component click, with its point.
 */
package com.calvolia.map;

/**
 * Told when a component is clicked: the source, the point and an id (ButtonIds.MENU,
 * ButtonIds.CONFIRM or 0 for a plain click).
 */
public interface PageListener {

	void componentClick(Component source, int x, int y, int id);
}
