/*
 * Shared, mutable layout dimensions in pixels. With the defaults, CONTENT_HEIGHT 480 equals HEIGHT
 * 480 less MARGIN 0, but nothing here derives one from the others.
 */
package com.calvolia.config;

/**
 * The screen the pages are laid out on, in pixels. These are plain defaults; the start
 * (AppContext) sets them from the display.
 */
public class Screen {

	public static int WIDTH = 320;
	public static int HEIGHT = 480;
	/** Space the system takes from the screen (the status bar). */
	public static int MARGIN = 0;
	/** The height left to a page's content. */
	public static int CONTENT_HEIGHT = 480;
	public static String PLATFORM = "Android";

	private Screen() {
	}
}
