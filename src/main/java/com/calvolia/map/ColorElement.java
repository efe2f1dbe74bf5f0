/*
 * Stores a colour and its alpha; each setter returns 1 on a change and -1 otherwise.
 */
package com.calvolia.map;

/**
 * A colour (0xRRGGBB) with its alpha (0 transparent to 255 opaque).
 */
public class ColorElement extends Component {

	public int color;
	protected int alpha = 255;

	public int getAlpha() {
		return alpha;
	}

	/** Returns 1 when the colour changed, -1 when it was already that. */
	public byte setColor(int color) {
		// Only the low 24 bits are kept before comparing: 0xFF336699 becomes 0x336699, so any
		// alpha in the argument is dropped.
		color &= 0xFFFFFF;
		if (color == this.color)
			return -1;
		this.color = color;
		return 1;
	}

	/** Returns 1 when the alpha changed, -1 when it was already that or outside 0..255. */
	public byte setAlpha(int alpha) {
		// An out-of-range alpha is rejected, not clamped: 300 returns -1 and leaves alpha as it
		// was.
		if (alpha < 0 || alpha > 255 || alpha == this.alpha)
			return -1;
		this.alpha = alpha;
		return 1;
	}
}
