/*
 * A text link that forwards clicks to its PageListener, marks itself visited on onClick, and wraps
 * itself in a UIElement for scripts. Its text comes from setText or from loaded content; target
 * and target id are read from the attribute map on each call.
 */
package com.calvolia.map;

import com.calvolia.element.ScriptScope;
import com.calvolia.element.UIElement;

/**
 * A text link. A click goes to its listener, which calls onClick (marking it visited) and follows
 * the link. The target and target id come from its attributes.
 */
public class LinkButton extends Component {

	public boolean visited;
	protected String text;
	protected String link;
	protected PageListener listener;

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

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	/** A click: the listener, if any, is told with this link as source and id 0. */
	public void click() {
		// Nothing happens without a listener or while the link is disabled; the listener gets the
		// link's left and top as coordinates.
		if (listener != null && isEnabled())
			listener.componentClick(this, left, top, 0);
	}

	/** Marks the link visited. */
	public void onClick() {
		visited = true;
	}

	public String getTargetId() {
		return (String) getAttribute("targetid");
	}

	public String getTarget() {
		return (String) getAttribute("target");
	}

	/** The script object for this link in the given scope. */
	public Object toScript(ScriptScope owner) {
		UIElement element = new UIElement(owner);
		// Each call makes a new wrapper pointing at this same link.
		element.element = this;
		return element;
	}

	/** The content's text becomes the link text. */
	@Override
	public void loadContent(Object content, Node page) {
		super.loadContent(content, page);
		// After the superclass load, a non-null value becomes the text; a null value leaves the
		// text as it was.
		if (value != null)
			text = String.valueOf(value);
	}
}
