/*
 * Turns a table definition into fixed text for one set of factors. The definition's condition is
 * evaluated with Value.booleanOf, and each cell is converted with StaticText.textOf.
 */
package gallalix.project.insurance.plan.filter.table;

import java.util.ArrayList;
import java.util.List;

import gallalix.project.insurance.plan.filter.StaticText;
import gallalix.project.insurance.product.attachment.document.DynamicText;
import gallalix.project.insurance.product.attachment.table.TableDef;
import gallalix.tool.formula.Factors;
import gallalix.tool.formula.Value;

/**
 * The "table" filter. It implements neither filter interface; filterTable does the work.
 */
public class TableFilter
{
	/**
	 * Null when the definition has a condition that is false for these factors (as for a
	 * DynamicText); otherwise each cell, a DynamicText, becomes a StaticText. A cell's own
	 * condition is not consulted.
	 */
	public static Table filterTable(TableDef def, Factors factors)
	{
		// Errors from booleanOf, such as an unknown factor, propagate as IllegalArgumentException.
		if (def.getCondition() != null && !Value.booleanOf(def.getCondition(), factors))
			return null;

		List rows = new ArrayList();
		for (int i = 0; i < def.getRows().size(); i++)
		{
			// Raw lists: a row that is not a List, or a cell that is not a DynamicText, throws
			// ClassCastException.
			List cells = (List)def.getRows().get(i);
			List row = new ArrayList();
			// Cells map one to one, so every output row has as many cells as its definition row.
			for (int j = 0; j < cells.size(); j++)
				row.add(StaticText.textOf((DynamicText)cells.get(j), factors));
			rows.add(row);
		}

		return new Table(rows);
	}
}
