/*
 * Holds an ordered list of link components, keeps each link's parent pointing at the bar, and
 * places the shown links in one row. getLinks filters the LinkButtons out of the list, and clone
 * copies every link through addLink.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * A row of links (LinkButtons and other components) laid out left to right.
 */
public class LinkBar extends Component {

	protected Vector<Component> links = new Vector<Component>();

	public void addLink(Component link) {
		// A link already in the bar is not listed twice, but its parent is set again.
		if (!links.contains(link))
			links.add(link);
		link.parent = this;
	}

	/** Removes a link and, with relayout, lays the rest out again; false when it was not here. */
	public boolean removeLink(Component link, boolean relayout) {
		if (!links.remove(link))
			return false;
		link.parent = null;
		if (relayout)
			relayout();
		return true;
	}

	/** The LinkButtons among the links, in order. */
	public LinkButton[] getLinks() {
		Vector<LinkButton> list = new Vector<LinkButton>();
		for (Component link : links)
			if (link instanceof LinkButton)
				list.add((LinkButton) link);
		return list.toArray(new LinkButton[list.size()]);
	}

	public void removeAll() {
		for (Component link : links)
			link.parent = null;
		links.clear();
	}

	/** Places the shown links side by side from the bar's left edge, at the bar's top. */
	public void relayout() {
		int x = left;
		for (Component link : links) {
			// Hidden links keep their place in the list but take no space. Example: from left 10,
			// shown links 40 and 60 wide land at 10 and 50.
			if (!link.isShown())
				continue;
			link.left = x;
			link.top = top;
			x += link.width;
		}
	}

	/** A copy with copies of the links. */
	@Override
	public Object clone() {
		LinkBar copy = (LinkBar) super.clone();
		// Replaced because super.clone would share the vector; addLink then sets each copied
		// link's parent to the copy.
		copy.links = new Vector<Component>();
		for (Component link : links)
			copy.addLink((Component) link.clone());
		return copy;
	}
}
