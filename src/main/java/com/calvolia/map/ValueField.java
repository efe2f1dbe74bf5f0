/*
 * Changes the value only through the inherited setValue, and only when ElementHelper.same finds
 * the text different.
 */
package com.calvolia.map;

/**
 * A field whose value is its text.
 */
public class ValueField extends Component {

	/** Sets the value; 1 when it changed, -1 when it was already that. */
	public byte setFieldValue(String value) {
		if (ElementHelper.same(value, this.value))
			return -1;
		setValue(value);
		return 1;
	}
}
