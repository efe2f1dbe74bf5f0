/*
 * Stores a table definition's condition and raw row list as given, with package-private fields,
 * getters and no checks.
 */
package gallalix.project.insurance.product.attachment.table;

import java.util.List;

/**
 * A table in a product's document: an optional condition and rows, each a list of DynamicText
 * cells.
 */
public class TableDef
{
	String condition;

	List rows;

	public TableDef(String condition, List rows)
	{
		this.condition = condition;
		this.rows = rows;
	}

	/**
	 * Null when the table is always shown.
	 */
	public String getCondition()
	{
		return condition;
	}

	public List getRows()
	{
		return rows;
	}
}
