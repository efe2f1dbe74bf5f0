/*
 * Holds a check box's checked flag; the element's "checked" attribute follows it only when
 * applyChecked is called.
 */
package com.calvolia.map;

/**
 * An element with a checked state (a check box).
 */
public class CheckableElement extends Component {

	public boolean checked;

	/** Applies the checked state to the element: its "checked" attribute. */
	public void applyChecked() {
		setAttribute("checked", checked ? "true" : "false");
	}
}
