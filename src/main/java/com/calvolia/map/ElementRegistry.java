/*
 * Collects, per page, the nodes waiting for that page's refresh in a map of insertion-ordered
 * sets, under the class lock since every method is static synchronized. register and clear add and
 * drop entries, pageSynchronize moves a node and its children to the end of the order, and refresh
 * hands the set out and empties it along with the two global flags. A page whose set becomes empty
 * is removed from the map.
 */
package com.calvolia.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

/**
 * Keeps, per page, the elements that were re-registered after a change and wait for the page's
 * refresh. Registering with no element registers the page itself (a change to the whole page).
 */
public class ElementRegistry {

	/** Set when a page's structure changed (shown/hidden, items added or removed). */
	public static boolean dirty;
	/** Set when a refresh was requested (pull or push to refresh). */
	public static boolean refreshPending;

	private static final HashMap<Node, LinkedHashSet<Node>> pending = new HashMap<Node, LinkedHashSet<Node>>();

	/** Re-registers an element of the page (the page itself when element is null). */
	public static synchronized void register(Node page, Node element) {
		if (page == null)
			return;
		LinkedHashSet<Node> set = pending.get(page);
		if (set == null) {
			set = new LinkedHashSet<Node>();
			pending.put(page, set);
		}
		// A set ignores repeats, so registering a node that is already waiting leaves it at its
		// earlier place in the order.
		set.add(element == null ? page : element);
	}

	/** Drops an element's registration (all of the page's when element is null). */
	public static synchronized void clear(Node page, Node element) {
		if (page == null)
			return;
		if (element == null) {
			pending.remove(page);
			return;
		}
		LinkedHashSet<Node> set = pending.get(page);
		if (set != null) {
			set.remove(element);
			if (set.isEmpty())
				pending.remove(page);
		}
	}

	/** Re-registers an element together with its children, replacing their earlier registrations. */
	public static synchronized void pageSynchronize(Node page, Node element) {
		if (page == null || element == null)
			return;
		Vector<Node> children = element instanceof Grid ? ((Grid) element).children
				: element instanceof ButtonIds ? ((ButtonIds) element).children : null;
		// Clearing first takes the node out so that register adds it again at the end of the
		// order; re-adding without clearing would keep its old place. Children then follow their
		// parent in the same way.
		clear(page, element);
		register(page, element);
		if (children != null)
			for (Node child : children) {
				clear(page, child);
				register(page, child);
			}
	}

	/** The elements of the page that wait for a refresh, in registration order. */
	public static synchronized List<Node> pending(Node page) {
		LinkedHashSet<Node> set = pending.get(page);
		// A copy, so later registrations do not change a list already handed out; an unknown page
		// gives an empty list.
		return set == null ? new ArrayList<Node>() : new ArrayList<Node>(set);
	}

	/**
	 * Refreshes a list page: hands back and forgets its waiting elements and clears the dirty
	 * and pending flags.
	 */
	public static synchronized List<Node> refresh(BaseListPage page) {
		List<Node> done = pending(page);
		pending.remove(page);
		// Both flags are global, so refreshing any one list page clears them for all pages.
		dirty = false;
		refreshPending = false;
		return done;
	}
}
