/*
 * Keeps a script text node's string in data and mirrors it onto a Component handle created in the
 * constructor. The text is pushed to the handle when the node is attached, and again on each write
 * to data or nodeValue, which share one id. A write also refreshes the parent's handle so the
 * change shows at once.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.g;
import com.calvolia.map.Component;
import com.calvolia.util.NodeBridge;

/**
 * A text node of a script document. Its handle is a page model node of its own whose value is
 * the text; attached, that node joins the parent's.
 */
public class TextNode extends Node {
	static final int ID_DATA = 100011;

	public static final g TEXT_PROTOTYPE = new g(Node.PROTOTYPE)
			.addNative("data", ID_DATA, -1)
			.addNative("nodeValue", ID_DATA, -1);

	public String data;

	public TextNode(g proto) {
		super(proto);
		handle = new Component();
	}

	/** Sets the text on the handle, then attaches the handle to the parent's. */
	@Override
	public Node attachTo(ContainerNode parentNode) {
		NodeBridge.setText(handle, data);
		return super.attachTo(parentNode);
	}

	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		switch (id) {
		case ID_DATA:
			stack.a(sp, data);
			break;
		// Write id: the parent's handle is refreshed only while the node is attached; a detached
		// node's text is pushed again by attachTo.
		case ID_DATA + 1:
			data = stack.f(sp);
			NodeBridge.setText(handle, data);
			if (parentNode != null)
				NodeBridge.refresh(parentNode.handle, null);
			break;
		default:
			super.evalNative(id, stack, sp, argc);
		}
	}

	@Override
	public String toString() {
		return "[object Text]";
	}
}
