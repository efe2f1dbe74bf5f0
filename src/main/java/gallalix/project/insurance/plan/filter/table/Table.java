/*
 * Holds evaluated rows as a raw List. The list given at construction is stored and returned
 * without copying.
 */
package gallalix.project.insurance.plan.filter.table;

import java.util.List;

/**
 * A table evaluated for one commodity: a list of rows, each a list of StaticText cells.
 */
public class Table
{
	List rows;

	public Table(List rows)
	{
		this.rows = rows;
	}

	public List getRows()
	{
		return rows;
	}
}
