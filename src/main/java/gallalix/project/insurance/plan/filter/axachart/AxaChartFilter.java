package gallalix.project.insurance.plan.filter.axachart;

/**
 * The "chart@axa" filter. It implements neither filter interface.
 */
public class AxaChartFilter
{
}
