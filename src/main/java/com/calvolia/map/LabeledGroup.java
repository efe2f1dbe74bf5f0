/*
 * A group that owns a LabelText as its label and keeps a group value of its own.
 */
package com.calvolia.map;

/**
 * A group shown with a label. Its value field is the group's value (the caption), apart from the
 * node value.
 */
public class LabeledGroup extends Component {

	/**
	 * Declared here, so inside this class it hides any inherited field of the same name;
	 * setGroupValue writes this one.
	 */
	public Object value;
	protected LabelText label = new LabelText();

	public LabeledGroup() {
		label.parent = this;
	}

	public LabelText getLabel() {
		return label;
	}

	/** Returns 1 when the value changed, -1 when it was already that. */
	public byte setGroupValue(String value) {
		if (ElementHelper.same(value, this.value))
			return -1;
		this.value = value;
		return 1;
	}

	/** A copy with its own label. */
	@Override
	public Object clone() {
		LabeledGroup copy = (LabeledGroup) super.clone();
		// The inherited clone would share the label; the copy gets its own, parented to the copy.
		copy.label = (LabelText) label.clone();
		copy.label.parent = copy;
		return copy;
	}
}
