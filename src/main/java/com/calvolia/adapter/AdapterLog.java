/*
 * Static helpers that write runtime messages to android.util.Log. The fixed-tag methods use TAG at
 * debug, info or error level, while log() lets the caller choose the tag and level. Every message
 * goes through String.valueOf, so a null message is logged as "null" rather than failing.
 */
package com.calvolia.adapter;

import android.util.Log;

/**
 * The runtime's log, written to android.util.Log under the tag "MSC" unless a tag is given.
 */
public class AdapterLog {

	public static final String TAG = "MSC";

	private AdapterLog() {
	}

	public static void debug(String message) {
		Log.d(TAG, String.valueOf(message));
	}

	/** Plain progress messages. */
	public static void print(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	public static void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}

	/** Logs the exception with its stack trace. */
	public static void error(Exception e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	/** A message under its own tag, at info level. */
	public static void log(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	/**
	 * A message under its own tag at the level given by its letter: "V", "D", "I", "W" or "E"
	 * (case ignored); any other level logs at info.
	 */
	public static void log(String tag, String message, String level) {
		String text = String.valueOf(message);
		// A null or empty level falls back to 'I'. Only the first letter counts, so "warn" logs as
		// a warning and "x" logs at info.
		char c = level == null || level.length() == 0 ? 'I' : Character.toUpperCase(level.charAt(0));
		switch (c) {
		case 'V':
			Log.v(tag, text);
			break;
		case 'D':
			Log.d(tag, text);
			break;
		case 'W':
			Log.w(tag, text);
			break;
		case 'E':
			Log.e(tag, text);
			break;
		default:
			Log.i(tag, text);
		}
	}
}
