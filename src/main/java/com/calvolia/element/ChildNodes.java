/*
 * Gives the page model one uniform child list that script code can walk. of picks the children by
 * the node's concrete type, wrap turns them into the scope's script elements, and find searches
 * the tree depth first by id. Null children are dropped everywhere. find keeps an identity set, so
 * a node reached twice is visited only once.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.calvolia.map.ButtonIds;
import com.calvolia.map.Component;
import com.calvolia.map.ConditionView;
import com.calvolia.map.DataItem;
import com.calvolia.map.Grid;
import com.calvolia.map.LinkBar;
import com.calvolia.map.MultiButton;
import com.calvolia.map.Node;
import com.calvolia.map.PropertyTree;
import com.calvolia.map.RecordSet;
import com.calvolia.map.TreeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * The child nodes of page model nodes, and their script elements.
 */
final class ChildNodes {

	private ChildNodes() {
	}

	/** The elements of node's children in the scope, as a script array. */
	static Object wrap(ScriptScope owner, Node node) {
		b_2 list = new b_2();
		List<Node> children = of(node);
		// Indexes follow the order from of, and nulls are already removed, so the indexes are
		// dense from 0.
		for (int i = 0; i < children.size(); i++)
			list.a(i, owner.wrap(children.get(i)));
		return list;
	}

	/**
	 * The children of a node: a container's or grid's children, a record set's records, a
	 * multi-button's buttons, a link bar's links, a condition view's texts, a data item's child
	 * items, a property tree's items and a tree view's top-level nodes. Empty for other nodes.
	 */
	static List<Node> of(Node node) {
		Collection<? extends Node> children = null;
		// The checks form an else-if chain, so a node that matches more than one type takes the
		// first matching branch.
		if (node instanceof ButtonIds)
			children = ((ButtonIds) node).children;
		else if (node instanceof Grid)
			children = ((Grid) node).children;
		else if (node instanceof RecordSet) {
			List<Node> records = new ArrayList<Node>();
			// Records are a linked chain from firstChild through next, and the loop ends at the
			// first null.
			for (Component c = ((RecordSet) node).firstChild; c != null; c = c.next)
				records.add(c);
			children = records;
		} else if (node instanceof MultiButton && ((MultiButton) node).buttons != null)
			children = Arrays.asList(((MultiButton) node).buttons);
		else if (node instanceof LinkBar)
			children = Arrays.asList(((LinkBar) node).getLinks());
		else if (node instanceof ConditionView)
			children = ((ConditionView) node).getTexts();
		else if (node instanceof DataItem)
			children = ((DataItem) node).getChildItems();
		else if (node instanceof PropertyTree)
			children = ((PropertyTree) node).getItems();
		else if (node instanceof TreeView)
			children = ((TreeView) node).model.getRoot();
		if (children == null)
			return Collections.emptyList();
		List<Node> list = new ArrayList<Node>();
		for (Node child : children)
			if (child != null)
				list.add(child);
		return list;
	}

	/** The node with this id: node itself or the first found below it, depth first; or null. */
	static Node find(Node node, String id) {
		return find(node, id, new IdentityHashMap<Node, Boolean>());
	}

	private static Node find(Node node, String id, IdentityHashMap<Node, Boolean> seen) {
		// put returns the previous mapping, so a node that was already seen returns null at once.
		// This ends the walk when a node appears under two parents or under itself.
		if (node == null || seen.put(node, Boolean.TRUE) != null)
			return null;
		// A null node id never matches. The id argument must not be null; ContainerNode only calls
		// this with a non-null key.
		if (id.equals(node.id))
			return node;
		for (Node child : of(node)) {
			Node found = find(child, id, seen);
			if (found != null)
				return found;
		}
		return null;
	}
}
