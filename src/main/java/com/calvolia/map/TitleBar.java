/*
 * Gives a page container a title bar whose children are added through ElementHelper and removed
 * through the inherited detach. getTitle looks for the first RichText in the firstChild chain.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * The title bar of a page (container). Its title is the text of its first RichText child, or
 * its own content text without one. Colour and background writes act on the page.
 */
public class TitleBar extends PageContainer {

	public PageContainer container;

	public TitleBar() {
		children = new Vector<Node>();
	}

	public void addChild(Node child) {
		ElementHelper.addChild(this, child);
	}

	public void removeChild(Component child) {
		detach(child);
	}

	public String getTitle(boolean forScripting) {
		for (Component c = firstChild; c != null; c = c.next)
			if (c instanceof RichText)
				return ((RichText) c).getText(forScripting);
		return value == null ? null : String.valueOf(value);
	}

	/** A copy for no page yet. */
	@Override
	public Object clone() {
		TitleBar copy = (TitleBar) super.clone();
		copy.container = null;
		// A null children vector after super.clone is replaced by an empty one, keeping the
		// constructor's rule that children is set.
		if (copy.children == null)
			copy.children = new Vector<Node>();
		return copy;
	}
}
