/*
 * Checks which names FilterMgr resolves. "document" gives a DocumentFilter as a commodity filter.
 * Unknown names, and names whose filter is not of the asked kind, give null.
 */
package gallalix.project.insurance.plan.filter;

import static org.junit.Assert.*;

import org.junit.Test;

public class FilterMgrTest
{
	@Test
	public void documentGivesDocumentFilter() throws Exception
	{
		assertTrue(FilterMgr.getCommodityFilter("document") instanceof DocumentFilter);
	}

	@Test
	public void unknownOrNonImplementingFilterGivesNull() throws Exception
	{
		assertNull(FilterMgr.getCommodityFilter("nope"));
		// "table" gives null as a commodity filter, and "document" gives null as a plan filter.
		assertNull(FilterMgr.getCommodityFilter("table"));
		assertNull(FilterMgr.getPlanFilter("nope"));
		assertNull(FilterMgr.getPlanFilter("document"));
	}
}
