package com.calvolia.core;

/**
 * An element with a display mode that scripts read and change through its "mode" property.
 */
public interface ModeSwitch {

	/** The current mode. */
	Object getMode();

	/** Sets the mode by name; returns 1 when it changed, -1 when it did not. */
	byte setMode(String mode);
}
