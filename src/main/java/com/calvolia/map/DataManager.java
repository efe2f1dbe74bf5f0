/*
 * Keeps a list of DataItems, each parented to the manager; adding an item twice keeps a single
 * entry but sets its parent again, and a clone holds cloned items in its own list.
 */
package com.calvolia.map;

import java.util.List;
import java.util.Vector;

/**
 * Holds the DataItems of a data set.
 */
public class DataManager extends Component {

	protected Vector<DataItem> items = new Vector<DataItem>();

	public void addItem(DataItem item) {
		if (!items.contains(item))
			items.add(item);
		item.parent = this;
	}

	public void removeItem(DataItem item, Node page) {
		if (items.remove(item))
			item.parent = null;
	}

	public List<DataItem> getItems() {
		return items;
	}

	/** A copy with copies of the items. */
	@Override
	public Object clone() {
		DataManager copy = (DataManager) super.clone();
		copy.items = new Vector<DataItem>();
		for (DataItem item : items)
			copy.addItem((DataItem) item.clone());
		return copy;
	}
}
