/*
 * Holds a list's items and options and keeps itemCache in step: every path that adds or removes
 * items sets it to null so it is rebuilt, and a clone starts without it. The option setters share
 * one pattern: they return -1 when nothing changed and 1 after storing a new value, so callers can
 * skip updates.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * A list of ListViewItems (the chain from firstChild) with its display options. itemCache holds
 * whatever was built from the items; changing the items drops it.
 */
public class ListView extends PageContainer {

	public Object itemCache;
	public boolean selectable = true;
	protected boolean syncData;
	protected boolean fieldWoven;
	protected boolean multipleSelected;
	protected int selectedNum = 1;
	protected boolean treeMode;

	/** Adds a child: items are added as items, other nodes as children. */
	public void addChild(Node page, Node child) {
		// Items go through attach with replace false, so they join the firstChild chain and drop
		// the cache; other nodes are handed to ElementHelper.
		if (child instanceof ListViewItem)
			addItem((ListViewItem) child);
		else
			ElementHelper.addChild(this, child);
	}

	public void addItem(ListViewItem item) {
		attach(item, false);
		itemCache = null;
	}

	public void removeItem(ListViewItem item) {
		// The cache is kept when detach reports that the item was not held here.
		if (detach(item))
			itemCache = null;
	}

	/** Removes every child. */
	public void removeAll() {
		if (children != null)
			for (Node node : new Vector<Node>(children))
				ElementHelper.removeChild(this, node);
		itemCache = null;
	}

	public boolean isSyncData() {
		return syncData;
	}

	public void setSyncData(boolean syncData) {
		this.syncData = syncData;
	}

	public boolean isFieldWoven() {
		return fieldWoven;
	}

	/** Returns 1 when the flag changed, -1 when it was already that. */
	public byte setFieldWoven(boolean fieldWoven) {
		if (fieldWoven == this.fieldWoven)
			return -1;
		this.fieldWoven = fieldWoven;
		return 1;
	}

	public boolean isMultipleSelected() {
		return multipleSelected;
	}

	public byte setMultipleSelected(boolean multipleSelected) {
		if (multipleSelected == this.multipleSelected)
			return -1;
		this.multipleSelected = multipleSelected;
		return 1;
	}

	/** How many items may be selected at once. */
	public int getSelectedNum() {
		return selectedNum;
	}

	/** Returns 1 when the number changed, -1 when it was already that or below 1. */
	public byte setSelectedNum(int selectedNum) {
		// A limit below 1 is refused, so selectedNum never drops below its starting value of 1.
		if (selectedNum < 1 || selectedNum == this.selectedNum)
			return -1;
		this.selectedNum = selectedNum;
		return 1;
	}

	public boolean isTreeMode() {
		return treeMode;
	}

	public byte setTreeMode(boolean treeMode) {
		if (treeMode == this.treeMode)
			return -1;
		this.treeMode = treeMode;
		return 1;
	}

	public byte setSelectable(boolean selectable) {
		if (selectable == this.selectable)
			return -1;
		this.selectable = selectable;
		return 1;
	}

	/** A copy with copies of the items and no cache. */
	@Override
	public Object clone() {
		ListView copy = (ListView) super.clone();
		copy.itemCache = null;
		return copy;
	}
}
