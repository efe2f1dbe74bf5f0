/*
 * Records which plan and which role a set of customer factors belongs to.
 */
package gallalix.project.insurance.plan;

import java.io.Serializable;

/**
 * The factors of the customer acting in one role of a plan (-1 applicant, -2 insurant).
 */
class CustomerFactors implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Serializing these factors also serializes the plan they keep.
	 */
	Plan plan;
	int role;

	CustomerFactors(Plan plan, int role)
	{
		this.plan = plan;
		this.role = role;
	}
}
