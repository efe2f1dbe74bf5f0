/*
 * Pairs an image source with the drawable loaded from it; both are final, and a null drawable
 * marks a failed load.
 */
package com.calvolia.map;

import android.graphics.drawable.Drawable;

/**
 * An image named by a page (a marker icon, a background): its source and the drawable loaded
 * from it, null when the source could not be loaded.
 */
public class ImageRef {

	public final String source;
	public final Drawable drawable;

	public ImageRef(String source, Drawable drawable) {
		this.source = source;
		this.drawable = drawable;
	}
}
