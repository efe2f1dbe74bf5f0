/*
 * Keeps a date picker and a time picker that the field style switches on or off.
 */
package com.calvolia.map;

/**
 * A date and/or time input. Its field style ("date", "time" or "datetime") decides which
 * pickers it has.
 */
public class DateTimeField extends InputField {

	protected String fieldStyle;
	protected AbstractContainer datePicker = new AbstractContainer();
	protected AbstractContainer timePicker = new AbstractContainer();

	public String getFieldStyle() {
		return fieldStyle;
	}

	/** "date" keeps only the date picker, "time" only the time picker, anything else both. */
	public void setFieldStyle(String fieldStyle) {
		this.fieldStyle = fieldStyle;
		// A dropped picker is null, and switching back makes a new empty one: "time" then
		// "datetime" gives a fresh date picker and keeps the time one. A null style keeps both.
		datePicker = "time".equals(fieldStyle) ? null : datePicker != null ? datePicker : new AbstractContainer();
		timePicker = "date".equals(fieldStyle) ? null : timePicker != null ? timePicker : new AbstractContainer();
	}

	public AbstractContainer getDatePicker() {
		return datePicker;
	}

	public AbstractContainer getTimePicker() {
		return timePicker;
	}
}
