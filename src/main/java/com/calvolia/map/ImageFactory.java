/*
 * Turns image source names into ImageRefs, reading each through ResourceLoader and the Android
 * Drawable decoder and caching the successful ones by source. load holds the class lock, so a read
 * and its cache entry happen under one lock.
 */
package com.calvolia.map;

import android.graphics.drawable.Drawable;

import com.calvolia.adapter.io.ResourceLoader;
import com.calvolia.util.StreamUtils;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads the images pages name, from a file or an application asset (as ResourceLoader resolves
 * the name). Each source is loaded once.
 */
public class ImageFactory {

	private static final HashMap<String, ImageRef> cache = new HashMap<String, ImageRef>();

	private ImageFactory() {
	}

	/**
	 * The image of the source; its drawable is null for a null or empty source and for one that
	 * cannot be opened or is not an image.
	 */
	public static synchronized ImageRef load(String source) {
		if (source == null || source.length() == 0)
			return new ImageRef(source, null);
		ImageRef ref = cache.get(source);
		if (ref == null) {
			ref = new ImageRef(source, read(source));
			// Failed loads are not cached, so the same source is tried again on the next call.
			if (ref.drawable != null)
				cache.put(source, ref);
		}
		return ref;
	}

	private static Drawable read(String source) {
		InputStream in = null;
		try {
			in = ResourceLoader.openStream(ResourceLoader.resolve(source));
			return Drawable.createFromStream(in, source);
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on success and failure alike, so the stream is closed after decoding in every
			// case.
			StreamUtils.closeQuietly(in);
		}
	}
}
