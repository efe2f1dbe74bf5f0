/*
 * Holds two CustomerFactors built from the same plan, one for each role code, so applicant and
 * insurant values are kept apart.
 */
package gallalix.project.insurance.plan;

import java.io.Serializable;

public class CustomerFactorsSet implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	CustomerFactors applicantFactors;
	CustomerFactors insurantFactors;

	public CustomerFactorsSet(Plan plan)
	{
		// role codes: -1 applicant, -2 insurant
		applicantFactors = new CustomerFactors(plan, -1);
		insurantFactors = new CustomerFactors(plan, -2);
	}
}
