/*
 * Derives layout sizes from the inherited width, height, left and top: offset sizes add the border
 * on both sides, client sizes remove the padding on both sides.
 */
package com.calvolia.map;

/**
 * A component laid out as a view: its offsets against its parent, its client (inner) size and
 * its measured size. positionMode 7 places it by explicit left and top.
 */
public class ViewElement extends Component {

	public int positionMode;
	public int padding;
	public int border;
	/**
	 * -1 means not yet measured.
	 */
	protected int measuredHeight = -1;

	public int getOffsetHeight() {
		// Example: height 100 with border 2 gives 104.
		return height + 2 * border;
	}

	public int getOffsetWidth() {
		return width + 2 * border;
	}

	public int getOffsetLeft() {
		return left;
	}

	public int getOffsetTop() {
		return top;
	}

	public int getClientWidth() {
		// Clamped at 0 so large padding never gives a negative size: width 10 with padding 6 gives
		// 0.
		return Math.max(0, width - 2 * padding);
	}

	public int getClientHeight() {
		return Math.max(0, height - 2 * padding);
	}

	/** The height its content needs; the laid-out height until content is measured. */
	public int getMeasuredHeight() {
		return measuredHeight >= 0 ? measuredHeight : height;
	}
}
