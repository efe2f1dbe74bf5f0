/*
 * Base of a page's script document nodes: it links a script node to its parent container and its
 * model node handle. attachTo keeps both sides in step through NodeBridge.refresh.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.g;
import com.calvolia.util.NodeBridge;

/**
 * A node of a page's script document. handle is the page model node it stands for.
 */
public class Node extends g {
	static final int ID_PARENT_NODE = 100001;

	public static final g PROTOTYPE = new g(g.OBJECT_PROTOTYPE).addNative("parentNode", ID_PARENT_NODE, -1);

	public ContainerNode parentNode;
	public com.calvolia.map.Node handle;

	public Node(g proto) {
		super(proto);
	}

	/** Makes this node a child of parentNode: its handle joins the parent's handle. */
	public Node attachTo(ContainerNode parentNode) {
		// parentNode is set before the model side is refreshed, and the parent's handle must
		// already be set.
		this.parentNode = parentNode;
		NodeBridge.refresh(parentNode.handle, handle);
		return this;
	}

	/** parentNode is read-only. */
	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		if (id == ID_PARENT_NODE)
			stack.a(sp, parentNode);
		else
			super.evalNative(id, stack, sp, argc);
	}
}
