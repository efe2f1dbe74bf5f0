package com.calvolia.api;

/**
 * An object that answers named functions (map commands, search results, route values) for the
 * script side.
 */
public interface PropertyProvider {

	/**
	 * Runs the named function with a command code and an argument. The callback, when given,
	 * receives a later result; the return value is the immediate one, or null.
	 */
	Object dispatch(LocationCallback callback, String function, int command, Object arg);
}
