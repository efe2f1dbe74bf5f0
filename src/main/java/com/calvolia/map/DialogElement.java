/*
 * Holds a dialog button's label and style, both fixed once built; DialogStack creates, places and
 * attaches these buttons.
 */
package com.calvolia.map;

/**
 * A button of a dialog; a click on it goes to the dialog's listener.
 */
public class DialogElement extends Component {

	public final String label;
	public final byte style;

	public DialogElement(String label, byte style) {
		this.label = label;
		this.style = style;
	}
}
