/*
 * Holds an icon's description and its pressed and focused images as strings, exposed through
 * Object getters. Each setter compares with Objects.equals, so null equals null and equal strings
 * count as no change.
 */
package com.calvolia.map;

import java.util.Objects;

/**
 * An icon with a description and the images shown while pressed and while focused. Each setter
 * returns 1 when the value changed, -1 when it was already that.
 */
public class IconElement extends Component {

	protected String desp;
	protected String iconDown;
	protected String iconFocus;

	public Object getDesp() {
		return desp;
	}

	public byte setDesp(String desp) {
		// The field is written only on a change, so -1 means it was left as it was.
		if (Objects.equals(desp, this.desp))
			return -1;
		this.desp = desp;
		return 1;
	}

	public Object getIconDown() {
		return iconDown;
	}

	public byte setIconDown(String iconDown) {
		if (Objects.equals(iconDown, this.iconDown))
			return -1;
		this.iconDown = iconDown;
		return 1;
	}

	public Object getIconFocus() {
		return iconFocus;
	}

	public byte setIconFocus(String iconFocus) {
		if (Objects.equals(iconFocus, this.iconFocus))
			return -1;
		this.iconFocus = iconFocus;
		return 1;
	}
}
