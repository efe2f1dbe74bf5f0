/*
 * Owns one DataManager created with the set; cloning clones the manager too, so copies do not
 * share items.
 */
package com.calvolia.map;

/**
 * A set of data; its manager holds the items.
 */
public class DataSet extends Component {

	protected DataManager manager = new DataManager();

	public DataManager getManager() {
		return manager;
	}

	/** A copy with a copy of the manager. */
	@Override
	public Object clone() {
		DataSet copy = (DataSet) super.clone();
		copy.manager = (DataManager) manager.clone();
		return copy;
	}
}
