/*
 * Items form a hierarchy through childItems, and every item reached from a root shares one Tree
 * that records that root. addItem creates the tree on first use or adopts the new item into the
 * existing one, and clone puts the copy into a fresh tree. updateIndex numbers an item and
 * everything under it depth first.
 */
package com.calvolia.map;

import java.util.List;
import java.util.Vector;

/**
 * An item of data: its value, index, link, target, selection and data source, and the child
 * items under it (childUrl names where they load from). Items added under one another share a
 * Tree.
 */
public class DataItem extends Component {

	/** The tree some items belong to, by its root item. */
	public static class Tree {
		protected DataItem root;

		public Tree(DataItem root) {
			this.root = root;
			adopt(root);
		}

		public DataItem getRoot() {
			return root;
		}

		/** Sets the root; the items under it (again) belong to this tree. */
		public void setRoot(DataItem root) {
			this.root = root;
			if (root != null)
				adopt(root);
		}

		/**
		 * Recurses through child items, so a whole subtree joins the tree in one call; children
		 * that are not items are skipped.
		 */
		void adopt(DataItem item) {
			item.tree = this;
			for (Node child : item.childItems)
				if (child instanceof DataItem)
					adopt((DataItem) child);
		}
	}

	public String childUrl;
	protected Tree tree;
	protected Vector<Node> childItems = new Vector<Node>();
	protected Object itemValue;
	protected int index;
	protected boolean selected;

	public Object getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	/** Sets this item's index and numbers the items under it after it, depth first. */
	public void updateIndex(int index) {
		number(index);
	}

	private int number(int index) {
		this.index = index;
		// Example: an item numbered 0 with children A (holding A1) and B gives A 1, A1 2 and B 3,
		// and returns 4 as the next free number.
		int next = index + 1;
		for (Node child : childItems)
			if (child instanceof DataItem)
				next = ((DataItem) child).number(next);
		return next;
	}

	public int getIndex() {
		return index;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** Adds an item under this one; it joins this item's tree. */
	public void addItem(DataItem item) {
		if (!childItems.contains(item))
			childItems.add(item);
		item.parent = this;
		// On the first addition this item has no tree, so it becomes the root of a new one, which
		// adopts the added item along with it.
		if (tree == null)
			tree = new Tree(this);
		else
			tree.adopt(item);
	}

	/** Adds a node under this one: an item as by addItem, any other node to the child list only. */
	public void addChild(Node child) {
		if (child instanceof DataItem)
			addItem((DataItem) child);
		else if (!childItems.contains(child))
			childItems.add(child);
	}

	public void removeItem(Node child, Node page) {
		if (childItems.remove(child) && child instanceof DataItem) {
			child.parent = null;
			((DataItem) child).tree = null;
		}
	}


	public List<Node> getChildItems() {
		return childItems;
	}

	public Tree getTree() {
		return tree;
	}

	/** A copy outside any tree, with copies of the items under it. */
	@Override
	public Object clone() {
		DataItem copy = (DataItem) super.clone();
		copy.tree = null;
		copy.childItems = new Vector<Node>();
		for (Node child : childItems)
			copy.addChild(child instanceof DataItem ? (Node) child.clone() : child);
		return copy;
	}
}
