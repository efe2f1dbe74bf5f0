/*
 * Toggles an open flag on each click, unless the container is disabled or read-only.
 */
package com.calvolia.map;

/**
 * A container that opens on a click (a picker or a choice list), unless it is disabled or
 * read-only (its "readonly" attribute).
 */
public class AbstractContainer extends PageContainer {

	public boolean open;

	public boolean isReadOnly() {
		// Only the strings "true" and "readonly" make it read-only; a missing attribute or any
		// other value leaves it editable.
		Object readOnly = getAttribute("readonly");
		return "true".equals(readOnly) || "readonly".equals(readOnly);
	}

	/** A click opens the container, or closes it when open; ignored when disabled or read-only. */
	public void componentClick(Component source, int x, int y, int flags) {
		if (!isEnabled() || isReadOnly())
			return;
		open = !open;
	}
}
