/*
 * Turns a product's attachment list of the given type into a list of rendered items. Dynamic texts
 * whose condition holds become static texts, and table definitions become filtered tables, both
 * evaluated against the commodity's factors.
 */
package gallalix.project.insurance.plan.filter;

import java.util.ArrayList;
import java.util.List;

import gallalix.project.insurance.plan.Commodity;
import gallalix.project.insurance.plan.filter.table.Table;
import gallalix.project.insurance.plan.filter.table.TableFilter;
import gallalix.project.insurance.product.attachment.document.DynamicText;
import gallalix.project.insurance.product.attachment.table.TableDef;
import gallalix.tool.formula.Value;

public class DocumentFilter implements FilterCommodity
{
	private static final long serialVersionUID = 1L;
	
	@Override
	public Object filtrate(Commodity commodity, String type) 
	{
		// A missing attachment yields null rather than an empty list, and entries of any other
		// type are skipped.
		List dtlist = (List)commodity.getProduct().getAttachment(type);
		if (dtlist != null)
		{
			List sts = new ArrayList();
			
			for (int i = 0; i < dtlist.size(); i++)
			{
				Object obj = dtlist.get(i);
				if (obj instanceof DynamicText)
				{
					DynamicText dt = (DynamicText)obj;
					// A text with no condition is always included.
					if (dt.getCondition() == null || Value.booleanOf(dt.getCondition(), commodity.getFactors()))
						sts.add(StaticText.textOf(dt, commodity.getFactors()));
				}
				else if (obj instanceof TableDef)
				{
					Table table = TableFilter.filterTable((TableDef)obj, commodity.getFactors());
					// A table that filters to null is left out of the result.
					if (table != null)
						sts.add(table);
				}
			}
			
			return sts;
		}
		
		return null;
	}
}
