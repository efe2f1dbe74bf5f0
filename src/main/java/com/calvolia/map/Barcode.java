/*
 * Stores the encoded content, taken from loaded content, and passes enabled clicks to an optional
 * PageListener.
 */
package com.calvolia.map;

/**
 * A barcode: the content it encodes, the link a click follows (through its listener) and the
 * target window.
 */
public class Barcode extends Component {

	public String content;
	protected PageListener listener;

	public PageListener getListener() {
		return listener;
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	/** A click: the listener, if any, is told with this barcode as source and id 0. */
	public void click() {
		// A disabled barcode, or one without a listener, ignores the click; the reported point is
		// the barcode's own left and top.
		if (listener != null && isEnabled())
			listener.componentClick(this, left, top, 0);
	}

	/** The content's text is what the barcode encodes. */
	@Override
	public void loadContent(Object content, Node page) {
		super.loadContent(content, page);
		if (value != null)
			this.content = String.valueOf(value);
	}
}
