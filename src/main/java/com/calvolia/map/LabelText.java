/*
 * A text label whose setter reports 1 on change and -1 otherwise, and which takes its text from
 * loaded content.
 */
package com.calvolia.map;

/**
 * A plain text label.
 */
public class LabelText extends Component {

	protected String text;

	public String getText() {
		return text;
	}

	/** Returns 1 when the text changed, -1 when it was already that. */
	public byte setText(String text) {
		if (ElementHelper.same(text, this.text))
			return -1;
		this.text = text;
		return 1;
	}

	/** The content's text becomes the label's text. */
	@Override
	public void loadContent(Object content, Node page) {
		super.loadContent(content, page);
		// Runs after the superclass load; a null value keeps the previous text, otherwise its
		// string form replaces it.
		if (value != null)
			text = String.valueOf(value);
	}
}
