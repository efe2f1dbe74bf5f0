/*
 * Wraps MSC content, a document node or text, as a plain script object that element code reads
 * back.
 */
package com.calvolia.element;

import com.c.a.b.g;

/**
 * MSC content as a script value: content (a document node, or text) is what an element's
 * innerMSC takes from it.
 */
public class ScriptNode extends g {

	public Object content;

	public ScriptNode(Object content) {
		super(g.OBJECT_PROTOTYPE);
		this.content = content;
	}

	@Override
	public String toString() {
		return "[object MSC]";
	}
}
