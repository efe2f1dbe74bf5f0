/*
 * Maps a filter name to a new filter instance and hands it out as a commodity filter or a plan
 * filter, depending on which interface that instance implements.
 */
package gallalix.project.insurance.plan.filter;

import gallalix.project.insurance.plan.filter.axachart.AxaChartFilter;
import gallalix.project.insurance.plan.filter.chart.ChartFilter;
import gallalix.project.insurance.plan.filter.table.ComboFilter;
import gallalix.project.insurance.plan.filter.table.TableFilter;

public class FilterMgr
{
	private static Object filterOf(String name)
	{
		if ("coverage".equals(name))
			return new CoverageFilter();
		if ("table".equals(name))
			return new TableFilter();
		if ("combo".equals(name))
			return new ComboFilter();
		if ("chart".equals(name))
			return new ChartFilter();
		if ("chart@axa".equals(name))
			return new AxaChartFilter();
		if ("document".equals(name))
			return new DocumentFilter();

		// Unknown names give null here, and the typed getters then return null as well instead of
		// throwing.
		return null;
	}
	
	public static FilterCommodity getCommodityFilter(String name) throws FilterNotFoundException
	{
		Object filter = FilterMgr.filterOf(name);
		// A known name whose filter lacks this interface also yields null, and each call makes a
		// new instance.
		if (filter instanceof FilterCommodity)
			return (FilterCommodity)filter;
		return null;
	}
	
	public static FilterPlan getPlanFilter(String name) throws FilterNotFoundException
	{
		Object filter = FilterMgr.filterOf(name);
		if (filter instanceof FilterPlan)
			return (FilterPlan)filter;
		return null;
	}
}
