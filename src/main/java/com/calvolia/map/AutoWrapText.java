/*
 * Holds wrapping text with colour and alpha, and keeps the first RichText child in step with the
 * text. setText and addChild push the text to that RichText as its label, while loadContent only
 * stores it. Component children are also registered as records. removeChild, removeAll and clone
 * reset the RichText link so it never points at a child that is gone or at the original's child.
 */
package com.calvolia.map;

/**
 * Text that wraps to its width, with colour (#RRGGBB) and alpha. Its child nodes are records;
 * a RichText child is the text's shown form and takes the text.
 */
public class AutoWrapText extends RecordSet {

	public String color;
	public String alpha;
	protected String text = "";
	protected RichText richText;

	public String getText() {
		return text;
	}

	public void setText(Node page, String text) {
		this.text = text;
		if (richText != null)
			richText.setLabel(text, page);
	}

	public RichText getRichText() {
		return richText;
	}

	/** Returns 1 when the colour changed, -1 when it was already that. */
	public byte setColor(String color) {
		if (ElementHelper.same(color, this.color))
			return -1;
		this.color = color;
		return 1;
	}

	/** Returns 1 when the alpha changed, -1 when it was already that. */
	public byte setAlpha(String alpha) {
		if (ElementHelper.same(alpha, this.alpha))
			return -1;
		this.alpha = alpha;
		return 1;
	}

	/** Adds a child as a record; the first RichText becomes the text's shown form. */
	public void addChild(Node page, Node child) {
		if (child instanceof Component)
			addRecord((Component) child);
		// Guards against the same child being listed twice; its parent is set either way.
		if (!children.contains(child))
			children.add(child);
		child.parent = this;
		// Only the first RichText is linked; later ones become records but never get the text.
		if (child instanceof RichText && richText == null) {
			richText = (RichText) child;
			richText.setLabel(text, page);
		}
	}

	public void removeChild(Node page, Node child) {
		if (child instanceof Component)
			removeRecord((Component) child);
		if (children.remove(child))
			child.parent = null;
		// Dropping the link lets the next RichText added take over as the shown form.
		if (child == richText)
			richText = null;
	}

	/** Removes every child, the RichText that shows the text among them. */
	@Override
	public void removeAll() {
		super.removeAll();
		richText = null;
	}

	/** The content's text becomes the text. */
	@Override
	public void loadContent(Object content, Node page) {
		super.loadContent(content, page);
		// Content without a value leaves the previous text.
		if (value != null)
			text = String.valueOf(value);
	}

	/** A copy whose shown form is the copy of its RichText. */
	@Override
	public Object clone() {
		AutoWrapText copy = (AutoWrapText) super.clone();
		// The link is found again among the copy's own children, taking the first RichText in the
		// chain, so it never points at the original's child.
		copy.richText = null;
		for (Component c = copy.firstChild; c != null && copy.richText == null; c = c.next)
			if (c instanceof RichText)
				copy.richText = (RichText) c;
		return copy;
	}
}
