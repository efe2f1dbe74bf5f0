/*
 * Static helpers whose only state is a colour cache, guarded by synchronizing on the map itself.
 * The parse methods never throw on bad text; they return a caller-given default. parseDocument
 * instead wraps any parser failure in IllegalArgumentException. parseColor reads through the cache
 * to readColor, which does every syntax check, while toColor calls readColor directly and bypasses
 * the cache.
 */
package com.calvolia.util;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Conversions of the text values that documents and scripts hand to the runtime: numbers,
 * flags, colours, paths and documents.
 */
public class CommonUtils {

	/** Colours already parsed, by their text; emptied by clear. */
	private static final HashMap<String, Integer> colors = new HashMap<String, Integer>();

	private CommonUtils() {
	}

	/** The number in the text, or def when the text is null or not a number. */
	public static double parseDouble(String text, double def) {
		if (text == null)
			return def;
		try {
			// Trimmed first, so " 2.5 " reads 2.5; Double.parseDouble also accepts forms such as
			// "NaN" and "1e3".
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The integer in the text, or def when the text is null or not an integer. */
	public static int parseInt(String text, int def) {
		if (text == null)
			return def;
		try {
			// Trimmed; "12.0" or a value beyond int range throws and gives def.
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** "true" or "false" (case and surrounding spaces ignored); def for any other text. */
	public static boolean parseBoolean(String text, boolean def) {
		if (text == null)
			return def;
		text = text.trim();
		if (text.equalsIgnoreCase("true"))
			return true;
		if (text.equalsIgnoreCase("false"))
			return false;
		return def;
	}

	/** The flag a script or attribute value gives, as parseBoolean reads it. */
	public static boolean toBoolean(String text, boolean def) {
		return parseBoolean(text, def);
	}

	/** Equal texts; two nulls are equal. */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** Whether a node name is the given tag, case ignored. */
	public static boolean isTag(String name, String tag) {
		return name != null && name.equalsIgnoreCase(tag);
	}

	/** Null or the empty string. */
	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/** Only decimal digits, at least one. */
	public static boolean isNumeric(String text) {
		if (isEmpty(text))
			return false;
		// Only ASCII 0 to 9 count, so "-1", "+1" and "1.5" are not numeric.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < '0' || c > '9')
				return false;
		}
		return true;
	}

	/** Whether a link is script text: it starts with "javascript:" (case ignored). */
	public static boolean isScript(String link) {
		// Compares only the 11-character prefix, ignoring case, after trimming, so "
		// JavaScript:go()" matches.
		return link != null && link.trim().regionMatches(true, 0, "javascript:", 0, 11);
	}

	public static boolean endsWith(String text, String suffix) {
		return text != null && suffix != null && text.endsWith(suffix);
	}

	/**
	 * Parses an XML document with the platform's DOM parser and returns its root element.
	 * Malformed data throws IllegalArgumentException.
	 */
	public static Element parseDocument(byte[] data) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// errors are thrown, not printed
			builder.setErrorHandler(new DefaultHandler());
			return builder.parse(new ByteArrayInputStream(data)).getDocumentElement();
		} catch (Exception e) {
			// Any failure, configuration and I/O ones included, becomes IllegalArgumentException
			// with the cause kept.
			throw new IllegalArgumentException("not a document: " + e.getMessage(), e);
		}
	}

	/** The colour as parseColor(text, def) reads it, with opaque black as default. */
	public static int parseColor(String text) {
		return parseColor(text, 0xFF000000);
	}

	/**
	 * An ARGB colour from "#RRGGBB", "#AARRGGBB", "0xRRGGBB" or "0xAARRGGBB"; six digits are
	 * opaque. Any other text gives def.
	 */
	public static int parseColor(String text, int def) {
		if (text == null)
			return def;
		Integer color;
		// The lock is held only around each map access, not during readColor, so two threads may
		// parse the same text; both put the same result.
		synchronized (colors) {
			color = colors.get(text);
		}
		if (color == null) {
			color = readColor(text);
			// Text that is not a colour is not cached, so it is parsed again on every call.
			if (color == null)
				return def;
			synchronized (colors) {
				// Keyed by the untrimmed text, so "#336699" and " #336699" take two entries.
				colors.put(text, color);
			}
		}
		return color.intValue();
	}

	/** The colour's 0xRRGGBB value (alpha dropped), or -1 when the text is not a colour. */
	public static int toColor(String text) {
		// Calls readColor directly, so the cache is neither read nor filled.
		Integer color = text == null ? null : readColor(text);
		// The mask keeps the low 24 bits, so "#80FF0000" gives 0xFF0000; a masked value is never
		// negative, so -1 cannot be a real colour.
		return color == null ? -1 : color.intValue() & 0xFFFFFF;
	}

	/** Empties the cache of parsed colours. */
	public static void clear() {
		synchronized (colors) {
			colors.clear();
		}
	}

	private static Integer readColor(String text) {
		String digits = text.trim();
		if (digits.startsWith("#"))
			digits = digits.substring(1);
		else if (digits.startsWith("0x") || digits.startsWith("0X"))
			digits = digits.substring(2);
		else
			return null;
		// Exactly 6 or 8 hex digits; the short "#RGB" form gives null.
		if (digits.length() != 6 && digits.length() != 8)
			return null;
		// Checked digit by digit so that a sign such as "+", which Long.parseLong would accept, is
		// refused.
		for (int i = 0; i < digits.length(); i++)
			if (Character.digit(digits.charAt(i), 16) < 0)
				return null;
		// Parsed as long because 8 digits can exceed Integer.MAX_VALUE; the int cast keeps the low
		// 32 bits, so "#FF000000" becomes 0xFF000000.
		long value = Long.parseLong(digits, 16);
		// Six digits get alpha FF: "#336699" becomes 0xFF336699.
		if (digits.length() == 6)
			value |= 0xFF000000L;
		return Integer.valueOf((int) value);
	}

	/**
	 * A path resolved against the location of a base document: "s.js" against "pages/a.xml" is
	 * "pages/s.js". A path with a scheme ("http:", "file:") or starting with "/" is returned as
	 * it is.
	 */
	public static String resolvePath(String base, String path) {
		// The scheme pattern needs at least two characters before the colon, so a one-letter
		// prefix such as "c:" is treated as relative.
		if (path == null || isEmpty(base) || path.startsWith("/") || path.matches("[A-Za-z][A-Za-z0-9+.-]+:.*"))
			return path;
		// A base with no slash gives lastIndexOf -1 and an empty prefix, so "s.js" against "a.xml"
		// stays "s.js".
		return base.substring(0, base.lastIndexOf('/') + 1) + path;
	}
}
