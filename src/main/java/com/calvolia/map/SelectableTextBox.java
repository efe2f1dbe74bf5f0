/*
 * Wraps a LabelText input that it owns and parents to itself. select stores the picked text and
 * pushes it into the input, setEditable stores the flag and enables or disables the input, and
 * defineTag keeps both tags equal.
 */
package com.calvolia.map;

/**
 * A text box whose text is picked (selection) and shown in an input, which accepts typing only
 * while the box is editable.
 */
public class SelectableTextBox extends Component {

	public Object selection;
	protected boolean editable;
	protected LabelText input = new LabelText();

	public SelectableTextBox() {
		input.parent = this;
	}

	/** Picks a text and shows it; 1 when the selection changed, -1 when it was already that. */
	public byte select(String text) {
		if (ElementHelper.same(text, selection))
			return -1;
		selection = text;
		// The input is updated only on a real change, so a -1 result leaves whatever the input
		// already shows.
		input.setText(text);
		return 1;
	}

	/** Lets the input accept typing or not. */
	public void refreshEditable(boolean editable) {
		input.setEnabled(editable);
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		refreshEditable(editable);
	}

	/** The text the input shows. */
	public Object getDisplayText() {
		return input.getText();
	}

	/** Sets the tag (the name) of the box and of its input. */
	public void defineTag(String tag) {
		setTag(tag);
		input.setTag(tag);
	}

	/** A copy with its own input. */
	@Override
	public Object clone() {
		SelectableTextBox copy = (SelectableTextBox) super.clone();
		// The input is cloned and reparented so that the copy neither shares nor points back into
		// the original box.
		copy.input = (LabelText) input.clone();
		copy.input.parent = copy;
		return copy;
	}
}
