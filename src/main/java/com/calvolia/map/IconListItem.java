/*
 * Adds icon sizes for both ends of a list item, kept as text, and a touch-move handler object. The
 * size setters compare with Objects.equals, so setting the same text or null twice reports -1 and
 * leaves the field untouched.
 */
package com.calvolia.map;

import java.util.Objects;

/**
 * A list item with an icon at each end and a touch-move handler. The size setters return 1 when
 * the size changed, -1 when it was already that.
 */
public class IconListItem extends ListItem {

	public Object onTouchMove;
	protected String leftIconSize;
	protected String rightIconSize;

	public Object getLeftIconSize() {
		return leftIconSize;
	}

	public byte setLeftIconSize(String leftIconSize) {
		if (Objects.equals(leftIconSize, this.leftIconSize))
			return -1;
		this.leftIconSize = leftIconSize;
		return 1;
	}

	public Object getRightIconSize() {
		return rightIconSize;
	}

	public byte setRightIconSize(String rightIconSize) {
		if (Objects.equals(rightIconSize, this.rightIconSize))
			return -1;
		this.rightIconSize = rightIconSize;
		return 1;
	}
}
