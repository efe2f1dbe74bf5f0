/*
 * Base of the page widgets: their bounds, align style, link and target, the bound data source, and
 * the next sibling that chains the components of a container.
 */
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
	/** Where a click on the component leads, and the window it opens in. */
	protected String link;
	protected String target;
	/** The registered source the component shows. */
	public ResourceItem dataSource;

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
		// Clearing next stops the copy from pointing at the original's following sibling.
		copy.next = null;
		return copy;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * Binds the registered source with that id (none for an empty id). Returns 1 when the
	 * source changed, -1 when it did not or the id is unknown.
	 */
	public byte setDataSource(String id) {
		// sourceOf's result is compared by identity; a null result for a null or empty id unbinds
		// (1 unless already unbound), while a null result for a non-empty id keeps the binding and
		// gives -1.
		ResourceItem source = ElementHelper.sourceOf(id);
		if (source == dataSource || (source == null && id != null && id.length() > 0))
			return -1;
		dataSource = source;
		return 1;
	}
}
