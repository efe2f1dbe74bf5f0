/*
 * Holds only two public flags, selected and selectionChanged, which other code sets and reads
 * directly.
 */
package com.calvolia.map;

/**
 * An element with a selected state; selectionChanged tells that the state was changed by a
 * script and not yet taken up by the view.
 */
public class SelectableElement extends Component {

	public boolean selected;
	public boolean selectionChanged;
}
