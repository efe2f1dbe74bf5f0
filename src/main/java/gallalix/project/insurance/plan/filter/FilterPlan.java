package gallalix.project.insurance.plan.filter;

/**
 * A filter that works on a whole plan. No filter implements it yet.
 */
public interface FilterPlan
{
}
