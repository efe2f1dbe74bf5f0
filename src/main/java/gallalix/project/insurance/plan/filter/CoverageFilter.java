package gallalix.project.insurance.plan.filter;

/**
 * The "coverage" filter. It implements neither filter interface.
 */
class CoverageFilter
{
}
