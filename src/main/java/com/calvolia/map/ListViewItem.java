/*
 * Models one list view entry. All of its visible content hangs under a single RichText label,
 * created on demand, and it also holds the data node names used to find its display text and
 * value. addChild and removeChild route every node through that label. clone gives the copy its
 * own label, re-parented to the copy. The setters compare with ElementHelper.same and return -1
 * when nothing changed, 1 otherwise.
 */
package com.calvolia.map;

/**
 * An item of a ListView. Its content is its label (a RichText) and the nodes in it; script is
 * the delete handler's script text, scriptObject a handler that is not text.
 */
public class ListViewItem extends Component {

	public RichText label;
	public String script;
	public Object scriptObject;
	/** The slot of the value in the item's data, -1 for none. */
	public int valueIndex = -1;
	protected boolean editable;
	protected String displayNode;
	protected String valueNode;
	protected String valueAttributeNode;

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/** Adds a node to the item: a RichText becomes the label when there is none, others go in it. */
	public void addChild(Node page, Node child) {
		if (label == null && child instanceof RichText) {
			label = (RichText) child;
			label.parent = this;
			return;
		}
		// When a non-RichText child arrives first, an empty RichText is made as the label to hold
		// it, so later RichText children go inside that label instead of replacing it.
		if (label == null) {
			label = new RichText();
			label.parent = this;
		}
		label.addChild(child);
	}

	/** Removes a node (the label itself or one in it); 1 when removed, -1 otherwise. */
	public byte removeChild(Node page, Node child) {
		if (label == null)
			return -1;
		if (child == label) {
			label.parent = null;
			label = null;
			return 1;
		}
		return ElementHelper.removeChild(label, child) ? (byte) 1 : (byte) -1;
	}

	/** The data node whose text the item shows. */
	public String getDisplayNode() {
		return displayNode;
	}

	public byte setDisplayNode(String displayNode) {
		if (ElementHelper.same(displayNode, this.displayNode))
			return -1;
		this.displayNode = displayNode;
		return 1;
	}

	/** The data node that gives the item's value. */
	public String getValueNode() {
		return valueNode;
	}

	/** Sets the value node and, when index is not negative, the value's slot. */
	public byte setValueNode(String valueNode, int index) {
		// A negative index leaves the slot alone, so only the name is compared: setValueNode("x",
		// -1) on an item whose valueNode is "x" returns -1, whatever valueIndex holds.
		if (ElementHelper.same(valueNode, this.valueNode) && (index < 0 || index == valueIndex))
			return -1;
		this.valueNode = valueNode;
		if (index >= 0)
			valueIndex = index;
		return 1;
	}

	public String getValueAttributeNode() {
		return valueAttributeNode;
	}

	public byte setValueAttributeNode(String valueAttributeNode) {
		if (ElementHelper.same(valueAttributeNode, this.valueAttributeNode))
			return -1;
		this.valueAttributeNode = valueAttributeNode;
		return 1;
	}

	/** A copy with its own label. */
	@Override
	public Object clone() {
		ListViewItem copy = (ListViewItem) super.clone();
		if (label != null) {
			copy.label = (RichText) label.clone();
			copy.label.parent = copy;
		}
		return copy;
	}
}
