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
	 * Attaches a component as a child: it gets this container as parent and joins the sibling
	 * chain. With replace, a child already attached is attached again at the end.
	 */
	public void attach(Component component, boolean replace) {
		if (children == null)
			children = new Vector<Node>();
		if (replace)
			children.remove(component);
		if (!children.contains(component))
			children.addElement(component);
		component.parent = this;
		Component last = null;
		for (Node node : children)
			if (node instanceof Component) {
				if (last != null)
					last.next = (Component) node;
				last = (Component) node;
			}
		if (last != null)
			last.next = null;
	}
}
