/*
 * Pairs a search's script function with its scope. MapBinding makes one for each function listener
 * argument and stores the dispatch result in result afterwards.
 */
package com.calvolia.element;

import com.c.a.b.f;

/**
 * A script function given to the map as the listener of a search, with the scope it came from.
 * result is what the search returned; the function gets it when the results are in
 * (MapNotifier.notifyListener).
 */
public class Listener {

	public final f function;
	public final ScriptScope scope;
	public Object result;

	public Listener(f function, ScriptScope scope) {
		this.function = function;
		this.scope = scope;
	}
}
