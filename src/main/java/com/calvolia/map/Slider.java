/*
 * Keeps three numbers in the order min <= lower <= upper, parsing each setter's text with toNumber
 * and dropping anything unparsable. setMinValue raises both thumbs when needed, setLowerValue
 * clamps into [min, upper], and setUpperValue only keeps the upper thumb at or above the lower
 * one.
 */
package com.calvolia.map;

/**
 * A range slider: a minimum and two thumbs, lower and upper, with min <= lower <= upper. Text
 * that is not a number is ignored.
 */
public class Slider extends Component {

	protected double minValue;
	protected double lowerValue;
	protected double upperValue = 100;

	/** Sets the minimum; thumbs below it move up to it. */
	public void setMinValue(String value) {
		Double min = toNumber(value);
		if (min == null)
			return;
		minValue = min.doubleValue();
		lowerValue = Math.max(lowerValue, minValue);
		upperValue = Math.max(upperValue, minValue);
	}

	public Object getLowerValue() {
		return Double.valueOf(lowerValue);
	}

	/** Sets the lower thumb, kept between the minimum and the upper thumb. */
	public void setLowerValue(String value) {
		Double lower = toNumber(value);
		if (lower != null)
			lowerValue = Math.min(upperValue, Math.max(minValue, lower.doubleValue()));
	}

	public Object getUpperValue() {
		return Double.valueOf(upperValue);
	}

	/** Sets the upper thumb, kept at or above the lower thumb. */
	public void setUpperValue(String value) {
		Double upper = toNumber(value);
		if (upper != null)
			upperValue = Math.max(lowerValue, upper.doubleValue());
	}

	private static Double toNumber(String value) {
		try {
			// Surrounding spaces are trimmed, so " 42 " parses as 42.0.
			return value == null ? null : Double.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
