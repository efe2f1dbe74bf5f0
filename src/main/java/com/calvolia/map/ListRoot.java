/*
 * Exposes the inherited place, and this container's own weight and padding, as getters for the
 * items laid out in it.
 */
package com.calvolia.map;

/**
 * The container of a list page's items, with the place, weight and padding its items take.
 */
public class ListRoot extends PageContainer {

	public int weight;
	public int padding;

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getWeight() {
		return weight;
	}

	public int getPadding() {
		return padding;
	}
}
