/*
 * Holds a template text with its condition, style map and bold flag. getText fills the ${name}
 * references from Factors. The condition is only returned here, for callers to evaluate.
 */
package gallalix.project.insurance.product.attachment.document;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gallalix.tool.formula.Factors;

/**
 * A text in a product's document whose ${name} references are filled from the factors, shown
 * only when its condition (if any) holds.
 */
public class DynamicText
{
	/**
	 * Captures everything up to the first closing brace, so ${a.b} looks up the factor named
	 * "a.b".
	 */
	private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]*)\\}");

	String text;

	String condition;

	Map style;

	boolean bold;

	public DynamicText(String text, String condition, Map style, boolean bold)
	{
		this.text = text;
		this.condition = condition;
		this.style = style;
		this.bold = bold;
	}

	/**
	 * The text with each ${name} replaced by the value of that factor. A factor that is missing
	 * throws IllegalArgumentException.
	 */
	public String getText(Factors factors)
	{
		Matcher m = REFERENCE.matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find())
		{
			Object value = factors.get(m.group(1));
			if (value == null)
				throw new IllegalArgumentException("unknown factor '" + m.group(1) + "' in: " + text);
			// quoteReplacement keeps $ and \ in values literal, so a value such as "$5" is not
			// read as a group reference. Example: "Age ${age}" with age 30 gives "Age 30".
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(value)));
		}
		// Adds the text after the last reference, or the whole text when there is none.
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Null when the text is always shown.
	 */
	public String getCondition()
	{
		return condition;
	}

	public Map getStyle()
	{
		return style;
	}

	public boolean isBold()
	{
		return bold;
	}
}
