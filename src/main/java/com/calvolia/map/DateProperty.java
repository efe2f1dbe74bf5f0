/*
 * Collects DateValues parented to the property and names the data nodes for their shown text and
 * value attribute; the node setters return 1 on a change and -1 otherwise.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * A property that holds dates (DateValues), with the data nodes that give their shown text and
 * their value attribute.
 */
public class DateProperty extends Component {

	protected Vector<DateValue> values = new Vector<DateValue>();
	protected String displayNode;
	protected String valueAttributeNode;

	public void addValue(DateValue value) {
		// A value already held is not added again, but its parent is still set.
		if (!values.contains(value))
			values.add(value);
		value.parent = this;
	}

	public String getDisplayNode() {
		return displayNode;
	}

	/** Returns 1 when the node changed, -1 when it was already that. */
	public byte setDisplayNode(String displayNode) {
		if (ElementHelper.same(displayNode, this.displayNode))
			return -1;
		this.displayNode = displayNode;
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

	/** A copy with copies of the dates. */
	@Override
	public Object clone() {
		DateProperty copy = (DateProperty) super.clone();
		// A fresh vector of cloned values keeps the copy's dates apart from the original's, and
		// addValue parents each of them to the copy.
		copy.values = new Vector<DateValue>();
		for (DateValue value : values)
			copy.addValue((DateValue) value.clone());
		return copy;
	}
}
