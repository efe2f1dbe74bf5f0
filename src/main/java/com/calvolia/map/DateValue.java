/*
 * Holds one date string and its selected flag; setDate compares through ElementHelper.same and
 * returns 1 on a change, -1 when unchanged, while setSelected always stores.
 */
package com.calvolia.map;

/**
 * One date of a DateProperty, as text, and whether it is selected.
 */
public class DateValue extends Component {

	protected String date;
	protected boolean selected;

	public String getDate() {
		return date;
	}

	/** Returns 1 when the date changed, -1 when it was already that. */
	public byte setDate(String date) {
		if (ElementHelper.same(date, this.date))
			return -1;
		this.date = date;
		return 1;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
