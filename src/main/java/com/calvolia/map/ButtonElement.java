/*
 * Holds a button's label, selected state, style and listener. loadContent takes the label from the
 * element's content, and click reports to the listener only while the button is enabled. clone
 * detaches the copy from its ButtonPanel, so the copy never points at the original's panel.
 */
package com.calvolia.map;

/**
 * A button: its label, target, selected state and the listener told of its clicks. In a
 * MultiButton's popup its container is the ButtonPanel that holds it.
 */
public class ButtonElement extends Component {

	/**
	 * Cleared by ButtonPanel.removeAll and by clone; null outside a panel.
	 */
	public PageContainer container;
	/** The main button of a bar (drawn emphasised). */
	public boolean primary;
	/** The drawing style code (4: a bar button). */
	public byte buttonStyle;
	protected String label = "";
	protected boolean selected;
	protected PageListener listener;

	public String getText() {
		return label;
	}

	/** Returns 1 when the label changed, -1 when it was already that. */
	public byte setLabel(String label) {
		// e.g. setting "OK" twice gives 1 then -1.
		if (ElementHelper.same(label, this.label))
			return -1;
		this.label = label;
		return 1;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	public void setStyle(byte style) {
		buttonStyle = style;
	}

	/** A click: the listener, if any, is told with this button as source and id 0. */
	public void click() {
		if (listener != null && isEnabled())
			listener.componentClick(this, left, top, 0);
	}

	/** The content's text becomes the label. */
	@Override
	public void loadContent(Object content, Node page) {
		super.loadContent(content, page);
		// Content without a value keeps the previous label.
		if (value != null)
			label = String.valueOf(value);
	}

	/** A copy outside any panel. */
	@Override
	public Object clone() {
		ButtonElement copy = (ButtonElement) super.clone();
		copy.container = null;
		return copy;
	}
}
