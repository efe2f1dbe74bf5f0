/*
 * Owns a DataSet loader and forwards removals of DataItem nodes to the loader's manager. clone
 * gives the copy its own cloned loader, so two managers never share one.
 */
package com.calvolia.map;

/**
 * Data items loaded in the background: the loader's manager holds them.
 */
public class AsyncDataManager extends Component {

	public DataSet loader = new DataSet();

	/** Removes a node when it is one of the loader's items. */
	public void removeItem(Node child, Node page) {
		if (child instanceof DataItem)
			loader.getManager().removeItem((DataItem) child, page);
	}

	/** A copy with a copy of the loader. */
	@Override
	public Object clone() {
		AsyncDataManager copy = (AsyncDataManager) super.clone();
		copy.loader = (DataSet) loader.clone();
		return copy;
	}
}
