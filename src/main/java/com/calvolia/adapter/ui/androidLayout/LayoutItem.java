/*
 * Pairs a layer view with its data; the data is taken from the node's getData at construction and
 * stays fixed afterwards.
 */
package com.calvolia.adapter.ui.androidLayout;

import com.calvolia.map.ViewData;

/**
 * A layer laid over the map: its view and the data it shows.
 */
public class LayoutItem {

	public final LayoutNode node;
	public final ViewData data;

	public LayoutItem(LayoutNode node) {
		this.node = node;
		this.data = node.getData();
	}
}
