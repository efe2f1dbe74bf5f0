package gallalix.project.insurance.plan.filter;

/**
 * A filter that works on a whole plan. No filter here implements it.
 */
public interface FilterPlan
{
}
