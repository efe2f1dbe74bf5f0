/*
 * Checks that a CustomerFactorsSet built from a Plan has an applicant role of -1 and an insurant
 * role of -2. It also checks that both share one plan after Java serialization.
 */
package gallalix.project.insurance.plan;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class CustomerFactorsSetTest
{
	@Test
	public void setHoldsBothRolesOfOnePlanAndSerialises() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes))
		{
			// The set is written and read back, so the asserts test the deserialized copy.
			out.writeObject(new CustomerFactorsSet(new Plan()));
		}
		CustomerFactorsSet set = (CustomerFactorsSet)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(-1, set.applicantFactors.role);
		assertEquals(-2, set.insurantFactors.role);
		assertNotNull(set.applicantFactors.plan);
		// Java serialization writes a shared object once per stream, so the two factor sets still
		// point to one plan.
		assertSame(set.applicantFactors.plan, set.insurantFactors.plan);
	}
}
