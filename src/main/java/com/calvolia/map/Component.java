package com.calvolia.map;

/**
 * A node with a place on the page: its bounds, its align style and the next sibling in its
 * container.
 */
public class Component extends Node {

	public Component next;
	public int alignStyle;
	public int left;
	public int top;
	public int width;
	public int height;
	/** The width and the height as scripts set them (width: table script, height: group script). */
	protected Object tableScript;
	protected String groupScript;
	protected Object imageLayout;

	public Object getTableScript() {
		return tableScript;
	}

	public Object getGroupScript() {
		return groupScript;
	}

	public Object getImageLayout() {
		return imageLayout;
	}

	/** A copy outside any sibling chain. */
	@Override
	public Object clone() {
		Component copy = (Component) super.clone();
		copy.next = null;
		return copy;
	}
}
