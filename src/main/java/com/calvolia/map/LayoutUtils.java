/*
 * Turns offset text from scripts into pixel numbers for a Grid's offsets, and reads a stream into
 * a string. resolve handles percentages against the grid's container, found by containerOf, and
 * passes everything else to parseNumber.
 */
package com.calvolia.map;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Layout helpers: offsets given as script text ("12", "12px", "50%") and reading script files.
 */
public class LayoutUtils {

	/** Sets the grid's offsetX; a percentage is of its container's width. */
	public static void applyLeft(Grid grid, String left) {
		// The old offsetX is the default, so unreadable text leaves it as it was. With no
		// container a percentage resolves against 0 and gives 0, and fractions are cut off by the
		// int cast.
		grid.offsetX = (int) resolve(left, containerOf(grid) == null ? 0 : containerOf(grid).width, grid.offsetX);
	}

	/** Sets the grid's offsetY; a percentage is of its container's height. */
	public static void applyTop(Grid grid, String top) {
		grid.offsetY = (int) resolve(top, containerOf(grid) == null ? 0 : containerOf(grid).height, grid.offsetY);
	}

	/** Reads the whole stream as UTF-8 text; null for no stream. */
	public static String readText(InputStream in) throws IOException {
		if (in == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns -1 at the end; the stream is left open for the caller to close.
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}

	/** A number with an optional "px" suffix; the default when the text is no number. */
	public static double parseNumber(String text, int def) {
		if (text == null)
			return def;
		text = text.trim();
		// Example: "12px" and " 12 " give 12, "12.5" gives 12.5, and "abc" gives def.
		if (text.endsWith("px"))
			text = text.substring(0, text.length() - 2).trim();
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** A length against the whole: "50%" is half of it; unreadable text gives def. */
	private static double resolve(String text, int whole, int def) {
		if (text != null && text.trim().endsWith("%")) {
			String number = text.trim();
			// Integer.MIN_VALUE marks a number that could not be read. Example: "50%" of 300 gives
			// 150, while "x%" gives def.
			double rate = parseNumber(number.substring(0, number.length() - 1), Integer.MIN_VALUE);
			return rate == Integer.MIN_VALUE ? def : whole * rate / 100;
		}
		return parseNumber(text, def);
	}

	/** The component the grid is placed in: its parent, else its host. */
	private static Component containerOf(Grid grid) {
		if (grid.parent instanceof Component)
			return (Component) grid.parent;
		return grid.host instanceof Component ? (Component) grid.host : null;
	}
}
