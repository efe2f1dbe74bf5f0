package gallalix.project.insurance.plan.filter.table;

/**
 * The "combo" filter. It implements neither filter interface.
 */
public class ComboFilter
{
}
