package com.calvolia.map;

/**
 * A barcode: the content it encodes, the link a click follows (through its listener) and the
 * target window.
 */
public class Barcode extends Component {

	public String content;
	protected String link;
	protected String target;
	protected PageListener listener;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public PageListener getListener() {
		return listener;
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/** A click: the listener, if any, is told with this barcode as source and id 0. */
	public void click() {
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
