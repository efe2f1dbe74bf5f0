/*
 * Holds a page bar's placement mode, fixed at construction, and the state, text and selected value
 * passed to it. setText stores the text as the node's value.
 */
package com.calvolia.map;

/**
 * A page's bar, placed above its content (mode 0), below it (mode 1) or nowhere (any other
 * mode). It shows a text and the title button, which a click on the bar presses; it carries the
 * page's selected value and the state of the page's header. A modal bar offers no way back.
 */
public class PageBar extends Component {

	public boolean modal;
	public ButtonElement titleButton;
	private final int mode;
	private int state;
	public Object selectedValue;

	public PageBar(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	/** The header's state (PageHeader.getState). */
	public void setState(int state) {
		// The state is stored as given, without checking its bits.
		this.state = state;
	}

	public void setText(String text) {
		setValue(text);
	}

	public void setSelectedValue(Object selectedValue) {
		this.selectedValue = selectedValue;
	}
}
