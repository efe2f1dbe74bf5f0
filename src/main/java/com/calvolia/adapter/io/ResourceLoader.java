/*
 * Turns resource paths from documents into something that can be opened. resolve maps a path to a
 * File or an asset name, and openStream opens that result, so the two are called in that order.
 */
package com.calvolia.adapter.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

import com.calvolia.mscapp.AppContext;

/**
 * Opens the resources that documents name: an application asset or a file.
 */
public class ResourceLoader {

	private static final String ASSET_URL = "file:///android_asset/";
	private static final String FILE_URL = "file://";

	private ResourceLoader() {
	}

	/**
	 * Where a path points: a "file://" url or the absolute path of an existing file gives that
	 * File; "file:///android_asset/a.js" and any other path give the asset name as a String,
	 * without leading '/'.
	 */
	public static Object resolve(String path) {
		if (path == null)
			return null;
		if (path.startsWith(ASSET_URL))
			return path.substring(ASSET_URL.length());
		if (path.startsWith(FILE_URL))
			return new File(path.substring(FILE_URL.length()));
		File file = new File(path);
		if (file.isAbsolute() && file.exists())
			return file;
		// Relative or missing paths become asset names, so "/img/a.png" with no such file turns
		// into "img/a.png"; asset names have no leading slash.
		while (path.startsWith("/"))
			path = path.substring(1);
		return path;
	}

	/** Opens what resolve returned: the file, or the asset through the application's context. */
	public static InputStream openStream(Object resolved) throws IOException {
		if (resolved instanceof File)
			return new FileInputStream((File) resolved);
		if (resolved == null)
			throw new IOException("no resource");
		Context context = AppContext.getContext();
		if (context == null)
			throw new IOException("no application to open the asset " + resolved);
		// Anything that is not a File is opened as an asset name through its String.valueOf text.
		return context.getAssets().open(String.valueOf(resolved));
	}
}
