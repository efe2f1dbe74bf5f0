package com.calvolia.map;

/**
 * Colours used when an element names none, as 0xRRGGBB.
 */
public class DefaultColors {

	/** The text colour of elements without a colour of their own (black). */
	public static int textColor = 0x000000;
}
