/*
 * A context menu is a Grid with one extra flag, pinned.
 */
package com.calvolia.map;

/**
 * A page's context menu: a grid of its entries. A pinned menu stays on its page.
 */
public class InfoOverlay extends Grid {

	public boolean pinned;
}
