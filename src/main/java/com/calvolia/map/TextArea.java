/*
 * Adds a row count and a phrase view to InputField. The phrase view is a Node created hidden, and
 * setCommonPhrase keeps it in step by giving it the same phrases as its value.
 */
package com.calvolia.map;

/**
 * A multi-line input field with a number of rows and a list of common phrases, shown in its
 * phrase view while there are any.
 */
public class TextArea extends InputField {

	public int rows = 3;
	public String commonPhrase;
	protected Node phraseView = new Node();

	public TextArea() {
		// It stays hidden until other code shows it, since setCommonPhrase sets only its value.
		phraseView.setShown(false);
	}

	/** Returns 1 when the row count changed, -1 when it was already that or is below 1. */
	public byte setRows(int rows) {
		if (rows < 1 || rows == this.rows)
			return -1;
		this.rows = rows;
		return 1;
	}

	public Node getPhraseView() {
		return phraseView;
	}

	/** Stores the phrases; the phrase view shows them. */
	public void setCommonPhrase(String commonPhrase) {
		this.commonPhrase = commonPhrase;
		phraseView.setValue(commonPhrase);
	}
}
