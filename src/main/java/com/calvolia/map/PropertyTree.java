/*
 * Keeps an ordered list of PropertyItems and points each item's parent at this tree as it joins or
 * leaves. clone gives the copy its own list of item copies, whose parents point at the copy.
 */
package com.calvolia.map;

import java.util.List;
import java.util.Vector;

/**
 * A tree of PropertyItems. Its name is its style (the kind of tree) once one is defined,
 * otherwise its tag name.
 */
public class PropertyTree extends Component {

	public boolean expanded = true;
	protected String name;
	protected boolean linkable;
	protected Vector<PropertyItem> items = new Vector<PropertyItem>();

	public Object getName() {
		return name != null ? name : tagName;
	}

	public void defineStyle(String style, Node page) {
		name = style;
	}

	public List<PropertyItem> getItems() {
		return items;
	}

	public void addItem(PropertyItem item, Node page) {
		// Adding an item twice keeps one entry in the list, but its parent is still set to this
		// tree.
		if (!items.contains(item))
			items.add(item);
		item.parent = this;
	}

	public void removeItem(PropertyItem item) {
		// The parent is cleared only when the item was in this list, so an item held by another
		// tree keeps its parent.
		if (items.remove(item))
			item.parent = null;
	}

	public boolean isLinkable() {
		return linkable;
	}

	public void setLinkable(boolean linkable) {
		this.linkable = linkable;
	}

	public void setExpanded(boolean expanded, Node page) {
		this.expanded = expanded;
	}

	/** A copy with copies of the items. */
	@Override
	public Object clone() {
		PropertyTree copy = (PropertyTree) super.clone();
		// A fresh list is set before the copies are added, so the copy's items never land in the
		// vector it took over from super.clone.
		copy.items = new Vector<PropertyItem>();
		for (PropertyItem item : items)
			copy.addItem((PropertyItem) item.clone(), null);
		return copy;
	}
}
