/*
 * Holds a text already evaluated against factors, with its style map and bold flag, as a fixed
 * snapshot of a dynamic text.
 */
package gallalix.project.insurance.plan.filter;

import java.util.Map;

import gallalix.project.insurance.product.attachment.document.DynamicText;
import gallalix.tool.formula.Factors;

public class StaticText implements FormatStyle
{
	String text;
	
	Map style;

	boolean bold;
	
	public static StaticText textOf(DynamicText dt, Factors factors)
	{
		StaticText st = new StaticText();
		// The text is resolved once here, so later changes to the factors do not alter it.
		st.setText(dt.getText(factors));
		st.setStyle(dt.getStyle());
		st.setBold(dt.isBold());
	
		return st;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public Map getStyle()
	{
		return style;
	}

	public void setStyle(Map style)
	{
		this.style = style;
	}

	@Override
	public String getStyle(String key)
	{
		// A null style map yields null for every key, and stored values are cast to String.
		return style == null ? null : (String)style.get(key);
	}

	public boolean isBold()
	{
		return bold;
	}

	public void setBold(boolean bold)
	{
		this.bold = bold;
	}
}
