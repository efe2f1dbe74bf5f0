package gallalix.project.insurance.plan.filter.chart;

/**
 * The "chart" filter. It implements neither filter interface.
 */
public class ChartFilter
{
}
