/*
 * Holds two plain fields read and written through their accessors: whether the date part may be
 * edited, and the cached text, which getCache returns as an Object.
 */
package com.calvolia.map;

/**
 * A text input: its target, whether its date part may be edited, and its cache (text kept
 * for it between uses).
 */
public class TextBox extends Component {

	protected boolean dateEditable;
	protected String cache;

	public boolean isDateEditable() {
		return dateEditable;
	}

	public void setDateEditable(boolean dateEditable) {
		this.dateEditable = dateEditable;
	}

	public Object getCache() {
		return cache;
	}

	public void setCache(String cache) {
		this.cache = cache;
	}
}
