/*
 * Exposes a page's scope to scripts as a window whose document property reads the scope's current
 * document on every access. A document replaced in the scope is therefore seen without rebuilding
 * the window.
 */
package com.calvolia.element;

import com.c.a.b.b_2;
import com.c.a.b.g;

/**
 * A page's window (the script global window, and BasePage.wrapper): scope is the page's scope,
 * and scripts read window.document as the page's script document.
 */
public class WindowObject extends g {
	static final int ID_DOCUMENT = 100031;

	public static final g PROTOTYPE = new g(g.OBJECT_PROTOTYPE).addNative("document", ID_DOCUMENT, -1);

	public ScriptScope scope;

	public WindowObject(ScriptScope scope) {
		super(PROTOTYPE);
		this.scope = scope;
	}

	/** document is read-only. */
	@Override
	public void evalNative(int id, b_2 stack, int sp, int argc) {
		// scope must be non-null, since every read dereferences it.
		if (id == ID_DOCUMENT)
			stack.a(sp, scope.document);
		else
			super.evalNative(id, stack, sp, argc);
	}

	@Override
	public String toString() {
		return "[object Window]";
	}
}
