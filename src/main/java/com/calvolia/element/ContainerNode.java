/*
 * Backs the script document and container elements. Native methods registered on
 * CONTAINER_PROTOTYPE look up model nodes under handle, make text nodes that start detached, and
 * attach script nodes to this container. Any other id goes to Node.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.g;
import com.calvolia.map.MapItem;

/**
 * A script document node that holds others; handle is the page model node it stands for (the
 * page, for a scope's document). getElementById(id) gives the element of the model node with
 * that id (a SearchItem for a map position); createTextNode(text) and createCDATASection(text) make text nodes, and
 * appendChild(node) attaches one.
 */
public class ContainerNode extends Node {
	static final int ID_GET_ELEMENT_BY_ID = 100021;
	static final int ID_APPEND_CHILD = 100022;
	static final int ID_CREATE_TEXT_NODE = 100023;
	static final int ID_CREATE_CDATA_SECTION = 100024;

	public static final g CONTAINER_PROTOTYPE = new g(Node.PROTOTYPE)
			.addNative("getElementById", ID_GET_ELEMENT_BY_ID, 1)
			.addNative("appendChild", ID_APPEND_CHILD, 1)
			.addNative("createTextNode", ID_CREATE_TEXT_NODE, 1)
			.addNative("createCDATASection", ID_CREATE_CDATA_SECTION, 1);

	final ScriptScope scope;

	public ContainerNode(ScriptScope scope, com.calvolia.map.Node handle) {
		super(CONTAINER_PROTOTYPE);
		this.scope = scope;
		this.handle = handle;
	}

	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		switch (id) {
		case ID_GET_ELEMENT_BY_ID: {
			String key = stack.f(sp + 2);
			// A null key skips the search and gives null. The search starts at handle itself, so
			// it can match this container's own node.
			com.calvolia.map.Node found = key == null ? null : ChildNodes.find(handle, key);
			// a map position is a map point to scripts, as search hits are
			stack.a(sp, found instanceof MapItem ? new SearchItem((MapItem) found) : found == null ? null : scope.wrap(found));
			break;
		}
		case ID_APPEND_CHILD: {
			Object child = stack.e(sp + 2);
			// Anything that is not a script Node, such as a string, attaches nothing and gives
			// null.
			stack.a(sp, child instanceof Node ? ((Node) child).attachTo(this) : null);
			break;
		}
		case ID_CREATE_TEXT_NODE:
		case ID_CREATE_CDATA_SECTION: {
			// Both kinds start with no parentNode; they join the model only when passed to
			// appendChild.
			TextNode text = id == ID_CREATE_TEXT_NODE ? new TextNode(TextNode.TEXT_PROTOTYPE) : new CdataSection();
			text.data = stack.f(sp + 2);
			stack.a(sp, text);
			break;
		}
		default:
			super.evalNative(id, stack, sp, argc);
		}
	}

	@Override
	public String toString() {
		// The document is told apart from other containers only by handle being identical to the
		// scope's page.
		return handle == scope.page ? "[object HTMLDocument]" : "[object Element]";
	}
}
