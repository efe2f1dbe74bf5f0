package com.calvolia.api;

/**
 * The one callback of the runtime: a page, a map view or an adapter receives a command or a
 * result through it.
 */
public interface LocationCallback {

	/** Handles the command or result and returns an answer, or null when there is none. */
	Object handleCommand(Object param);
}
