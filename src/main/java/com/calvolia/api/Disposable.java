package com.calvolia.api;

/**
 * An object that holds resources until it is disposed.
 */
public interface Disposable {

	/** Releases what this object holds; it is not used afterwards. */
	void dispose();
}
