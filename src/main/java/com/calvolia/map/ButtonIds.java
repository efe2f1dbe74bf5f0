/*
 * Keeps a container's children in a Vector and mirrors the Component ones into a singly linked
 * chain through next; chain rebuilds that chain after every attach and detach. Other nodes stay in
 * the list but are left out of the chain. clone copies each child, so the copy's chain links only
 * copies.
 */
package com.calvolia.map;

import java.util.Vector;

/**
 * A component that holds child nodes. Its constants are the ids that button clicks report to a
 * PageListener.
 */
public class ButtonIds extends Component {

	public static final int MENU = 1;
	public static final int CONFIRM = 2;

	public Vector<Node> children;

	/**
	 * Attaches a component as a child: it leaves the container it was in, gets this container as
	 * parent and joins the sibling chain. With replace, a child already attached is attached
	 * again at the end.
	 */
	public void attach(Component component, boolean replace) {
		// leaveParent runs only when the component moves from another container, so re-attaching a
		// child here keeps its place unless replace is set.
		if (component.parent != this)
			component.leaveParent();
		if (children == null)
			children = new Vector<Node>();
		// e.g. with children A, B, C, attach(A, true) gives B, C, A; without replace the order
		// stays A, B, C.
		if (replace)
			children.remove(component);
		if (!children.contains(component))
			children.addElement(component);
		component.parent = this;
		chain();
	}

	/**
	 * Removes a child component: it loses its parent and the sibling chain closes over it.
	 * Returns false when it was not a child.
	 */
	public boolean detach(Component component) {
		if (children == null || !children.remove(component))
			return false;
		component.parent = null;
		// Clearing next keeps the removed component from still pointing into this chain.
		component.next = null;
		chain();
		return true;
	}

	/** Links the child components, in order, through their next fields. */
	private void chain() {
		Component last = null;
		for (Node node : children)
			if (node instanceof Component) {
				if (last != null)
					last.next = (Component) node;
				last = (Component) node;
			}
		// The last component's next is cleared, so a component that used to sit in the middle does
		// not keep pointing on.
		if (last != null)
			last.next = null;
	}

	/** A copy that holds copies of the children, not the children themselves. */
	@Override
	public Object clone() {
		ButtonIds copy = (ButtonIds) super.clone();
		// The copied children reference is dropped first, so the copy never shares the original's
		// list.
		copy.children = null;
		if (children != null) {
			copy.children = new Vector<Node>();
			for (Node node : children) {
				Node child = (Node) node.clone();
				// Components go through attach so the copy's chain is built; other nodes are only
				// listed and given the copy as parent.
				if (child instanceof Component)
					copy.attach((Component) child, false);
				else {
					copy.children.addElement(child);
					child.parent = copy;
				}
			}
		}
		return copy;
	}
}
