/*
 * Holds only closeQuietly, a null-tolerant close that drops any IOException the close throws.
 */
package com.calvolia.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class StreamUtils {

	private StreamUtils() {
	}

	/** Closes the stream when there is one; a failure to close is ignored. */
	public static void closeQuietly(InputStream stream) {
		if (stream == null)
			return;
		try {
			stream.close();
		} catch (IOException e) {
			// nothing left to release
		}
	}
}
