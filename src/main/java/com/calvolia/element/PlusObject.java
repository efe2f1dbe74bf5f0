/*
 * Root script object whose constructor adds the single WebviewBinding instance as the webview
 * variable on the shared prototype, so every instance sees it; all native ids go to the
 * superclass.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.g;

public class PlusObject extends g {

	public static final g PROTOTYPE = new g(
			g.OBJECT_PROTOTYPE);
	Object host;

	public PlusObject(Object host) {
		super(PROTOTYPE);
		PROTOTYPE.addVar("webview", WebviewBinding.getInstance());
		this.host = host;
	}

	@Override
	public void evalNative(int id, b_2 stack, int sp,
			int argc) {
		super.evalNative(id, stack, sp, argc);
	}

	@Override
	public String toString() {
		return "[object Plus]";
	}
}
